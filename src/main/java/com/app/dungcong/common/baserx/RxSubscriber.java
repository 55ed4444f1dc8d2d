package com.app.dungcong.common.baserx;

import android.content.Context;

import com.app.dungcong.common.R;
import com.app.dungcong.common.base.MyLoadingDialog;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber of a request: hands the reply to _onNext and a failure, as a message, to _onError.
 * With showDialog (and a context) a loading dialog is shown from the start until the end.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;
    private boolean showDialog;
    private MyLoadingDialog dialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext != null) {
            dialog = new MyLoadingDialog(mContext, R.style.common_loading_dialog);
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        _onError(errorMessage(e));
    }

    protected abstract void _onNext(T t);

    protected void _onError(String message) {
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Network failures read as "网络错误"; other failures keep their own message.
    static String errorMessage(Throwable e) {
        if (e instanceof IOException) {
            return "网络错误";
        }
        return e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
