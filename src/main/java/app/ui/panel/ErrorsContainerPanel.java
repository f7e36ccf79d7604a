/*
 * Shows the text of one rule violation in a bordered, scrollable box beside the error list.
 * fillErrors splits the violation's message into blue text rows and red rule rows, sizes the grid
 * to match and places the box. errorsX picks which side it opens on.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import jniz.state.AppState;

public class ErrorsContainerPanel extends BasePanel {

	protected JScrollPane scrollPane;
	protected JPanel gridPanel;
	protected JPanel wrapperPanel;
	protected JPanel contentPanel;

	public ErrorsContainerPanel(Dimension d, Color color, String name) {
		super(d, color, name);

		this.setBackground(color);

		// Rows go into contentPanel, which is wrapped so that the GridBagLayout, with default
		// constraints, centres it inside the scroll pane's view.
		contentPanel = new JPanel();
		contentPanel.setBackground(Color.WHITE);
		wrapperPanel = new JPanel();
		wrapperPanel.add(contentPanel);
		wrapperPanel.setBackground(Color.WHITE);
		wrapperPanel.setOpaque(true);
		gridPanel = new JPanel(new GridBagLayout());
		gridPanel.add(wrapperPanel, new GridBagConstraints());
		gridPanel.setBackground(Color.WHITE);

		scrollPane = new JScrollPane(gridPanel);

		this.add(scrollPane);

		this.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.blue));
		this.setOpaque(true);
	}

	public boolean fillErrors(RuleErrorPanel singleErrorPanel, int errorsPanelXaxis, int errorsPanelYaxis, int singleErrorPanelIdx, int itemPanelIdx) {
		this.contentPanel.removeAll();

		JScrollBar verticalScrollBar = this.scrollPane.getVerticalScrollBar();
		JScrollBar horizontalScrollBar = this.scrollPane.getHorizontalScrollBar();
		// The box is reused, so the view returns to its top-left corner for each new message.
		verticalScrollBar.setValue(verticalScrollBar.getMinimum());
		horizontalScrollBar.setValue(horizontalScrollBar.getMinimum());

		LabelPanel messagePanel;

		// lines are separated by '@', the last part lists the rules separated by '%'
		String[] parts = singleErrorPanel.ruleError.message.split("@");

		// Every part except the last becomes a text row, so "A@B@r1%r2" gives rows A and B, then
		// red rows r1 and r2. A message without '@' yields no text rows and is read entirely as
		// the rule list.
		for (int i = 0; i < parts.length - 1; i++) {

			messagePanel = new LabelPanel(
					new Dimension(3 * AppState.maxWidth, AppState.padding),
					Color.WHITE, Color.BLUE,
					"", false, false);

			messagePanel.text = "   " + parts[i];
			this.contentPanel.add(messagePanel);
		}

		String[] rules = parts[parts.length - 1].split("%");
		for (int i = 0; i < rules.length; i++) {
			messagePanel = new LabelPanel(
					new Dimension(3 * AppState.maxWidth, AppState.padding),
					Color.WHITE, Color.RED,
					"", false, false);

			messagePanel.text = "   " + rules[i];
			this.contentPanel.add(messagePanel);
		}

		// The row count equals the labels added by both loops.
		this.contentPanel.setLayout(new GridLayout(parts.length - 1 + rules.length, 1));

		// The y offset is (singleErrorPanelIdx - parts - rules) / 2 rows, truncated toward zero.
		// Index 3 with 3 parts and 2 rules moves the box up one padding.
		this.setBounds(errorsX(errorsPanelXaxis, itemPanelIdx),
				errorsPanelYaxis + ((singleErrorPanelIdx - parts.length - rules.length) / 2) * AppState.padding,
				(int) (2 * AppState.maxWidth * AppState.zoom),
				(int) ((parts.length + rules.length + 1) * AppState.padding * AppState.zoom));

		return true;
	}

	/**
	 * Columns in the right half open the box one box width (2 * maxWidth at zoom) left of the
	 * given x, and others the same distance right. At zoom 1 with maxWidth 150, x 600 becomes 300
	 * or 900.
	 */
	public static int errorsX(int errorsPanelXaxis, int itemPanelIdx) {
		if (itemPanelIdx >= AppState.columnCount / 2) {
			return (errorsPanelXaxis - (int) (2 * AppState.maxWidth * AppState.zoom));
		} else {
			return (errorsPanelXaxis + (int) (2 * AppState.maxWidth * AppState.zoom));
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawBackground(g);
	}

	private void drawBackground(Graphics graphics) {
		Graphics2D g2D = (Graphics2D) graphics.create();
		g2D.scale(AppState.zoom, AppState.zoom);
		g2D.dispose();
	}

	@Override
	public void update() {

	}

}
