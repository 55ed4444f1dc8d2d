/*
 * Lets a user pick phone contacts, or type one number, and invite them. Once contacts permission
 * is held, the device's phone rows are read, given an initial letter from their pinyin, sorted,
 * and shown in a list with an A–Z side bar. Tapping a row toggles it: checked models are kept in
 * nameData and mirrored in a horizontal strip at the bottom, where tapping an entry unchecks it
 * again. The send button or the number dialog posts the chosen numbers to the server. An SMS text
 * in the reply is then passed to PhoneUtil.sendSmsWithBody with those same numbers.
 */
package com.garsavex.sweetdew.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonwidget.NormalTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.MobilePatientAdapter;
import com.garsavex.sweetdew.adapter.SendMessageAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.PhoneBean;
import com.garsavex.sweetdew.bean.SortModel;
import com.garsavex.sweetdew.ui.dialog.PermissionSettingDialog;
import com.garsavex.sweetdew.utils.CharacterParser;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.PinyinComparator;
import com.garsavex.sweetdew.widget.SideBar;
import com.garsavex.sweetdew.widget.dialog.DialogMobileInput;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class InviteMobilePatientActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the contacts permission. initView asks with the literal 1, which equals
     * this value, so the granted and denied callbacks react only while the two agree.
     */
    private static final int REQUEST_CONTRACT = 1;

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.edt_keyword)
    TextView edtKeyword;
    @Bind(R.id.txt_input_mobile)
    TextView txtInputMobile;
    @Bind(com.app.dungcong.common.R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    MobilePatientAdapter adapter;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Every contact as a sort model, sorted in place and used as the list adapter's backing data.
     */
    private List<SortModel> mSortList;
    private SendMessageAdapter sendMessageAdapter;
    private SortModel model;
    private TextView tvCheck;
    /**
     * Holds a newly checked model only until the handler moves it into the strip. Each row click
     * adds at most one model, and the handler clears the list after each hand-off.
     */
    private List<SortModel> names = new ArrayList<>();
    /**
     * Every model currently checked, in the order checked. It decides whether the bottom bar
     * shows, and it is what the send button and the SMS step use.
     */
    private List<SortModel> nameData = new ArrayList<>();
    /**
     * Tied to the looper of the thread that creates the activity. The message code must equal the
     * one the row click sends, or checked contacts never reach the strip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x0065) {
                sendMessageAdapter.addData(names);
                sendMessageAdapter.notifyDataSetChanged();
                // Clearing after the add keeps the next message from adding the same model to the
                // strip a second time.
                names.clear();
            }
        }
    };
    /**
     * Check marks of selected rows, kept in the same order as the bottom strip so a strip click at
     * position N can drop entry N.
     */
    private List<TextView> tvList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_mobile_patient;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void initView() {
        toolbar.setTitleText("邀请联系人");
        toolbar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Contacts are read only once both permissions are held. Otherwise the result of the
        // request comes back through onRequestPermissionsResult.
        String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission
            initData();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "请授权读取联系人", 1, perms);
        }
    }

    /**
     * Builds both lists and their listeners. It runs from initView when permission is already
     * held, or from onPermissionsGranted. It must run before any click handler below can use
     * adapter or sendMessageAdapter.
     */
    private void initData() {
        List<PhoneBean> listNames = readContacts();
        // 设置右侧触摸监听
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < listNames.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(listNames.get(i).getName());
            sortModel.setPhone(listNames.get(i).getPhone());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getName());
            // Only the first pinyin character is kept and uppercased. A pinyin of "zhang" yields
            // "Z", while one starting with a digit, such as "1abc", yields "1" and falls into the
            // "#" group.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(mSortList, pinyinComparator);
        adapter = new MobilePatientAdapter(this, mSortList, R.layout.item_monbile_patient);
        adapter.setCheckVisible(true);
        listview.setAdapter(adapter);

        sendMessageAdapter = new SendMessageAdapter(R.layout.send_message_item);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(sendMessageAdapter);
        sendMessageAdapter.bindToRecyclerView(recyclerView);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tvCheck = (TextView) view.findViewById(R.id.is_check);
                model = (SortModel) adapterView.getItemAtPosition(i);
                // The model's own check flag decides the toggle, not the view's state. An
                // unchecked model goes into names, tvList and nameData, and the handler then adds
                // it to the strip. A checked model is removed from the strip, nameData and tvList
                // directly.
                if (!model.isCheck()) {
                    tvCheck.setSelected(true);
                    model.setCheck(true);
                    names.add(model);
                    tvList.add(tvCheck);
                    nameData.add(model);
                    // The message is queued, so the strip receives the model after this click
                    // handler returns.
                    handler.sendEmptyMessage(0x0065);
                } else {
                    tvCheck.setSelected(false);
                    sendMessageAdapter.remove(model);
                    nameData.remove(model);
                    tvList.remove(tvCheck);
                    sendMessageAdapter.notifyDataSetChanged();
                    model.setCheck(false);
                }
                // The bottom bar shows while anything is checked. For example, checking two rows
                // and then unchecking one leaves nameData at size 1, so the bar stays visible.
                if (nameData.size() > 0) {
                    rlButtom.setVisibility(View.VISIBLE);
                } else {
                    rlButtom.setVisibility(View.GONE);
                }
            }
        });
        sendMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortModel model = (SortModel) adapter.getItem(position);
                // Drops the check mark entry whose index equals the strip position. This relies on
                // tvList order matching strip order.
                for (int a = 0; a < tvList.size(); a++) {
                    if (a == position) {
                        tvList.remove(a);
                    }
                }
                sendMessageAdapter.remove(model);
                nameData.remove(model);
                sendMessageAdapter.notifyDataSetChanged();
                if (model != null) {
                    model.setCheck(false);
                    // Only on-screen rows have child views, and child c shows item
                    // getFirstVisiblePosition() + c. With the first visible item at 10, child 3 is
                    // item 13. The row whose item is this same object, compared by identity, has
                    // its check view cleared.
                    for (int c = 0; c < listview.getChildCount(); c++) {
                        if (listview.getItemAtPosition(listview.getFirstVisiblePosition() + c) == model) {
                            View check = listview.getChildAt(c).findViewById(R.id.is_check);
                            if (check != null) {
                                check.setSelected(false);
                            }
                        }
                    }
                }
                if (nameData.size() > 0) {
                    rlButtom.setVisibility(View.VISIBLE);
                } else {
                    rlButtom.setVisibility(View.GONE);
                }
            }
        });
        progressDialogDismiss();
    }


    @Override
    public void initPresenter() {

    }

    /**
     * Debounced clicks from the binder all land here and are told apart by view id.
     */
    @OnClick({R.id.edt_keyword, R.id.btn, R.id.txt_input_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_keyword:
                startActivity(SearchContractActivity.class);
                break;
            case R.id.btn:
                showProgressDialog();
                // Every checked contact goes into one JSON array of phone and concatName pairs. An
                // empty phone is passed so the reply's SMS goes to all of nameData.
                JSONArray jsonArray = new JSONArray();
                try {
                    for (SortModel data : nameData) {
                        JSONObject db2 = new JSONObject();
                        db2.put("phone", data.getPhone());
                        db2.put("concatName", data.getName());
                        jsonArray.put(db2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addContract(jsonArray, "");
                break;
            case R.id.txt_input_mobile:
                // A hand-typed number is sent as a one-element array that uses the number as its
                // name too. The number is also passed as phone, so the SMS goes only to that
                // number.
                final DialogMobileInput dialogMobileInput = new DialogMobileInput();
                dialogMobileInput.showDialog(this);
                dialogMobileInput.setOnInviteListener(new DialogMobileInput.OnInviteListener() {
                    @Override
                    public void onInvite(String phone) {
                        JSONObject db2 = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        try {
                            db2.put("phone", phone);
                            db2.put("concatName", phone);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(db2);
                        showProgressDialog();
                        addContract(jsonArray, phone);
                    }
                });
                break;
        }
    }

    /**
     * 读取联系人的姓名与电话
     */
    private List<PhoneBean> readContacts() {
        Cursor cursor = null;
        List<PhoneBean> data = new ArrayList<>();
        try {
            // 查询联系人数据
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 获取联系人姓名
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // 获取联系人手机号
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    PhoneBean phoneBean = new PhoneBean();
                    phoneBean.setName(displayName);
                    phoneBean.setPhone(number);
                    data.add(phoneBean);
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    private String[] getContacts() {
        String[] contacts = null;
        Cursor cursor = null;
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        try {
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                contacts = new String[cursor.getCount()];
                int i = 0;
                do {
                    Long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String columns[] = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                    contacts[i] = name;
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    if (phones != null && phones.moveToFirst()) {
                        do {
                            String phone = phones.getString(0);
                            contacts[i] = contacts[i] + "," + phone;
                        } while (phones.moveToNext());
                    }
                    i++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }


    /**
     * Wraps the array in an envelope whose head holds device, seqno, reqtime, sessionId and
     * version from PhoneUtil, with the array as body. It posts this as UTF-8 JSON. phone selects
     * the SMS recipients: empty means every checked contact, otherwise only that one number.
     */
    private void addContract(JSONArray jsonArray, final String phone) {
        JSONObject object = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            object.put("head", head);
            object.put("body", jsonArray);
        } catch (JSONException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Logger.i("添加联系人：" + object.toString());
        Api.getDefault(1).addPhoneContract(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        String bzflag = baseRespose.getHead().getBzflag();
                        String msg = baseRespose.getHead().getSysflag();
                        // The progress dialog is closed on every successful reply, before any flag
                        // is checked.
                        progressDialogDismiss();
                        // Both sysflag and bzflag must be "200". Then a body that is a Map with
                        // non-empty "sms" text starts the sending, and any other reply does
                        // nothing further.
                        if (msg.equals("200") && bzflag.equals("200")) {
                            if (baseRespose.body instanceof Map) {
                                String sms = (String) ((Map) baseRespose.body).get("sms");
                                if (!TextUtils.isEmpty(sms)) {
                                    if (TextUtils.isEmpty(phone)) {
                                        String phones = PhoneUtil.getStringToList(nameData);
                                        PhoneUtil.sendSmsWithBody(InviteMobilePatientActivity.this, phones, sms);
                                    } else {
                                        PhoneUtil.sendSmsWithBody(InviteMobilePatientActivity.this, phone, sms);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        // Errors also close the progress dialog and show the message as a toast.
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the contacts request code loads the list.
        if (requestCode == REQUEST_CONTRACT) {
            initData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CONTRACT) {
            // A denial for the contacts request opens the permission settings dialog instead of
            // loading anything.
            PermissionSettingDialog.show(this, "您没有授权读取联系人");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding is what makes onPermissionsGranted and onPermissionsDenied run at all.
        // Without it the list would never load after a first-time grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
