/*
 * Downloads one file to the app's files directory as name.apk, starting inside the constructor, so
 * construction must happen on the UI thread and each instance downloads once. Whole-percent
 * progress below 100 is reported while bytes arrive, then a single 100 at the end. On failure the
 * partial file is deleted and error is called; on success with install set, installApk launches
 * the system installer through the app's FileProvider.
 */
package com.lorneria.bxx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk到应用自己的files目录（name.apk），进度和失败在UI线程回调，install为true时下载完自动安装
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public interface Download {
        void progress(int progress);

        void error();
    }

    private final Context mContext;
    private final String url;
    private final Download download;
    private final boolean install;
    private final File apk;
    /**
     * True only after onPostExecute sees a successful download; existsapk also checks the file is
     * still there.
     */
    private boolean finished = false;

    public DownloadTask(Context context, String name, String url, Download download, boolean install) {
        this.mContext = context;
        this.url = url;
        this.download = download;
        this.install = install;
        this.apk = new File(context.getFilesDir(), name + ".apk");
        execute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length, and then every update reports 0 until the final
            // 100.
            long total = conn.getContentLengthLong();
            long done = 0;
            int last = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    // Checked per chunk so cancelDown stops the copy at the next read; onCancelled
                    // then runs instead of onPostExecute and deletes the partial file.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // With total 1000 and 250 bytes done, progress is 25. Repeats are skipped and
                    // 100 is held back so it is published exactly once after the loop.
                    if (progress != last && progress < 100) {
                        publishProgress(last = progress);
                    }
                }
            }
            publishProgress(100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (download != null) {
            download.progress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        finished = ok;
        if (!ok) {
            // Removes the partial file so existsapk can't report a broken download.
            apk.delete();
            if (download != null) {
                download.error();
            }
        } else if (install) {
            installApk();
        }
    }

    @Override
    protected void onCancelled() {
        apk.delete();
    }

    public void cancelDown() {
        cancel(true);
    }

    public boolean existsapk() {
        return finished && apk.exists();
    }

    public void installApk() {
        // The authority must match a FileProvider declared as the package name plus .fileprovider
        // that can serve the files directory; NEW_TASK lets a non-activity context start it and
        // the read grant lets the installer open the file.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
