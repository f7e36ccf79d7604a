/*
 * Builds the right-click menu of a stave: its first item names the voice's instrument and opens a
 * picker, and the others play the score or one stave, insert clef or percussion staves, remove or
 * clear a stave, or restart with an empty song. Several handlers pass the static selectedStave
 * index to ItemsController or read AppState.voices directly, so that list and index are shared
 * with the rest of the program. Labels come from Language.messages, and instrument names from
 * InstrumentNames and PercussionNames.
 */
package app.score.menu.popup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jniz.config.instrument.InstrumentNames;
import jniz.config.instrument.PercussionNames;
import jniz.fonts.FontLoader;
import jniz.launcher.Launcher;
import jniz.lang.Language;
import jniz.items.ItemsController;
import jniz.gui.frames.InstrumentPickerFrame;
import jniz.gui.frames.PercussionPickerFrame;
import app.ui.panel.BasePanel;
import jniz.window.MainWindow;
import jniz.state.AppState;

public class StavePopupMenu extends JPopupMenu  {

    /**
     * Each item is built in the constructor with a listener that forwards to the public handler of
     * the same purpose.
     */
    public JMenuItem playSongItem;
    public JMenuItem playStaveItem;
    public JMenuItem addGClefItem;
    public JMenuItem addCClefItem;
    public JMenuItem addFClefItem;
    public JMenuItem addPercussionItem;
    public JMenuItem moveStaveUpItem;
    public JMenuItem moveStaveDownItem;
    public JMenuItem collapseUpItem;
    public JMenuItem collapseDownItem;
    public JMenuItem expandStaveItem;
    public JMenuItem removeStaveItem;
    public JMenuItem cleanStaveItem;
    public JMenuItem emptySongItem;

    /**
     * Static, so the newest StavePopupMenu's instrument item replaces any earlier one; its label
     * is the instrument of voice 0 at build time.
     */
    public static JMenuItem instrumentItem;

    /**
     * Handed unchanged to whichever picker frame showInstrumentDialog opens.
     */
    public static BasePanel staveSettings;

    public static int clickX;
    public static int clickY;
    /**
     * Index into AppState.voices used by playStave, removeStave, cleanStave and
     * showInstrumentDialog; it must name an existing voice when they run.
     */
    public static int selectedStave;


