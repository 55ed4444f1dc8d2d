package com.app.dungcong.common.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * In-process event bus by name: post(name, o) hands o to every on(name, ...) action still
 * registered, in the poster's thread. clear() drops this manager's registrations.
 */
public class RxManager {
    private static final Map<String, Subject<Object, Object>> subjects = new HashMap<>();
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static synchronized Subject<Object, Object> subject(String eventName) {
        Subject<Object, Object> subject = subjects.get(eventName);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            subjects.put(eventName, subject);
        }
        return subject;
    }

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action1) {
        mSubscriptions.add(subject(eventName).subscribe((Action1<Object>) action1));
    }

    public void post(String tag, Object content) {
        subject(tag).onNext(content);
    }

    public void clear() {
        mSubscriptions.clear();
    }
}
