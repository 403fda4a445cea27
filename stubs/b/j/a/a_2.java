/* Stand-in for the obfuscated async library's entry point, handing on to RxJava 1. */
package b.j.a;

import java.util.concurrent.Callable;

import b.c.d;
import b.f_2;
import rx.Observable;
import rx.schedulers.Schedulers;

public final class a_2 {

    /** Runs the call on an I/O thread once something takes its result. */
    public static f_2 a(final d call) {
        return new f_2(Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return call.call();
            }
        }).subscribeOn(Schedulers.io()));
    }
}
