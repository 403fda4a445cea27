/*
 * Opens the system package installer on a file saved by ApkDownloader, then starts
 * OpenBatteryService through its launch method. install resolves the file before the call runs and
 * keeps it in file, so release must follow an install and deletes the file that install last
 * named.
 */
package com.zalrazo.root.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrazo.root.OpenBatteryService;

import java.io.File;

import b.c.d;
import b.f_2;

public class ApkInstaller {

    private final Context context;
    private File file;

    public ApkInstaller(Context context) {
        this.context = context;
    }

    /** Gives true on the main thread once the installer has the file, false when there is none. */
    public f_2 install(final String fileName) {
        file = ApkDownloader.apkFile(context, fileName);
        return b.j.a.a_2.a(new d() {
            @Override
            public Object call() {
                // A missing file gives false and starts nothing.
                if (!file.exists()) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK lets startActivity work when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                OpenBatteryService.launch(context);
                return true;
            }
        }).a(b.a.a.a_2.a());
    }

    public void release() {
        file.delete();
    }
}
