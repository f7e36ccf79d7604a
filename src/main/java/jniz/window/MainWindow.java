package jniz.window;

import jniz.gui.frames.MainFrame;
import jniz.lang.Language;
import jniz.state.AppState;

@SuppressWarnings("serial")
public class MainWindow {
	
	public static MainFrame frame = null;
	/*
	 * Default constructor
	 */
	public MainWindow()
	{			
		createFrame();
	}
	
	/**
	 * Creates and shows the main frame
	 */
	public static void createFrame()
	{
		frame = new MainFrame(Language.messages.getString("jnzframe_title")+" Jniz");
		// The file name is added to the title only when a file is open.
		if (AppState.currentFile!=null)
			frame.setTitle(Language.messages.getString("jnzframe_title")+" Jniz - "+AppState.currentFile.getName());
		
		// Packing first gives the frame its final size, which the centering on the next line
		// relies on.
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		// The score takes the keys (durations, accidentals, arrows) once the frame is showing.
		MainFrame.scoreView.requestFocusInWindow();
	}
}
