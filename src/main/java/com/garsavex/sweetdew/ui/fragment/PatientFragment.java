/*
 * Shows a list of patients sorted by the pinyin of their names, with a letter side bar for jumping
 * between sections. initView wires the side bar, row clicks and adapter, and starts the first
 * fetch when a login bean is stored. It also registers a friend-change observer that re-fetches
 * the list on each change. getPatientList posts a request with an empty body, rebuilds mSortList
 * from the reply and re-attaches the adapter; onDestroyView unregisters the observer. Header
 * buttons open other screens, and search passes the loaded list on.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.app.dungcong.common.commonutils.ToastUitl;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.PatientAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.PatientBean;
import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.ui.home.InviteMobilePatientActivity;
import com.garsavex.sweetdew.ui.home.SearchUserActivity;
import com.garsavex.sweetdew.ui.patient.CaseActivity;
import com.garsavex.sweetdew.ui.patient.MobileLinkmanActivity;
import com.garsavex.sweetdew.ui.patient.NewPatientActivity;
import com.garsavex.sweetdew.ui.patient.PatientGroupActivity;
import com.garsavex.sweetdew.utils.CharacterParser;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.utils.PinyinComparator;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.utils.StringUtil;
import com.garsavex.sweetdew.widget.SideBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientFragment extends BaseFragment {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.listview)
    ListView listview;

    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * Filled only by getPatientList. The same list object is handed to the adapter, and row clicks
     * and the search screen read from it, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<PatientInfoBean> mSortList = new ArrayList<>();
    PatientAdapter adapter;
    private Observer<FriendChangedNotify> friendChangedNotifyObserver;
    @Override
    protected void initView() {

        // 设置右侧触摸监听
        sideBar.setTextView(dialog);
        // Touching letter s scrolls to the first patient with that letter. getPositionForSection
        // returns -1 when no patient has that sort letter; for example, touching "Q" with no Q
        // names leaves the list where it is.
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
        // 实例化pinyin比较器
        pinyinComparator = new PinyinComparator();
        // Created up front so the side bar listener can query it, but attached to the ListView
        // only after a successful fetch.
        adapter=new PatientAdapter(getActivity(),mSortList,false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new  Intent(getContext(), CaseActivity.class);
                // The row position indexes mSortList, the list the adapter was built on.
                intent.putExtra("NimUserInfo", mSortList.get(position));
                startActivity(intent);
            }
        });

        // The dialog opens only when the list is fetched. Only a response or an error in
        // getPatientList closes it.
        // The list is fetched only when a login bean is stored.
        LoginBean bean=(LoginBean)SharedPreferencesUtil.getInstance().getObject("login_bean",LoginBean.class);
        if(bean!=null){
            showProgressDialog();
            getPatientList();
        }
        // Registered even without a login bean, so a later friend change can still trigger a
        // fetch.
        initListener();
    }
    private void initListener() {

        // Fetches triggered here show no progress dialog, though the reply still calls
        // progressDialogDismiss.
        friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify contactChangedNotify) {
                getPatientList();
            }
        };
        // Passing true subscribes; onDestroyView passes false with this same instance to
        // unsubscribe, which is why the observer is kept in a field.
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, true);
    }
    private void getPatientList() {
        // The request is an envelope {"head": {...}, "body": {}}; the body stays empty, and the
        // head carries device, sequence number, request time, session id and version.
        JSONObject json=new JSONObject();
        JSONObject jsonBody=new JSONObject();
        JSONObject head=new JSONObject();
        // A JSONException is swallowed, so the request is still sent with whatever fields were put
        // before it.
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version",PhoneUtil.getVersion());
            json.put("head", head);
            json.put("body", jsonBody);
        } catch (JSONException e) {
        }
        RequestBody bodyR = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // only the body is logged, the head carries the session id
        Logger.i("ok获取患者列表：" + jsonBody.toString());

        // Each subscriber callback dismisses the progress dialog, so the dialog shown in initView
        // closes on success, on a non-200 reply and on error.
        Api.getDefault(1)
                .getPatientList(bodyR)
                .compose(RxSchedulers.<BaseRespose<PatientBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<PatientBean>>(getContext(),false) {
                    @Override
                    protected void _onNext(BaseRespose<PatientBean> respose) {
                        String sysFlag=respose.getHead().getSysflag();
                        String bzflag=respose.getHead().getBzflag();
                        progressDialogDismiss();
                        // Both flags must be "200". Any other pair only closes the dialog and
                        // leaves the list unchanged, with no message shown.
                        if(sysFlag.equals("200")&&bzflag.equals("200")){
                            // A null record list keeps the previous patients; an empty one clears
                            // them.
                            if(respose.getBody().getRecord()!=null){
                                mSortList.clear();
                                for (int i=0;i<respose.getBody().getRecord().size();i++){
                                    PatientInfoBean bean=respose.body.getRecord().get(i);
                                    // A patient whose name is empty, or whose name gives an empty
                                    // pinyin, is dropped and is neither shown nor searchable.
                                    if (StringUtil.isEmpty(bean.getName())) {
                                        continue;
                                    }
                                    String pinyin = characterParser.getSelling(bean.getName());
                                    if(StringUtil.isEmpty(pinyin)) {
                                        continue;
                                    }
                                    // The sort letter is the first pinyin character upper-cased:
                                    // pinyin "wang" gives "W", while one starting with a digit
                                    // such as "3" fails [A-Z] and gets "#".
                                    String sortString = pinyin.substring(0, 1).toUpperCase();
                                    // 正则表达式，判断首字母是否是英文字母
                                    if (sortString.matches("[A-Z]")) {
                                        bean.setSortLetters(sortString.toUpperCase());
                                    } else {
                                        bean.setSortLetters("#");
                                    }
                                    mSortList.add(bean);
                                }
                                // 根据a-z进行排序
                                Collections.sort(mSortList, pinyinComparator);
                                // Re-attaching the adapter after the in-place refill makes the
                                // ListView rebuild its rows from the new contents.
                                listview.setAdapter(adapter);
                            }
                        }
                    }
                    @Override
                    public void _onError(String msg) {
                        // The error message is shown as a toast, and mSortList keeps whatever it
                        // held before.
                        progressDialogDismiss();
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The observer is null only if initListener never ran.
        if (friendChangedNotifyObserver != null) {
            NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, false);
        }
        super.onDestroyView();
    }

    /**
     * Left empty, like initPresenter and lazyLoad: loading starts in initView and in the friend
     * observer instead.
     */
    @Override
    protected void cancelLoad() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void lazyLoad() {
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_patient;
    }
    @OnClick({R.id.txt_patient, R.id.txt_likeman, R.id.txt_group, R.id.img_add,R.id.img_search})
    public void onViewClicked(View view) {
        // Four buttons open a screen directly; search needs loaded data first.
        switch (view.getId()) {
            case R.id.txt_patient:
                startActivity(NewPatientActivity.class);
                break;
            case R.id.txt_likeman:
                startActivity(MobileLinkmanActivity.class);
                break;
            case R.id.txt_group:
                startActivity(PatientGroupActivity.class);
                break;
            case R.id.img_add:
                startActivity(InviteMobilePatientActivity.class);
                break;
            case R.id.img_search:
                // Search opens only when at least one patient is loaded, and it passes the list as
                // a serializable extra under "contractList". The cast holds because mSortList is
                // only ever the ArrayList created at its declaration.
                if(mSortList.isEmpty()){
                    ToastUitl.showShort("暂无患者");
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("contractList",(ArrayList)mSortList);
                    startActivity(SearchUserActivity.class,bundle);
                }
                break;
        }
    }
}
