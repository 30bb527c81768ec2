/*
 * Fetches a pipe-separated server list in the background and applies it on the UI thread.
 * doInBackground passes the first parameter to fetchServerList, which flips AppUtil.useMainHost
 * and retries once if the answer is empty. onPostExecute hands the text to applyServerList. That
 * method may replace the two hosts, saves them to the activity's preferences and can schedule the
 * update panel.
 */
package app.fenlelia;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

class ServerListTask extends AsyncTask {
    protected String fetchServerList(String... urls) {
        String result = "";
        try {
            // Only the first URL is used; the retry below repeats the same URL after flipping the
            // host flag.
            result = AppUtil.fetchFromServer(urls[0]);
            // An empty answer counts as failure; the flipped flag is kept whatever the second
            // answer is.
            if (result.length() == 0) {
                AppUtil.useMainHost = !AppUtil.useMainHost;
                result = AppUtil.fetchFromServer(urls[0]);
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "G_LI_dIB", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "G_LI_dIB", e2.getMessage());
        }
        return result;
    }

    protected void applyServerList(String response) {
        try {
            if (response.length() != 0) {
                String[] lines = AppUtil.splitPipe(response);
                // At least six fields are needed, with OK first. For example,
                // OK|x|hostA|hostB|1|text sets both hosts if they are long enough and schedules
                // the update panel; field 1 is not read.
                if (lines.length >= 6 && lines[0].compareTo("OK") == 0) {
                    // A host shorter than 10 characters is ignored and the current value kept, but
                    // both current values are still saved below.
                    if (lines[2].length() >= 10) {
                        AppUtil.primaryHost = lines[2];
                    }
                    if (lines[3].length() >= 10) {
                        AppUtil.backupHost = lines[3];
                    }
                    // Only the exact text 1 counts as an available update.
                    boolean updateAvailable = lines[4].length() > 0 && lines[4].compareTo("1") == 0;
                    String infoText = lines[5].length() > 0 ? lines[5] : "";
                    try {
                        // A failed preference write is logged in its own catch, so the update
                        // check below still runs.
                        SharedPreferences.Editor editor = ((Activity) AppUtil.appContext).getPreferences(Activity.MODE_PRIVATE).edit();
                        editor.putString("G.serv1", AppUtil.primaryHost);
                        editor.putString("G.serv2", AppUtil.backupHost);
                        editor.commit();
                    } catch (Exception e) {
                        AppUtil.logEvent("", "G_LI_oPE_e", e.getMessage());
                    } catch (StackOverflowError e2) {
                        AppUtil.logEvent("", "G_LI_oPE_e", e2.getMessage());
                    }
                    if (updateAvailable) {
                        // The update panel is posted on the main looper after three animation
                        // durations.
                        new Handler(AppUtil.appContext.getMainLooper()).postDelayed(new UpdatePanelRunnable(this), AppUtil.animationDuration * 3);
                    } else {
                        infoText.length();
                    }
                }
            }
        } catch (Exception e) {
            AppUtil.logEvent("", "G_oPE", e.getMessage());
        } catch (StackOverflowError e2) {
            AppUtil.logEvent("", "G_oPE", e2.getMessage());
        }
    }

    @Override
    protected Object doInBackground(Object[] parameters) {
        // Assumes execute received a String as its first argument; anything else throws
        // ClassCastException here.
        return fetchServerList((String) parameters[0]);
    }

    @Override
    protected void onPostExecute(Object param) {
        applyServerList((String) param);
    }
}
