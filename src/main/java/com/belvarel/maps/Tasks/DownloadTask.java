/*
 * Streams an addon's file over HTTP into cacheDir as addon_file_<id> and shows percent progress in
 * the dialog it opens on start. The outcome is kept in isCompleted, and the activity is told to
 * dismiss its dialog whether the task finishes or is cancelled; on cancel the partial file is
 * deleted. cachedFilePath is set on the shared file object before writing begins. FileHelper.unzip
 * later reads that path and cleanUp deletes it.
 */
package com.belvarel.maps.Tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.belvarel.maps.Activities.AddonDetailsActivity;
import com.belvarel.maps.Models.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads an addon's file into the cache folder; at its end the activity's dialog is dismissed
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private ProgressDialog dialog;
    private AddonDetailsActivity activity;
    private ListItem.Addon.File file;
    private String cacheDir;

    // true only when the whole file came with a 200
    public boolean isCompleted = false;

    public DownloadTask(Context context, ProgressDialog dialog, AddonDetailsActivity activity, ListItem.Addon.File file, String cacheDir) {
        this.dialog = dialog;
        this.activity = activity;
        this.file = file;
        this.cacheDir = cacheDir;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(file.url).openConnection();
            // Any status other than 200 fails before a cache file is created or cachedFilePath is
            // set.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no Content-Length. In that case no progress is
            // published and the size check at the end is skipped.
            int length = connection.getContentLength();

            File target = new File(cacheDir, "addon_file_" + file.id);
            // The path is recorded before copying, so cleanUp can delete a partly written file.
            file.cachedFilePath = target.getAbsolutePath();

            long total = 0;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // Checked once per chunk, so a cancel stops the copy within one buffer. The
                    // partial file is left for cleanUp in onCancelled.
                    if (isCancelled()) {
                        return false;
                    }
                    output.write(buffer, 0, count);
                    total += count;
                    if (length > 0) {
                        // total is a long, so total * 100 does not overflow on large files. For
                        // example, 4096 of 16384 bytes publishes 25.
                        publishProgress((int) (total * 100 / length));
                    }
                }
            }
            // With a known length, a stream that ends early, such as 8000 of 16384 bytes, returns
            // false. With an unknown length, any clean end counts as complete.
            return length < 0 || total == length;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The first update switches the dialog from indeterminate to a bar from 0 to 100.
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Boolean completed) {
        // Stored before dismissProgressDialog is called, so the result is already set when the
        // activity is told.
        isCompleted = completed;
        activity.dismissProgressDialog();
    }

    @Override
    protected void onCancelled() {
        cleanUp();
        activity.dismissProgressDialog();
    }

    /**
     * Deletes the cached file when a path was recorded. It does nothing for a download that failed
     * before writing began.
     */
    public void cleanUp() {
        if (file.cachedFilePath != null) {
            new File(file.cachedFilePath).delete();
        }
    }
}
