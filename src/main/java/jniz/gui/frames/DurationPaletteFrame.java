/*
 * A palette window of 21 buttons in a 7-by-3 grid lets the user choose a note or rest duration, an
 * accidental, and a tie or dot. Each button's listener passes the event to one private method.
 * That method writes one or two static fields of DurationPanel and then repaints MainWindow.frame.
 * The frame keeps no record of the choice itself, so code that reads those statics sees the latest
 * click. Labels come from GlyphRegistry glyph text, from FontLoader symbols, or are a plain "-".
 * The constructor builds the grid first, then stores the stave index and panel, and packs last.
 */
package jniz.gui.frames;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import jniz.fonts.FontLoader;
import app.skin.spacing.SpacedGlyphs;
import app.skin.glyph.GlyphRegistry;
import app.ui.panel.BasePanel;
import app.ui.panel.DurationPanel;
import jniz.window.MainWindow;
import jniz.lang.Language;

public class DurationPaletteFrame extends JFrame {
    public int staveIndex;
    public BasePanel stavePanel;
    /**
     * Each button is held in a public field as well as being added to the grid. The order of these
     * fields does not affect where a button appears; only the order of the add calls in initLayout
     * does.
     */
    public JButton wholeButton;
    public JButton halfButton;
    public JButton quarterButton;
    public JButton eighthButton;
    public JButton sixteenthButton;
    public JButton thirtySecondButton;
    public JButton wholeRestButton;
    public JButton halfRestButton;
    public JButton quarterRestButton;
    public JButton eighthRestButton;
    public JButton sixteenthRestButton;
    public JButton thirtySecondRestButton;
    public JButton doubleFlatButton;
    public JButton flatButton;
    public JButton naturalButton;
    public JButton noAccidentButton;
    public JButton sharpButton;
    public JButton doubleSharpButton;
    public JButton tieButton;
    public JButton dotButton;
    public JButton noTieNoDotButton;

    public DurationPaletteFrame(Dimension d, String title, Font f, Color color, int i, BasePanel basePanel) {
        super(title);
        initLayout(d, f);
        staveIndex = i;
        stavePanel = basePanel;
        // pack() runs last so that the window takes the preferred sizes of the 21 buttons
        // initLayout has added; packing before initLayout would size an empty frame.
        pack();
    }

