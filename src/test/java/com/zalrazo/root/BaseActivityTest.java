/*
 * Checks BaseActivity's behaviour through a ResultActivity set up by Robolectric: window flags,
 * the hosted fragment, the preference helpers and key handling. The back-key test installs a
 * SecurityManager whose checkExit throws, so the System.exit call surfaces as a SecurityException
 * carrying the status instead of ending the test JVM; checkPermission is left empty so installing
 * and clearing the manager stays allowed.
 */
package com.zalrazo.root;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.WindowManager;

import com.kingo.sdk.task.TaskManager;
import com.zalrazo.root.result.ResultActivity;
import com.zalrazo.root.result.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final ResultActivity activity = Robolectric.setupActivity(ResultActivity.class);

    @Test
    public void startsFullScreenWithTheResultFragment() {
        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof ResultFragment);
        // BaseActivity.zalraZo must hold the application once the activity is set up.
        assertSame(activity.getApplication(), BaseActivity.zalraZo);
    }

    @Test
    public void configReadsBackWhatWasSaved() {
        activity.saveInt("count", 7);
        activity.saveString("name", "root");
        // saveInt must write to the kingocfg preferences file.
        assertEquals(7, activity.getSharedPreferences("kingocfg", 0).getInt("count", 0));
        assertEquals("root", activity.getConfigString("name"));
        // A missing key must read back as kingo.
        assertEquals("kingo", activity.getConfigString("missing"));
    }

    @Test
    public void backShutsDownAndExitsWhileOtherKeysAreSwallowed() {
        // Other keys are consumed and leave TaskManager's executor running.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(TaskManager.getInstance().executor.isShutdown());
        // progress is seeded at 60 so the last check proves back resets it to 0.
        activity.getSharedPreferences("kingo", 0).edit().putInt("progress", 60).commit();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Clearing the manager in finally restores normal exits for later tests.
            System.setSecurityManager(null);
        }
        assertTrue(TaskManager.getInstance().executor.isShutdown());
        assertEquals(0, activity.getSharedPreferences("kingo", 0).getInt("progress", -1));
    }
}
