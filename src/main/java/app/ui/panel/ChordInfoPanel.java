/*
 * Builds a floating box that describes one chord. showChord finds the chord for a ChordPanel's
 * column and fills this reused panel with a header naming the chord size and inversion, then one
 * row per chord member. It then places the box with computeX and computeY. Member rows turn scale
 * degrees into note letters using the tonality stored for that chord, and list the voices
 * (numbered from 1) that sound each member. A row turns red and gives the expected note when a
 * member is absent.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.BorderFactory;

import harmony.chord.Chord;
import harmony.chord.ChordList;
import jniz.lang.Language;
import app.music.key.Scale;
import jniz.music.pitch.PitchNames;
import jniz.state.AppState;
import jniz.tonality.TonalityCollection;

public class ChordInfoPanel extends BasePanel {

    /**
     * Seven entries indexed by chord member, from root (0) to thirteenth (6). showChord reads them
     * by bestSize and by loop position, so both must stay within 0 to 6.
     */
    public String[] chordLabels = { "", "", "", "", "", "", "" };
    public String[] inversionLabels = { "", "", "", "", "", "", "" };
    /**
     * Letter names from C (0) to B (6), in the order the mod 7 arithmetic in showChord expects.
     */
    public String[] noteNames = { "", "", "", "", "", "", "" };

    public ChordInfoPanel(Dimension d, Color color, String name) {
        super(d, color, name);
        this.setBackground(color);
        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
        this.setOpaque(true);

        this.chordLabels[0] = Language.messages.getString("chord_root");
        this.chordLabels[1] = Language.messages.getString("chord_third");
        this.chordLabels[2] = Language.messages.getString("chord_fifth");
        this.chordLabels[3] = Language.messages.getString("chord_seventh");
        this.chordLabels[4] = Language.messages.getString("chord_ninth");
        this.chordLabels[5] = Language.messages.getString("chordh_eleventh");
        this.chordLabels[6] = Language.messages.getString("chord_thirteenth");

        this.inversionLabels[0] = Language.messages.getString("chord_inversion_root");
        this.inversionLabels[1] = Language.messages.getString("chord_inversion_third");
        this.inversionLabels[2] = Language.messages.getString("chord_inversion_fifth");
        this.inversionLabels[3] = Language.messages.getString("chord_inversion_seventh");
        this.inversionLabels[4] = Language.messages.getString("chord_inversion_ninth");
        this.inversionLabels[5] = Language.messages.getString("chord_inversion_eleventh");
        this.inversionLabels[6] = Language.messages.getString("chord_inversion_thirteenth");

        this.noteNames[0] = Language.messages.getString("note_c");
        this.noteNames[1] = Language.messages.getString("note_d");
        this.noteNames[2] = Language.messages.getString("note_e");
        this.noteNames[3] = Language.messages.getString("note_f");
        this.noteNames[4] = Language.messages.getString("note_g");
        this.noteNames[5] = Language.messages.getString("note_a");
        this.noteNames[6] = Language.messages.getString("note_b");

    }

    /**
     * Returns false and leaves the panel as it was when there is no chord, the chord is
     * incomplete, or bestSize <= 0. The caller shows the panel only on true.
     */
    public boolean showChord(ChordPanel chordPanel, int xAxis, int yAxis) {
        // Chord panels show a window of ChordList that starts at AppState.currentIndex, so the
        // panel's position is offset by it. The third panel (index 2) with currentIndex 10 reads
        // chord 12.
        Chord currentChord = ChordList.getChord(PanelsController.chordPanels.indexOf(chordPanel) + AppState.currentIndex);
        if (currentChord == null || !currentChord.complete || currentChord.arrangement.bestSize <= 0) {
            return false;
        } else {
            this.setLayout(new GridLayout(PitchNames.names.length + 1, 1));
            // The panel is reused on every hover, so rows left from the previous chord are dropped
            // first.
            this.removeAll();
            LabelPanel messagePanel = new LabelPanel(
                    new Dimension(AppState.maxWidth * 2, AppState.padding),
                    Color.WHITE, Color.BLUE, "", true, true);
            if (currentChord.arrangement.bestSize > 0) {
                messagePanel.text = Language.messages.getString("chord_label") + " ";
                // Sizes 1 and 2 are both named a triad. Larger sizes index chordLabels directly,
                // so bestSize 3 appends the seventh label and bestSize 4 the ninth.
                if (currentChord.arrangement.bestSize > 2) {
                    messagePanel.text = messagePanel.text + this.chordLabels[currentChord.arrangement.bestSize];
                } else {
                    messagePanel.text = messagePanel.text + Language.messages.getString("chord_triad");
                }
                this.add(messagePanel);
            }
            // The bass degree is looked up in degreeMap, and its degree picks the inversion label.
            // Degree 1 selects the label loaded from chord_inversion_third.
            messagePanel.text = messagePanel.text + " - "
                    + this.inversionLabels[currentChord.arrangement.degreeMap.get(currentChord.bassDegree).degree];
            this.add(messagePanel);
            // The tonality is taken by the chord's position in ChordList.chords, which must line
            // up with TonalityCollection.tonalities.
            Scale ton = (Scale) TonalityCollection.tonalities
                    .get(ChordList.chords.indexOf(currentChord)).tonality;
            // Rows run from the root up to member bestSize, capped by the arrangement length.
            // bestSize 2 gives root, third and fifth rows, and -1 marks a member no voice sounds.
            for (int i = 0; i < currentChord.arrangement.bestArrangement.length
                    && i <= currentChord.arrangement.bestSize; i++) {

                if (currentChord.arrangement.bestArrangement[i] != -1) {
                    messagePanel = new LabelPanel(
                            new Dimension(AppState.maxWidth * 2, AppState.padding),
                            Color.WHITE, Color.BLACK, "", false, false);

                    // bestArrangement holds degrees counted from the tonic, so adding tonicStep
                    // gives a letter counted from C. Degree 4 with tonicStep 4 yields (4 + 4) % 7
                    // = 1, the D label.
                    messagePanel.text = "   " + i + ". " + this.chordLabels[i] + ": "
                            + this.noteNames[(currentChord.arrangement.bestArrangement[i] + ton.tonicStep) % 7];
                    messagePanel.text = messagePanel.text + " ("
                            + Language.messages.getString("chord_voice") + ":";
                    // Voice positions are stored from 0 and printed from 1, so positions 0 and 2
                    // print as " 1 3".
                    for (Integer pos : currentChord.arrangement.degreeMap
                            .get(currentChord.arrangement.bestArrangement[i]).voices) {
                        messagePanel.text = messagePanel.text + " " + (pos + 1);
                    }
                    messagePanel.text = messagePanel.text + ")";

                    this.add(messagePanel);
                } else {
                    messagePanel = new LabelPanel(
                            new Dimension(AppState.maxWidth * 2, AppState.padding),
                            Color.WHITE, Color.RED, "", false, false);

                    // With the root on degree 0, tonicStep 0 and i = 2, the missing fifth is
                    // letter (0 + 4) % 7 = 4, the G label.
                    messagePanel.text = "   " + i + ". " + Language.messages.getString("chord_the")
                            + " " + this.chordLabels[i] + " "
                            + Language.messages.getString("chord_missingnote");
                    // the missing note is counted in thirds from the root
                    messagePanel.text = messagePanel.text + ": "
                            + this.noteNames[(((currentChord.arrangement.bestArrangement[0]
                                    + 2 * i) % 7) + ton.tonicStep) % 7];
                    this.add(messagePanel);
                }
            }

            // The width is maxWidth * 5 / 2 in integer arithmetic before zoom. The height gives
            // each grid row padding pixels, matching the row count set for the layout.
            this.setBounds(computeX(chordPanel),
                    computeY(chordPanel), (int) ((AppState.maxWidth * 5 / 2) * AppState.zoom),
                    (int) ((PitchNames.names.length + 1) * AppState.padding * AppState.zoom));

            return true;
        }

    }

    /**
     * Places the box two columns right of the chord's column, past the fixed left margins. Columns
     * in the right half move back by columnCount / 2 - 1 columns plus half a column. With
     * columnCount 8, columnWidth 100 and index 5, the 700 becomes 350 plus the margins. Zoom is
     * applied last, so every term is in unscaled units.
     */
    public static int computeX(ChordPanel chordPanel) {

        int xAxis = (PanelsController.chordPanels.indexOf(chordPanel) + 2) * AppState.columnWidth;
        xAxis += AppState.leftMargin + AppState.gap + AppState.noteWidth + AppState.rightOffset
                + AppState.clefWidth;
        if (PanelsController.chordPanels.indexOf(chordPanel) >= AppState.columnCount / 2) {
            xAxis -= (((AppState.columnCount / 2) - 1) * AppState.columnWidth
                    + AppState.columnWidth / 2);
        }

        xAxis = (int) (xAxis * AppState.zoom);

        return xAxis;
    }

    /**
     * Depends only on the voice count, not on the panel. Four voices add two voice heights below
     * the staff offsets.
     */
    public static int computeY(ChordPanel chordPanel) {
        int yAxis = AppState.staffTopOffset + AppState.bottomOffset
                + (AppState.voices.size() - 2) * AppState.voiceHeight;

        yAxis = (int) (yAxis * AppState.zoom);

        return yAxis;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        drawBackground(g);
    }

    private void drawBackground(Graphics graphics) {
        Graphics2D g2D = (Graphics2D) graphics.create();
        g2D.scale(AppState.zoom, AppState.zoom);
        g2D.dispose();
    }

    @Override
    public void update() {

    }

}
