/*
 * Gives every screen the same start-up order. onCreate records the activity with AppManager,
 * inflates getLayoutId(), binds views with ButterKnife, creates a fresh RxManager, then calls
 * initPresenter and initView, so both hooks can use bound views, mContext and mRxManager.
 * onDestroy undoes this: it closes the loading dialog, unbinds views, clears the event
 * registrations and removes the activity from AppManager. The remaining methods wrap Intent
 * launches and toasts.
 */
package com.app.dungcong.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.app.dungcong.common.R;
import com.app.dungcong.common.baseapp.AppManager;
import com.app.dungcong.common.baserx.RxManager;
import com.app.dungcong.common.commonutils.ToastUitl;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds views, then lets the subclass build its presenter
 * and its views. Presenters are created by hand in initPresenter.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    /**
     * Set to this activity in onCreate after the views are bound; it is null before that.
     */
    public Context mContext;
    public RxManager mRxManager;
    // The savedInstanceState of onCreate (null on a fresh start).
    protected Bundle bundle;
    /**
     * Created lazily by showProgressDialog and reused for the life of the activity.
     */
    private MyLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = savedInstanceState;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        // Created before initPresenter so that presenters and views can register events from
        // inside their hooks.
        mRxManager = new RxManager();
        // initPresenter runs before initView, so initView can rely on the presenter already
        // existing.
        initPresenter();
        initView();
    }

    /*********************子类实现*****************************/
    //获取布局文件
    public abstract int getLayoutId();

    //初始化presenter
    public abstract void initPresenter();

    //初始化view
    public abstract void initView();

    /**
     * 通过Class跳转界面
     **/
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * 含有Bundle通过Class跳转界面，Bundle成为Intent的extras
     **/
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String text) {
        ToastUitl.showShort(text);
    }

    /**
     * 显示加载框；同一个框重复使用，一次dismiss即关闭
     */
    public void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = new MyLoadingDialog(this, R.style.common_loading_dialog);
        }
        loadingDialog.show();
    }

    public void progressDialogDismiss() {
        // The isShowing guard makes dismiss a no-op when nothing is shown, so onDestroy can call
        // this unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        progressDialogDismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unsubscribes only this screen's on(...) actions; the named subjects are static and stay
        // in place for other screens.
        mRxManager.clear();
        AppManager.getAppManager().removeActivity(this);
    }
}
