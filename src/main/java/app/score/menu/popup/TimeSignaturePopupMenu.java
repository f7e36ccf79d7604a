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
 * Popup whose items each overwrite slot 0 of AppState.items with a shared Durations value, then
 * copy the decorator of getLastItem() into the duration panel.
 */
public class TimeSignaturePopupMenu extends JPopupMenu  {
    
    public JMenuItem cMajorItem;
    public JMenuItem gMajorItem;
    public JMenuItem dMajorItem;
    public JMenuItem aMajorItem;
    public JMenuItem eMajorItem;
    public JMenuItem bMajorItem;
    public JMenuItem fMajorItem;
    public JMenuItem fSharpMajorItem;
    public JMenuItem cSharpMajorItem;
    
    public TimeSignaturePopupMenu() {
        super();
        // Each label is the text of the same Durations value that its handler stores, so the label
        // and the stored item stay paired.
        cMajorItem = new JMenuItem (Durations.twoHalf.text);
        cMajorItem.setFont(FontLoader.titleFont);
        cMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/2
                selectTwoHalf(e);
            }
        }
                                    );
        add(cMajorItem);
        gMajorItem = new JMenuItem (Durations.twoQuarter.text);
        gMajorItem.setFont(FontLoader.titleFont);
        gMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/4
                selectTwoQuarter(e);
            }
        }
                                    );
        add(gMajorItem);
        dMajorItem = new JMenuItem (Durations.threeHalf.text);
        dMajorItem.setFont(FontLoader.titleFont);
        dMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/2
                selectThreeHalf(e);
            }
        }
                                    );
        add(dMajorItem);
        aMajorItem = new JMenuItem (Durations.threeQuarter.text);
        aMajorItem.setFont(FontLoader.titleFont);
        aMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/4
                selectThreeQuarter(e);
            }
        }
                                    );
        add(aMajorItem);
        eMajorItem = new JMenuItem (Durations.fourQuarter.text);
        eMajorItem.setFont(FontLoader.titleFont);
        eMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 4/4
                selectFourQuarter(e);
            }
        }
                                    );
        add(eMajorItem);
        bMajorItem = new JMenuItem (Durations.twoEighth.text);
        bMajorItem.setFont(FontLoader.titleFont);
        bMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 2/8
                selectTwoEighth(e);
            }
        }
                                    );
        add(bMajorItem);
        fMajorItem = new JMenuItem (Durations.threeEighth.text);
        fMajorItem.setFont(FontLoader.titleFont);
        fMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 3/8
                selectThreeEighth(e);
            }
        }
                                    );
        add(fMajorItem);
        fSharpMajorItem = new JMenuItem (Durations.sixEighth.text);
        fSharpMajorItem.setFont(FontLoader.titleFont);
        fSharpMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 6/8
                selectSixEighth(e);
            }
        }
                                         );
        add(fSharpMajorItem);
        cSharpMajorItem = new JMenuItem (Durations.nineEighth.text);
        cSharpMajorItem.setFont(FontLoader.titleFont);
        cSharpMajorItem.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Select 9/8
                selectNineEighth(e);
            }
        }
                                         );
        add(cSharpMajorItem);
    }
    private void selectTwoHalf(ActionEvent e) {
        // Replaces the entry at index 0 rather than adding one, so items must already hold a first
        // element.
        AppState.items.set(0,Durations.twoHalf);
        // The decorator is taken from getLastItem(), not from the value just stored at index 0.
        DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        MainWindow.frame.repaint();
    }
    private void selectTwoQuarter(ActionEvent e) {
        AppState.items.set(0,Durations.twoQuarter);
        DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        MainWindow.frame.repaint();
    }
    private void selectThreeHalf(ActionEvent e) {
        
        AppState.items.set(0,Durations.threeHalf);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectThreeQuarter(ActionEvent e) {
        
        AppState.items.set(0,Durations.threeQuarter);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectFourQuarter(ActionEvent e) {
        
        AppState.items.set(0,Durations.fourQuarter);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectTwoEighth(ActionEvent e) {
        
        AppState.items.set(0,Durations.twoEighth);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectThreeEighth(ActionEvent e) {
        // The eighth-based meters such as 3/8 go through the same slot and decorator path as the others.
        AppState.items.set(0,Durations.threeEighth);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectSixEighth(ActionEvent e) {
        
        AppState.items.set(0,Durations.sixEighth);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
    private void selectNineEighth(ActionEvent e) {
        
        AppState.items.set(0,Durations.nineEighth);
            DurationPanel.durationDecorator = AppState.getLastItem().durationDecorator;
        
        MainWindow.frame.repaint();
    }
}
