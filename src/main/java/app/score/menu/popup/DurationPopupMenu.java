/*
 * Lets the user set the duration, accidental and tie or dot choices held by DurationPanel from a
 * 7-by-3 popup grid of notes, rests and symbols. Each item's listener calls one private handler
 * that writes a single static field of DurationPanel (durationDecorator, accidentDecorator, tied
 * or dotted) and then repaints MainWindow.frame, so the choice lives in DurationPanel rather than
 * in this menu. Item labels are read from GlyphRegistry and FontLoader during construction, so
 * those must be loaded before the menu is built.
 */
package app.score.menu.popup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import jniz.fonts.FontLoader;
import app.skin.glyph.GlyphRegistry;
import app.skin.spacing.SpacedGlyphs;
import jniz.lang.Language;
import app.ui.panel.DurationPanel;
import jniz.window.MainWindow;

/**
 * The class is itself the popup, so callers show it with JPopupMenu methods; items are created
 * only in the constructor, and their listeners change shared static DurationPanel state rather
 * than anything in this instance.
 */
public class DurationPopupMenu extends JPopupMenu {

    /**
     * Note-duration items in the left column; each label is its glyph's text, and each click
     * stores that same glyph as the duration.
     */
    public JMenuItem wholeItem;
    public JMenuItem halfItem;
    public JMenuItem quarterItem;
    public JMenuItem eighthItem;
    public JMenuItem sixteenthItem;
    public JMenuItem thirtySecondItem;

    /**
     * Rest items in the middle column, labelled from the secondary glyph set and writing to the
     * same durationDecorator field as the note items.
     */
    public JMenuItem wholeRestItem;
    public JMenuItem halfRestItem;
    public JMenuItem quarterRestItem;
    public JMenuItem eighthRestItem;

    public JMenuItem sixteenthRestItem;
    public JMenuItem thirtySecondRestItem;

    /**
     * Accident items fill the right column of rows one to six in the order double flat, flat,
     * natural, none, sharp, double sharp, so the none item sits at row four between natural and
     * sharp.
     */
    public JMenuItem doubleFlatItem;
    public JMenuItem flatItem;
    public JMenuItem naturalItem;
    public JMenuItem noAccidentItem;
    public JMenuItem sharpItem;

    public JMenuItem doubleSharpItem;
    /**
     * Bottom-row items for the tied and dotted flags.
     */
    public JMenuItem tieOptionItem;
    public JMenuItem dotOptionItem;
    public JMenuItem noTieNoDotItem;

    /**
     * Static, so one pair of coordinates is shared by every DurationPopupMenu rather than kept per
     * menu.
     */
    public static int clickX;
    public static int clickY;

