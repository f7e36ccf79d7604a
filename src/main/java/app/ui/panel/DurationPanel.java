/*
 * Paints, at the current zoom, the duration glyph with its accidental and a tie or dot, all read
 * from the static fields. A plain right click opens the shared duration popup at the pointer and
 * records the click point in DurationPopupMenu. A plain left click opens a new
 * DurationPaletteFrame for the stave selected in StavePopupMenu.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import jniz.lang.Language;
import jniz.gui.frames.DurationPaletteFrame;
import app.score.menu.popup.DurationPopupMenu;
import app.score.menu.popup.PopupMenuFactory;
import app.score.menu.popup.StavePopupMenu;
import jniz.fonts.FontLoader;
import app.skin.glyph.BaseGlyph;
import app.skin.spacing.BlankGlyph;
import app.skin.spacing.SpacedGlyph;
import jniz.state.AppState;

/**
 * Shows the current duration glyph, with an optional accidental and a tie or dot mark.
 */
public class DurationPanel extends BasePanel {

    /**
     * These fields are static and shared by every instance. Each construction overwrites them and
     * clears tied and dotted.
     */
    public static BaseGlyph durationDecorator;
    public static SpacedGlyph accidentDecorator;
    public static boolean tied;
    public static boolean dotted;

    public DurationPanel(Dimension size, Color color, String name, BaseGlyph durationDecorator,
            SpacedGlyph accidentDecorator) {
        super(size, color, name);
        // Because these fields are static, every DurationPanel paints the glyphs of the panel
        // constructed last.
        DurationPanel.durationDecorator = durationDecorator;
        DurationPanel.accidentDecorator = accidentDecorator;
        tied = false;
        dotted = false;
        this.setToolTipText(Language.messages.getString("durationpanel_tooltip"));
    }

    @Override
    public void paintComponent(Graphics g) {

        super.paintComponent(g);
        drawDuration(g);
    }

    private void drawDuration(Graphics graphics) {
        Graphics2D g2D = (Graphics2D) graphics.create();
        g2D.scale(AppState.zoom, AppState.zoom);

        g2D.setFont(FontLoader.headerFont);

        // Coordinates are in unzoomed units. With leftMargin 40 and staffTopOffset 60, the glyph
        // starts at (14, 37).
        g2D.drawString(durationDecorator.text, AppState.leftMargin / 2 - 6,
                AppState.staffTopOffset / 2 + 7);

        // A BlankGlyph, or any subclass of it, means no accidental. accidentDecorator must not be
        // null, because null fails this test and reaches .text.
        if (!(accidentDecorator instanceof BlankGlyph)) {
            g2D.setFont(FontLoader.titleFont);
            g2D.drawString(accidentDecorator.text, 8, AppState.staffTopOffset / 4 + 5);
        }

        // A tie takes precedence. The dot is drawn only when not tied.
        if (DurationPanel.tied) {
            g2D.setFont(FontLoader.titleFont);
            // Tie and dot share the same x, 5 past the margin centre. The tie sits 6 units lower
            // than the dot, and each uses its own font.
            g2D.drawString(FontLoader.tieSymbol, AppState.leftMargin / 2 + 5,
                    AppState.staffTopOffset / 2 + 15);
        } else if (DurationPanel.dotted) {
            g2D.setFont(FontLoader.noteFont);
            g2D.drawString(FontLoader.dotSymbol, AppState.leftMargin / 2 + 5,
                    AppState.staffTopOffset / 2 + 9);
        }
        g2D.dispose();
    }

    @Override
    public void mouseClicked(MouseEvent e) {

        JFrame msg;

        // Cases match the whole modifier value, so only plain right or left clicks act.
        switch (e.getModifiers()) {
            case MouseEvent.BUTTON3_MASK:
                PopupMenuFactory.durationPopup.show(e.getComponent(),
                        e.getX(), e.getY());
                DurationPopupMenu.clickX = e.getX();
                DurationPopupMenu.clickY = e.getY();
                break;
            case MouseEvent.BUTTON1_MASK:
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                // Each left click builds a new frame, 200 wide and 150 shorter than the screen. It
                // passes the stave and settings that StavePopupMenu holds at that moment.
                msg = new DurationPaletteFrame(new Dimension(200, (int) screenSize.getHeight() - 150),
                        Language.messages.getString(
                                "itemdurationframe_title"),
                        FontLoader.courierSmall,
                        Color.BLUE,
                        StavePopupMenu.selectedStave,
                        StavePopupMenu.staveSettings);
                msg.setBackground(Color.WHITE);
                // The frame sits at the top, with its left edge three quarters across the screen;
                // on a 1920-pixel-wide screen that is x 1440.
                msg.setLocation(screenSize.width - screenSize.width / 4, 0);
                msg.setVisible(true);
                break;
        }

    }

    @Override
    public void update() {

    }

}
