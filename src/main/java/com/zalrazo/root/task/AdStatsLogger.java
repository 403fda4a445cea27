/*
 * Appends a tab-separated line (epoch milliseconds, click, ad name) per click to ad_stats.log in
 * the app's files directory; a write failure is logged, not thrown.
 */
package com.zalrazo.root.task;

import android.content.Context;

import com.zalrazo.root.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AdStatsLogger {

    public static final String FILE_NAME = "ad_stats.log";

    private final File file;

    public AdStatsLogger(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    public void logClick(String adName) {
        // Append mode keeps the earlier lines.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + "\tclick\t" + adName + "\n");
        } catch (IOException e) {
            Logger.log("stats: " + e);
        }
    }
}
