/*
 * Adds two paging buttons that move the score view by changing AppState.currentIndex and then
 * calling ItemsController.refreshView. The buttons and their unscaled icons are static, so each
 * newly built panel replaces the ones rescale works on. Each icon is read from a local file first
 * and fetched from a web address only when that load fails. Clicks on the panel itself do nothing.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jniz.items.ItemsController;
import jniz.lang.Language;
import jniz.state.AppState;
import jniz.timer.TickList;

public class NavigationPanel extends BasePanel {

	private static JButton lastButton;
	private static JButton nextButton;
	private static ImageIcon nextIcon;
	private static ImageIcon lastIcon;

	public NavigationPanel(Dimension prefSize, Color col, String name) {
		super(prefSize, col, name);

		// One row of two cells: the next button takes the left cell and the last button the right,
		// in add order.
		setLayout(new GridLayout(1, 2));

		// next button
		// prepare the button image
		nextIcon = new ImageIcon("ressources/tab_last.png");
		// ImageIcon reports width -1 when the image could not be loaded, which triggers the web
		// fallback; a malformed URL prints its stack trace and keeps the unloaded icon.
		if (nextIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jws/ressources/tab_last.png");
				nextIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		}
		nextButton = new JButton(nextIcon);
		nextButton.setToolTipText(Language.messages.getString("firstpanel_nextpage_tooltip"));
		nextButton.setOpaque(false);
		nextButton.setContentAreaFilled(false);
		nextButton.setBorderPainted(false);
		// the keys stay with the score after a click
		nextButton.setFocusable(false);
		add(nextButton);
		nextButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Pages forward only if a tick lies beyond the current page: with columnCount 8,
				// currentIndex 0 and 10 ticks the index moves to 8, then stays because 10 > 16
				// fails.
				if (TickList.ticks.size() > AppState.columnCount + AppState.currentIndex) {
					AppState.currentIndex += AppState.columnCount;
					ItemsController.refreshView() ;
				}

			}
		});

		// last button
		// prepare the button image
		lastIcon = new ImageIcon("ressources/last.png");
		if (lastIcon.getIconWidth() == -1) {
			try {
				URL buttonUrl = new URL("http://www.notation-app.example/jws/ressources/last.png");
				lastIcon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

		}
		lastButton = new JButton(lastIcon);
		lastButton.setToolTipText(Language.messages.getString("firstpanel_endsong_tooltip"));
		lastButton.setOpaque(false);
		lastButton.setContentAreaFilled(false);
		lastButton.setBorderPainted(false);
		// the keys stay with the score after a click
		lastButton.setFocusable(false);

		add(lastButton);

		lastButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// With no ticks nothing changes; otherwise the view jumps to the last tick, index
				// size - 1.
				if (TickList.ticks.size() > 0) {
					AppState.currentIndex = TickList.ticks.size() - 1;
					ItemsController.refreshView() ;
				}
			}
		});
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

	}

	@Override
	public void rescale() {

		// scale the button images
		Image scaledImage = lastIcon.getImage().getScaledInstance((int) (AppState.zoom * lastIcon.getIconWidth()),
				(int) (AppState.zoom * lastIcon.getIconHeight()), Image.SCALE_FAST);
		ImageIcon icon = new ImageIcon(scaledImage);
		lastButton.setIcon(icon);

		// next button

		scaledImage = nextIcon.getImage().getScaledInstance((int) (AppState.zoom * nextIcon.getIconWidth()),
				(int) (AppState.zoom * nextIcon.getIconHeight()), Image.SCALE_FAST);
		icon = new ImageIcon(scaledImage);
		nextButton.setIcon(icon);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// clicks are ignored
		switch (e.getModifiers()) {
		// Every click reaches this return.
		default:
			return;
		}
	}

}
