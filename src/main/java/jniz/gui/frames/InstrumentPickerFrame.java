/*
 * A small window that lists InstrumentNames.names in a scrolling list so the user can pick an
 * instrument for one voice. On a selection event it stores the chosen list index in the index
 * field of the voice at staveIndex in AppState.voices. It then sets the opening stave panel's
 * tooltip to that instrument's name followed by a prompt, and disposes of itself.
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

import jniz.config.instrument.InstrumentNames;
import app.ui.panel.BasePanel;
import jniz.state.AppState;

public class InstrumentPickerFrame extends JFrame implements ListSelectionListener {
    public JList<?> selectionList;
    public int staveIndex;
    public BasePanel stavePanel;

    public InstrumentPickerFrame(Dimension d, String title, Font f, Color color, int i, BasePanel basePanel) {
        super(title);
        initLayout(d, f);
        staveIndex = i;
        stavePanel = basePanel;
        pack();
    }

    private void initLayout(Dimension d, Font f) {
        setLayout(new BorderLayout());

        selectionList = new JList<>(InstrumentNames.names);
        selectionList.addListSelectionListener(this);
        add(new JScrollPane(selectionList), BorderLayout.CENTER);

        Dimension dims_screen = Toolkit.getDefaultToolkit().getScreenSize();
        if (d.width > dims_screen.getWidth())
            d.width = (int) dims_screen.getWidth() - 100;
        if (d.height > dims_screen.getHeight())
            d.height = (int) dims_screen.getHeight() - 100;
        // The preferred size is d, possibly clamped to the screen, plus AppState.margin on each
        // axis; pack() in the constructor then applies it.
        setPreferredSize(new Dimension(d.width + AppState.margin, d.height + AppState.margin));
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // staveIndex must be a valid position in AppState.voices; the tooltip reads the name back
        // through the index just stored, so the tooltip and the stored index agree.
        AppState.voices.get(staveIndex).index = selectionList.getSelectedIndex();
        stavePanel.setToolTipText(new StringBuilder(String.valueOf(InstrumentNames.names[AppState.voices.get(staveIndex).index])).append(" -> Click on me!").toString());
        dispose();
    }
}
