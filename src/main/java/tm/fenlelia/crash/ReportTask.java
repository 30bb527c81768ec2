/*
 * Background step started by CrashReporter.init: waits three seconds, uploads pending reports,
 * then installs CrashHandler as the default uncaught-exception handler.
 */
package tm.fenlelia.crash;

import app.fenlelia.AppUtil;

class ReportTask implements Runnable {
	
	@Override
	public void run() {
		try {
			try {
				Thread.sleep (3000);
			}
			catch (InterruptedException ei) { }
	
			CrashReporter.uploadPendingReports ();
			Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
			// Skips wrapping when a CrashHandler is already installed, so handlers never chain to
			// each other.
			if (!(current instanceof CrashHandler)) {
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
			}
		}
		catch (Exception ignored) { 
		}
		catch (StackOverflowError ss) {
			AppUtil.logEvent ("", "EH_SSTr", ss.getMessage());
		}
	}
}
