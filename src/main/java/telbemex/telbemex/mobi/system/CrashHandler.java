/*
 * Records an uncaught exception to a file and then passes it to the handler that was the default
 * when init ran. init only remembers the context and that default. Installing this object as the
 * default handler is up to the caller, and must happen after init so that previousHandler is not
 * this same instance. The context is used when a crash is written, so init must have run by then.
 */
package telbemex.telbemex.mobi.system;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import android.content.Context;

import telbemex.telbemex.mobi.storage.StoragePaths;

/**
 * Writes an uncaught exception to a file under StoragePaths.logDir, then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler previousHandler;
	private Context context;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(StoragePaths.logDir);
			dir.mkdirs();
			// Each crash gets its own file named by the current millisecond. The first line holds
			// the package and thread names, followed by the stack trace.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")));
			writer.println(context.getPackageName() + " " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no previous handler, the exception stops here.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
