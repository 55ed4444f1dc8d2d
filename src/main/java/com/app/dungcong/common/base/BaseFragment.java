/*
 * Mirrors BaseActivity for fragments. onCreateView inflates getLayoutResource() and binds views to
 * the inflated root, then onViewCreated calls initPresenter and initView once the view exists.
 * Visibility to the user is tracked separately through setUserVisibleHint, which switches between
 * the lazyLoad and cancelLoad hooks. Each fragment builds one loading dialog lazily on its host
 * activity and closes it when its view is destroyed. The remaining methods launch activities from
 * the fragment.
 */
package com.app.dungcong.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.dungcong.common.R;
import com.app.dungcong.common.commonutils.ToastUitl;

import butterknife.ButterKnife;

/**
 * Base of the fragments. isVisible follows setUserVisibleHint, which calls lazyLoad when the
 * fragment becomes visible and cancelLoad when it is hidden.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    /**
     * The host activity as of the last onCreateView; it is null until the view is first created.
     */
    protected Activity mActivity;
    /**
     * Starts false; it is true after the last setUserVisibleHint(true) and false after the last
     * setUserVisibleHint(false).
     */
    protected boolean isVisible;
    private MyLoadingDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        mActivity = getActivity();
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Closes the dialog while the window is still attached; the dialog object is kept for
        // reuse if a new view is created.
        progressDialogDismiss();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Here rather than in onCreateView: the Kotlin fragments read getView() in initView.
        initPresenter();
        initView();
    }

    //获取布局文件
    protected abstract int getLayoutResource();

    //初始化presenter
    public abstract void initPresenter();

    //初始化view
    protected abstract void initView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call runs exactly one hook, so repeated true hints call lazyLoad again each time.
        // The hook depends only on the hint, whether or not the view exists yet.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            cancelLoad();
        }
    }

    //可见时加载数据
    protected abstract void lazyLoad();

    //不可见时
    protected abstract void cancelLoad();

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
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // The result comes back to this fragment's onActivityResult.
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String text) {
        ToastUitl.showShort(text);
    }

    public void showProgressDialog() {
        if (loadingDialog == null) {
            // Built on the host activity at first use; later calls show the same instance.
            loadingDialog = new MyLoadingDialog(getActivity(), R.style.common_loading_dialog);
        }
        loadingDialog.show();
    }

    public void progressDialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
