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

	/**
	 * Clicks the staff cell of the given page column and voice row at the height of step `range`
	 * (diatonic steps from C0, so 35 is middle C), through the cell's own mouse listener.
	 */
	public static void clickNote(int column, int voice, int range) throws Exception {
		onEdt(() -> {
			app.ui.panel.StaffPanel p = (app.ui.panel.StaffPanel) app.ui.panel.PanelsController.itemPanels
					.get(column * jniz.state.AppState.voices.size() + voice);
			music.key.Key key = (music.key.Key) jniz.state.AppState.voices.get(voice + jniz.state.AppState.currentColumn).clef.getDecorator();
			int u = (int) (jniz.state.AppState.unit * jniz.state.AppState.zoom);
			int y = u * (5 + jniz.state.AppState.staffLineCount) + (key.c0Offset - range) * (u / 2);
			p.dispatchEvent(new java.awt.event.MouseEvent(p, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
					java.awt.event.InputEvent.BUTTON1_MASK, jniz.state.AppState.columnWidth - 4, y, 1, false,
					java.awt.event.MouseEvent.BUTTON1));
		});
	}

	/** A plain click of mouse button 1 or 3 at (x, y) on a component, through its own listeners. */
	public static void click(java.awt.Component c, int x, int y, int button) {
		int mask = button == 3 ? java.awt.event.InputEvent.BUTTON3_MASK : java.awt.event.InputEvent.BUTTON1_MASK;
		c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, mask, x, y, 1,
				false, button));
	}

	/** Every component of the given type under root, in depth-first order (menus included). */
	public static <T> java.util.List<T> findAll(java.awt.Component root, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof javax.swing.JMenu) {
			found.addAll(findAll(((javax.swing.JMenu) root).getPopupMenu(), type));
		}
		if (root instanceof java.awt.Container) {
			for (java.awt.Component child : ((java.awt.Container) root).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}

	/**
	 * Enters, through the score's own popups and staff cells, a 3/4 score in D major: soprano
	 * D5 E5 F#5 | D5. r8 D5 | r. r8 D5 (the dotted values made as a user does, by splitting the next
	 * beat into eighths and dotting the first), alto A4 Gb4 (flat) A4, tenor A3 A3 A3, bass D3 D3 D3.
	 */
	public static void enterDottedScore() throws Exception {
		onEdt(() -> {
			app.score.menu.popup.PopupMenuFactory.timeSignaturePopup.threeQuarterItem.doClick(); // 3/4
			app.score.menu.popup.TonalityMenu.selectedIndex = 0;
			app.score.menu.popup.PopupMenuFactory.keyPopup.sharp2Item.doClick(); // D major
		});
		app.skin.glyph.BaseGlyph quarter = app.skin.glyph.GlyphRegistry.primaryQuarterGlyph;
		app.skin.glyph.BaseGlyph eighth = app.skin.glyph.GlyphRegistry.primaryEighthGlyph;
		app.skin.spacing.SpacedGlyph none = app.skin.spacing.SpacedGlyphs.noAccidentGlyph;
		int[] soprano = { 43, 44, 45, 43, 43, 43, 43, 43, 43 };
		setDuration(quarter, none, false);
		for (int c = 0; c < 9; c++) {
			clickNote(c, 0, soprano[c]);
		}
		for (int c = 0; c < 3; c++) {
			clickNote(c, 1, 40);
			clickNote(c, 2, 33);
			clickNote(c, 3, 29);
		}
		setDuration(quarter, app.skin.spacing.SpacedGlyphs.flatGlyph, false);
		clickNote(1, 1, 39);
		setDuration(eighth, none, false);
		clickNote(7, 0, 44);
		setDuration(app.skin.glyph.GlyphRegistry.secondaryQuarterGlyph, none, true);
		clickNote(6, 0, 43);
		setDuration(eighth, none, false);
		clickNote(4, 0, 44);
		setDuration(quarter, none, true);
		clickNote(3, 0, 43);
		setDuration(quarter, none, false);
	}

	/** Picks a duration, an accidental and the dot, as the duration palette does. */
	public static void setDuration(app.skin.glyph.BaseGlyph duration, app.skin.spacing.SpacedGlyph accidental, boolean dot) throws Exception {
		onEdt(() -> {
			app.ui.panel.DurationPanel.durationDecorator = duration;
			app.ui.panel.DurationPanel.accidentDecorator = accidental;
			app.ui.panel.DurationPanel.dotted = dot;
			app.ui.panel.DurationPanel.tied = false;
		});
	}

	/**
	 * Runs the task on the event thread and answers every dialog it opens meanwhile, so that a
	 * test never blocks on one: a file chooser is given `file` and approved, an option pane is
	 * given `answer` (which closes it). Returns the option panes' messages, in order.
	 */
	public static java.util.List<String> onEdtAnswering(Runnable task, java.io.File file, int answer) throws Exception {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			try {
				task.run();
			} finally {
				done.countDown();
			}
		});
		java.util.List<String> messages = new java.util.ArrayList<String>();
		while (!done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS)) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof javax.swing.JDialog && w.isShowing()) {
					for (javax.swing.JFileChooser chooser : findAll(w, javax.swing.JFileChooser.class)) {
						onEdt(() -> {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						});
					}
					for (javax.swing.JOptionPane pane : findAll(w, javax.swing.JOptionPane.class)) {
						messages.add(String.valueOf(pane.getMessage()));
						onEdt(() -> pane.setValue(answer));
					}
				}
			}
		}
		return messages;
	}

	/** The item of the main window's menu bar whose text is `text` (call on the event thread). */
	public static javax.swing.JMenuItem menuItem(String text) {
		return findAll(MainWindow.frame.getJMenuBar(), javax.swing.JMenuItem.class).stream()
				.filter(m -> text.equals(m.getText())).findFirst().get();
	}

	/** How many of this process's open file descriptors point at the file (Linux's /proc). */
	public static long openHandles(java.io.File file) throws Exception {
		long n = 0;
		for (java.io.File fd : new java.io.File("/proc/self/fd").listFiles()) {
			try {
				if (java.nio.file.Files.readSymbolicLink(fd.toPath()).equals(file.getAbsoluteFile().toPath())) {
					n++;
				}
			} catch (java.io.IOException e) {
				// closed meanwhile
			}
		}
		return n;
	}
}
