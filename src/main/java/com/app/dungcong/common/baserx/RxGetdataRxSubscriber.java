package com.app.dungcong.common.baserx;

import android.content.Context;

import com.app.dungcong.common.basebean.BaseRespose;

/**
 * Subscriber of the data requests. Besides what RxSubscriber does, a BaseRespose reply whose
 * head flags are not both "200" is also handed to _onError(sysflag, bzflag, errmsg), after
 * _onNext has had it. The context may be null.
 */
public abstract class RxGetdataRxSubscriber<T> extends RxSubscriber<T> {

    public RxGetdataRxSubscriber(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        if (t instanceof BaseRespose) {
            BaseRespose.Head head = ((BaseRespose) t).getHead();
            if (head != null && !("200".equals(head.getSysflag()) && "200".equals(head.getBzflag()))) {
                _onError(head.getSysflag(), head.getBzflag(), head.getErrmsg());
            }
        }
    }

    // A reply the server refused (e.g. bzflag "1010911").
    protected void _onError(String sysflag, String bzflag, String errmsg) {
    }
}
