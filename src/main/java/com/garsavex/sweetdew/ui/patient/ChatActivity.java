/*
 * A one-to-one chat screen built on the NIM SDK, where the signed-in account acts as the doctor
 * and the peer as the patient. The peer comes from an intent extra, which can be either a
 * NimUserInfo or a PatientInfoBean, and is turned into a ChatSession. ChatMsgHandler uses that
 * session to load history page by page and to build outgoing text, image and audio messages.
 * Receive and status observers keep mMsgList and its adapter current, and urlList collects image
 * urls for the photo viewer. A separate backend session-state query decides whether input is
 * shown, shows an end bar and runs the countdown. Observers are registered in initView and
 * unregistered in onDestroy.
 */
package com.garsavex.sweetdew.ui.patient;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.baseapp.AppManager;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.api.AppCache;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.ChatInfo;
import com.garsavex.sweetdew.bean.ConsultFeeTip;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SessionExpiredBean;
import com.garsavex.sweetdew.chatmodule.adapter.ChatInputLayout;
import com.garsavex.sweetdew.chatmodule.adapter.MessageListAdapter;
import com.garsavex.sweetdew.chatmodule.adapter.OnItemClickListener;
import com.garsavex.sweetdew.chatmodule.adapter.RViewHolder;
import com.garsavex.sweetdew.chatmodule.extention.RecipeAttachment;
import com.garsavex.sweetdew.chatmodule.extention.SessionStateAttachment;
import com.garsavex.sweetdew.chatmodule.handler.AudioPlayHandler;
import com.garsavex.sweetdew.chatmodule.handler.ChatMsgHandler;
import com.garsavex.sweetdew.chatmodule.handler.ChatSession;
import com.garsavex.sweetdew.chatmodule.handler.NimUserHandler;
import com.garsavex.sweetdew.mvp.ApiUtil;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.owner.PatientSeetingActivity;
import com.garsavex.sweetdew.ui.patient.bigphoto.BigPhotoActivity;
import com.garsavex.sweetdew.ui.patient.recommend.RecommendDrugActivity;
import com.garsavex.sweetdew.utils.DialogUtil;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.TimeUtil;
import com.garsavex.sweetdew.widget.MsgRecyclerView;
import com.ezreal.audiorecordbutton.AudioPlayManager;
import com.ezreal.photoselector.PhotoSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;
import rx.functions.Action1;

/**
 * Receives history pages from ChatMsgHandler through loadSuccess and loadFail, button actions from
 * ChatInputLayout, and permission results from EasyPermissions.
 */
