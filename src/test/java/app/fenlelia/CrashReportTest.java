/*
 * Checks crash reporting end to end against a local GameServer stub. An uncaught exception on any
 * thread is written to a .stacktrace file in the app's files dir and then passed on to the
 * previous default handler. The next start uploads that file in chunks to trace.aspx, and the
 * server keeps the text. The file is deleted only after the upload.
 */
package app.fenlelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.GameServer;
import tm.fenlelia.crash.CrashHandler;

/** Job 6: a crash is written to a report file, and the next start sends it to trace.aspx and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	static final GameServer server = AppRunner.serve(false);

	@Test
	public void crashIsWrittenThenSentInChunksAtNextStart() throws Exception {
		// The fake default handler is installed before the app starts, so CrashHandler chains to
		// it and the crash is recorded here.
		Throwable[] handedOn = new Throwable[1]; // Android's own handler, which ends the process
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn[0] = e);
		MainActivity activity = AppRunner.start(server.host());
		// Crashing before CrashHandler is the default handler would skip the report file.
		AppRunner.until(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler, 40000);
		// 45 repeats of a 10-character phrase give 450 characters, enough text that the upload
		// takes at least two requests.
		String message = "lost card ".repeat(45);
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		crashing.start();
		crashing.join();
		assertTrue(handedOn[0] instanceof IllegalStateException);

		File[] reports = activity.getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
		assertEquals(1, reports.length);
		assertTrue(Files.readString(reports[0].toPath()).contains("IllegalStateException: " + message));
		String name = reports[0].getName().replace(".stacktrace", "");

		// The second start finds the leftover report; its file disappearing marks the upload as
		// finished.
		AppRunner.start(server.host());
		AppRunner.until(() -> !reports[0].exists(), 40000);
		assertTrue(server.requests.stream().filter(r -> r.startsWith("/bcard/trace.aspx?a0=trace&a1=" + name + "&a2=")).count() >= 2);
		String kept = Files.readString(server.dir.resolve(name + ".trace"));
		assertTrue(kept.contains("robolectric, android 15\r\napp.fenlelia, v 14.08.29\r\n"));
		assertTrue(kept.contains("IllegalStateException: " + message));
	}
}
