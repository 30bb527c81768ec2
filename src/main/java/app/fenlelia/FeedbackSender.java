/*
 * Sends one request string to the server on a background thread and reports the reply in a short
 * toast on the UI thread. A reply of "00" counts as success and also clears the owning InfoPanel's
 * feedback text.
 */
package app.fenlelia;

import android.os.AsyncTask;
import android.widget.Toast;

import tm.fenlelia.bluetooth.Translations;

class FeedbackSender extends AsyncTask<String, Void, String> {
    
	final InfoPanel owner;
	
    FeedbackSender(InfoPanel menuView) {
    	owner = menuView;
    }
    
    protected String fetchResponse(String... urls) {
    	
    	String result = "";
    	
    	try {
    		result = AppUtil.fetchFromServer(urls[0]);
    		
    		// An empty reply flips AppUtil.useMainHost and retries once. The flipped value stays
    		// set for every later server call.
    		if (result.length() == 0) {
    			AppUtil.useMainHost = !AppUtil.useMainHost;
    			result = AppUtil.fetchFromServer(urls[0]);
    		}
    	} catch (Exception e) {
    		AppUtil.logEvent("", "F_DIB", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "F_DIB", e.getMessage());
    	}

        // After a caught exception the result stays empty, so showSendResult shows the failure
        // message rather than the success one.
        return result;
    }

    protected void showSendResult(String result) {
    	
    	try {
    		String message = Translations.localize(21);
    		// Any reply other than "00", including an empty one, keeps the failure message and
    		// leaves the typed text in place.
    		if (result.equals("00")) {
    			message = Translations.localize(20);
        		owner.feedText.setText("");
    		}
			Toast.makeText(AppUtil.appContext, message, Toast.LENGTH_SHORT).show();
    	} catch (Exception e) {
    		AppUtil.logEvent("", "F_OPE", e.getMessage());
    	} catch (StackOverflowError e) {
    		AppUtil.logEvent("", "F_OPE", e.getMessage());
    	}
    }

	@Override
	protected String doInBackground(String... urls) {
		return fetchResponse(urls);
	}
    
    @Override
    protected void onPostExecute(String result) {
    	showSendResult(result);
    }
}