    public DurationPopupMenu() {
        super();
        // Seven rows of three hold six rows of note, rest and accident plus the tie and dot row,
        // 21 items in all, and GridLayout fills cells row by row in add order. With a nonzero row
        // count GridLayout derives the column count from the item count, so a 22nd item would give
        // four columns, since 22 divided by 7 rounds up to 4.
        setLayout(new GridLayout(7, 3));
        // The label is the text of the primary glyph that selectWhole stores, so the item shows
        // exactly the glyph it selects.
        wholeItem = new JMenuItem(GlyphRegistry.primaryWholeGlyph.text);
        // titleFont is set on each glyph item so its label text is drawn in that font rather than
        // the default menu font.
        wholeItem.setFont(FontLoader.titleFont);
        // Each anonymous listener only forwards to a private handler, keeping the state change in
        // one named method per item.
        wholeItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select whole note
                selectWhole(e);
            }
        });
        add(wholeItem);
        // Middle cell of row one; the secondary glyph supplies both this label and the object
        // stored on click.
        wholeRestItem = new JMenuItem(GlyphRegistry.secondaryWholeGlyph.text);
        wholeRestItem.setFont(FontLoader.titleFont);
        wholeRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select whole rest
                selectWholeRest(e);
            }
        });

        add(wholeRestItem);
        // Right column uses accidentalSymbols[0] to [4] as labels, so the array needs at least five
        // entries when this menu is built. These items set the accident decorator, not the
        // duration.
        doubleFlatItem = new JMenuItem(FontLoader.accidentalSymbols[0]);
        doubleFlatItem.setFont(FontLoader.titleFont);
        doubleFlatItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select double flat
                selectDoubleFlat(e);
            }
        });
        add(doubleFlatItem);
        // Row two starts here; every row adds note, rest, then accident, and that add order alone
        // places items in their columns.
        halfItem = new JMenuItem(GlyphRegistry.primaryHalfGlyph.text);
        halfItem.setFont(FontLoader.titleFont);
        halfItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select half
                selectHalf(e);
            }
        });

        add(halfItem);
        halfRestItem = new JMenuItem(GlyphRegistry.secondaryHalfGlyph.text);
        halfRestItem.setFont(FontLoader.titleFont);
        halfRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select half rest
                selectHalfRest(e);
            }
        });
        add(halfRestItem);
        flatItem = new JMenuItem(FontLoader.accidentalSymbols[1]);
        flatItem.setFont(FontLoader.titleFont);
        flatItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select flat
                selectFlat(e);
            }
        });
        add(flatItem);
        // Row three: quarter note, quarter rest, natural.
        quarterItem = new JMenuItem(GlyphRegistry.primaryQuarterGlyph.text);
        quarterItem.setFont(FontLoader.titleFont);
        quarterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select quarter
                selectQuarter(e);
            }
        });

        add(quarterItem);
        quarterRestItem = new JMenuItem(GlyphRegistry.secondaryQuarterGlyph.text);
        quarterRestItem.setFont(FontLoader.titleFont);
        quarterRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select quarter rest
                selectQuarterRest(e);
            }
        });
        add(quarterRestItem);
        naturalItem = new JMenuItem(FontLoader.accidentalSymbols[2]);
        naturalItem.setFont(FontLoader.titleFont);
        naturalItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select natural
                selectNatural(e);
            }
        });
        add(naturalItem);
        // Row four: eighth note, eighth rest, then the no-accident item.
        eighthItem = new JMenuItem(GlyphRegistry.primaryEighthGlyph.text);
        eighthItem.setFont(FontLoader.titleFont);
        eighthItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select eighth
                selectEighth(e);
            }
        });

        add(eighthItem);

        eighthRestItem = new JMenuItem(GlyphRegistry.secondaryEighthGlyph.text);
        eighthRestItem.setFont(FontLoader.titleFont);
        eighthRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select eighth rest
                selectEighthRest(e);
            }
        });
        add(eighthRestItem);
        
        // No font is set here, so the "-" uses the default menu font; the localized tooltip
        // carries its meaning. This item selects noAccidentGlyph as the accident.
        noAccidentItem = new JMenuItem("-");
        noAccidentItem.setToolTipText(Language.messages.getString("itemdurationframe_noaccident"));

        noAccidentItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select no accident
                selectNoAccidentOption(e);
            }
        });

        add(noAccidentItem);
        // Row five: sixteenth note, sixteenth rest, sharp.
        sixteenthItem = new JMenuItem(GlyphRegistry.primarySixteenthGlyph.text);
        sixteenthItem.setFont(FontLoader.titleFont);
        sixteenthItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select sixteenth
                selectSixteenth(e);
            }
        });
        add(sixteenthItem);
        sixteenthRestItem = new JMenuItem(GlyphRegistry.secondarySixteenthGlyph.text);
        sixteenthRestItem.setFont(FontLoader.titleFont);
        sixteenthRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select sixteenth rest
                selectSixteenthRest(e);
            }
        });

        add(sixteenthRestItem);
        sharpItem = new JMenuItem(FontLoader.accidentalSymbols[3]);
        sharpItem.setFont(FontLoader.titleFont);
        sharpItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select sharp
                selectSharp(e);
            }
        });
        add(sharpItem);
        // Row six: thirty-second note, thirty-second rest, double sharp, the last accident and the
        // highest index read from accidentalSymbols.
        thirtySecondItem = new JMenuItem(GlyphRegistry.primaryThirtySecondGlyph.text);
        thirtySecondItem.setFont(FontLoader.titleFont);
        thirtySecondItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select thirty second
                selectThirtySecond(e);
            }
        });

        add(thirtySecondItem);
        thirtySecondRestItem = new JMenuItem(GlyphRegistry.secondaryThirtySecondGlyph.text);
        thirtySecondRestItem.setFont(FontLoader.titleFont);
        thirtySecondRestItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select thirty second rest
                selectThirtySecondRest(e);
            }
        });
        add(thirtySecondRestItem);
        
        doubleSharpItem = new JMenuItem(FontLoader.accidentalSymbols[4]);
        doubleSharpItem.setFont(FontLoader.titleFont);
        doubleSharpItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select double sharp
                selectDoubleSharp(e);
            }
        });
        add(doubleSharpItem);
        
        // The bottom row sets the tied and dotted flags. Across its three items, at most one of
        // the two flags is ever true.
        tieOptionItem = new JMenuItem(FontLoader.tieSymbol);
        tieOptionItem.setToolTipText(Language.messages.getString("itemdurationframe_tie"));

        tieOptionItem.setFont(FontLoader.titleFont);
        tieOptionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select tie option
                selectTieOption(e);
            }
        });

        add(tieOptionItem);
        
        dotOptionItem = new JMenuItem(FontLoader.dotSymbol);
        dotOptionItem.setToolTipText(Language.messages.getString("itemdurationframe_dot"));
        dotOptionItem.setFont(FontLoader.titleFont);
        dotOptionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select dot option
                selectDotOption(e);
            }
        });
        add(dotOptionItem);

        // Third cell of the bottom row and the twenty-first item, which fills the 7-by-3 grid
        // exactly; like the no-accident item it shows "-" in the default font.
        noTieNoDotItem = new JMenuItem("-");
        noTieNoDotItem.setToolTipText(Language.messages.getString("itemdurationframe_notie_nodot"));

        noTieNoDotItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Select no tie or dot option
                selectNoTieNoDot(e);
            }
        });
        add(noTieNoDotItem);
    }

    /**
     * Duration handlers replace DurationPanel.durationDecorator with one glyph object and leave
     * accidentDecorator, tied and dotted unchanged, so picking a new length keeps the chosen
     * accidental and tie or dot.
     */
    private void selectWhole(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryWholeGlyph;
        // MainWindow.frame is read when the item is clicked, not when the menu is built, so the
        // frame must exist by then; repaint only queues a repaint, so the new choice shows on the
        // next paint pass.
        MainWindow.frame.repaint();
    }

    private void selectHalf(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryHalfGlyph;
        MainWindow.frame.repaint();
    }

    private void selectQuarter(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
        MainWindow.frame.repaint();
    }

    private void selectEighth(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryEighthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSixteenth(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primarySixteenthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectThirtySecond(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryThirtySecondGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Rest handlers write the same durationDecorator field as the note handlers, so choosing a
     * rest replaces a chosen note and the reverse; the field holds one glyph at a time, drawn from
     * either the primary or the secondary set.
     */
    private void selectWholeRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryWholeGlyph;
        MainWindow.frame.repaint();
    }

    private void selectHalfRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryHalfGlyph;
        MainWindow.frame.repaint();
    }

    private void selectQuarterRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryQuarterGlyph;
        MainWindow.frame.repaint();
    }

    private void selectEighthRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryEighthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSixteenthRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondarySixteenthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectThirtySecondRest(ActionEvent e) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryThirtySecondGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Accident handlers write only accidentDecorator, leaving the duration, tied and dotted
     * choices as they were.
     */
    private void selectDoubleFlat(ActionEvent e) {
        // Each accident handler stores a SpacedGlyphs object, not the accidentalSymbols string
        // used as its item label, so label and stored glyph come from two separate sources.
        DurationPanel.accidentDecorator = SpacedGlyphs.doubleFlatGlyph;
        MainWindow.frame.repaint();
    }

    private void selectFlat(ActionEvent e) {
        DurationPanel.accidentDecorator = SpacedGlyphs.flatGlyph;
        MainWindow.frame.repaint();
    }

    private void selectNatural(ActionEvent e) {
        DurationPanel.accidentDecorator = SpacedGlyphs.naturalGlyph;
        MainWindow.frame.repaint();
    }

    private void selectNoAccidentOption(ActionEvent e) {
        // noAccidentGlyph is the choice behind the "-" item, as distinct from leaving the previous
        // accident selected.
        DurationPanel.accidentDecorator = SpacedGlyphs.noAccidentGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSharp(ActionEvent e) {
        DurationPanel.accidentDecorator = SpacedGlyphs.sharpGlyph;
        MainWindow.frame.repaint();
    }

    private void selectDoubleSharp(ActionEvent e) {
        DurationPanel.accidentDecorator = SpacedGlyphs.doubleSharpGlyph;
        MainWindow.frame.repaint();
    }

    //Dots and Ties
    private void selectTieOption(ActionEvent e) {
        // Sets tied and clears dotted, so the two flags are exclusive.
        DurationPanel.dotted = false;
        DurationPanel.tied = true;
        MainWindow.frame.repaint();
    }

    private void selectDotOption(ActionEvent e) {
        // Sets dotted and clears tied, the mirror of selectTieOption.
        DurationPanel.dotted = true;
        DurationPanel.tied = false;
        MainWindow.frame.repaint();
    }

    /**
     * Clears a previous tie or dot choice without picking the other.
     */
    private void selectNoTieNoDot(ActionEvent e) {
        DurationPanel.dotted = false;
        DurationPanel.tied = false;
        MainWindow.frame.repaint();
    }

}
