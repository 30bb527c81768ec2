/*
 * Records an uncaught exception into a report file in ReportInfo.reportDir, then hands the
 * exception on to the handler it wraps. The file is named from the current month, day, hour,
 * minute and second, each two digits, plus ReportInfo.fileSuffix. It holds a device line, a
 * package and version line, and the stack trace with CRLF line ends.
 */
package tm.fenlelia.crash;

import app.fenlelia.AppUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;

final public class CrashHandler

implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	
	public CrashHandler (Thread.UncaughtExceptionHandler udh) {
		
		// The handler that was installed before this one; every exception is passed on to it.
		defaultHandler = udh;
	}
	
	@Override
	public void uncaughtException (Thread thread, Throwable ex) {
		
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		try {
			Calendar c = Calendar.getInstance();

			int n = 0;
			
			n = c.get(Calendar.MONTH)+1;

			String s1 = (n < 10 ? "0" : "") + Integer.toString(n);
			
			n = c.get(Calendar.DAY_OF_MONTH);

			s1 += (n < 10 ? "0" : "") + Integer.toString(n);
			
			// HOUR is the 12-hour field (0 to 11). For example, 14:07:09 on March 5 gives
			// "0305020709".
			n = c.get(Calendar.HOUR);

			s1 += (n < 10 ? "0" : "") + Integer.toString(n);

			n = c.get(Calendar.MINUTE);

			s1 += (n < 10 ? "0" : "") + Integer.toString(n);
			
			n = c.get(Calendar.SECOND);

			s1 += (n < 10 ? "0" : "") + Integer.toString(n);
			
			// FileWriter without append replaces any existing file with the same name, such as a
			// second crash in the same second.
			BufferedWriter bos = new BufferedWriter
					(new FileWriter (ReportInfo.reportDir + "/" + s1 +
									 ReportInfo.fileSuffix));
			
			bos.write (ReportInfo.deviceModel + ", android " + 
					 ReportInfo.androidRelease + "\r\n");

			bos.write (ReportInfo.packageName + ", v " + ReportInfo.versionName +
							"\r\n");

			String s = sw.toString().replace("\n", "\r\n");
			
			bos.write(s);

			bos.flush();
			bos.close();
		} 
		catch (Exception ei) {
			ei.printStackTrace();
		}
		catch (StackOverflowError sov) {
			AppUtil.logEvent ("", "DE_uE", sov.getMessage());
		}
		
		// Outside the try, so the previous handler runs even when writing the report failed.
		defaultHandler.uncaughtException(thread, ex);
	}
}
