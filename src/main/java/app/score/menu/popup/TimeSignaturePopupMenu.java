/*
 * Builds a popup with nine meter items and wires each to its own private handler. A click passes
 * through an anonymous listener to the handler. The handler writes a Durations value into
 * AppState.timeSignatures, reads getLastTimeSignature() to update the static
 * DurationPanel.durationDecorator, and then asks MainWindow.frame to repaint. No state lives in
 * the menu apart from the item fields. What it changes is static state in AppState and
 * DurationPanel, shared with the rest of the program.
 */
package app.score.menu.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jniz.fonts.FontLoader;
import app.notation.duration.Durations;
import app.ui.panel.DurationPanel;
import jniz.window.MainWindow;
import jniz.state.AppState;

/**
 * Popup whose items each overwrite slot 0 of AppState.timeSignatures with a shared Durations
 * value, then copy the decorator of getLastTimeSignature() into the duration panel.
 */
public class TimeSignaturePopupMenu extends JPopupMenu  {
    
    /**
     * One public field per meter, declared in the same order the constructor adds the items, which
     * is also the order they appear top to bottom in the popup.
     */
    public JMenuItem twoHalfItem;
    public JMenuItem twoQuarterItem;
    public JMenuItem threeHalfItem;
    public JMenuItem threeQuarterItem;
    public JMenuItem fourQuarterItem;
    public JMenuItem twoEighthItem;
    public JMenuItem threeEighthItem;
    public JMenuItem sixEighthItem;
    public JMenuItem nineEighthItem;
    
    /**
     * Each item is built in the same three steps before it is added: make it from a Durations
     * text, set the font, attach a listener. Reordering the add calls reorders the popup.
     */
    public TimeSignaturePopupMenu() {
        super();
        // Each label is the text of the same Durations value that its handler stores, so the label
        // and the stored item stay paired.
        twoHalfItem = new JMenuItem (Durations.twoHalf.text);
        // titleFont is read once, here, so assigning a new font to FontLoader.titleFont later does
        // not restyle items that already exist.
        twoHalfItem.setFont(FontLoader.titleFont);
        // Swing fires action events on the event dispatch thread, so every handler below runs
        // there too.
        twoHalfItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/2
                selectTwoHalf(e);
            }
        }
                                    );
        // add appends, so 2/2 ends up as the first entry of the popup.
        add(twoHalfItem);
        twoQuarterItem = new JMenuItem (Durations.twoQuarter.text);
        twoQuarterItem.setFont(FontLoader.titleFont);
        twoQuarterItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/4
                selectTwoQuarter(e);
            }
        }
                                    );
        add(twoQuarterItem);
        threeHalfItem = new JMenuItem (Durations.threeHalf.text);
        threeHalfItem.setFont(FontLoader.titleFont);
        threeHalfItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/2
                selectThreeHalf(e);
            }
        }
                                    );
        add(threeHalfItem);
        threeQuarterItem = new JMenuItem (Durations.threeQuarter.text);
        threeQuarterItem.setFont(FontLoader.titleFont);
        threeQuarterItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/4
                selectThreeQuarter(e);
            }
        }
                                    );
        add(threeQuarterItem);
        // 4/4 is the fifth entry, after both half meters and the 2/4 and 3/4 items.
        fourQuarterItem = new JMenuItem (Durations.fourQuarter.text);
        fourQuarterItem.setFont(FontLoader.titleFont);
        fourQuarterItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 4/4
                selectFourQuarter(e);
            }
        }
                                    );
        add(fourQuarterItem);
        twoEighthItem = new JMenuItem (Durations.twoEighth.text);
        twoEighthItem.setFont(FontLoader.titleFont);
        twoEighthItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/8
                selectTwoEighth(e);
            }
        }
                                    );
        add(twoEighthItem);
        threeEighthItem = new JMenuItem (Durations.threeEighth.text);
        threeEighthItem.setFont(FontLoader.titleFont);
        threeEighthItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/8
                selectThreeEighth(e);
            }
        }
                                    );
        add(threeEighthItem);
        sixEighthItem = new JMenuItem (Durations.sixEighth.text);
        sixEighthItem.setFont(FontLoader.titleFont);
        sixEighthItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 6/8
                selectSixEighth(e);
            }
        }
                                         );
        add(sixEighthItem);
        // 9/8 is added last, so it sits at the bottom of the popup.
        nineEighthItem = new JMenuItem (Durations.nineEighth.text);
        nineEighthItem.setFont(FontLoader.titleFont);
        nineEighthItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 9/8
                selectNineEighth(e);
            }
        }
                                         );
        add(nineEighthItem);
    }
    private void selectTwoHalf(ActionEvent e) {
        // Replaces the entry at index 0 rather than adding one, so timeSignatures must already
        // hold a first element.
        AppState.timeSignatures.set(0,Durations.twoHalf);
        // The decorator is taken from getLastTimeSignature(), not from the value just stored at index 0.
        DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        // The repaint comes after both static writes, so the next paint sees the new meter and the
        // new decorator. repaint only queues a request; it does not paint before this method
        // returns.
        MainWindow.frame.repaint();
    }
    /**
     * Same three steps as selectTwoHalf; only the Durations constant differs.
     */
    private void selectTwoQuarter(ActionEvent e) {
        // On an empty list, set(0, ...) throws IndexOutOfBoundsException before the decorator or
        // frame is touched.
        AppState.timeSignatures.set(0,Durations.twoQuarter);
        // The set on the line above must stay first. Otherwise, whenever getLastTimeSignature()
        // yields slot 0, the decorator would still belong to the previous meter.
        DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        MainWindow.frame.repaint();
    }
    private void selectThreeHalf(ActionEvent e) {
        
        // Half-note meters share the handler shape of the quarter meters; only the constant
        // changes.
        AppState.timeSignatures.set(0,Durations.threeHalf);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectThreeQuarter(ActionEvent e) {
        
        AppState.timeSignatures.set(0,Durations.threeQuarter);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectFourQuarter(ActionEvent e) {
        
        // 4/4 follows the same path. Both the slot and the decorator are replaced on every click,
        // even when the meter chosen is the current one.
        AppState.timeSignatures.set(0,Durations.fourQuarter);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectTwoEighth(ActionEvent e) {
        
        // Choosing 2/8 overwrites slot 0 in the same way; earlier entries at higher indexes of
        // timeSignatures are left as they were.
        AppState.timeSignatures.set(0,Durations.twoEighth);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectThreeEighth(ActionEvent e) {
        // The eighth-based meters such as 3/8 go through the same slot and decorator path as the others.
        AppState.timeSignatures.set(0,Durations.threeEighth);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectSixEighth(ActionEvent e) {
        
        // The 6/8 handler differs from the 3/8 handler only in the constant it stores.
        AppState.timeSignatures.set(0,Durations.sixEighth);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectNineEighth(ActionEvent e) {
        
        // 9/8 is the last handler. Any new meter needs its own field, item block and handler
        // following this same pattern.
        AppState.timeSignatures.set(0,Durations.nineEighth);
            DurationPanel.durationDecorator = AppState.getLastTimeSignature().durationDecorator;
        
        MainWindow.frame.repaint();
    }
}
