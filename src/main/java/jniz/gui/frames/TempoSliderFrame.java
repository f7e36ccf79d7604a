package jniz.gui.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.ui.panel.TempoPanel;
import jniz.state.AppState;

/**
 * Window with a slider that sets the tempo.
 */
public class TempoSliderFrame extends JFrame implements ChangeListener {
	public JSlider slider;

	public TempoSliderFrame(Dimension spinnerPanelPreferredSize, String windowName, Font currentFont, Color color) {
		super(windowName);
		buildLayout(spinnerPanelPreferredSize, currentFont);
		pack();
	}

	private void buildLayout(Dimension spinnerPanelPreferredSize, Font currentFont) 	{
		setLayout(new BorderLayout());

		slider = new JSlider(JSlider.HORIZONTAL, 20, 480, 100);
		slider.setMajorTickSpacing(1);
		slider.setPaintTicks(false);
		slider.addChangeListener(this);

		JScrollPane scroll = new JScrollPane(slider);
		add(scroll, BorderLayout.CENTER);

		// keep the preferred size within the screen resolution
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Only a size larger than the screen is cut, to the screen size minus 100 pixels. For
		// example, 2000 wide on a 1920 screen becomes 1820. The caller's Dimension is changed in
		// place.
		if (spinnerPanelPreferredSize.width > d.getWidth())
			spinnerPanelPreferredSize.width = (int) d.getWidth() - 100;
		if (spinnerPanelPreferredSize.height > d.getHeight())
			spinnerPanelPreferredSize.height = (int) d.getHeight() - 100;

		setPreferredSize(new Dimension(spinnerPanelPreferredSize.width + AppState.margin,
				spinnerPanelPreferredSize.height + AppState.margin));
	}

	public void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();

		// The tempo is stored only once the drag ends, so values passed while dragging never reach
		// TempoPanel.tempo. The repaint redraws the TempoPanel, the first panel of rightPanel.
		if (!slider.getValueIsAdjusting()) {
			TempoPanel.tempo = slider.getValue();
			MainFrame.scoreView.rightPanel.panels.get(0).repaint();
		}
	}
}
