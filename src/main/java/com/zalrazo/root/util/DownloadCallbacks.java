/*
 * Holds the callback ApkDownloader invokes with each new whole percent.
 */
package com.zalrazo.root.util;

public interface DownloadCallbacks {

    interface ProgressCallback {
        void onProgress(int percent);
    }
}
