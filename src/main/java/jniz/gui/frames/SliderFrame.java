/*
 * Shows a seven-step zoom slider in its own window. When the user releases the slider, the step is
 * mapped to a scale factor, stored in AppState.zoom and applied to MainFrame.scoreView and
 * MainFrame.layers, and then the main window is repainted.
 */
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

import jniz.window.MainWindow;
import jniz.state.AppState;

/**
 * 
 * Provides a frame for zooming control

 */
public class SliderFrame extends JFrame  implements ChangeListener {

    public JSlider zoomSlider;

    public SliderFrame(Dimension dimension, String title, Font font, Color color) {
        super(title);
        buildLayout(dimension, font);
        this.pack();
    }

    private void buildLayout(Dimension dimension, Font font) {
        setLayout(new BorderLayout());
        // Steps run from 1 to 7 and start at 4, the one step with no branch in stateChanged, so
        // the initial position means zoom 1.
        zoomSlider = new JSlider(JSlider.HORIZONTAL, 1, 7,
                4);
        zoomSlider.setMajorTickSpacing(1);
        zoomSlider.setPaintTicks(true);
        zoomSlider.addChangeListener(this);
        add(new JScrollPane(zoomSlider), BorderLayout.CENTER);

        // Fits the requested size to the screen and changes the caller's Dimension object in
        // place; for example, width 2000 on a 1920-wide screen becomes 1820.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        if (dimension.width > screenSize.getWidth()) {
            dimension.width = (int) screenSize.getWidth() - 100;
        }
        if (dimension.height > screenSize.getHeight()) {
            dimension.height = (int) screenSize.getHeight() - 100;
        }
        setPreferredSize(new Dimension(dimension.width + AppState.margin, dimension.height + AppState.margin));
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // Skips the values produced while the knob is being dragged, so the zoom and layout are
        // applied only once, on release.
        if (!source.getValueIsAdjusting()) {
            // This default covers step 4; each other step overwrites it.
            AppState.zoom = 1;
            if (source.getValue() == 1) {
                AppState.zoom = 0.6;
            } else if (source.getValue() == 2) {
                AppState.zoom = 0.8;
            } else if (source.getValue() == 3) {
                AppState.zoom = 0.9;
            } else if (source.getValue() == 5) {
                AppState.zoom = 1.5;
            } else if (source.getValue() == 6) {
                AppState.zoom = 2;
            } else if (source.getValue() == 7) {
                AppState.zoom = 3;
            }
            MainFrame.scoreView.setZoom(AppState.zoom);
            // The view is resized to the unscaled total size times the factor; for example,
            // totalWidth 1000 at step 5 (1.5) gives 1500.
            MainFrame.scoreView.setBounds(0, 0, (int) (AppState.totalWidth * AppState.zoom),
                    (int) (AppState.totalHeight * AppState.zoom));
            // Gives the layer container the same scaled size, so its enclosing layout can size
            // itself to fit the view.
            MainFrame.layers.setPreferredSize(new Dimension(MainFrame.scoreView.getWidth(),
                    MainFrame.scoreView.getHeight()));

            MainWindow.frame.repaint();

        }
    }
}
