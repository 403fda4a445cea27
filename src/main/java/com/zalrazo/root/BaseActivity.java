/*
 * Base for the app's single-fragment screens: onCreate makes the window fullscreen, keeps the
 * screen on, inflates activity_main and places a retained fragment in layout_container. That
 * fragment is either the one already there or a new one from the subclass's createFragment. The
 * base also sets the application object into a static field and offers helpers over the private
 * "kingocfg" preferences. Pressing back stops the shared task executor, zeroes "progress" in the
 * separate "kingo" preferences and ends the process.
 */
package com.zalrazo.root;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.kingo.sdk.task.TaskManager;
import com.zalrazo.root.util.AdTracker;

public abstract class BaseActivity extends FragmentActivity {

	protected AdTracker adTracker;
	/**
	 * Static reference that each onCreate sets; it stays null until the first subclass activity is
	 * created.
	 */
	public static KingoApplication zalraZo = null;


	protected abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No status bar and remain screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);
		adTracker = AdTracker.getInstance(this);

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager has already restored the fragment, so it is reused
		// instead of creating a second one.
		Fragment fragment = fm.findFragmentById(R.id.layout_container);

		if (fragment == null) {
			fragment = createFragment();
		}

		fragment.setRetainInstance(true);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.layout_container, fragment);
		transaction.commit();
		zalraZo = (KingoApplication) this.getApplication();
	}

	public final void saveInt(String key, int i) {
		SharedPreferences pref = getSharedPreferences("kingocfg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, i);
		editor.apply();
	}
	
	public final void saveString(String key, String str) {
		SharedPreferences pref = getSharedPreferences("kingocfg", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, str);
		editor.apply();
	}

	public final String getConfigString(String key) {
		SharedPreferences pref = getSharedPreferences("kingocfg", Context.MODE_PRIVATE);
		// Returns "kingo" when the key is absent, so callers cannot tell a missing key from a
		// stored "kingo".
		return pref.getString(key, "kingo");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			TaskManager.getInstance().executor.shutdownNow();
			SharedPreferences pref = getSharedPreferences("kingo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("progress", 0);
			// commit writes synchronously, so the reset reaches storage before System.exit ends
			// the process.
			editor.commit();
			System.exit(0);
			return false;
		}
		return true;
	}
}
