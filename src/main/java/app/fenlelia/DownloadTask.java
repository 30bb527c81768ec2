/*
 * Downloads the update package in the background and offers it for install. The background step
 * tries the host selected by AppUtil.useMainHost. If that fails, it flips the flag and tries once
 * more, and the flip is kept whatever the outcome. Each attempt streams the response body into the
 * public downloads folder under MenuPanel's fileName. onPostExecute runs on the UI thread: it
 * opens the saved file with a package-archive view intent, or shows a localized toast on failure.
 */
package app.fenlelia;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import tm.fenlelia.bluetooth.Translations;

class DownloadTask extends AsyncTask {
    final MenuPanel menuPanel;

    DownloadTask(MenuPanel menuPanel) {
        this.menuPanel = menuPanel;
    }

    /**
     * Returns true only after the whole body is copied and both streams are closed. A non-200
     * status, a missing entity, unwritable storage or any thrown exception yields false.
     */
    private boolean downloadFile() {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        boolean downloaded = false;
        try {
            // The file is requested from the host root by the panel's file name, over HTTPS.
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet("https://" + (AppUtil.useMainHost ? AppUtil.primaryHost : AppUtil.backupHost) + "/" + menuPanel.fileName));
            if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
                return downloaded;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // The body is copied in 200 KB chunks, that is 204800 bytes per read at most.
                byte[] buffer = new byte[204800];
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.canWrite()) {
                    inputStream = entity.getContent();
                    File dir = new File(externalStorageDirectory.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
                    // The result of mkdirs is ignored; if the folder still cannot be used,
                    // FileOutputStream throws and the catch below logs it.
                    dir.mkdirs();
                    File file = new File(dir, menuPanel.fileName);
                    outputStream = new FileOutputStream(file);
                    // Standard read loop: each read returns the byte count placed in the buffer,
                    // and -1 ends the copy.
                    int read = inputStream.read(buffer);
                    while (true) {
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                        read = inputStream.read(buffer);
                    }
                    outputStream.close();
                    inputStream.close();
                    return true;
                }
            }
            return downloaded;
        } catch (Exception e) {
            AppUtil.logEvent("", "DD_DD", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "DD_DD", e2.getMessage());
        }
        // Reached only after an exception, because every normal path returns earlier; it closes
        // whichever streams were opened and ignores close failures.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        return downloaded;
    }

    protected Boolean downloadInBackground(Void... params) {
        try {
            if (downloadFile()) {
                return Boolean.valueOf(true);
            }
            // Switch hosts for the single retry; the flag is not restored, so later requests that
            // read it also use the other host.
            AppUtil.useMainHost = !AppUtil.useMainHost;
            if (downloadFile()) {
                return Boolean.valueOf(true);
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "DD_DIB", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "DD_DIB", e2.getMessage());
        }
        return Boolean.valueOf(false);
    }

    /**
     * Rebuilds the same downloads path that downloadFile wrote to, so the two must stay in step
     * with the panel's fileName.
     */
    protected void showDownloadResult(Boolean success) {
        try {
            if (success.booleanValue()) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
                File file = new File(dir, menuPanel.fileName);
                Intent intent = new Intent("android.intent.action.VIEW");
                // The package-archive MIME type makes the view intent resolve to the system
                // installer for the downloaded file.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                AppUtil.appContext.startActivity(intent);
                AppUtil.logEvent("Upgrade", "Fenlelia", "a2");
            } else {
                Toast.makeText(AppUtil.appContext, Translations.localize(21), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "DD_OPE", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "DD_OPE", e2.getMessage());
        }
    }

    /**
     * Bridges the raw AsyncTask signature to the typed method; the cast relies on execute being
     * given a Void array, as MenuPanel does.
     */
    @Override
    protected Object doInBackground(Object[] parameters) {
        return downloadInBackground((Void[]) parameters);
    }

    @Override
    protected void onPostExecute(Object param) {
        showDownloadResult((Boolean) param);
    }
}
