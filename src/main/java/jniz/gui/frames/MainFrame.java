/*
 * Builds the application's main window. A score panel and five overlay panels, each sized
 * AppState.totalWidth by AppState.totalHeight, are stacked in a JLayeredPane, which is centered
 * inside a scroll pane. The frame also gets the MainMenu bar and a window icon. All panels go into
 * public static fields, so constructing another MainFrame replaces the ones held before. All the
 * work happens in the constructor, which ends by making the frame visible.
 */
package jniz.gui.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.ui.panel.ChordInfoPanel;
import app.ui.panel.ControlPanel;
import app.ui.panel.ErrorsContainerPanel;
import app.ui.panel.ItemErrorsPanel;
import app.ui.panel.NonHarmonicTonesPanel;
import app.ui.panel.IntervalGridPanel;
import jniz.state.AppState;

public class MainFrame extends JFrame {
    public static ControlPanel scoreView;
    public static JLayeredPane layers;
    public static IntervalGridPanel intervalsLayer;
    public static ChordInfoPanel chordInfoLayer;
    public static ItemErrorsPanel itemErrorsLayer;
    public static ErrorsContainerPanel overlayLayer;
    public static NonHarmonicTonesPanel annotationLayer;
    public static SolverFrame solverFrame;
    public static boolean soundEnabled;
    public MainMenu menu = new MainMenu();

    public MainFrame(String str) {
        super(str);
        setLayout(new BorderLayout());

        Dimension dim = new Dimension(AppState.totalWidth, AppState.totalHeight);
        scoreView = new ControlPanel(dim, Color.white, "");
        scoreView.setOpaque(true);
        scoreView.setVisible(true);

        JPanel mainPanel = new JPanel();
        mainPanel.setBackground(Color.WHITE);
        mainPanel.setOpaque(true);
        // A GridBagLayout with default constraints centers its single child, so mainPanel stays in
        // the middle when the window is larger than the score.
        JPanel centeringPanel = new JPanel(new GridBagLayout());
        centeringPanel.add(mainPanel, new GridBagConstraints());
        centeringPanel.setBackground(Color.WHITE);

        layers = new JLayeredPane();
        // JLayeredPane has no layout manager, so the score view needs explicit bounds to take up
        // any space inside it.
        scoreView.setBounds(0, 0, AppState.totalWidth, AppState.totalHeight);
        // The layer numbers 0 to 5 set the painting order: higher layers paint over lower ones, so
        // the score sits at the bottom and the non-harmonic-tones panel on top. The final 0 puts
        // each component at the front of its own layer.
        layers.add(scoreView, new Integer(0), 0);
        layers.setPreferredSize(dim);
        mainPanel.add(layers);

        intervalsLayer = new IntervalGridPanel(dim, Color.white, "");
        layers.add(intervalsLayer, new Integer(1), 0);

        itemErrorsLayer = new ItemErrorsPanel(dim, Color.white, "");
        layers.add(itemErrorsLayer, new Integer(2), 0);

        chordInfoLayer = new ChordInfoPanel(dim, Color.white, "");
        layers.add(chordInfoLayer, new Integer(3), 0);

        overlayLayer = new ErrorsContainerPanel(dim, Color.white, "");
        layers.add(overlayLayer, new Integer(4), 0);

        annotationLayer = new NonHarmonicTonesPanel(dim, Color.white, "");
        layers.add(annotationLayer, new Integer(5), 0);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        add(new JScrollPane(centeringPanel));
        setJMenuBar(menu.menuBar);
        setSize(AppState.totalWidth, AppState.totalHeight);
        // A null argument centers the frame on the screen; setSize comes first so the centering
        // uses the final size.
        setLocationRelativeTo(null);

        ImageIcon icon = new ImageIcon("ressources/intervalspanel.png");
        // no local icon file: load it from the web instead
        if (icon.getIconWidth() == -1) {
            try {
                URL urlwebrsc = new URL("http://www.harmony-app.example/jws/ressources/intervalspanel.png");
                icon = new ImageIcon(urlwebrsc);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
        }
        setIconImage(icon.getImage());
        setVisible(true);
    }
}
