/*
 * Lists the rule violations of the item under a StaffPanel as a one-column stack of RuleErrorPanel
 * rows placed beside that staff cell. showErrors returns false and leaves the panel unchanged when
 * the item is missing or has no violations. The position comes from column and voice arithmetic,
 * or from IntervalGridPanel when Flags.enabled is set. The same x and y are handed to every row.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.BorderFactory;

import app.core.Flags;
import jniz.e.feedback.Violation;
import jniz.items.Item;
import jniz.items.ItemsController;
import jniz.state.AppState;

public class ItemErrorsPanel extends BasePanel {

    public ItemErrorsPanel(Dimension d, Color color, String name) {
        super(d, color, name);

        this.setBackground(color);

        this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));
        this.setOpaque(true);
    }

    public boolean showErrors(StaffPanel itemPanel, int yAxis) {

        // Items are looked up by the panel's position in itemPanels, with no AppState.currentIndex
        // offset.
        Item currentItem = ItemsController
                .getItemAt(PanelsController.itemPanels.indexOf(itemPanel));
        if (currentItem == null || currentItem.violations.size() <= 0) {
            return false;
        } else {
            this.setLayout(new GridLayout(currentItem.violations.size(), 1));
            this.removeAll();

            RuleErrorPanel singleErrorPanel;

            int errorsPanelXaxis = computeX(itemPanel);
            int errorsPanelYaxis = computeY(itemPanel, yAxis);

            for (Violation error : currentItem.violations) {
                // indexOf finds the first equal violation, so equal violations share an index.
                // Item panels are grouped by column with one panel per voice, so dividing by the
                // voice count gives the column. With 4 voices, panel 9 is column 2, and computeY
                // takes voice 9 % 4 = 1.
                singleErrorPanel = new RuleErrorPanel(
                        new Dimension(2 * AppState.maxWidth, AppState.padding),
                        Color.WHITE, Color.RED,
                        error.rule.label,
                        error,
                        errorsPanelXaxis,
                        errorsPanelYaxis,
                        currentItem.violations.indexOf(error),
                        PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size());
                singleErrorPanel.text = error.rule.error;
                singleErrorPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.blue));

                this.add(singleErrorPanel);
            }

            // The stack is raised by half its rows, halved in integers before scaling. Five
            // violations with padding 20 at zoom 1 move it up 40.
            this.setBounds(errorsPanelXaxis,
                    errorsPanelYaxis - (int) (currentItem.violations.size() / 2 * AppState.padding * AppState.zoom),
                    (int) ((2 * AppState.maxWidth) * AppState.zoom),
                    (int) (((currentItem.violations.size() + 1) * AppState.padding) * AppState.zoom));

            return true;
        }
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

    public int computeX(StaffPanel itemPanel) {

        // With Flags.enabled, the position comes from IntervalGridPanel instead of column arithmetic.
        if (Flags.enabled) {
            return IntervalGridPanel.getItemX(itemPanel);
        } else {

            // The box starts column + 1 columns past the fixed margins. Right-half columns move
            // back exactly six columns whatever columnCount is, and zoom is applied last.
            int xAxis = (1 + PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size()) * AppState.columnWidth;
            xAxis += AppState.leftMargin + AppState.gap + AppState.noteWidth + AppState.rightOffset
                    + AppState.clefWidth;
            if (PanelsController.itemPanels.indexOf(itemPanel) / AppState.voices.size() >= AppState.columnCount / 2) {
                xAxis -= 6 * AppState.columnWidth;
            }
            xAxis = (int) (xAxis * AppState.zoom);

            return xAxis;
        }

    }

    public int computeY(StaffPanel itemPanel, int itemPanelYaxis) {
        if (Flags.enabled) {

            // IntervalGridPanel's y is used as given, and only the voices * padding drop below it
            // is scaled here.
            int yAxis = IntervalGridPanel.getItemY(itemPanel) + (int) (AppState.voices.size() * AppState.padding * AppState.zoom);
            return yAxis;

        } else {
            int yAxis = (PanelsController.itemPanels.indexOf(itemPanel) % AppState.voices.size()) * AppState.voiceHeight;
            yAxis += AppState.staffTopOffset + AppState.bottomOffset;
            // The caller's y is added before zoom, so it must be in unzoomed units.
            yAxis += itemPanelYaxis;

            yAxis = (int) (yAxis * AppState.zoom);
            return yAxis;
        }

    }

    @Override
    public void update() {

    }

}
