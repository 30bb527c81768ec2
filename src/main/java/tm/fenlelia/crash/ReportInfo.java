package tm.fenlelia.crash;

/**
 * What a crash report records about the app and the device; CrashReporter.init fills it.
 */
class ReportInfo {

	static String versionName, packageName, reportDir, deviceModel, androidRelease;
	static final String fileSuffix = ".stacktrace";
}
