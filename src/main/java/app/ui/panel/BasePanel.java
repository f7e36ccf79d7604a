package app.ui.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import jniz.gui.frames.MainFrame;

/**
 * Base of every panel of the score: a cell of the given unzoomed size, colour and name that
 * listens to its own mouse clicks and wheel, and holds its child panels so that a zoom reaches
 * them all.
 */
public abstract class BasePanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {

	/** The unzoomed size; setZoom scales it. */
	public Dimension size;
	/** The child panels, in the order they were added. */
	public ArrayList<BasePanel> panels = new ArrayList<BasePanel>();

	public BasePanel(Dimension size, Color color, String name) {
		super(new BorderLayout());
		this.size = size;
		setPreferredSize(size);
		setBackground(color);
		setName(name);
		addMouseListener(this);
		addMouseWheelListener(this);
	}

	/**
	 * Scales this panel and its children to the zoom, then runs the hooks that rescale their icons.
	 */
	public void setZoom(double zoom) {
		if (size != null) {
			setPreferredSize(new Dimension((int) (size.width * zoom), (int) (size.height * zoom)));
		}
		reset();
		refresh();
		onUpdate();
		update();
		rescale();
		rescaleIcons();
		for (BasePanel panel : panels) {
			panel.setZoom(zoom);
		}
		revalidate();
	}

	public void reset() {}

	public void refresh() {}

	public void onUpdate() {}

	public void update() {}

	public void rescale() {}

	public void rescaleIcons() {}

	@Override
	public void mouseClicked(MouseEvent e) {}

	/** A press anywhere on the score gives the keys back to the score view. */
	@Override
	public void mousePressed(MouseEvent e) {
		if (MainFrame.scoreView != null) {
			MainFrame.scoreView.requestFocusInWindow();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseMoved(MouseEvent e) {}

	@Override
	public void mouseDragged(MouseEvent e) {}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {}
}
