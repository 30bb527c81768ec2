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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import tm.fenlelia.bluetooth.Translations;

class DownloadTask extends AsyncTask {
    final MenuPanel enclosingActivity;

    DownloadTask(MenuPanel menuPanel1) {
        enclosingActivity = menuPanel1;
    }

    private boolean downloadFile() {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        boolean downloaded = false;
        try {
            HttpResponse response = new DefaultHttpClient().execute(new HttpGet("https://" + (AppUtil.useMainHost ? AppUtil.primaryHost : AppUtil.backupHost) + "/" + enclosingActivity.fileName));
            if (200 != response.getStatusLine().getStatusCode()) {
                return downloaded;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                byte[] buffer = new byte[204800];
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.canWrite()) {
                    inputStream = entity.getContent();
                    File file = new File(externalStorageDirectory.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
                    file.mkdirs();
                    File file2 = new File(file, enclosingActivity.fileName);
                    outputStream = new FileOutputStream(file2);
                    int read = inputStream.read(buffer);
                    while (true) {
                        int i = read;
                        if (i == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, i);
                        read = inputStream.read(buffer);
                    }
                    outputStream.close();
                    inputStream.close();
                    return true;
                }
            }
            return downloaded;
        } catch (Exception e5) {
            AppUtil.logEvent("", "DD_DD", e5.getMessage());
        } catch (StackOverflowError e6) {
            AppUtil.logEvent("", "DD_DD", e6.getMessage());
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e7) {
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e8) {
            }
        }
        return downloaded;
    }

    protected Boolean downloadInBackground(Void... params) {
        try {
            if (downloadFile()) {
                return Boolean.valueOf(true);
            }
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

    protected void showDownloadResult(Boolean success) {
        try {
            if (success.booleanValue()) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
                File file2 = new File(file, enclosingActivity.fileName);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.fromFile(file2), "application/vnd.android.package-archive");
                AppUtil.appContext.startActivity(intent);
                AppUtil.logEvent("Upgrade", "Fenlelia", "a2");
            } else {
                Toast.makeText(AppUtil.appContext, Translations.localize(21), 1).show();
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "DD_OPE", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "DD_OPE", e2.getMessage());
        }
    }

    @Override
    protected Object doInBackground(Object[] parameters) {
        return downloadInBackground((Void[]) parameters);
    }

    @Override
    protected void onPostExecute(Object param) {
        showDownloadResult((Boolean) param);
    }
}
