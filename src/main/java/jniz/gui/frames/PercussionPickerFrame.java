/*
 * A small window that lists PercussionNames.names in a scrolling list. The first selection stores
 * the chosen list index in the position field of the voice at index in AppState.voices. It then
 * sets the opening stave panel's tooltip to that percussion name followed by a prompt, and
 * disposes of the window.
 */
package jniz.gui.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jniz.config.instrument.PercussionNames;
import app.ui.panel.BasePanel;
import jniz.state.AppState;

public class PercussionPickerFrame extends JFrame implements ListSelectionListener {
    public JList<?> itemList;
    public int index;
    public BasePanel stavePanel;

    public PercussionPickerFrame(Dimension d, String titre, Font f, Color color, int i, BasePanel basePanel) {
        super(titre);
        initLayout(d, f);
        index = i;
        stavePanel = basePanel;
        pack();
    }

    private void initLayout(Dimension d, Font f) {
        setLayout(new BorderLayout());

        itemList = new JList<>(PercussionNames.names);
        itemList.addListSelectionListener(this);
        add(new JScrollPane(itemList), BorderLayout.CENTER);

        Dimension dims_screen = Toolkit.getDefaultToolkit().getScreenSize();
        // A height larger than the screen is cut to the screen height minus 100: on a 1080-pixel
        // screen a requested 1200 becomes 980, and AppState.margin is then added when the
        // preferred size is set.
        if (d.width > dims_screen.getWidth())
            d.width = (int) dims_screen.getWidth() - 100;
        if (d.height > dims_screen.getHeight())
            d.height = (int) dims_screen.getHeight() - 100;
        setPreferredSize(new Dimension(d.width + AppState.margin, d.height + AppState.margin));
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // The choice goes into the voice's position field, not its index field, so for this voice
        // the percussion list index is kept there.
        AppState.voices.get(index).position = itemList.getSelectedIndex();
        stavePanel.setToolTipText(new StringBuilder(String.valueOf(PercussionNames.names[AppState.voices.get(index).position])).append(" -> Click on me!").toString());
        dispose();
    }
}
