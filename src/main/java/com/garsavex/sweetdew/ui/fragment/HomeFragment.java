/*
 * The doctor's home screen: a set of entry buttons plus a pager of three recent-chat lists.
 * initView wires the entries, keeps the radio group and pager in step, registers a NIM receive
 * observer and makes the first getPatientMessage request. Each reply splits patient accids into
 * the two lists and hands them to ChatRecordUtil. ChatRecordUtil answers through the two getList
 * callbacks, which fill the child fragments and record per-list unread counts. showUnread adds
 * those counts into the badge on MainActivity's first tab, and the observer is unregistered in
 * onDestroyView.
 */
package com.garsavex.sweetdew.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.app.dungcong.common.base.BaseFragment;
import com.app.dungcong.common.basebean.BaseRespose;
import com.app.dungcong.common.baserx.RxGetdataRxSubscriber;
import com.app.dungcong.common.baserx.RxSchedulers;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.adapter.TabPagerAdapter;
import com.garsavex.sweetdew.api.Api;
import com.garsavex.sweetdew.app.AppApplication;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.RecentContactBean;
import com.garsavex.sweetdew.chatmodule.utils.ChatRecordUtil;
import com.garsavex.sweetdew.mvp.ApiUtil;
import com.garsavex.sweetdew.ui.MainActivity;
import com.garsavex.sweetdew.ui.dialog.TipDialog;
import com.garsavex.sweetdew.ui.home.InvitePatientActivity;
import com.garsavex.sweetdew.ui.home.MedicationRecordActivity;
import com.garsavex.sweetdew.ui.home.SystemMessageActivity;
import com.garsavex.sweetdew.ui.home.SystemNoticeActivity;
import com.garsavex.sweetdew.ui.home.chat.ChatFragment;
import com.garsavex.sweetdew.ui.home.chat.ChatedFragment;
import com.garsavex.sweetdew.ui.home.chat.ChatingFragment;
import com.garsavex.sweetdew.ui.home.crowd.CrowdMessageActivity;
import com.garsavex.sweetdew.ui.home.drug.DrugmangerActivity;
import com.garsavex.sweetdew.ui.home.order.MyOrderActivity;
import com.garsavex.sweetdew.utils.DialogUtil;
import com.garsavex.sweetdew.utils.PhoneUtil;
import com.garsavex.sweetdew.widget.CustomViewPager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页: the entries of the doctor's work and the recent chats in three child tabs. Chats of the
 * patients getPatientMessage lists under "chating" (咨询中) and "chated" (已结束) go to those
 * tabs; all other recent chats go to 消息. Their unread total is the badge of the home tab.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, ChatRecordUtil.GetListListener {

    /**
     * These keys are read from the reply body map and also passed as type tags to loadRecentList,
     * so getList(type, data) can route the answers.
     */
    private static final String TYPE_CHATING = "chating";
    private static final String TYPE_CHATED = "chated";

    private CustomViewPager vpChat;
    private RadioGroup rgChat;
    private ChatFragment chatFragment;
    private ChatingFragment chatingFragment;
    private ChatedFragment chatedFragment;
    private ChatRecordUtil recordUtil = new ChatRecordUtil();
    // 各列表的未读数
    private int chatUnread;
    /**
     * Each count is replaced by the latest callback for its list, and showUnread always sums all
     * three.
     */
    private int chatingUnread;
    private int chatedUnread;
    // 收到新消息时刷新最近会话(未读数和顺序)
    private Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Every batch of incoming messages triggers a full new request, so the lists and
            // unread counts are rebuilt, not patched.
            getPatientMessage();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Seven entry ids share this fragment as their click handler. The ids are dispatched in
        // onClick.
        int[] entries = {R.id.tv_invite_patient, R.id.tv_medication_record, R.id.tv_drug_manger, R.id.tv_my_order,
                R.id.tv_crowd_message, R.id.tv_system_message, R.id.tv_system_notice};
        for (int id : entries) {
            getView().findViewById(id).setOnClickListener(this);
        }

        // The order chat, chating, chated sets pager pages 0, 1, 2. It has to match the radio ids
        // in both listeners below.
        chatFragment = new ChatFragment();
        chatingFragment = new ChatingFragment();
        chatedFragment = new ChatedFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(chatFragment);
        fragments.add(chatingFragment);
        fragments.add(chatedFragment);
        vpChat = (CustomViewPager) getView().findViewById(R.id.vp_chat);
        rgChat = (RadioGroup) getView().findViewById(R.id.rg_chat);
        vpChat.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        // all three lists exist before the first reply arrives
        vpChat.setOffscreenPageLimit(2);
        // Radio to pager: each checked tab id selects the page with the same index.
        rgChat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_chat) {
                    vpChat.setCurrentItem(0);
                } else if (checkedId == R.id.rb_chating) {
                    vpChat.setCurrentItem(1);
                } else if (checkedId == R.id.rb_chated) {
                    vpChat.setCurrentItem(2);
                }
            }
        });
        // Pager to radio: a swipe checks the matching button. The tabs array must list the ids in
        // the same order as the fragments.
        vpChat.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int[] tabs = {R.id.rb_chat, R.id.rb_chating, R.id.rb_chated};
                rgChat.check(tabs[position]);
            }
        });

        // The listener is set before the first request, so the first answers already reach
        // getList.
        recordUtil.setListener(this);
        // Passing true registers the observer. onDestroyView passes false with this same instance
        // to unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        getPatientMessage();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void cancelLoad() {

    }

    @Override
    public void onClick(View v) {
        // The first five entries go through the certification check. The two system pages open
        // directly.
        switch (v.getId()) {
            case R.id.tv_invite_patient:
                startIfCertified(InvitePatientActivity.class);
                break;
            case R.id.tv_medication_record:
                startIfCertified(MedicationRecordActivity.class);
                break;
            case R.id.tv_drug_manger:
                startIfCertified(DrugmangerActivity.class);
                break;
            case R.id.tv_my_order:
                startIfCertified(MyOrderActivity.class);
                break;
            case R.id.tv_crowd_message:
                startIfCertified(CrowdMessageActivity.class);
                break;
            case R.id.tv_system_message:
                startActivity(SystemMessageActivity.class);
                break;
            case R.id.tv_system_notice:
                startActivity(SystemNoticeActivity.class);
                break;
        }
    }

    /**
     * Opens cls once the doctor is certified (hadAuth 33); otherwise asks to certify, which leads
     * to the 我的 tab.
     */
    private void startIfCertified(final Class<?> cls) {
        // Each click makes a new ApiUtil and a fresh status request. The target opens only in the
        // callback, after the reply arrives.
        ApiUtil util = new ApiUtil();
        util.setListener(new ApiUtil.GetDataListener() {
            @Override
            public void getDoctorCertifiedStatusBean(DoctorCertifiedStatusBean statusBean) {
                if (statusBean.getHadAuth() == 33) {
                    startActivity(cls);
                } else {
                    // After the tip dialog's exit, mActivity is cast to MainActivity and switched
                    // to page 2. This assumes the fragment is hosted by MainActivity.
                    new DialogUtil().showTipDialog(mActivity, true).setOnExitListener(new TipDialog.OnExitListener() {
                        @Override
                        public void onExit() {
                            ((MainActivity) mActivity).setCurrentPage(2);
                        }
                    });
                }
            }
        });
        util.doctorCertified(mActivity);
    }

    /**
     * 获取咨询中和已结束的患者, then sorts the recent chats into the three lists.
     */
    public void getPatientMessage() {
        // The request has a filled head and an empty body object. A JSONException while filling
        // the head is swallowed, so a partial head is still sent.
        JSONObject json = new JSONObject();
        JSONObject body = new JSONObject();
        JSONObject head = new JSONObject();
        try {
            head.put("device", PhoneUtil.getClientparams(AppApplication.getAppContext()));
            head.put("seqno", PhoneUtil.getReqNum());
            head.put("reqtime", PhoneUtil.getTimeDate());
            head.put("sessionId", PhoneUtil.getSessionId());
            head.put("version", PhoneUtil.getVersion());
            json.put("head", head);
            json.put("body", body);
        } catch (JSONException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Logger.i("ok获取患者会话：" + body.toString());
        // io_main runs the call off the main thread and delivers _onNext and _onError on the main
        // thread, where the fragments are updated.
        Api.getDefault(1)
                .getPatientMessage(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mActivity, false) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        // Both head flags must be "200" and the body must parse as a Map.
                        // Otherwise the reply is ignored and the lists keep their previous
                        // contents.
                        if (respose.getHead().getSysflag().equals("200") && respose.getHead().getBzflag().equals("200")
                                && respose.body instanceof Map) {
                            Map map = (Map) respose.body;
                            // For example, {"chating":["a1","a2"],"chated":["b1"]} gives chating
                            // [a1, a2], chated [b1] and all [a1, a2, b1]. A missing key gives an
                            // empty list.
                            List<String> chating = accids(map.get(TYPE_CHATING));
                            List<String> chated = accids(map.get(TYPE_CHATED));
                            List<String> all = new ArrayList<>(chating);
                            all.addAll(chated);
                            // The two typed loads answer through getList(type, data). The combined
                            // list goes to loadChatedList, whose answer arrives in getList(data)
                            // for the 消息 tab.
                            recordUtil.loadRecentList(TYPE_CHATING, chating);
                            recordUtil.loadRecentList(TYPE_CHATED, chated);
                            recordUtil.loadChatedList(all);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Anything that is not a List yields an empty list. Elements are turned into text with
     * String.valueOf, so a null element becomes "null".
     */
    private static List<String> accids(Object list) {
        List<String> accids = new ArrayList<>();
        if (list instanceof List) {
            for (Object accid : (List) list) {
                accids.add(String.valueOf(accid));
            }
        }
        return accids;
    }

    // 其余的最近会话
    @Override
    public void getList(ArrayList<RecentContactBean> data) {
        // data is passed on even when null. Only the unread count treats null as 0.
        chatFragment.setList(data);
        chatUnread = data == null ? 0 : recordUtil.getNoReadTotalCount(data);
        showUnread();
    }

    @Override
    public void getList(String type, ArrayList<RecentContactBean> data) {
        // Only "chating" is compared. Any other type tag, including null, is routed to the ended
        // list.
        int unread = data == null ? 0 : recordUtil.getNoReadTotalCount(data);
        if (TYPE_CHATING.equals(type)) {
            chatingFragment.setList(data);
            chatingUnread = unread;
        } else {
            chatedFragment.setList(data);
            chatedUnread = unread;
        }
        showUnread();
    }

    private void showUnread() {
        // For example, 2 + 0 + 3 gives a badge of 5 on tab 0. A sum of 0 hides the badge.
        int total = chatUnread + chatingUnread + chatedUnread;
        MainActivity activity = (MainActivity) mActivity;
        if (total > 0) {
            activity.getmTabLayout_2().showMsg(0, total);
        } else {
            activity.getmTabLayout_2().hideMsg(0);
        }
    }
}
