/*
 * Main screen of the app: a pager with three fragments (home, patients, mine) under a tab bar,
 * with each one kept in step with the other. Setup resets the kick-out flag, turns on NIM
 * notifications and registers an online-status observer. When the session ends for good, that
 * observer logs out, closes every activity, opens the login screen and clears the stored login
 * data. An Rx event named "goOwnFragment" jumps to the last tab. Each time the screen resumes it
 * may show an authentication prompt, and the observer is unregistered on destroy.
 */
package com.garsavex.sweetdew.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.app.dungcong.common.base.BaseActivity;
import com.app.dungcong.common.base.BaseFragmentStatePagerAdapter;
import com.app.dungcong.common.baseapp.AppManager;
import com.garsavex.sweetdew.R;
import com.garsavex.sweetdew.api.BaseApi;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.TabEntity;
import com.garsavex.sweetdew.chatmodule.handler.NimFriendHandler;
import com.garsavex.sweetdew.chatmodule.handler.NimSysMsgHandler;
import com.garsavex.sweetdew.chatmodule.handler.NimUserHandler;
import com.garsavex.sweetdew.ui.dialog.ToAuthenticateDialog;
import com.garsavex.sweetdew.ui.fragment.HomeFragment;
import com.garsavex.sweetdew.ui.fragment.OwnerFragment;
import com.garsavex.sweetdew.ui.fragment.PatientFragment;
import com.garsavex.sweetdew.ui.tobe.LoginActivity;
import com.garsavex.sweetdew.utils.SharedPreferencesUtil;
import com.garsavex.sweetdew.widget.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    /**
     * Titles and the two icon arrays are parallel, indexed by tab position 0 to 2; the loop in
     * initView indexes all three by mTitles.length, so they must stay the same length.
     */
    private String[] mTitles = {"首页", "患者", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home, R.mipmap.tab_user, R.mipmap.tab_owner};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_on, R.mipmap.tab_user_on, R.mipmap.tab_owner_on};
    /**
     * Order matches the tabs: 0 home, 1 patients, 2 mine.
     */
    private List<Fragment> mFrags;
    @Bind(R.id.customViewPager)
    CustomViewPager customViewPager;
    @Bind(R.id.commonTabLayout)
    CommonTabLayout mTabLayout_2;
    //自定义展示的标签数据
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private BaseApi baseApi = new BaseApi();
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Resetting "kitout" to 0 lets the status observer act again for this session; the
        // observer sets it to 1 once it has handled a forced logout.
        SharedPreferencesUtil.getInstance().putInt("kitout", 0);
        NIMClient.toggleNotification(true);
        initHandler();

        mFrags = new ArrayList<>();
        Fragment one = new HomeFragment();
        mFrags.add(one);
        Fragment patient = new PatientFragment();
        mFrags.add(patient);
        Fragment two = new OwnerFragment();
        mFrags.add(two);

        // Builds one tab entry per title, pairing selected and unselected icons by index;
        // mTabEntities must be filled before initCommonTabLayout passes it to the tab bar.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        initCommonTabLayout();
        final BaseFragmentStatePagerAdapter adapter =
                new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mFrags);
        customViewPager.setAdapter(adapter);
        // Runs after initCommonTabLayout, so the pager opens on tab 0.
        customViewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every fragment alive from any position; from page
        // 0, pages 1 and 2 are both retained.
        customViewPager.setOffscreenPageLimit(2);
        mRxManager.on("goOwnFragment", new Action1<Boolean>() {

            @Override
            public void call(Boolean replace) {
                // Only true switches to index 2 (the "mine" tab); false leaves the page unchanged.
                if (replace) {
                    customViewPager.setCurrentItem(2);
                }
            }
        });
            baseApi.getVersionUpdate(this,false,true,false);
    }
    //判断是否已认证
    private void showAuthenDialog(){
        // Read on every resume, so the prompt shows again each time the screen comes back while
        // needPerfect is still 0; with no stored bean, nothing is shown.
        LoginBean loginBean = SharedPreferencesUtil.getInstance().getObject("login_bean", LoginBean.class);
        if(loginBean!=null){
            if(loginBean.getNeedPerfect()==0){
                new ToAuthenticateDialog(this, R.style.dialog).show();
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        showAuthenDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same instance registered with true in initHandler; it is null only if
        // initView never ran.
        if (observer != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);
        }
        super.onDestroy();
    }

    private Observer<StatusCode> observer;

    private void initHandler() {
        //初始化系统消息的管理类
        NimSysMsgHandler.getInstance().init();
        NimFriendHandler.getInstance().init();
        NimUserHandler.getInstance().init();
        // 注册异地登陆监听
        observer = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                // The flag check makes the handling run once: the first terminal status sets
                // "kitout" to 1, and later events are ignored until initView resets it.
                if (code.wontAutoLoginForever() && SharedPreferencesUtil.getInstance().getInt("kitout") != 1) {
                    NIMClient.getService(AuthService.class).logout();
                    SharedPreferencesUtil.getInstance().putInt("kitout", 1);
                    // Every open activity is closed before the login screen starts; the stored
                    // login, token and account keys are then removed, so the next start finds no
                    // saved session.
                    AppManager.getAppManager().finishAllActivity();
                    startActivity(LoginActivity.class);
                    SharedPreferencesUtil.getInstance().remove("islogin");
                    SharedPreferencesUtil.getInstance().remove("login_bean");
                    SharedPreferencesUtil.getInstance().remove("USER_TOKEN");
                    SharedPreferencesUtil.getInstance().remove("USER_ACOUNT");
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);

    }

    private void initCommonTabLayout() {
        // Uses the entries built in initView, so this method must run after that loop.
        mTabLayout_2.setTabData(mTabEntities);
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab tap moves the pager; the page listener below does the reverse, so a swipe
                // also moves the tab highlight.
                customViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        customViewPager.setCurrentItem(1);
    }

    /**
     * Lets other code switch tabs; the position must be 0 to 2 to match a fragment.
     */
    public void setCurrentPage(int position) {
        customViewPager.setCurrentItem(position);
    }

    public CommonTabLayout getmTabLayout_2() {
        return mTabLayout_2;
    }
}
