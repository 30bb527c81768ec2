/*
 * Downloads an APK over HTTPS, saves it to the external Downloads directory and, on success, opens
 * the package installer on it. doInBackground runs tryDownload off the UI thread. tryDownload
 * tries the host chosen by the static AppUtil.useMainHost, then flips that flag and tries the
 * other host. onPostExecute passes the Boolean to showResult on the UI thread, which shows a
 * localized toast on failure. The flipped flag is shared static state, so the next download starts
 * from the host tried last.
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

class ApkDownloader extends AsyncTask<Void, Void, Boolean> {
    
	final InfoPanel owner;
	
    ApkDownloader(InfoPanel menuView) {
    	owner = menuView;
    }
    
    /**
     * Returns true only after a 200 response with an entity, writable external storage and the
     * full body copied to disk. A bad status, a missing entity or unwritable storage returns false
     * before any file is opened. Exceptions are logged and end in false.
     */
    private boolean downloadApk() {
    	boolean result = false;
    	InputStream input = null;
    	FileOutputStream output = null;
    	try {
    		
    		DefaultHttpClient client = new DefaultHttpClient();
    		// The host is read on each call, which is how the flag flip in tryDownload redirects
    		// the second attempt.
    		HttpGet get = new HttpGet("https://" + (AppUtil.useMainHost ? AppUtil.primaryHost : AppUtil.backupHost) + "/HotelDirect.apk");
    		HttpResponse response = client.execute(get);
    		
    		if (HttpStatus.SC_OK != response.getStatusLine().getStatusCode()) {
    			return result;
    		}
    		
			HttpEntity entity = response.getEntity();
    		if (entity == null) {
    			return result;
    		}
    		
    		// Copy buffer of 200 KB (200 × 1024 = 204800 bytes).
    		byte[] bytes = new byte[204800];
    		File storage = Environment.getExternalStorageDirectory();
    		if (!storage.canWrite()) {
    			return result;
    		}
    		
    		input = entity.getContent();
    		// showResult rebuilds this same path and file name, so the two must change together.
    		File dir = new File(storage.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
    		dir.mkdirs();
    		File file = new File(dir, "HotelDirect.apk");
    		
            output = new FileOutputStream(file);

            // Each chunk is written with its real length, so a short final read writes only the
            // bytes received.
            int read = input.read(bytes);
            while (read != -1) {
            	output.write(bytes, 0, read);
            	read = input.read(bytes);
            }
            
            output.close();
            input.close();
            return true;
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dA_DHD_DHD", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dA_DHD_DHD", e.getMessage());
    	}
    	
    	// Reached only after a caught exception, because every other path returns above; close
    	// failures are ignored.
    	if (output != null) {
    		try {
    			output.close();
    		} catch (Exception ex) {}
    	}

    	if (input != null) {
    		try {
    			input.close();
    		} catch (Exception ex) {}
    	}
    	
    	return result;
    }
    
    /**
     * Example: with useMainHost true, the main host fails, the flag flips, and the backup host
     * succeeds. True is returned and the flag stays on the backup.
     */
    protected Boolean tryDownload(Void... params) {
    	
    	try {
    		if (downloadApk()) {
    			return true;
    		}
    		
    		AppUtil.useMainHost = !AppUtil.useMainHost;
    		
    		if (downloadApk()) {
    			return true;
    		}
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dA_DHD_dIB", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dA_DHD_dIB", e.getMessage());
    	}

    	return false;
    }

    protected void showResult(Boolean result) {

    	try {
    		if (!result) {
            	Toast.makeText(AppUtil.appContext, Translations.localize(21), Toast.LENGTH_LONG).show();
            } else {
	            File storage = Environment.getExternalStorageDirectory();
	    		File dir = new File(storage.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
	    		File file = new File(dir, "HotelDirect.apk");
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
	    		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	    		AppUtil.appContext.startActivity(intent);
	    		AppUtil.logEvent("Install", "HD", "a2");
            }
    	} catch (Exception e) {
    		AppUtil.logEvent("", "dA_DHD_oPE", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "dA_DHD_oPE", e.getMessage());
    	}
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		return tryDownload(params);
	}
    
    @Override
    protected void onPostExecute(Boolean result) {
    	showResult(result);
    }
}
