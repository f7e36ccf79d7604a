package jniz;

import javax.swing.SwingUtilities;

import jniz.launcher.Launcher;
import jniz.window.MainWindow;

/**
 * Starts the program as Launcher does, in English, on the event thread; a new start replaces the
 * window as File › New does.
 */
public final class TestApp {

	private TestApp() {
	}

	public static void start() throws Exception {
		onEdt(() -> {
			if (MainWindow.frame != null) {
				MainWindow.frame.dispose();
			}
			Launcher.init(new String[] { "en", "US" });
		});
	}

	public static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}
}
