/*
 * Lays out three child panels in one row and turns key presses into changes of shared state. Arrow
 * keys move AppState.currentIndex within the tick list and AppState.currentColumn within the voice
 * list, then ask ItemsController to redraw. Digit, letter and space keys only set static fields on
 * DurationPanel that pick the duration glyph, the dotted and tied flags and the accidental, then
 * repaint the main frame. refresh forwards to the left and middle children, and setZoom resizes
 * this panel together with the layered pane that holds it.
 */
package app.ui.panel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import jniz.state.AppState;
import app.skin.spacing.SpacedGlyphs;
import app.skin.glyph.GlyphRegistry;
import jniz.timer.TickList;
import jniz.items.ItemsController;
import jniz.window.MainWindow;
import jniz.gui.frames.MainFrame;

/**
 * Handles its own key events, so it only reacts while it holds keyboard focus; the button panels
 * shown here turn focus off on their buttons, so a click on them does not take focus away.
 */
public class ControlPanel extends BasePanel implements KeyListener {
	protected GridBagLayout layout;
	protected GridBagConstraints constraints;
	public LeftPanels leftPanel;
	public PanelsController middlePanel;
	public RightPanelController rightPanel;

	public ControlPanel(Dimension dim, Color color, String name) {
		super(dim,color,name);
		setBackground(color);
    	// The layout and constraints must exist before addPanels runs, because it reuses this one
    	// constraints object for all three children.
    	layout = new GridBagLayout();
    	this.setLayout(layout);
    	constraints = new GridBagConstraints();
    	this.addPanels(color);

    	// requestFocusInWindow is only a request and has no effect while the panel is not yet
    	// displayable.
    	addKeyListener(this);
    	setFocusable(true);
        requestFocusInWindow();
	}	
	
    public void addPanels(Color color) { 
		// Row 0 holds the left, middle and right children in columns 0, 1 and 2; only gridx
		// changes between adds, since GridBagLayout copies the constraints when a child is added.
		// Each child also goes into the inherited panels list in that same order.
		constraints.gridx = 0;
	    constraints.gridy = 0;
	    constraints.gridheight = 1;
	    constraints.gridwidth = 1;
	    leftPanel = new LeftPanels(color);
	    this.add(leftPanel, constraints);
	    panels.add(leftPanel);

		constraints.gridx = 1;
	    middlePanel = new PanelsController(color);
	    this.add(middlePanel, constraints);
	    panels.add(middlePanel);

	    constraints.gridx = 2;
	    rightPanel = new RightPanelController(color); 
	    this.add(rightPanel, constraints);
	    panels.add(rightPanel);
    }

	public void refreshPanels() {
		// The right panel is not refreshed here.
		leftPanel.updateVisibility();
		middlePanel.updateItemVisibility();
	}

	@Override
	public void refresh() {
		refreshPanels();
	}

	/**
	 * The score sits in a layered pane, which has no layout: its bounds and the pane's size follow
	 * the zoom here, also when the frame is rebuilt at a zoom other than 1.
	 */
	@Override
	public void setZoom(double zoom) {
		// super runs first, then the bounds are set from the full score size times the zoom,
		// truncated; for example 800 by 600 at zoom 1.5 gives 1200 by 900.
		super.setZoom(zoom);
		setBounds(0, 0, (int) (AppState.totalWidth * zoom), (int) (AppState.totalHeight * zoom));
		// getSize already returns the new bounds set just above, so the pane's preferred size
		// matches this panel, and revalidate has its layout redone with that size.
		MainFrame.layers.setPreferredSize(getSize());
		MainFrame.layers.revalidate();
	}
    
    @Override 
	public void onUpdate()  {
		
	}

