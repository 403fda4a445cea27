/* Stand-in for the obfuscated async library's result to chain on, handing on to RxJava 1. */
package b;

import b.c.b_2;
import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

public final class f_2 {

    private final Observable<Object> observable;

    public f_2(Observable<Object> observable) {
        this.observable = observable;
    }

    public f_2 a(Scheduler scheduler) {
        return new f_2(observable.observeOn(scheduler));
    }

    public void a(b_2 onValue) {
        observable.subscribe(action(onValue));
    }

    /** Starts the call and hands on its value, or the error that it threw. */
    public void a(b_2 onValue, b_2 onError) {
        observable.subscribe(action(onValue), action(onError));
    }

    private static <T> Action1<T> action(final b_2 callback) {
        return new Action1<T>() {
            @Override
            public void call(T value) {
                callback.a(value);
            }
        };
    }
}
