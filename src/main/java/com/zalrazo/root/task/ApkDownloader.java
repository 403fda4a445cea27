/*
 * Streams one URL into a named file in the app's external files directory, 8 KB at a time,
 * reporting each new whole percent to the callback. download wraps the work in a call and moves
 * delivery of its result to the main looper through the scheduler from b.a.a.a_2. apkFile is the
 * shared path rule ApkInstaller uses to find the saved file.
 */
package com.zalrazo.root.task;

import android.content.Context;

import com.zalrazo.root.util.DownloadCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import b.c.d;
import b.f_2;

public class ApkDownloader {

    private final String url;
    private final Context context;

    public ApkDownloader(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    static File apkFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(null), fileName);
    }

    /** Gives true on the main thread once the whole file is saved, else false; a failure reaches the error callback. */
    public f_2 download(final String fileName, final DownloadCallbacks.ProgressCallback callback) {
        return b.j.a.a_2.a(new d() {
            @Override
            public Object call() throws Exception {
                URLConnection connection = new URL(url).openConnection();
                long length = connection.getContentLength();
                long done = 0;
                // Starting at -1 makes the first chunk report even when it rounds to 0 percent.
                int percent = -1;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(apkFile(context, fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Unknown (-1) or zero length skips progress; with a length of 2000, the
                        // first 1000 bytes report 50 once.
                        if (length > 0 && done * 100 / length != percent) {
                            percent = (int) (done * 100 / length);
                            callback.onProgress(percent);
                        }
                    }
                }
                // Without a length any complete stream counts as success; with one, a body cut
                // short gives false.
                return length < 0 || done == length;
            }
        }).a(b.a.a.a_2.a());
    }
}