public class ChatActivity extends BaseActivity implements ChatMsgHandler.OnLoadMsgListener, ChatInputLayout.OnInputLayoutListener, EasyPermissions.PermissionCallbacks {

    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.rcv_msg_list)
    MsgRecyclerView mRecyclerView;
    @Bind(R.id.input_layout)
    ChatInputLayout mInputLayout;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_set_price)
    TextView tvSetPrice;
    @Bind(R.id.rl_head)
    LinearLayout rlHead;
    @Bind(R.id.tv_consult_explain)
    TextView tvExplain;

    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_end)
    LinearLayout llEnd;

    /**
     * Equals 600000 ms. Example: the previous entry is at 1000000 ms and a new message is at
     * 1601001 ms, so the gap of 601000 exceeds this and a time entry is inserted before the new
     * message.
     */
    private static final  long TEN_MINUTE = 10 * 60 * 1000;//10分钟 毫秒值
    /**
     * Request code for the fee settings screen. Only a RESULT_OK reply reloads the fee tip.
     */
    private static final int SET_CONSULT_FEE = 1001;
    private  String name;
    /**
     * Peer account id, set in createChatSession and sent as accid or patientAccId in every backend
     * request here. It stays null if the extra is neither accepted type.
     */
    private  String userId;

    private ChatMsgHandler mChatHandler;
    private ChatSession mChatSession;
    private NimUserInfo chatInfo;
    private PatientInfoBean patientInfo;
    private MessageListAdapter mListAdapter;
    /**
     * Shared by the adapter, both observers, history loading and sending. The notify and scroll
     * calls treat list index i as adapter position i + 1.
     */
    private List<IMMessage> mMsgList;
    private LinearLayoutManager mLayoutManager;
    /**
     * These observers are created in initListener, which initView calls before registering them
     * with the SDK.
     */
    private Observer<List<IMMessage>> mMsgReceiveObserver;
    private Observer<IMMessage> mMsgStatusObserver;
    private Observer<AttachmentProgress> mProgressObserver;
    private AudioPlayHandler mAudioPlayHandler;

    // 录音是否正在播放
    private boolean isAudioPlay = false;
    // 当前播放的语音消息的id
    private String mPlayId = "";
    private ChatMsgHandler instance;
    /**
     * Fixed file that takePhoto hands to the camera and onActivityResult reads back. Each new
     * photo overwrites it.
     */
    private String mTempPhotoPath;
    private File temp;
    /**
     * mTimer counts down to the session expiry, and firstTime is a 5-second delay before mTimer
     * starts. cancelTime stops both.
     */
    private CountDownTimer mTimer;
    private CountDownTimer firstTime;
    /** Counts the session-state requests; only the reply to the latest one is acted on. */
    private int sessionQueries;
    // 请求拍照的requestCode
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int START_CAMERA = 24578;

    // 选图选择器返回码
    private static final int SELECT_PHOTO = 24577;
    private static final int SELECT_LOCATION = 24579;
    private static final int AUDIO_CODE=1002;
    private BaseApi baseApi=new BaseApi();

    // 用于保存图片地址
    private List<String> urlList = new ArrayList<>();
    // 拍照的请求码
    private static final int CAMERA_VALUE = 1;
    // 请求下载内存卡读写权限code
    protected static final int REQUEST_CODE_STORAGE = 102;
    // 请求下载内存卡读写权限code
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * The order matters here. createChatSession must run before bindInputLayout and initMsgList
     * because the adapter needs mChatSession. initListener must run before the observe calls
     * because it creates the observers. History loads only once storage permission is held, either
     * here or later in onPermissionsGranted.
     */
    @Override
    public void initView() {
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.this.finish();
                // patientInfo is set only when the intent carried one of the two accepted types,
                // so the refresh event is posted only for a real peer.
                if(patientInfo!=null){
                    mRxManager.post("refresh",true);
                }
            }
        });
        toolbar.setRightTitle("费用");
        toolbar.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("name",name);
                bundle.putString("accid",userId);
                startActivityForResult(PatientSeetingActivity.class,bundle,SET_CONSULT_FEE);
            }
        });

        // This path is shared by the camera intent and the result handler. A fixed name means only
        // the last photo is kept.
        mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpg";
        createChatSession();
        mInputLayout.setLayoutListener(this);
        mInputLayout.bindInputLayout(this, mRecyclerView);
        initMsgList();
        initListener();

        // Each of these registrations is matched by an observe call with false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mProgressObserver, true);
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadMessage();
        } else {
            // 没有拿到读写内存卡权限，显示提示并请求权限
            EasyPermissions.requestPermissions(this, "请授权读写存储内容", REQUEST_CODE_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * Posts the same refresh event as the toolbar back button, under the same patientInfo
     * condition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(patientInfo!=null){
            mRxManager.post("refresh",true);
        }
    }

    // 获取咨询费
    private  void consultFeeTip(){
        // The request body holds only accid. tvExplain changes only when both head flags are "200"
        // and the tip is non-empty; otherwise it keeps its previous text. Errors show a toast.
        JSONObject object = new JSONObject();
        try {
            object.put("accid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = baseApi.getRequestBody(object);
        Api.getDefault(1).consultFeeTip(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<ConsultFeeTip>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<ConsultFeeTip> dataBaseRespose) {
                        String spflag = dataBaseRespose.getHead().getBzflag();
                        String patflag = dataBaseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        if (spflag.equals("200") && patflag.equals("200")) {
                            if(!TextUtils.isEmpty(dataBaseRespose.getBody().getPriceTips())){
                                tvExplain.setText(dataBaseRespose.body.getPriceTips());
                            }
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        showToast(error);
                        progressDialogDismiss();
                    }
                });
    }
    // 患者询问状态
    private void getSessionExpired(int optType){
        final int query = ++sessionQueries;
        // The body carries accid, plus optType only when it is non-zero, so getSessionExpired(0)
        // just reads the current status. The head carries device, sequence number, request time,
        // session id and version from PhoneUtil.
        JSONObject object = new JSONObject();
        JSONObject object1=new JSONObject();
        JSONObject object2=new JSONObject();
        try {
            object2.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            object2.put("seqno", PhoneUtil.getReqNum());
            object2.put("reqtime", PhoneUtil.getTimeDate());
            object2.put("sessionId", PhoneUtil.getSessionId());
            object2.put("version", PhoneUtil.getVersion());

            object1.put("accid",userId);
            if(optType!=0){
                object1.put("optType",optType);
            }
            object.put("head",object2);
            object.put("body",object1);
        }catch (JSONException e){

        }

        // The JSON is sent as-is with a UTF-8 JSON media type, rather than through
        // baseApi.getRequestBody as the other requests here do.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Logger.e("聊天窗口会话过过期时间："+object1.toString());
        Api.getDefault(1).getSessionExpired(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<SessionExpiredBean>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<SessionExpiredBean> dataBaseRespose) {
                        String spflag = dataBaseRespose.getHead().getBzflag();
                        String patflag = dataBaseRespose.getHead().getSysflag();
                        progressDialogDismiss();
                        // A response is acted on only when both head flags are "200" and no later
                        // request was made (an older state must not undo a newer one, e.g. the
                        // query fired by an arriving state message against the doctor's ending).
                        // Otherwise it is ignored apart from closing the progress dialog.
                        if (spflag.equals("200") && patflag.equals("200") && query == sessionQueries) {
                            int status=dataBaseRespose.getBody().getStatus();
                            // Any status not listed below leaves the input, the bars and the
                            // timers as they were.
                            switch (status){
                                // Shows the input and the end bar, then starts the two-stage
                                // countdown.
                                case 20:
                                    mInputLayout.setInputVisible(true);
                                    llEnd.setVisibility(View.VISIBLE);
                                    // Milliseconds from the current time to expireTime. Example:
                                    // with expiry 15 minutes away this is 900000, and mTimer ticks
                                    // once per second through that span.
                                    long timeDifference= TimeUtil.getTimeDifference(TimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),dataBaseRespose.getBody().getExpireTime());
                                    // Stops any timers from an earlier status-20 reply, so two
                                    // countdowns never write to tvTime at once.
                                    cancelTime();
                                    mTimer = new CountDownTimer(timeDifference,1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // tvTime is null after ButterKnife.unbind, and a tick
                                            // can still arrive before cancelTime runs in
                                            // onDestroy.
                                            if(tvTime!=null){
                                                tvTime.setText(TimeUtil.changeToTime(millisUntilFinished));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the countdown reaches zero, the reply to this
                                            // new query goes through the same switch and updates
                                            // the screen.
                                            getSessionExpired(4); //通过时间结束
                                        }
                                    };
                                    // The end bar stays visible for 5 seconds. Then it is swapped
                                    // for the time bar and mTimer starts, so the countdown display
                                    // begins 5 seconds after the reply.
                                    firstTime=new CountDownTimer(5000,1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            if(llEnd!=null){
                                                llEnd.setVisibility(View.GONE);
                                            }
                                            if(llTime!=null){
                                                llTime.setVisibility(View.VISIBLE);
                                            }
                                            mTimer.start();
                                        }
                                    }.start();
                                    break;
                                // Input stays hidden until the dialog is confirmed. Outside
                                // touches cannot dismiss it and the left button is hidden, so
                                // confirming is the only way to close it. Confirming sends optType
                                // 2, and that reply then drives the screen.
                                case 10:
                                    mInputLayout.setInputVisible(false);
                                    TipDialog dialog=new TipDialog(ChatActivity.this,R.style.dialog);
                                    dialog.setContent("患者发起新的问诊");
                                    dialog.setRightText("开始聊天");
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setLeftInvisible();
                                    dialog.setOnExitListener(new TipDialog.OnExitListener() {
                                        @Override
                                        public void onExit() {
                                            getSessionExpired(2);
                                        }
                                    });
                                    dialog.show();
                                    break;
                                // Statuses 31 and 32 are handled the same way: input is hidden,
                                // the timers are stopped and both bars are hidden.
                                case 31:
                                    mInputLayout.setInputVisible(false);
                                    cancelTime();
                                    llEnd.setVisibility(View.GONE);
                                    llTime.setVisibility(View.GONE);
                                    break;
                                case 32:
                                    mInputLayout.setInputVisible(false);
                                    cancelTime();
                                    llEnd.setVisibility(View.GONE);
                                    llTime.setVisibility(View.GONE);
                                    break;
                                // Hides input and shows a toast, but leaves the timers and bars
                                // untouched.
                                case 33:
                                    mInputLayout.setInputVisible(false);
                                    showToast("没有会话");
                                    break;
                            }

                        }
                    }

                    @Override
                    public void _onError(String error) {
                        showToast(error);
                        progressDialogDismiss();
                    }
                });
    }
    /**
     * Both accepted extra types are read under the key "NimUserInfo". A NimUserInfo is copied into
     * a new PatientInfoBean. A PatientInfoBean yields a ChatInfo that carries only the icon.
     * Either way, the session id and the chat account are the peer's account.
     */
    private void createChatSession() {
        NimUserInfo myInfo = NimUserHandler.getInstance().getUserInfo();
        mChatSession = new ChatSession();
        mChatSession.setSessionType(SessionTypeEnum.P2P);
        mChatSession.setMyInfo(myInfo);
        if( getIntent().getSerializableExtra("NimUserInfo") instanceof NimUserInfo){
            chatInfo = (NimUserInfo) getIntent().getSerializableExtra("NimUserInfo");
            patientInfo=new PatientInfoBean();
            patientInfo.setAccid(chatInfo.getAccount());
            patientInfo.setUserId(chatInfo.getAccount());
            patientInfo.setIcon(chatInfo.getAvatar());
            patientInfo.setName(chatInfo.getName());
            userId=chatInfo.getAccount();
            name=chatInfo.getName();
            mChatSession.setSessionId(chatInfo.getAccount());
            mChatSession.setChatAccount(chatInfo.getAccount());
            mChatSession.setChatInfo(chatInfo);
            toolbar.setTitleText(chatInfo.getName());
        }else if(getIntent().getSerializableExtra("NimUserInfo") instanceof PatientInfoBean) {
            patientInfo = (PatientInfoBean) getIntent().getSerializableExtra("NimUserInfo");
            userId=patientInfo.getAccid();
            ChatInfo chatInfo=new ChatInfo();
            chatInfo.setIcon(patientInfo.getIcon());
            mChatSession.setSessionId(patientInfo.getAccid());
            mChatSession.setChatAccount(patientInfo.getAccid());
            mChatSession.setChatInfo(chatInfo);
            name=patientInfo.getName();
            toolbar.setTitleText(patientInfo.getName());
        }
        // The handler needs the completed session, because loadMessage and the create*Message
        // calls depend on it.
        mChatHandler = new ChatMsgHandler(this, mChatSession);
        // The status and fee requests start together and their replies arrive independently.
        getSessionExpired(0);
        consultFeeTip();   // 获取咨询费
    }

    private void initMsgList() {
        // Casting here requires the recycler to already have a LinearLayoutManager, presumably set
        // up by MsgRecyclerView or the layout.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mMsgList = new ArrayList<>();
        mListAdapter = new MessageListAdapter(this, mMsgList, mChatSession);
        mListAdapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(RViewHolder holder, IMMessage message) {
                // Message types not listed here ignore clicks.
                switch (message.getMsgType()) {
                    case audio:
                        playAudio(holder, message);
                        break;
                    case image:
                        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                        if (!TextUtils.isEmpty(attachment.getUrl())) {
                            // position is the url's index in urlList; a url not there yet is appended first.
                            int position = urlList.indexOf(attachment.getUrl());
                            // Example: urlList is [a, b] and image c is clicked. c is appended,
                            // position becomes 2, and the viewer opens on c.
                            if (position < 0) {
                                urlList.add(attachment.getUrl());
                                position = urlList.size() - 1;
                            }
                            Bundle bundle=new Bundle();
                            bundle.putStringArrayList("bigimage", (ArrayList<String>) urlList);
                            bundle.putInt("position",position);
                            bundle.putBoolean("showDownload",true);
                            bundle.putString("fileName",attachment.getFileName());
                            startActivity(BigPhotoActivity.class,bundle);
                        }
                        break;
                    case video:
                        VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
                        if (!TextUtils.isEmpty(videoAttachment.getUrl())) {
                            showAttachOnActivity(ShowVideoActivity.class, videoAttachment.getUrl());
                        }
                        break;
                    case custom:
                        Bundle bundle = new Bundle();
                        // Custom attachments that are not RecipeAttachment do nothing.
                        if (message.getAttachment() instanceof RecipeAttachment) {
                            bundle.putInt("rxId", ((RecipeAttachment) message.getAttachment()).getRxId());
                            startActivity(RecommendDrugActivity.class, bundle);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        // Pulling past the top loads the next older page, anchored on the oldest message shown.
        mRecyclerView.setLoadingListener(new MsgRecyclerView.OnLoadingListener() {
            @Override
            public void loadPreMessage() {
                loadMessage();
            }
        });
    }
    /**
     * Tapping acts as a toggle. If message A is playing and A is tapped, playback stops, mPlayId
     * is cleared and the method returns. If B is tapped while A is playing, A stops and B starts.
     * isAudioPlay and mPlayId are set only in onPlay.
     */
    public void playAudio(RViewHolder holder, final IMMessage message) {
        if (isAudioPlay) {
            AudioPlayManager.pause();
            AudioPlayManager.release();
            mAudioPlayHandler.stopAnimTimer();
            isAudioPlay = false;
            if (message.getUuid().equals(mPlayId)) {
                mPlayId = "";
                return;
            }
        }

        // The handler is created on the first play. isAudioPlay becomes true only after that, so
        // the stop branch above always finds a handler.
        if (mAudioPlayHandler == null) {
            mAudioPlayHandler = new AudioPlayHandler();
        }
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // Playback needs a local file path. An attachment without one shows a toast and leaves the
        // current state as it is.
        if (attachment == null || TextUtils.isEmpty(attachment.getPath())) {
            showToast("音频失效");
            return;
        }

        final ImageView imageView = holder.getImageView(R.id.iv_audio_sound);
        // Incoming messages are drawn on the left, so this picks the direction of the sound
        // animation.
        final boolean isLeft = message.getDirect() == MsgDirectionEnum.In;

        AudioPlayManager.playAudio(this, attachment.getPath(), new AudioPlayManager.OnPlayAudioListener() {
            @Override
            public void onPlay() {
                isAudioPlay = true;
                mPlayId = message.getUuid();
                mAudioPlayHandler.startAudioAnim(imageView, isLeft);
            }

            @Override
            public void onComplete() {
                isAudioPlay = false;
                mPlayId = "";
                mAudioPlayHandler.stopAnimTimer();
            }

            @Override
            public void onError(String error) {
                isAudioPlay = false;
                mPlayId = "";
                mAudioPlayHandler.stopAnimTimer();
                showToast(error);
            }
        });
    }

    private void showAttachOnActivity(Class<?> showClass, String url) {
        Intent fileIntent = new Intent(ChatActivity.this, showClass);
        fileIntent.putExtra("videoUrl", url);
        startActivity(fileIntent);
    }
    /**
     * 在window里给recyclerView设置监听器
     */
    private void initListener() {
        // ACTION_DOWN collapses the input layout's extra panel. Returning false lets the recycler
        // still scroll.
        mRecyclerView.setOnTouchListener(new MyTouchListener());

        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The decor height minus the visible bottom edge, as seen on the previous layout pass.
            private int previousKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom;
                int height = decorView.getHeight();

                // A global layout fires on every layout pass, so the code reacts only when the
                // covered height changes.
                if (previousKeyboardHeight != height - displayHeight) {
                    previousKeyboardHeight = height - displayHeight;
                    // Example: decor height 1920 and visible bottom 1100 gives about 0.57, which
                    // is not above 0.8, so the keyboard counts as shown and the list scrolls to
                    // the end. A visible bottom of 1850 gives about 0.96, which counts as hidden,
                    // so there is no scroll.
                    boolean hide = (double) displayHeight / height > 0.8;
                    if (!hide) {
                        mLayoutManager.scrollToPosition(mMsgList.size());
                    }
                }
            }
        });

        // A batch can include messages from other conversations. Only P2P messages whose session
        // id matches this chat account are appended. The time-entry decision is based on the
        // batch's first message alone.
        mMsgReceiveObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                // get(0) requires a non-empty batch.
                IMMessage firstMsg = imMessages.get(0);
                if (mMsgList.isEmpty()) {
                    if (firstMsg.getSessionType() == SessionTypeEnum.P2P &&
                            firstMsg.getSessionId().equals(mChatSession.getChatAccount())) {
                        mMsgList.add(mChatHandler.createTimeMessage(firstMsg));
                    }
                } else {
                    IMMessage last = mMsgList.get(mMsgList.size() - 1);
                    if (firstMsg.getSessionType() == SessionTypeEnum.P2P &&
                            firstMsg.getSessionId().equals(mChatSession.getChatAccount()) &&
                            firstMsg.getTime() - last.getTime() > TEN_MINUTE) {
                        mMsgList.add(mChatHandler.createTimeMessage(firstMsg));
                    }
                }
                int count = 0;
                for (IMMessage l : imMessages) {
                    IMMessage message = (IMMessage) l;
                    if (message.getSessionType() == SessionTypeEnum.P2P &&
                            message.getSessionId().equals(mChatSession.getChatAccount())) {
                        mMsgList.add(message);
                        count++;
                    }
                }

                // The list is redrawn only when something was appended. A time entry is added only
                // when the first message matches, and that case also makes count at least 1.
                if (count > 0) {
                    mListAdapter.notifyDataSetChanged();
                    mLayoutManager.scrollToPosition(mMsgList.size());
                }
                // This checks the first message whatever its conversation. A session-state
                // attachment triggers a plain status reread, and an image adds its url to the
                // viewer list.
                if( firstMsg.getAttachment() instanceof SessionStateAttachment){
                    getSessionExpired(0);
                }else if(firstMsg.getAttachment() instanceof  ImageAttachment) {
                    urlList.add(((ImageAttachment) firstMsg.getAttachment()).getUrl());
                }
            }
        };

        // Searches from the newest entry backwards and stops at the first uuid match. Entries
        // without a uuid are skipped.
        mMsgStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage msg) {
                int index = mMsgList.size() - 1;
                for (int i = index; i >= 0; i--) {
                    if (TextUtils.isEmpty(mMsgList.get(i).getUuid())) {
                        continue;
                    }
                    if (mMsgList.get(i).getUuid().equals(msg.getUuid())) {
                        mMsgList.get(i).setStatus(msg.getStatus());
                        mMsgList.get(i).setAttachStatus(msg.getAttachStatus());
                        // The offset of one matches the adapter positions used by the send and
                        // scroll calls.
                        mListAdapter.notifyItemChanged(i + 1);
                        break;
                    }
                }
            }
        };
    }

    private class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mInputLayout.hideOverView();
                    break;
            }
            return false;
        }
    }

    /**
     * The first page is anchored on an empty message stamped with the current time. Later pages
     * are anchored on the oldest entry that has a uuid. Example: if the list is [entry without
     * uuid, m1, m2], the anchor is m1.
     */
    private void loadMessage() {
        if (mMsgList.isEmpty()) {
            IMMessage anchor = MessageBuilder.createEmptyMessage(
                    mChatSession.getSessionId(), mChatSession.getSessionType(), System.currentTimeMillis());
            mChatHandler.loadMessage(anchor, this);
        } else {
            IMMessage firstMsg = mMsgList.get(0);
            IMMessage anchor = null;
            if (TextUtils.isEmpty(firstMsg.getUuid())) {
                // This assumes that when the first entry has no uuid, a second entry exists.
                anchor = mMsgList.get(1);
            } else {
                anchor = firstMsg;
            }
            mChatHandler.loadMessage(anchor, this);
        }
    }

    @Override
    public void loadSuccess(List<IMMessage> messageList, IMMessage anchor) {
        mRecyclerView.hideHeadView();
        boolean isEmpty = mMsgList.isEmpty();
        if (!messageList.isEmpty()) {
            List<IMMessage> msgList = mChatHandler.dealLoadMessage(messageList, anchor);
            mMsgList.addAll(0, msgList);
            Observable.from(msgList).subscribe(new Action1<IMMessage>() {
                @Override
                public void call(IMMessage iMMessage) {
                    if(iMMessage.getAttachment() instanceof ImageAttachment){
                        // Image urls from the page are added so the viewer can find them later.
                        urlList.add(((ImageAttachment) iMMessage.getAttachment()).getUrl());
                    }
                }
            });
            mListAdapter.notifyDataSetChanged();
        }

        if (isEmpty) {
            mLayoutManager.scrollToPosition(mMsgList.size());
        }
    }

    @Override
    public void loadFail(String error) {
        // The loading header is hidden on failure too, so the pull indicator does not stay on
        // screen.
        mRecyclerView.hideHeadView();
        showToast("消息加载失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_PHOTO) {
            if (resultCode == RESULT_OK) {
                // 选取发送的照片信息
                String[] list = data.getStringArrayExtra("images");
                for (String url : list) {
                    sendMessage(mChatHandler.createImageMessage(url));
                }
            }
        } else if (requestCode == CAMERA_VALUE) {
            if (resultCode == RESULT_OK) {
                // The camera wrote the photo to this path because takePhoto passed it as
                // EXTRA_OUTPUT.
                if (mTempPhotoPath != null) {
                    temp = new File(mTempPhotoPath);
                    sendMessage(mChatHandler.createImageMessage(temp.getPath()));
                }
            }
        }else if(requestCode==SET_CONSULT_FEE){
            if(resultCode==RESULT_OK){
                consultFeeTip();
            }
        }
    }

    /**
     * 发送消息并添加到消息列表
     */
    private void sendMessage(final IMMessage msg) {
        // The message is shown before the send finishes. A time entry comes first when the list is
        // empty or the gap is over TEN_MINUTE. Example: start is 5 and an entry is added, so the
        // size becomes 7 and 2 items are inserted from adapter position 6.
        int start = mMsgList.size();
        if (!mMsgList.isEmpty()) {
            if (msg.getTime() - mMsgList.get(mMsgList.size() - 1).getTime() > TEN_MINUTE) {
                mMsgList.add(mChatHandler.createTimeMessage(msg));
            }
        } else {
            mMsgList.add(mChatHandler.createTimeMessage(msg));
        }
        mMsgList.add(msg);
        mListAdapter.notifyItemRangeInserted(start + 1, mMsgList.size() - start);
        mLayoutManager.scrollToPosition(mMsgList.size());

        // 调用 Service 发送消息
        NIMClient.getService(MsgService.class).sendMessage(msg, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {  // 发送消息成功
                        // 提醒患者
                        remindPatient();
                        if(msg.getAttachment() instanceof  ImageAttachment){
                            urlList.add(((ImageAttachment) msg.getAttachment()).getUrl());
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }
    // 提醒患者
    private void remindPatient(){
        // The doctor account comes from AppCache and the patient account from userId. Both the
        // reply and any error are ignored.
        JSONObject object=new JSONObject();
        try {
            object.put("doctorAccId", AppCache.INSTANCE.getAccId());
            object.put("patientAccId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = baseApi.getRequestBody(object);
        Api.getDefault(1).remindPatient(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose dataBaseRespose) {

                    }

                    @Override
                    public void _onError(String error) {

                    }
                });
    }

    @Override
    protected void onResume() {
        // Tells the SDK which conversation is open while the activity is in front. onPause clears
        // it with MSG_CHATTING_ACCOUNT_NONE.
        super.onResume();

        // 设置当前聊天状态
        NIMClient.getService(MsgService.class).setChattingAccount(mChatSession.getChatAccount(),
                mChatSession.getSessionType());

        AudioPlayManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 设置当前聊天状态
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                SessionTypeEnum.None);

        // 暂停录音播放
        AudioPlayManager.pause();
    }

    @Override
    protected void onDestroy() {
        // Observers are removed with false so the SDK stops calling this instance. unbind nulls
        // the bound views, and cancelTime then stops any pending countdown.
        super.onDestroy();

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMsgReceiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(mMsgStatusObserver, false);
        // The progress observer is removed along with the others.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mProgressObserver, false);

        AudioPlayManager.release();

        ButterKnife.unbind(this);
        cancelTime();
    }
    /**
     * The null checks let this run before any status-20 reply has created the timers.
     */
    private  void cancelTime(){
        if(mTimer!=null){
            mTimer.cancel();
        }
        if(firstTime!=null){
            firstTime.cancel();
        }

    }

    @Override
    public void sendBtnClick(String content) {
        sendMessage(mChatHandler.createTextMessage(content));
    }

    @Override
    public void photoBtnClick() {
        Intent intentCamera = new Intent(this, PhotoSelectActivity.class);
        startActivityForResult(intentCamera, SELECT_PHOTO);
    }

    @Override
    public void locationBtnClick() {
        // Checks the doctor's certification first. Only when both values are 33 does it open
        // RecommendDrugActivity with the peer's accid; otherwise a tip dialog is shown.
        ApiUtil util = new ApiUtil();
        util.doctorCertified(this);
        util.setListener(new ApiUtil.GetDataListener() {
            @Override
            public void getDoctorCertifiedStatusBean(DoctorCertifiedStatusBean bean) {
                if (bean.getMultAuth() == 33 && bean.getHadAuth() == 33) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("accid", userId);
                    startActivity(RecommendDrugActivity.class, bundle);
                } else {
                    DialogUtil util = new DialogUtil();
                    util.showTipDialog(ChatActivity.this, false)
                            .setOnExitListener(new TipDialog.OnExitListener() {
                                @Override
                                public void onExit() {
                                    // Leaves the chat by returning to MainActivity, then posts an
                                    // event that MainActivity's listeners receive.
                                    AppManager.getAppManager().returnToActivity(MainActivity.class);
                                    mRxManager.post("goOwnFragment", true);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void cameraBtnClick() {
        // The camera is reached only through the permission check below.
        requestCaneraQermissions();
    }

    @Override
    public void caseBtnClick() {
        Bundle bundle=new Bundle();
        // patientInfo is null when the intent held neither accepted type.
        bundle.putSerializable("NimUserInfo",patientInfo);
        startActivity(CaseActivity.class,bundle);
    }

    @Override
    public void audioRecordFinish(String audioPath, long audioDuration) {
        sendMessage(mChatHandler.createAudioMessage(audioPath, audioDuration));
    }

    @Override
    public void audioRecordError(String errorMsg) {
        showToast("录音出错");
    }

    @Override
    public void exLayoutShow() {
        mLayoutManager.scrollToPosition(mMsgList.size());
    }

    @Override
    public void restartConversation() {
        getSessionExpired(3); // 重启会话
    }

    @Override
    public void audioBtnClick() {
        // Recording needs three permissions. A grant arrives in onPermissionsGranted with
        // AUDIO_CODE, which then shows the recorder.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            mInputLayout.showAudio();
        } else {  // 没有拿到麦克风权限，显示提示并请求权限
            EasyPermissions.requestPermissions(this, "请授权录音",AUDIO_CODE,
                    Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @OnClick({R.id.iv_clear, R.id.ll_end, R.id.ll_time, R.id.tv_set_price})
    public void onViewClicked(View view) {
        // Tapping either the time bar or the end bar asks whether to end the session.
        switch (view.getId()) {
            case R.id.iv_clear:
                rlHead.setVisibility(View.GONE);
                break;
            case R.id.ll_time:
                showTipDialog();
                break;
            case R.id.ll_end:
                showTipDialog();
                break;
            // Does the same as the toolbar's right title.
            case R.id.tv_set_price:
                Bundle bundle=new Bundle();
                bundle.putString("name",name);
                bundle.putString("accid",userId);
                startActivityForResult(PatientSeetingActivity.class,bundle,SET_CONSULT_FEE);
                break;
        }
    }
    // 是否立即结束会话弹窗
    private  void  showTipDialog(){
        TipDialog dialog=new TipDialog(ChatActivity.this,R.style.dialog);
        dialog.setContent("是否立即结束会话");
        dialog.setLeftText("否");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRightText("是");
        dialog.setOnExitListener(new TipDialog.OnExitListener() {
            @Override
            public void onExit() {
                getSessionExpired(4); // 结束会话
            }
        });
        dialog.show();
    }
    // 申请到权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // A storage grant loads the first page. onPermissionsDenied closes the screen instead.
        if (requestCode == REQUEST_CODE_STORAGE) {
            loadMessage();
        }else if(requestCode==AUDIO_CODE){
            mInputLayout.showAudio();
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun @AfterPermissionGranted methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == REQUEST_CODE_STORAGE) {
            showToast("您没有授权读写存储内容");
            finish();
        }else if(requestCode==AUDIO_CODE){
            showToast("请授权打开录音权限");
        }
    }
    /************************************
     拍照
     ************************************/
    @AfterPermissionGranted(1)
    public void requestCaneraQermissions() {
        if(EasyPermissions.hasPermissions(this,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)){
            takePhoto();
        }else{
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要开启相机权限", CAMERA_REQUEST_CODE,  Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }
    private  void  takePhoto(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                        REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
            } else {
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // From API 24 a file URI passed to another app is rejected, so a content URI is
                // used. Its authority must match a FileProvider that the app declares.
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(mContext, "com.garsavex.sweetdew.fileprovider", new File(mTempPhotoPath));
                } else {
                    uri = Uri.fromFile(new File(mTempPhotoPath));
                }
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intentCamera, CAMERA_VALUE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "打开相机失败，可能手机没有相机功能！", Toast.LENGTH_SHORT).show();
        }
    }
}
