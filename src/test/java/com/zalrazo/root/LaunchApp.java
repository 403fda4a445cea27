/*
 * Renders the result screen from a JSON array of OpenUrlEntity, read from the file named by the
 * entities system property or else cards.json, and saves a PNG of the window to target/screen.png.
 * Native graphics mode makes the draw produce real pixels.
 */
package com.zalrazo.root;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.zalrazo.root.model.OpenUrlEntity;
import com.zalrazo.root.result.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.*;

/** The README's start command: not part of the plain test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Reader reader = new FileReader(System.getProperty("entities", "cards.json"));
        OpenUrlEntity[] entities = new Gson().fromJson(reader, OpenUrlEntity[].class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(ResultActivity.EXTRA_ENTITIES, new ArrayList<OpenUrlEntity>(Arrays.asList(entities)));
        View screen = Robolectric.buildActivity(ResultActivity.class, intent).setup().get().getWindow().getDecorView();
        // Thirty rounds of a 100 ms sleep plus 100 ms of looper time, about 3 s in all, give image
        // and ad loads time to deliver before the capture.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, as FileOutputStream does not create it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
    }
}
