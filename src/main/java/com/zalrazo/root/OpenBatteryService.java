/*
 * A started service that, on each start command, hands a polling task to an external helper and,
 * if the task yields true, starts a service in another package by explicit component. The callback
 * then stops this service for that start id whatever the result. The context field is set in
 * onCreate and read later by both the task and the callback. launch is the way other code starts
 * the service.
 */
package com.zalrazo.root;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import b.c.b_2;
import b.c.d;

import com.zalrazo.root.utils.PackageUtils;

public class OpenBatteryService extends Service {

    /**
     * Null until onCreate runs.
     */
    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only used through start commands.
        return null;
    }

    /**
     * Used both for the installed check and as the package of the component that gets started.
     */
    private final String batteryPackageName = "com.zalrazo.superbattery";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Polls once a second, up to 10 times, until the battery app is installed, then starts its service
        b.j.a.a_2.a(new d() {
            // Per task, so that each start command counts on its own.
            int retryCount;

            @Override
            public Object call() {
                while (!PackageUtils.isAppInstalled(context, batteryPackageName)) {
                    // The loop sleeps and then counts, so with the package never appearing it
                    // sleeps 10 times (counts 0 to 9) and returns false once the count reaches 10,
                    // about ten seconds in.
                    if (retryCount >= 10) {
                        return false;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and the loop goes on, still counting as one
                        // attempt.
                        e.printStackTrace();
                    }
                    retryCount++;
                }
                return true;
            }
        }).a(b.a.a.a_2.a()).a(new b_2() {
            @Override
            public void a(Object value) {
                if ((Boolean) value) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(batteryPackageName, "com.zalrazo.battery.AutoStartService"));
                        // Any exception from the start is swallowed so that stopSelf below still
                        // runs.
                        context.startService(intent);

                    } catch (Exception e) {
                    }

                }
                // Stops the service only if startId is the most recent one, so a newer start
                // command keeps it running.
                stopSelf(startId);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OpenBatteryService.class);
        context.startService(intent);
    }
}
