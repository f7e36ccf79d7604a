/*
 * Paints each KeyPanel, TimeSignaturePanel and KeySignaturePanel of a freshly started window into
 * an image first filled red and names each class whose pixel at (1, 1) is not its background.
 */
package app.ui.panel;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jniz.TestApp;
import jniz.window.MainWindow;

public class LeftPanelsTest {

	@Test
	public void theHeaderCellsOfAStavePaintTheirBackgroundOverWhatWasThere() throws Exception {
		TestApp.start();
		List<String> unpainted = new ArrayList<String>();
		TestApp.onEdt(() -> {
			for (BasePanel p : TestApp.findAll(MainWindow.frame.getContentPane(), BasePanel.class)) {
				if (p instanceof KeyPanel || p instanceof TimeSignaturePanel || p instanceof KeySignaturePanel) {
					BufferedImage image = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
					Graphics g = image.getGraphics();
					// The red fill stands for old drawing; a panel that skips its background
					// leaves pixel (1, 1) red.
					g.setColor(Color.RED); // the earlier drawing left in the buffer
					g.fillRect(0, 0, p.getWidth(), p.getHeight());
					p.paint(g);
					g.dispose();
					if (image.getRGB(1, 1) != p.getBackground().getRGB()) {
						unpainted.add(p.getClass().getSimpleName());
					}
				}
			}
		});
		// An empty list means every such panel covered the red with its background.
		assertEquals(List.of(), unpainted);
	}
}