    private void initLayout(Dimension d, Font f) {
        // three columns: two of durations, one of accidentals; the last row holds tie and dot
        setLayout(new GridLayout(7, 3));
        // GridLayout fills cells left to right, row by row, so every three add calls form one row:
        // whole note, whole rest and double flat first, then tie, dot and the "-" reset last.
        // Moving one add shifts every later button to another cell.
        wholeButton = new JButton(GlyphRegistry.primaryWholeGlyph.text);
        // Glyph and symbol labels use FontLoader.titleFont; the two "-" buttons are the only ones
        // that never get a font set, so they show the default button font.
        wholeButton.setFont(FontLoader.titleFont);
        // Each anonymous listener only passes the event to a private method below, so what a
        // button does is defined in that method rather than here.
        wholeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectWhole(e);
            }
        });
        add(wholeButton);

        // The middle column holds the rests: each one uses the secondary glyph of the same value
        // and sits beside the primary glyph of its note in the left column.
        wholeRestButton = new JButton(GlyphRegistry.secondaryWholeGlyph.text);
        wholeRestButton.setFont(FontLoader.titleFont);
        wholeRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectWholeRest(e);
            }
        });
        add(wholeRestButton);

        // Accidental labels come from FontLoader.accidentalSymbols at indices 0 to 4, while the
        // matching select methods set SpacedGlyphs fields. The two are paired only by hand, so a
        // change on one side must be made on the other.
        doubleFlatButton = new JButton(FontLoader.accidentalSymbols[0]);
        doubleFlatButton.setFont(FontLoader.titleFont);
        doubleFlatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectDoubleFlat(e);
            }
        });
        add(doubleFlatButton);

        // Grid position follows the add count: the n-th add, counted from 0, lands in row n / 3
        // and column n % 3. This half note is add 3, so it sits in row 1, column 0.
        halfButton = new JButton(GlyphRegistry.primaryHalfGlyph.text);
        halfButton.setFont(FontLoader.titleFont);
        halfButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectHalf(e);
            }
        });
        add(halfButton);

        halfRestButton = new JButton(GlyphRegistry.secondaryHalfGlyph.text);
        halfRestButton.setFont(FontLoader.titleFont);
        halfRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectHalfRest(e);
            }
        });
        add(halfRestButton);

        flatButton = new JButton(FontLoader.accidentalSymbols[1]);
        flatButton.setFont(FontLoader.titleFont);
        flatButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectFlat(e);
            }
        });
        add(flatButton);

        quarterButton = new JButton(GlyphRegistry.primaryQuarterGlyph.text);
        quarterButton.setFont(FontLoader.titleFont);
        quarterButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectQuarter(e);
            }
        });
        add(quarterButton);

        quarterRestButton = new JButton(GlyphRegistry.secondaryQuarterGlyph.text);
        quarterRestButton.setFont(FontLoader.titleFont);
        quarterRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectQuarterRest(e);
            }
        });
        add(quarterRestButton);

        naturalButton = new JButton(FontLoader.accidentalSymbols[2]);
        naturalButton.setFont(FontLoader.titleFont);
        naturalButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectNatural(e);
            }
        });
        add(naturalButton);

        eighthButton = new JButton(GlyphRegistry.primaryEighthGlyph.text);
        eighthButton.setFont(FontLoader.titleFont);
        eighthButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectEighth(e);
            }
        });
        add(eighthButton);

        eighthRestButton = new JButton(GlyphRegistry.secondaryEighthGlyph.text);
        eighthRestButton.setFont(FontLoader.titleFont);
        eighthRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectEighthRest(e);
            }
        });
        add(eighthRestButton);

        // Labeled only "-", with a tooltip from the Language message bundle; this one resets the
        // accidental, unlike the "-" in the last row, which resets tie and dot.
        noAccidentButton = new JButton("-");
        noAccidentButton.setToolTipText(Language.messages.getString("itemdurationframe_noaccident"));
        noAccidentButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectNoAccidental(e);
            }
        });
        add(noAccidentButton);

        sixteenthButton = new JButton(GlyphRegistry.primarySixteenthGlyph.text);
        sixteenthButton.setFont(FontLoader.titleFont);
        sixteenthButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectSixteenth(e);
            }
        });
        add(sixteenthButton);

        sixteenthRestButton = new JButton(GlyphRegistry.secondarySixteenthGlyph.text);
        sixteenthRestButton.setFont(FontLoader.titleFont);
        sixteenthRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectSixteenthRest(e);
            }
        });
        add(sixteenthRestButton);

        sharpButton = new JButton(FontLoader.accidentalSymbols[3]);
        sharpButton.setFont(FontLoader.titleFont);
        sharpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectSharp(e);
            }
        });
        add(sharpButton);

        thirtySecondButton = new JButton(GlyphRegistry.primaryThirtySecondGlyph.text);
        thirtySecondButton.setFont(FontLoader.titleFont);
        thirtySecondButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectThirtySecond(e);
            }
        });
        add(thirtySecondButton);

        thirtySecondRestButton = new JButton(GlyphRegistry.secondaryThirtySecondGlyph.text);
        thirtySecondRestButton.setFont(FontLoader.titleFont);
        thirtySecondRestButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectThirtySecondRest(e);
            }
        });
        add(thirtySecondRestButton);

        doubleSharpButton = new JButton(FontLoader.accidentalSymbols[4]);
        doubleSharpButton.setFont(FontLoader.titleFont);
        doubleSharpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectDoubleSharp(e);
            }
        });
        add(doubleSharpButton);

        // Tie, dot and the second "-" are adds 18, 19 and 20, and 18 / 3 = 6, so all three fall in
        // the seventh and last row.
        tieButton = new JButton(FontLoader.tieSymbol);
        tieButton.setToolTipText(Language.messages.getString("itemdurationframe_tie"));
        tieButton.setFont(FontLoader.titleFont);
        tieButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableTie(e);
            }
        });
        add(tieButton);

        dotButton = new JButton(FontLoader.dotSymbol);
        dotButton.setToolTipText(Language.messages.getString("itemdurationframe_dot"));
        dotButton.setFont(FontLoader.titleFont);
        dotButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                enableDot(e);
            }
        });
        add(dotButton);

        noTieNoDotButton = new JButton("-");
        noTieNoDotButton.setToolTipText(Language.messages.getString("itemdurationframe_notie_nodot"));
        noTieNoDotButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                disableTieAndDot(e);
            }
        });
        add(noTieNoDotButton);

        // A side larger than the screen is cut to the screen size minus 100 pixels. On a
        // 1920-pixel-wide screen a width of 2500 becomes 1820, while 1800 is kept, and a side
        // exactly equal to the screen is not cut. The caller's Dimension object is changed in
        // place.
        Dimension dims_screen = Toolkit.getDefaultToolkit().getScreenSize();
        if (d.width > dims_screen.getWidth()) {
            d.width = (int) dims_screen.getWidth() - 100;
        }
        if (d.height > dims_screen.getHeight()) {
            d.height = (int) dims_screen.getHeight() - 100;
        }
    }

    /**
     * Stores the GlyphRegistry entry by reference in the static DurationPanel.durationDecorator,
     * replacing whatever duration was chosen before, then requests a repaint of MainWindow.frame.
     */
    private void selectWhole(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryWholeGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * The remaining note methods follow the same pattern; only the GlyphRegistry primary glyph
     * they store differs.
     */
    private void selectHalf(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryHalfGlyph;
        MainWindow.frame.repaint();
    }

    private void selectQuarter(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
        MainWindow.frame.repaint();
    }

    private void selectEighth(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryEighthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSixteenth(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primarySixteenthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectThirtySecond(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.primaryThirtySecondGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Rests write the same durationDecorator field as notes, so choosing a rest replaces a chosen
     * note and the reverse; the only thing that separates a note from a rest is whether a primary
     * or a secondary glyph is stored.
     */
    private void selectWholeRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryWholeGlyph;
        MainWindow.frame.repaint();
    }

    private void selectHalfRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryHalfGlyph;
        MainWindow.frame.repaint();
    }

    private void selectQuarterRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryQuarterGlyph;
        MainWindow.frame.repaint();
    }

    private void selectEighthRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryEighthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSixteenthRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondarySixteenthGlyph;
        MainWindow.frame.repaint();
    }

    private void selectThirtySecondRest(ActionEvent ev) {
        DurationPanel.durationDecorator = GlyphRegistry.secondaryThirtySecondGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Accidental methods write only DurationPanel.accidentDecorator and leave the duration and the
     * tie and dot flags as they were. Each stores a SpacedGlyphs entry, not the accidentalSymbols
     * label shown on its button.
     */
    private void selectDoubleFlat(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.doubleFlatGlyph;
        MainWindow.frame.repaint();
    }

    private void selectFlat(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.flatGlyph;
        MainWindow.frame.repaint();
    }

    private void selectNatural(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.naturalGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Choosing "-" stores SpacedGlyphs.noAccidentGlyph; this palette has no separate cleared state for
     * accidentals.
     */
    private void selectNoAccidental(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.noAccidentGlyph;
        MainWindow.frame.repaint();
    }

    private void selectSharp(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.sharpGlyph;
        MainWindow.frame.repaint();
    }

    private void selectDoubleSharp(ActionEvent ev) {
        DurationPanel.accidentDecorator = SpacedGlyphs.doubleSharpGlyph;
        MainWindow.frame.repaint();
    }

    /**
     * Tie and dot exclude each other here. enableTie and enableDot each set one flag and clear the
     * other, and disableTieAndDot clears both. After any of these three runs, at most one of
     * DurationPanel.tied and DurationPanel.dotted is true.
     */
    private void enableTie(ActionEvent ev) {
        DurationPanel.tied = true;
        DurationPanel.dotted = false;
        MainWindow.frame.repaint();
    }

    private void enableDot(ActionEvent ev) {
        DurationPanel.tied = false;
        DurationPanel.dotted = true;
        MainWindow.frame.repaint();
    }

    /**
     * Called by the "-" button in the last row; it resets only these two flags and leaves the
     * duration and accidental alone.
     */
    private void disableTieAndDot(ActionEvent ev) {
        DurationPanel.tied = false;
        DurationPanel.dotted = false;
        MainWindow.frame.repaint();
    }
}
