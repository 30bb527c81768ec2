/*
 * Accepts only names ending in ReportInfo.fileSuffix, so listings pick up crash reports alone.
 */
package tm.fenlelia.crash;

import java.io.File;
import java.io.FilenameFilter;

class ReportFilter implements FilenameFilter {
	
	@Override
	public boolean accept (File file, String name) {
		
		return name.endsWith (ReportInfo.fileSuffix);
	}
}