	@Override
	public void keyPressed(KeyEvent keyEvent) {
		// Keys not listed below match no case and change nothing.
		int key = keyEvent.getKeyCode();
		switch (key) {
		   case java.awt.event.KeyEvent.VK_LEFT : {
			   // At index 0 the key does nothing and no redraw happens.
			   if(AppState.currentIndex>0) {
				   AppState.currentIndex--;
				   ItemsController.refreshView();
			   }
		   }
		   	break;
		   case java.awt.event.KeyEvent.VK_RIGHT : {
			   // The last valid index is size minus 1; with an empty tick list that is -1, so the
			   // index never moves.
			   if(AppState.currentIndex<TickList.ticks.size()-1) {
				   AppState.currentIndex++;
				   ItemsController.refreshView();
			   }
		   }
		   	break;
		   case java.awt.event.KeyEvent.VK_DOWN : {
			   // DOWN raises the column toward the last voice and UP lowers it toward 0; each
			   // stops at its end without a redraw.
			   if(AppState.currentColumn < AppState.voices.size()-1) {
				   AppState.currentColumn ++;
				   ItemsController.refreshView();
			   }
		   }
		   	break;
		   case java.awt.event.KeyEvent.VK_UP : {
			   if(AppState.currentColumn > 0) {
				   AppState.currentColumn--;
				   ItemsController.refreshView();
			   }
		   }
		   	break;
		// Digits 0 to 4 pick the primary sixteenth, eighth, quarter, half and whole glyphs, and 5
		// to 9 the secondary ones in the same order. Each case is shared by the top-row and keypad
		// key through fall-through.
		case java.awt.event.KeyEvent.VK_0 : 
		case java.awt.event.KeyEvent.VK_NUMPAD0 : {
			DurationPanel.durationDecorator = GlyphRegistry.primarySixteenthGlyph;
			MainWindow.frame.repaint();
		}
			break;
		case java.awt.event.KeyEvent.VK_1 : 
		case java.awt.event.KeyEvent.VK_NUMPAD1 : {
			DurationPanel.durationDecorator = GlyphRegistry.primaryEighthGlyph;
			MainWindow.frame.repaint();
		}
			break;
		case java.awt.event.KeyEvent.VK_2 : 
		case java.awt.event.KeyEvent.VK_NUMPAD2 : {
			DurationPanel.durationDecorator = GlyphRegistry.primaryQuarterGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_3 : 
		case java.awt.event.KeyEvent.VK_NUMPAD3 : {
			DurationPanel.durationDecorator = GlyphRegistry.primaryHalfGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_4 : 
		case java.awt.event.KeyEvent.VK_NUMPAD4 : {
			DurationPanel.durationDecorator = GlyphRegistry.primaryWholeGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_5 : 
		case java.awt.event.KeyEvent.VK_NUMPAD5 : {
			DurationPanel.durationDecorator = GlyphRegistry.secondarySixteenthGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_6 : 
		case java.awt.event.KeyEvent.VK_NUMPAD6 : {
			DurationPanel.durationDecorator = GlyphRegistry.secondaryEighthGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_7 : 
		case java.awt.event.KeyEvent.VK_NUMPAD7 : {
			DurationPanel.durationDecorator = GlyphRegistry.secondaryQuarterGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_8 : 
		case java.awt.event.KeyEvent.VK_NUMPAD8 : {
			DurationPanel.durationDecorator = GlyphRegistry.secondaryHalfGlyph;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_9 : 
		case java.awt.event.KeyEvent.VK_NUMPAD9 : {
			DurationPanel.durationDecorator = GlyphRegistry.secondaryWholeGlyph;
			MainWindow.frame.repaint();
		}
			break;					
		// Each of these keys sets both flags together, so they never leave dotted and tied both
		// true.
		case java.awt.event.KeyEvent.VK_T : {
			DurationPanel.dotted = false;
			DurationPanel.tied = true;
			MainWindow.frame.repaint();
		}
			break;		
		case java.awt.event.KeyEvent.VK_D : {
			DurationPanel.dotted = true;
			DurationPanel.tied = false;
			MainWindow.frame.repaint();
		}
			break;	
		case java.awt.event.KeyEvent.VK_V : {
			DurationPanel.dotted = false;
			DurationPanel.tied = true;
			MainWindow.frame.repaint();
		}
			break;	                
		// Space resets both flags to false and sets the no-accident glyph, clearing all three
		// choices at once.
		case java.awt.event.KeyEvent.VK_SPACE : {
			DurationPanel.dotted = false;
			DurationPanel.tied = false;
			DurationPanel.accidentDecorator = SpacedGlyphs.noAccidentGlyph;
			MainWindow.frame.repaint();
		}
			break;	
		// The accident keys leave the dotted and tied flags unchanged.
		case java.awt.event.KeyEvent.VK_N : {
			DurationPanel.accidentDecorator = SpacedGlyphs.naturalGlyph;
			MainWindow.frame.repaint();
		}
			break;	
		case java.awt.event.KeyEvent.VK_S : {
			DurationPanel.accidentDecorator = SpacedGlyphs.sharpGlyph;
			MainWindow.frame.repaint();
		}
			break;	
		case java.awt.event.KeyEvent.VK_F : {
			DurationPanel.accidentDecorator = SpacedGlyphs.flatGlyph;
			MainWindow.frame.repaint();
		}
			break;	
		}
	}

	/**
	 * Only key presses are handled; releases and typed characters are ignored.
	 */
	@Override
	public void keyReleased(KeyEvent keyEvent) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

}
