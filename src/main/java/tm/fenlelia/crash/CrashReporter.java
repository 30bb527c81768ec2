/*
 * Sends crash report files written by CrashHandler to the server and then deletes them. init fills
 * ReportInfo from the package info and the Build values, reports whether any report files exist,
 * and starts a ReportTask thread. That thread later calls uploadPendingReports, which reads each
 * file line by line and posts it in chunks through sendReport. getReportFiles lists the files once
 * and keeps the result in cachedFiles for every later call.
 */
package tm.fenlelia.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.fenlelia.AppUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;

final public class CrashReporter {
	
	/**
	 * Set on the first successful listing and never cleared, so files created after it are not
	 * seen in this process.
	 */
	private static String[] cachedFiles = null;
	
	public static void uploadPendingReports () {
		try {
			if (!AppUtil.isNetworkAvailable()) {
				return;
			}
			
			String[] fileNames = getReportFiles();
			BufferedReader reader = null;
			if (fileNames != null) {
				for (int i = 0; i < fileNames.length; i++) {
					String reportFilePath = ReportInfo.reportDir + "/" + fileNames[i];
					File reportFile = new File(reportFilePath);
					
					if (reportFile.exists()) {
						reader = new BufferedReader(new FileReader(reportFilePath));
						StringBuilder chunk = new StringBuilder();
						boolean isUnknownSourcePresent = false;
						String line = "";
						boolean reading = true;
						// send the report in chunks of about 500 characters;
						// only the first "Unknown Source" line is kept
						while (reading) {
							line = reader.readLine();
							if (line != null) {
								// Adding this line would pass 500 characters, so the current chunk
								// is sent and the line starts a new one. Because this check comes
								// first, such a line is kept even if it contains "Unknown Source".
								// Every line is prefixed with CRLF, so each chunk begins with one.
								if ((chunk.length() + line.length()) > 500) {
									// A failed send ends the read loop for this file; the file is
									// still deleted below.
									reading = sendReport(fileNames[i], chunk.toString());
									chunk = new StringBuilder();
									chunk.append("\r\n");
									chunk.append(line);
								} 
								else if (line.indexOf("Unknown Source") > 0) {
									if (isUnknownSourcePresent == false) {
										chunk.append("\r\n");
										chunk.append(line);
										isUnknownSourcePresent = true;
									}
								} 
								else {
									chunk.append("\r\n");
									chunk.append(line);
								}
							} 
							else {
								if (chunk.length() > 0) {
									// The final chunk is sent without checking its result.
									sendReport(fileNames[i], chunk.toString());
								}
								reading = false;
							}
						}
						
						reader.close();
						
						try {
							reportFile.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
						catch (StackOverflowError ss) {
							AppUtil.logEvent ("", "EH_SSTdel", ss.getMessage());
						}
					}
				}
			}
		} catch (Exception e1) {
			// On any error, all listed report files are deleted so the same files are not retried.
			AppUtil.logEvent ("", "EH_SS", e1.getMessage());
			e1.printStackTrace();
			try {
				String[] fileNames = getReportFiles();
				for (int i = 0; i < fileNames.length; i++) {
					File f = new File (ReportInfo.reportDir + "/" + fileNames[i]);
					f.delete();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (StackOverflowError ss) {
			AppUtil.logEvent ("", "EH_SS", ss.getMessage());
		}
	}

	public static boolean init (Context context) {

		boolean hasStackTraces = false;

		try {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);

				ReportInfo.versionName = pi.versionName;
				ReportInfo.packageName = pi.packageName;
				ReportInfo.reportDir = AppUtil.appContext.getFilesDir().toString();
				ReportInfo.deviceModel = Build.MODEL;
				ReportInfo.androidRelease = Build.VERSION.RELEASE;
			} 
			catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			catch (StackOverflowError ss) {
				AppUtil.logEvent ("", "EH_R", ss.getMessage());
			}

			String[] result = getReportFiles();
			// A null listing throws here and is caught below, so the method returns false.
			hasStackTraces = (result.length > 0);
			new Thread (new ReportTask()).start();
		} 
		catch (Exception e1) {
			AppUtil.logEvent ("", "EH_R", e1.getMessage());
		}
		catch (StackOverflowError ss) {
			AppUtil.logEvent ("", "EH_R", ss.getMessage());
		}
			
		return hasStackTraces;
	}

	private static boolean sendReport (String reportName, String text) {

		try {

			// a1 is the report name without its suffix, which is the timestamp; a2 is the chunk
			// with angle brackets removed and UTF-8 URL-encoded.
			String url = "trace.aspx?a0=trace&a1=" +
				reportName.replace(ReportInfo.fileSuffix, "") +
				"&a2=" + URLEncoder.encode(text.replace("<", "")
									.replace(">", ""), "utf-8");
		
			String reply = AppUtil.fetchFromServer (url);
		
			// True only if the reply starts with "OK"; a null reply throws and ends up as false.
			return reply.startsWith("OK");
		}
		catch (Exception ee) {
			AppUtil.logEvent ("", "EH_SR", ee.getMessage());
		} 
		catch (StackOverflowError ss) {
			AppUtil.logEvent ("", "EH_SR", ss.getMessage());
		}
		return false;
	}

	private static String[] getReportFiles () {
		try {
			if (cachedFiles != null) {
				return cachedFiles;
			}
			File dir = new File(ReportInfo.reportDir);
			// Creates the directory if missing. list returns null on an I/O error, which leaves
			// the cache unset so the next call tries again.
			dir.mkdir();
			cachedFiles = dir.list(new ReportFilter());
		
			return cachedFiles;
		}
		catch (Exception e) {
			AppUtil.logEvent ("", "EH_SFS", e.getMessage());
		}
		catch (StackOverflowError ss) {
			AppUtil.logEvent ("", "EH_SFS", ss.getMessage());
		}
		return null;
	}

}
