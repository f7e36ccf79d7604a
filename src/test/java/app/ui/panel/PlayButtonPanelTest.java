package app.ui.panel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import app.midi.MusicPlayer;
import jniz.TestApp;
import jniz.items.ItemsController;
import jniz.window.MainWindow;

public class PlayButtonPanelTest {

	@Test
	public void theSoundButtonsLeaveTheKeysWithTheScore() throws Exception {
		TestApp.start();
		List<String> focusable = new ArrayList<String>();
		TestApp.onEdt(() -> {
			for (JButton b : TestApp.findAll(MainWindow.frame.getContentPane(), JButton.class)) {
				// a button that can take the focus takes it on a click, and the score's keys go dead
				// (undo and redo rebuild the score, which takes the keys back)
				if (b.isShowing() && b.isFocusable() && b != UndoRedoPanel.undoButton && b != UndoRedoPanel.redoButton) {
					focusable.add(b.getToolTipText());
				}
			}
		});
		assertEquals(List.of(), focusable);
	}

	@Test
	public void everyButtonOfTheScoreShowsItsIcon() throws Exception {
		TestApp.start();
		List<String> blank = new ArrayList<String>();
		TestApp.onEdt(() -> {
			for (JButton b : TestApp.findAll(MainWindow.frame.getContentPane(), JButton.class)) {
				if (b.isShowing() && b.getIcon() != null) { // text buttons of the layers left open are not asked
					java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(b.getIcon().getIconWidth(),
							b.getIcon().getIconHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
					b.getIcon().paintIcon(b, image.getGraphics(), 0, 0);
					if (image.getRGB(image.getWidth() / 2, image.getHeight() / 2) >>> 24 == 0) {
						blank.add(b.getToolTipText());
					}
				}
			}
		});
		assertEquals(List.of(), blank);
	}

	@Test
	public void withoutASequencerTheScoreIsStillRebuilt() throws Exception {
		TestApp.start();
		org.jfugue.Player player = MusicPlayer.player_;
		MusicPlayer.player_ = null; // no sequencer was found, so no player was made
		try {
			// as undo, redo and the stave changes do; it ends with the zoom, which sets the icons
			TestApp.onEdt(ItemsController::refreshAll);
		} finally {
			MusicPlayer.player_ = player;
		}
	}
}