    public StavePopupMenu() {
        super();

        // Remains the empty string, giving an item with no visible text, when voice 0 has both a
        // negative index and a negative position.
        String instrument = "";

        // The menu is built once per program start (and File > New), whose staves begin at the
        // first, so a stave chosen in the score before does not carry over.
        selectedStave = 0;
        // AppState.voices must hold at least one voice here, since get(0) runs while the menu is
        // built. When both index and position are non-negative, the percussion name wins because
        // it is assigned second; for example, index 5 and position 2 give
        // PercussionNames.names[2].
        if (AppState.voices.get(selectedStave).index >= 0)
            instrument = InstrumentNames.names[AppState.voices.get(selectedStave).index];
        if (AppState.voices.get(selectedStave).position >= 0)
            instrument = PercussionNames.names[AppState.voices.get(selectedStave).position];


        instrumentItem = new JMenuItem(instrument);

        instrumentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Open the instrument selection window
                showInstrumentDialog(e);
            }
        });

        add(instrumentItem);

        // Each key must exist in Language.messages, because getString throws
        // MissingResourceException for an absent key and construction would then fail.
        playSongItem = new JMenuItem(Language.messages.getString("stavepopup_playsong"));

        playSongItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                playSong(e);
            }
        });
         

        playStaveItem = new JMenuItem(Language.messages.getString("stavepopup_playstave"));
        playStaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                playStave(e);
            }
        });
        add(playStaveItem);
        addGClefItem = new JMenuItem(Language.messages.getString("stavepopup_newgkey"));

        addGClefItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addGClef(e);
            }
        });
        
        add(addGClefItem);
        addCClefItem = new JMenuItem(Language.messages.getString("stavepopup_newckey"));

        addCClefItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addCClef(e);
            }
        });
        
        add(addCClefItem);
        addFClefItem = new JMenuItem(Language.messages.getString("stavepopup_newfkey"));
        addFClefItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addFClef(e);
            }
        });

        add(addFClefItem);
        addPercussionItem = new JMenuItem(Language.messages.getString("stavepopup_newpercu"));
        addPercussionItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addPercussion(e);
            }
        });
    
        add(addPercussionItem);

        moveStaveUpItem = new JMenuItem("Move up the Stave");
        moveStaveUpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveStaveUp(e);
            }
        });
        moveStaveDownItem = new JMenuItem("Move down the Stave");
        moveStaveDownItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveStaveDown(e);
            }
        });
        collapseUpItem = new JMenuItem("Collapse up");
        collapseUpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapseUp(e);
            }
        });
        collapseDownItem = new JMenuItem("Collapse down");
        collapseDownItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                collapseDown(e);
            }
        });
        expandStaveItem = new JMenuItem("Expand the Stave");
        expandStaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                expandStave(e);
            }
        });
        removeStaveItem = new JMenuItem(Language.messages.getString("stavepopup_remove"));
        removeStaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeStave(e);
            }
        });
    
        add(removeStaveItem);

        cleanStaveItem = new JMenuItem(Language.messages.getString("stavepopup_clean"));
        cleanStaveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cleanStave(e);
            }
        });
  
        add(cleanStaveItem);

        emptySongItem = new JMenuItem(Language.messages.getString("stavepopup_emptysong"));
        emptySongItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearSong(e);
            }
        });

    }

    /**
     * Plays the whole score; selectedStave is not read.
     */
    public void playSong(ActionEvent e) {
        ItemsController.playScore();

    }

    public void playStave(ActionEvent e) {

        // Plays only the voice at selectedStave.
        ItemsController.playStave(selectedStave);

    }
  
    public void addGClef(ActionEvent e) {

        // The three clef handlers differ only in the int they pass to insertStave: 0 for G, -1 for
        // C, and the current voice count for F.
        ItemsController.insertStave(0);

    }

    public void addCClef(ActionEvent e) {

        ItemsController.insertStave(-1);

    }

    public void addFClef(ActionEvent e) {

        // Passes the voice count, one past the last valid index, for example 3 when three staves
        // exist.
        ItemsController.insertStave(AppState.voices.size());

    }

    public void addPercussion(ActionEvent e) {

        // Same argument as addFClef, but through appendPercussionStave instead of insertStave.
        ItemsController.appendPercussionStave(AppState.voices.size());

    }

    public void moveStaveUp(ActionEvent e) {
    }

    public void moveStaveDown(ActionEvent e) {
    }

    public void collapseUp(ActionEvent e) {
    }

    public void collapseDown(ActionEvent e) {
    }

    public void expandStave(ActionEvent e) {
    }

    public void removeStave(ActionEvent e) {
        // The last remaining stave is never removed
        if (AppState.voices.size() > 1)
            ItemsController.removeStave(selectedStave);
    }

    public void cleanStave(ActionEvent e) {

        // Clearing has no count guard, unlike removeStave, so it also runs when only one stave
        // exists.
        ItemsController.clearStave(selectedStave);
    }

    public void showInstrumentDialog(ActionEvent e) {
        // Staves with a non-negative instrument index open the instrument picker, and all others
        // open the percussion list. The window is 200 px wide and 150 px shorter than the screen,
        // so a 1080 px screen gives 930.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        JFrame msg;
        // The test here is the index alone, so a voice with both index and position non-negative
        // opens the instrument picker, though the constructor labels such a voice with a
        // percussion name.
        if (AppState.voices.get(selectedStave).index >= 0)
            msg = new InstrumentPickerFrame(new Dimension(200, (int) screenSize.getHeight() - 150), "Instruments", FontLoader.courierSmall, Color.BLUE, selectedStave, staveSettings);
        else
            msg = new PercussionPickerFrame(new Dimension(200, (int) screenSize.getHeight() - 150), "Percussions", FontLoader.courierSmall, Color.BLUE, selectedStave, staveSettings);

        msg.setBackground(Color.WHITE);
        // A null argument centers the frame on the screen.
        msg.setLocationRelativeTo(null);
        // Shown last, after background and location are set, so the frame first appears in its
        // final place.
        msg.setVisible(true);

    }

    public void clearSong(ActionEvent e) {
        // The current frame is disposed before Launcher.init runs again with the current locale
        // parts, so the old window is gone before startup builds a new one.
        MainWindow.frame.dispose();
        Launcher.init(Language.localeParts);
    }

}// End of StavePopupMenu
