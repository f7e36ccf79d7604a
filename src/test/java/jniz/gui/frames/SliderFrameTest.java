/*
 * Checks the zoom and tempo slider windows. The zoom value scales the score view and the staff
 * panels, and that scale must survive inserting a stave, which rebuilds the main frame. The tempo
 * slider must set the tempo the tempo cell reports. Both tests work on the event thread and find
 * their slider window with showing.
 */
package jniz.gui.frames;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSlider;

import org.junit.Test;

import app.ui.panel.PanelsController;
import app.ui.panel.TempoPanel;
import jniz.TestApp;
import jniz.items.ItemsController;
import jniz.state.AppState;
import jniz.window.MainWindow;

/** The zoom slider (Zoom menu) and the tempo slider (tempo cell). */
public class SliderFrameTest {

	/**
	 * Returns the first showing window of the type in Window.getWindows order, or null when none
	 * shows.
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	@Test
	public void theZoomSliderRescalesTheScoreAlsoAfterTheFrameIsRebuilt() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			TestApp.findAll(MainWindow.frame.getJMenuBar(), JMenuItem.class).stream()
					.filter(i -> !(i instanceof JMenu) && i.getText().equals("Zoom")).findFirst().get().doClick();
			SliderFrame zoom = showing(SliderFrame.class);
			// Slider value 5 gives a zoom of 1.5; the view width is the total width times 1.5,
			// truncated by the int cast.
			zoom.zoomSlider.setValue(5);
			assertEquals(1.5, AppState.zoom, 0);
			assertEquals((int) (AppState.totalWidth * 1.5), MainFrame.scoreView.getWidth());
			assertEquals(75, PanelsController.itemPanels.get(0).getPreferredSize().width);

			// a new stave rebuilds the frame at the same zoom, with the score laid out at full size
			ItemsController.insertStave(0);
			// Lays out the rebuilt view, so the sizes below are read after the insertion.
			MainFrame.scoreView.validate();
			assertEquals((int) (AppState.totalHeight * 1.5), MainFrame.scoreView.getHeight());
			// The layered pane must be asked for exactly the view's size.
			assertEquals(MainFrame.scoreView.getSize(), MainFrame.layers.getPreferredSize());
			assertEquals(75, PanelsController.itemPanels.get(0).getWidth());
			zoom.dispose();
		});
	}

	@Test
	public void theTempoSliderSetsTheTempoTheCellShows() throws Exception {
		TestApp.start();
		TestApp.onEdt(() -> {
			TempoPanel tempo = TestApp.findAll(MainFrame.scoreView, TempoPanel.class).get(0);
			// A single click at (10,10) on the tempo cell opens the tempo slider window.
			TestApp.click(tempo, 10, 10, 1);
			TempoSliderFrame slider = showing(TempoSliderFrame.class);
			TestApp.findAll(slider, JSlider.class).get(0).setValue(132);
			assertEquals(132, TempoPanel.getTempo());
			slider.dispose();
		});
	}
}
