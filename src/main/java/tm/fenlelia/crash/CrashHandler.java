package tm.fenlelia.crash;

import app.fenlelia.AppUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

/**
 * Writes the stack trace of an uncaught exception to a report file, then hands it to the previous
 * handler.
 */
final public class CrashHandler

implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public CrashHandler (Thread.UncaughtExceptionHandler previousHandler) {
		
		defaultHandler = previousHandler;
	}
	
	@Override
	public void uncaughtException (Thread thread, Throwable ex) {
		
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		try {
			Calendar calendar = Calendar.getInstance();

			int n = 0;
			
			n = calendar.get(Calendar.MONTH)+1;

			String fileName = (n < 10 ? "0" : "") + Integer.toString(n);
			
			n = calendar.get(Calendar.DAY_OF_MONTH);

			fileName += (n < 10 ? "0" : "") + Integer.toString(n);
			
			// HOUR is 12-hour, so the name MMDDhhmmss (e.g. 0305091507) repeats twice a day and
			// same-second crashes overwrite one file.
			n = calendar.get(Calendar.HOUR);

			fileName += (n < 10 ? "0" : "") + Integer.toString(n);

			n = calendar.get(Calendar.MINUTE);

			fileName += (n < 10 ? "0" : "") + Integer.toString(n);
			
			n = calendar.get(Calendar.SECOND);

			fileName += (n < 10 ? "0" : "") + Integer.toString(n);
			
			BufferedWriter writer = new BufferedWriter
					(new FileWriter (ReportInfo.reportDir + "/" + fileName +
									 ReportInfo.fileSuffix));
			
			writer.write (ReportInfo.deviceModel + ", android " + 
					 ReportInfo.androidRelease + "\r\n");

			writer.write (ReportInfo.packageName + ", v " + ReportInfo.versionName +
							"\r\n");

			// Converted to CRLF to match the header lines.
			String trace = sw.toString().replace("\n", "\r\n");
			
			writer.write(trace);

			writer.flush();
			writer.close();
		} 
		catch (Exception ei) {
			ei.printStackTrace();
		}
		catch (StackOverflowError sov) {
			AppUtil.logEvent ("", "DE_uE", sov.getMessage());
		}
		
		// Always reached, even if writing failed, so the previous handler still runs.
		defaultHandler.uncaughtException(thread, ex);
	}
}
