/*
 * Checks that a started OpenBatteryService waits for the com.zalrazo.superbattery package, starts
 * that app's AutoStartService once it is installed, and otherwise stops itself with nothing
 * started. started reports whether any service start is recorded on the application. Both tests
 * use real sleeps because the service's polling advances with wall-clock time while the main
 * looper is idled.
 */
package com.zalrazo.root;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OpenBatteryServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenBatteryService service = Robolectric.buildService(OpenBatteryService.class).create().get();
    private final Callable<Boolean> started = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return shadowOf(app).peekNextStartedService() != null;
        }
    };

    @Test
    public void startsTheBatteryServiceOnceItsAppIsInstalled() throws Exception {
        service.onStartCommand(null, 0, 1);
        // After 1.5 s without the package nothing may have started.
        Thread.sleep(1500);
        assertFalse(started.call());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zalrazo.superbattery";
        // Installing the package through the shadow PackageManager is what the service must
        // notice.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(Idle.until(started));
        assertEquals(new ComponentName("com.zalrazo.superbattery", "com.zalrazo.battery.AutoStartService"),
                shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void startsNothingAfterTheTenthPoll() throws Exception {
        service.onStartCommand(null, 0, 1);
        // At 9.5 s the service must still be running; by 11.5 s it must have stopped itself
        // without starting anything.
        Thread.sleep(9500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(service).isStoppedBySelf());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(started.call());
    }
}
