package jniz.gui.frames;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Transmitter;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.core.Flags;
import jniz.fonts.FontLoader;
import app.ui.panel.LeftPanels;
import app.ui.panel.PanelsController;
import jniz.window.MainWindow;
import jniz.items.ItemsController;
import app.midi.MidiNoteReceiver;
import app.midi.MusicPlayer;
import jniz.launcher.Launcher;
import jniz.lang.Language;
import jniz.lilypond.LilypondExporter;
import jniz.musicxml.MusicXmlExporter;
import jniz.persistence.ProjectStorage;
import jniz.state.AppState;

///////////////////////////////////////////////////////
///////////////MENU IMPLEMENTATION
///////////////////////////////////////////////////////

public class MainMenu extends JMenu implements ActionListener {


	/**
	 * Every build method adds its menu to this bar, not to this MainMenu, which holds no items of
	 * its own.
	 */
	public JMenuBar menuBar=new JMenuBar();

	//File 
	JMenu fileMenu;

	//Sequencer
	JMenu sequencerMenu;
	
	//Keyboard
	JMenu keyboardMenu;
	
	//About 
	JMenu aboutMenu;

	//Scale 
	JMenu scaleMenu;

	//Settings
	JMenu settingsMenu;

	//Help
	JMenu helpMenu;

	//Language
	JMenu languageMenu;

	//Sequencer choice list 
	ArrayList<JMenuItem> deviceItems;

	//Icon for menus 
	ImageIcon icon;


	/**
	 * The build order fixes the left-to-right order of the menus in menuBar. buildKeyboardMenu
	 * must run after buildSequencerMenu: both assign deviceItems, and only the keyboard listeners
	 * read that field when an item is clicked.
	 */
	public MainMenu(){

		//Main menu

		//File 
		buildFileMenu();

		//Sequencer list
		buildSequencerMenu();
		
		//Keyboard list
		buildKeyboardMenu();

		//Scale control 
		buildScaleMenu();

		//Settings 
		buildSettingsMenu();

		//Language
		buildLanguageMenu();

		//Help 
		buildHelpMenu();

		//About Menu
		buildAboutMenu();

	}

	/**
	 * Builds the File menu: new, open, save, save as, the MusicXML, LilyPond, PDF and MIDI
	 * exports, then exit. Items appear in the order they are added to fileMenu, and each one loads
	 * its icon with the local-then-remote fallback.
	 */
	public void buildFileMenu(){

		///////////////////////////////////////////////////
		//////////////////FILE MENU///////////////////////
		///////////////////////////////////////////////////
		//First menu
		fileMenu=new JMenu(Language.messages.getString("jnzmenu_file"));
		fileMenu.setMnemonic(KeyEvent.VK_F);
		fileMenu.getAccessibleContext().setAccessibleDescription("File open / Save");
		menuBar.add(fileMenu);

		//Embedded menu element
		JMenuItem menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_new"));
		
		icon=new ImageIcon("ressources/new.gif");
		// ImageIcon reports a width of -1 when the image could not be loaded, here when the
		// relative path under ressources/ is not found from the working directory. Only then is
		// the same file name fetched from the remote ressources folder. If the URL is malformed,
		// the failed local icon is kept and the item shows no image.
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/new.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		// setIcon takes the current ImageIcon object. Reassigning the shared icon field for the
		// next item does not change icons already set.
		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				if(AppState.modified){
					// showConfirmDialog without an option type offers Yes, No and Cancel.
					// OK_OPTION has the same value as YES_OPTION, so only Yes goes on; No, Cancel
					// and closing the dialog all keep the current work.
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){
						// The current frame is disposed before Launcher.init is called, so the old
						// window is gone when the new one starts. Unsaved changes are dropped at
						// this point.
						MainWindow.frame.dispose();		
						//...then launch the new frame
						Launcher.init(Language.localeParts);
					}
				}
				else{
					MainWindow.frame.dispose();		
					//...then launch the new frame
					Launcher.init(Language.localeParts);
				}

			}
		}	);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_open"));
		
		icon=new ImageIcon("ressources/ico-open.gif");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/ico-open.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				if(AppState.modified){
					// Open uses the same Yes-only confirm when the work is modified; otherwise it
					// goes straight to the chooser.
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){
						//Open file
						openFile();


					}
				}
				else{
					//Open file
					openFile();
				}

			}

		}
				);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_save"));
		fileMenu.add(menuItem);
		icon=new ImageIcon("ressources/save.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/save.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				// An empty item list shows an error and saves nothing. The same guard comes before
				// Save As and every export.
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					// A project that already has a file is saved straight to it, with no chooser
					// and no replace prompt. Only a project without a file goes through the
					// chooser path below.
					if(AppState.currentFile!=null){
						//First case: if the song is new, fires save as.
						//Second case: if the song is old, fires save.
						ProjectStorage.save(AppState.currentFile);
					}
					else{
						JFileChooser fc = new JFileChooser();
						//Create a file filter
						FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files", "jnz");
						//Add the filter
						fc.addChoosableFileFilter(filter);
						//Set the current filter
						fc.setFileFilter(filter);
						// With the accept-all filter off, the chooser offers only the .jnz filter.
						// A typed name with another extension is still accepted; the .jnz suffix
						// is appended to it below.
						fc.setAcceptAllFileFilterUsed(false);

						// Only APPROVE_OPTION continues. CANCEL_OPTION and ERROR_OPTION leave
						// without saving.
						int returnVal = fc.showSaveDialog(MainWindow.frame);

						if (returnVal == JFileChooser.APPROVE_OPTION) {
							File file = fc.getSelectedFile();
							//Add the extension if it is missing
							if(!file.getPath().toLowerCase().endsWith(".jnz")){
								// The extension test ignores case. "Song.JNZ" is kept as it is,
								// "song" becomes "song.jnz", and "song.txt" becomes
								// "song.txt.jnz". The exists() check below runs on this final
								// name, so the replace prompt covers the file that is actually
								// written.
								file=new File(file.getPath()+".jnz");
							}
							if(file!=null){

								if(file.exists()){

									if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
										ProjectStorage.save(file);		
									}
								}
								else{
									ProjectStorage.save(file);   
								}
							}
						}
					}
				}
			}
		}
		);



		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_saveas"));
		fileMenu.add(menuItem);
		icon=new ImageIcon("ressources/saveas.gif");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/saveas.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		menuItem.setIcon(icon);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					JFileChooser fc = new JFileChooser();
					//Create a file filter
					FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files", "jnz");
					//Add the filter
					fc.addChoosableFileFilter(filter);
					//Set the current filter
					fc.setFileFilter(filter);
					fc.setAcceptAllFileFilterUsed(false);

					int returnVal = fc.showSaveDialog(MainWindow.frame);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						//Add the extension if it is missing
						if(!file.getPath().toLowerCase().endsWith(".jnz")){
							file=new File(file.getPath()+".jnz");
						}
						if(file!=null){

							if(file.exists()){

								if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
									ProjectStorage.save(file);		
								}

							}
							else{
								ProjectStorage.save(file);
							}
						}
					}

				}
			}
		}
		);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_export_musicxml"));
		
		icon=new ImageIcon("ressources/icon_xml.jpg");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/icon_xml.jpg");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					JFileChooser fc = new JFileChooser();
					//Create a file filter
					FileNameExtensionFilter filter = new FileNameExtensionFilter("MusicXml files", "xml");
					//Add the filter
					fc.addChoosableFileFilter(filter);
					//Set the current filter
					fc.setFileFilter(filter);
					fc.setAcceptAllFileFilterUsed(false);

					int returnVal = fc.showSaveDialog(MainWindow.frame);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						//Add the extension if it is missing
						if(!file.getPath().toLowerCase().endsWith(".xml")){
							file=new File(file.getPath()+".xml");
						}
						if(file!=null){

							if(file.exists()){

								if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
									// startLoading and stopLoading bracket the export inside this
									// one handler. Any new export step belongs between them.
									LeftPanels.loadingPanel.showLoading();
									//Save after translation in music xml format
									MusicXmlExporter.exportMusicXml(file);
									LeftPanels.loadingPanel.hideLoading();

								}

							}
							else{
								LeftPanels.loadingPanel.showLoading();
								//Save after translation in music xml format
								MusicXmlExporter.exportMusicXml(file);
								LeftPanels.loadingPanel.hideLoading();

							}
						}
					}

				}
			}
		}
				);


		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_export_lilypond"));
		
		icon=new ImageIcon("ressources/lilypond-icon.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/lilypond-icon.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					//Windows rights message
					if(LilypondExporter.isWindows){
						// On Windows the jnzmenu_adminrights message is shown before the chooser.
						// The LilyPond, PDF and MIDI exports all do this, since all three go
						// through LilypondExporter.
						JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_adminrights"));
					}

					JFileChooser fc = new JFileChooser();
					//Create a file filter
					FileNameExtensionFilter filter = new FileNameExtensionFilter("Lilypond files", "ly");
					//Add the filter
					fc.addChoosableFileFilter(filter);
					//Set the current filter
					fc.setFileFilter(filter);
					fc.setAcceptAllFileFilterUsed(false);

					int returnVal = fc.showSaveDialog(MainWindow.frame);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						//Add the extension if it is missing
						if(!file.getPath().toLowerCase().endsWith(".ly")){
							file=new File(file.getPath()+".ly");
						}
						if(file!=null){

							if(file.exists()){

								if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
									LeftPanels.loadingPanel.showLoading();
									//Lilypond translation
									LilypondExporter.exportLilypond(file);
									LeftPanels.loadingPanel.hideLoading();
								}

							}
							else{
								LeftPanels.loadingPanel.showLoading();
								//Lilypond translation
								LilypondExporter.exportLilypond(file);
								LeftPanels.loadingPanel.hideLoading();
							}
						}
					}

				}
			}
		}
				);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_export_pdf"));
		
		icon=new ImageIcon("ressources/pdf_ico.gif");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/pdf_ico.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					//Windows rights message
					if(LilypondExporter.isWindows){
						JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_adminrights"));
					}

					JFileChooser fc = new JFileChooser();
					//Create a file filter
					FileNameExtensionFilter filter = new FileNameExtensionFilter("Pdf files", "pdf");
					//Add the filter
					fc.addChoosableFileFilter(filter);
					//Set the current filter
					fc.setFileFilter(filter);
					fc.setAcceptAllFileFilterUsed(false);

					int returnVal = fc.showSaveDialog(MainWindow.frame);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						//Add the extension if it is missing
						if(!file.getPath().toLowerCase().endsWith(".pdf")){
							file=new File(file.getPath()+".pdf");
						}
						if(file!=null){

							if(file.exists()){

								if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
									LeftPanels.loadingPanel.showLoading();
									//Lilypond translation
									LilypondExporter.exportPdf(file);
									LeftPanels.loadingPanel.hideLoading();
								}

							}
							else{
								LeftPanels.loadingPanel.showLoading();
								//Lilypond translation
								LilypondExporter.exportPdf(file);
								LeftPanels.loadingPanel.hideLoading();
							}
						}
					}

				}
			}
		}
				);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_export_midi"));
		
		icon=new ImageIcon("ressources/midi_icon.gif");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/midi_icon.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		fileMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				if(ItemsController.items.size()==0){
					// No items to save
					JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_nothingtosave"), Language.messages.getString("jnzmenu_nothingtosave"), JOptionPane.ERROR_MESSAGE);

				}
				else{
					//Windows rights message
					if(LilypondExporter.isWindows){
						JOptionPane.showMessageDialog(null, Language.messages.getString("jnzmenu_adminrights"));
					}

					JFileChooser fc = new JFileChooser();
					//Create a file filter
					FileNameExtensionFilter filter = new FileNameExtensionFilter("Midi files", "mid");
					//Add the filter
					fc.addChoosableFileFilter(filter);
					//Set the current filter
					fc.setFileFilter(filter);
					fc.setAcceptAllFileFilterUsed(false);

					int returnVal = fc.showSaveDialog(MainWindow.frame);

					if (returnVal == JFileChooser.APPROVE_OPTION) {
						File file = fc.getSelectedFile();
						//Add the extension if it is missing
						if(!file.getPath().toLowerCase().endsWith(".mid")){
							file=new File(file.getPath()+".mid");
						}
						if(file!=null){

							if(file.exists()){

								if(JOptionPane.showConfirmDialog(null,Language.messages.getString("jnzmenu_replacefile"))== JOptionPane.OK_OPTION){
									LeftPanels.loadingPanel.showLoading();
									//Lilypond translation
									LilypondExporter.exportMidi(file);
									LeftPanels.loadingPanel.hideLoading();
								}

							}
							else{
								LeftPanels.loadingPanel.showLoading();
								//Lilypond translation
								LilypondExporter.exportMidi(file);
								LeftPanels.loadingPanel.hideLoading();
							}
						}
					}

				}
			}
		}
				);

		//Embedded menu element
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_file_export_exit"));
		fileMenu.add(menuItem);
		
		icon=new ImageIcon("ressources/exit_icon.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/exit_icon.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		menuItem.setIcon(icon);
		// Exit uses the same Yes-only confirm when AppState.modified is set. System.exit(0) ends
		// the JVM directly, without disposing the frame.
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				//Ask only if modified
				if(AppState.modified){
					//if modified, ask for confirmation
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){
						//Quit
						System.exit(0);
					}
				}
				else{
					//Quit .
					System.exit(0);
				}
			}
		}	);



	}

	///////////////////////////
	////////OPEN AN EXISTING FILE METHOD
	///////////////////////////
	public static void openFile(){
		// openFile does not check AppState.modified; the File > Open handler asks before calling
		// it. ProjectStorage.open is reached only on APPROVE_OPTION, and the chosen file is passed
		// without an extension check.
		JFileChooser fc = new JFileChooser();
		//Create a file filter
		FileNameExtensionFilter filter = new FileNameExtensionFilter("jnz files", "jnz");
		//Add the filter
		fc.addChoosableFileFilter(filter);
		//Set the current filter
		fc.setFileFilter(filter);
		fc.setAcceptAllFileFilterUsed(false);

		int returnVal = fc.showOpenDialog(MainWindow.frame);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();

			//Open the selected file and display it. 
			ProjectStorage.open(file);

		} 

	}


	


	///////////////////////////////////////////////////
	//////////////////SEQUENCER MENU///////////////////
	///////////////////////////////////////////////////
	public void buildSequencerMenu(){

		//Menu
		sequencerMenu=new JMenu(Language.messages.getString("jnzmenu_sequencer"));
		// Lists every MIDI device the system reports, one item each. Choosing an item stores its
		// name in MusicPlayer.sequencer_name_ and marks it blue, with all others black.
		sequencerMenu.setMnemonic(KeyEvent.VK_Q);
		sequencerMenu.getAccessibleContext().setAccessibleDescription("Sequencer to choose");
		menuBar.add(sequencerMenu);

		//Icon for synthesizers
		icon=new ImageIcon("ressources/synthesizer.png");
		if(icon.getIconWidth()==-1){

			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/synthesizer.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Devices
		deviceItems=new ArrayList<JMenuItem>();
		//Own reference, the field is replaced by the keyboard menu
		final ArrayList<JMenuItem> sequencerItems=deviceItems;
		//Sequencer list. Search devices.
		MidiDevice.Info[] infos=javax.sound.midi.MidiSystem.getMidiDeviceInfo();
		// A device whose getMidiDevice call fails still gets a menu item. The failure only shows
		// an error dialog, one per failing device, and the returned device is not kept.
		for(int i=0;i<infos.length;i++){
			try{
				MidiSystem.getMidiDevice(infos[i]);

			} catch(MidiUnavailableException e){
				JOptionPane.showMessageDialog(null, "JSequencer MidiUnavailableException:"+e.toString(), "JSequencer MidiUnavailableException", JOptionPane.ERROR_MESSAGE);

			}

			// The item text is the device name, and a JMenuItem with no explicit action command
			// reports its text as the command, so getActionCommand() in the listener below yields
			// that name. Changing the label, for instance by adding a prefix or translating it,
			// would change the value written to MusicPlayer.sequencer_name_.
			final JMenuItem menuItem=new JMenuItem(infos[i].getName(), KeyEvent.VK_T);
			//Add Synthesizer icon
			menuItem.setIcon(icon);

			//Black or not black at beginning ?
			if(MusicPlayer.sequencer_name_.equals(infos[i].getName())){
				// The starting highlight goes to every item whose name equals the current
				// sequencer_name_. Names are compared as text, so two devices reporting the same
				// name both start blue, and clicking either one stores the same sequencer_name_.
				menuItem.setForeground(Color.BLUE);

			}
			deviceItems.add(menuItem);
			sequencerMenu.add(menuItem);

			menuItem.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0){			
					//Name of the clicked item
					MusicPlayer.sequencer_name_=arg0.getActionCommand();

					//Black all items and this one blue
					JMenuItem it=(JMenuItem)arg0.getSource();
					for(int i=0;i<sequencerItems.size();i++){
						sequencerItems.get(i).setForeground(Color.BLACK);

					}
					//Then, last one in blue
					it.setForeground(Color.BLUE);

				}
			});
		}
	}
	
	///////////////////////////////////////////////////
	//////////////////KEYBOARD MENU///////////////////
	///////////////////////////////////////////////////
	public void buildKeyboardMenu(){

		//Menu
		keyboardMenu=new JMenu(Language.messages.getString("jnzmenu_keyboard"));
		
		// Lists the MIDI devices that can supply a transmitter. Each unopened device is wired to a
		// MidiNoteReceiver and opened while the menu is built, not when an item is chosen.
		// Choosing an item stores its name in MusicPlayer.selected_keyboard_.
		keyboardMenu.setMnemonic(KeyEvent.VK_Q);
		keyboardMenu.getAccessibleContext().setAccessibleDescription("Keyboard to choose");
		menuBar.add(keyboardMenu);

		//Icon for synthesizers
		icon=new ImageIcon("ressources/synthesizer.png");
		if(icon.getIconWidth()==-1){

			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/synthesizer.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Devices
		deviceItems=new ArrayList<JMenuItem>();
		//Keyboard list. Search devices.
		MidiDevice.Info[] infos=MidiSystem.getMidiDeviceInfo();
		for(int i=0;i<infos.length;i++){
			try{
				MidiDevice device=MidiSystem.getMidiDevice(infos[i]);
				//set the midilinereceiver for transmitters, if the device is not open
				if(!device.isOpen()){
					// The transmitters the device already reports are pointed at a new receiver as
					// well. Every route from this device then ends in a MidiNoteReceiver tagged
					// with the device info string.
					List<Transmitter> transmitters=device.getTransmitters();
					for(int j=0; j<transmitters.size(); j++){
						transmitters.get(j).setReceiver(new MidiNoteReceiver(device.getDeviceInfo().toString()));
					}
					// getTransmitter throws MidiUnavailableException for a device that has no
					// transmitter, such as a pure synthesizer. The catch below then skips the rest
					// of the body, so such a device gets no item in the keyboard menu. A device
					// that is already open skips this block and always gets an item.
					Transmitter trans=device.getTransmitter();
					trans.setReceiver(new MidiNoteReceiver(device.getDeviceInfo().toString()));
					// Once opened here, the device stays open. On a later build isOpen() is true,
					// so this wiring is not repeated.
					device.open();
				}

				final JMenuItem menuItem=new JMenuItem(infos[i].getName(), KeyEvent.VK_T);
				//Add Synthesizer icon
				menuItem.setIcon(icon);

				deviceItems.add(menuItem);
				keyboardMenu.add(menuItem);

				menuItem.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent arg0){			
						//If a keyboard was connect, reset it
						if(!MusicPlayer.selected_keyboard_.isEmpty()){
							//refresh view
							MainFrame.scoreView.refresh();
							//reset colors
							PanelsController.resetItemColors();


						}
						//Name of the clicked item
						MusicPlayer.selected_keyboard_=arg0.getActionCommand();

						//Black all items and this one blue
						JMenuItem it=(JMenuItem)arg0.getSource();
						// This reads the deviceItems field when the click happens, not a captured
						// list. It works because buildKeyboardMenu is the last method to assign
						// deviceItems. Any later reassignment would make these clicks recolor the
						// wrong list.
						for(int i=0;i<deviceItems.size();i++){
							deviceItems.get(i).setForeground(Color.BLACK);

						}
						//Then, last one in blue
						it.setForeground(Color.BLUE);

					}
				});
			} catch(MidiUnavailableException e){

			}
		}
	}


	///////////////////////////////////////////////////
	//////////////////HELP MENU///////////////////
	///////////////////////////////////////////////////
	public void buildHelpMenu(){

		//Help menu
		helpMenu=new JMenu(Language.messages.getString("jnzmenu_help"));
		// Help items open pages in the default browser. IOException and URISyntaxException are
		// only printed, so a failure leaves no message on screen.
		helpMenu.setMnemonic(KeyEvent.VK_H);
		helpMenu.getAccessibleContext().setAccessibleDescription("Help");
		menuBar.add(helpMenu);

		//Embedded menu element to launch pdf doc
		JMenuItem menuItem=new JMenuItem(Language.messages.getString("jnzmenu_howto"));
		//Icon 
		icon=new ImageIcon("ressources/pdf_ico.gif");
		if(icon.getIconWidth()==-1){

			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/pdf_ico.gif");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}

		}

		//Add icon
		menuItem.setIcon(icon);
		helpMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				//Launch file	
				try {
					//French manual for French locale

					if(Language.localeParts[0].equals("fr")){
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/doc/documentation.pdf"));
					}
					else{
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/doc/howto.pdf"));
					}

				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		}	);
		//////////////////////////////////////////////////////////////////////////

		//Embedded menu element to open the contact page
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_bug"));
		//Icon 
		icon=new ImageIcon("ressources/bug.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/bug.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Add icon
		menuItem.setIcon(icon);
		helpMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				//Open in browser
				try {
					//Local language contact  page
					if(Language.localeParts[0].equals("fr")){
						//Localized page
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/index.php/fr/contact"));
					}
					else{
						//English page
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/index.php/en/contact"));
					}

				} catch (IOException e) {

					e.printStackTrace();
				} catch (URISyntaxException e) {

					e.printStackTrace();
				}

			}
		}	);
		//////////////////////////////////////////////////////////////////////////////////

	}

	///////////////////////////////////////////////////
	//////////////////LANGUAGE MENU///////////////////
	///////////////////////////////////////////////////
	public void buildLanguageMenu(){

		//Language menu
		languageMenu=new JMenu(Language.messages.getString("jnzmenu_language"));
		// Each language item sets a fixed locale and restarts the main window. The last item opens
		// a web page instead and changes nothing.
		languageMenu.setMnemonic(KeyEvent.VK_L);
		languageMenu.getAccessibleContext().setAccessibleDescription("Languages");
		menuBar.add(languageMenu);

		//English
		JMenuItem menuItem=new JMenuItem(Language.messages.getString("jnzmenu_english"));
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		menuItem.setIcon(icon);
		languageMenu.add(menuItem);
		//Action lister for english menu item. 
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				// The language switch asks only when there are items and AppState.modified is
				// true. With no items it proceeds even if modified is set. The confirm path uses
				// the same Yes-only rule as the File menu, and the locale is set before the frame
				// is disposed and Launcher.init reads Language.localeParts.
				if(ItemsController.items.size()==0 || !AppState.modified){
					//Force to set English language
					Language.setLocale("en", "US");
					//New language view
					MainWindow.frame.dispose();
					//...then launch the new frame
					Launcher.init(Language.localeParts);		
				}
				else if(AppState.modified){
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){

						//Force to set English language
						Language.setLocale("en", "US");
						//New language view
						MainWindow.frame.dispose();
						//...then launch the new frame
						Launcher.init(Language.localeParts);	
					}	
				}
			}
		}	
				);
		//Italian
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_italian"));
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		menuItem.setIcon(icon);
		languageMenu.add(menuItem);
		//Action lister for italian menu item. 
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				if(ItemsController.items.size()==0 || !AppState.modified){
					//Force to set Italian language
					Language.setLocale("it", "IT");
					//New language view
					MainWindow.frame.dispose();
					//...then launch the new frame
					Launcher.init(Language.localeParts);		
				}
				else if(AppState.modified){
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){

						//Force to set Italian language
						Language.setLocale("it", "IT");
						//New language view
						MainWindow.frame.dispose();
						//...then launch the new frame
						Launcher.init(Language.localeParts);			
					}	
				}
			}
		}	
				);

		//German
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_german"));
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		menuItem.setIcon(icon);
		languageMenu.add(menuItem);
		//Action lister for german menu item. 
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				// The German notice is written in the code rather than read from
				// Language.messages, so it appears in German whatever the current locale. It is
				// shown before the locale change in both branches.
				if(ItemsController.items.size()==0 || !AppState.modified){
					//Message to help us translate jniz in german.
					JOptionPane.showMessageDialog(null, "Bitte, helfen Sie uns ubersetzen jniz auf Deutsch. \n" +
							"Download http://www.score-tool.example/images/MessagesBundle_de_DE.txt \n" +
							" Weiterhin die ubersetzung und senden: contact@score-tool.example, viele Danke!");

					//Force to set German language
					Language.setLocale("de", "DE");
					//New language view
					MainWindow.frame.dispose();
					//...then launch the new frame
					Launcher.init(Language.localeParts);			
				}
				else if(AppState.modified){
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){
						//Message to help us translate jniz in german.
						JOptionPane.showMessageDialog(null, "Bitte, helfen Sie uns ubersetzen jniz auf Deutsch. \n" +
								"Download http://www.score-tool.example/images/MessagesBundle_de_DE.txt \n" +
								" Weiterhin die ubersetzung und senden: contact@score-tool.example, viele Danke!");
						
						//Force to set German language
						Language.setLocale("de", "DE");
						//New language view
						MainWindow.frame.dispose();
						//...then launch the new frame
						Launcher.init(Language.localeParts);
					}	
				}
			}
		}	
				);

		//French
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_french"));
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		menuItem.setIcon(icon);
		languageMenu.add(menuItem);
		//Action lister for french menu item. 
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				if(ItemsController.items.size()==0 || !AppState.modified){
					//Force to set French language
					Language.setLocale("fr", "FR");
					//New language view
					MainWindow.frame.dispose();
					//...then launch the new frame
					Launcher.init(Language.localeParts);			
				}
				else if(AppState.modified){
					if(JOptionPane.showConfirmDialog(null, Language.messages.getString("jnzmenu_worknotsaved")) == JOptionPane.OK_OPTION){

						//Force to set French language
						Language.setLocale("fr", "FR");
						//New language view
						MainWindow.frame.dispose();
						//...then launch the new frame
						Launcher.init(Language.localeParts);	
					}	
				}
			}
		}	
				);
		
		//Add your own language
		menuItem=new JMenuItem(Language.messages.getString("jnzmenu_addyours"));
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		menuItem.setIcon(icon);
		languageMenu.add(menuItem);
		//Action lister for add language item menu. 
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				//Open in browser
				try {
					//Localized page
					if(Language.localeParts[0].equals("fr")){
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/index.php/fr/?option=com_content&view=article&id=7"));
					}
					else{
						//English page
						Desktop.getDesktop().browse(new URI("http://www.score-tool.example/index.php/en/?option=com_content&view=article&id=7"));
					}

				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

			}
		}	);


	}

	///////////////////////////////////////////////////
	//////////////////ABOUT MENU///////////////////
	///////////////////////////////////////////////////
	public void buildAboutMenu(){

		//About menu
		aboutMenu=new JMenu(Language.messages.getString("jnzmenu_about"));
		// The About item shows the version, JVM memory, OS name and core count in one information
		// dialog.
		aboutMenu.setMnemonic(KeyEvent.VK_A);
		aboutMenu.getAccessibleContext().setAccessibleDescription("About Jniz");
		menuBar.add(aboutMenu);

		//Embedded menu element
		//About from JNiz
		JMenuItem menuItem=new JMenuItem(Language.messages.getString("jnzmenu_about")+" Jniz");
		icon=new ImageIcon("ressources/about.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/about.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}

		}
		//Add icon
		menuItem.setIcon(icon);
		aboutMenu.add(menuItem);
		menuItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				// The runtime figures are read each time the dialog opens, so they can differ
				// between clicks.
				String str="Version 1.4\n";
				str+="Author: Alex Martin\n";
				str+="http://www.score-tool.example - Copyright 2014\n";
				// Memory values are bytes divided by 1048576 (1024 × 1024) using integer division.
				// For example, 268435456 bytes shows as 256, and anything under 1 MiB shows as 0.
				str+="Total JVM memory: "+String.valueOf(Runtime.getRuntime().totalMemory()/1048576)+" Mo"+"\n";
				str+="Max usable JVM memory: "+String.valueOf(Runtime.getRuntime().maxMemory()/1048576)+" Mo"+"\n";
				str+="Free JVM memory: "+String.valueOf(Runtime.getRuntime().freeMemory()/1048576)+" Mo"+"\n";
				str+="OS: "+System.getProperty("os.name")+ "\n";
				str+="Cores: "+ Runtime.getRuntime().availableProcessors()+ "\n";
				str+="\n";
				JOptionPane.showMessageDialog(null, str, "About Jniz", JOptionPane.INFORMATION_MESSAGE);
			}
		}	
				);
	}

	///////////////////////////////////////////////////
	//////////////////SETTINGS MENU///////////////////
	///////////////////////////////////////////////////
	public void buildSettingsMenu(){

		//Settings menu
		settingsMenu=new JMenu(Language.messages.getString("jnzmenu_settings"));
		// Settings holds four items: three open a new frame on each click, and one toggles
		// Flags.enabled.
		settingsMenu.setMnemonic(KeyEvent.VK_T);
		settingsMenu.getAccessibleContext().setAccessibleDescription("Jniz settings");
		menuBar.add(settingsMenu);

		//Embedded menu element: general settings
		final JMenuItem notHarmonicItem=new JMenuItem(Language.messages.getString("jnzmenu_general_settings"));
		settingsMenu.add(notHarmonicItem);	
		icon=new ImageIcon("ressources/settings.png");
		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/settings.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}
		//Add icon
		notHarmonicItem.setIcon(icon);
		// The item was already added above. Adding it again to the same menu moves it to the end
		// rather than duplicating it, because Swing first removes a component from its current
		// parent. The same holds for the other settings items added twice.
		settingsMenu.add(notHarmonicItem);
		notHarmonicItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	
				///////////////////////////////////////////////
				////NonHarmonicFrame: general settings
				///////////////////////////////////////////////
				NonHarmonicFrame msg=new NonHarmonicFrame(new Dimension(700,500),Language.messages.getString("jnzmenu_general_settings"), FontLoader.courierSmall, Color.BLUE);
				// A new frame is created on each click. setLocationRelativeTo(null) centers it on
				// the screen and runs before setVisible, so the frame opens in the middle.
				msg.setBackground(Color.WHITE);
				//Don't forget to relocate view
				msg.setLocationRelativeTo(null);
				msg.setVisible(true);

			}
		}	
				);

		//Embedded menu element: interval display
		final JMenuItem intervalsDisplayItem=new JMenuItem(Language.messages.getString("jnzmenu_intervalspanel"));
		settingsMenu.add(intervalsDisplayItem);

		icon=new ImageIcon("ressources/intervalspanel.png");

		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/intervalspanel.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Add icon
		intervalsDisplayItem.setIcon(icon);
		settingsMenu.add(intervalsDisplayItem);
		intervalsDisplayItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				// The item color mirrors Flags.enabled: blue after a click that sets it true,
				// black after a click that sets it false. The color is not set from the flag when
				// the menu is built.
				JMenuItem it=(JMenuItem)arg0.getSource();
				if(Flags.enabled){
					it.setForeground(Color.BLACK);
					Flags.enabled=false;

				}
				else{
					it.setForeground(Color.BLUE);
					Flags.enabled=true;
				}
			}
		});	


		//Third menu element: errors
		final JMenuItem errorItem=new JMenuItem(Language.messages.getString("settingsFrame_show_errors"));
		errorItem.setToolTipText(Language.messages.getString("settingsFrame_show_errors_tooltip"));
		settingsMenu.add(errorItem);

		icon=new ImageIcon("ressources/warning.png");

		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/warning.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Add icon
		errorItem.setIcon(icon);
		settingsMenu.add(errorItem);
		errorItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				/////////////////////////////////////////////////////////////
				////RuleSettingsFrame: error settings
				/////////////////////////////////////////////////////////////
				RuleSettingsFrame frame=new RuleSettingsFrame(new Dimension(200,20),Language.messages.getString("settingsFrame_show_errors_title"), FontLoader.courierSmall, Color.BLUE);
				frame.setBackground(Color.WHITE);
				//Don't forget to relocate view
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);

			}
		}	
				);

		//Fourth menu element: solver settings
		final JMenuItem solverItem=new JMenuItem(Language.messages.getString("settingsFrame_export_title"));
		solverItem.setToolTipText(Language.messages.getString("settingsFrame_export_title_tooltip"));
		settingsMenu.add(solverItem);

		//Solver icon
		icon=new ImageIcon("ressources/solver.png");

		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/solver.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Add icon
		solverItem.setIcon(icon);
		solverItem.setEnabled(true);
		settingsMenu.add(solverItem);
		solverItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				/////////////////////////////////////////////////////////////
				////SettingsFrame: change solver aspects 
				/////////////////////////////////////////////////////////////
				SettingsFrame msg=new SettingsFrame(new Dimension(500,200),Language.messages.getString("settingsFrame_export_title"), FontLoader.courierSmall, Color.BLUE);
				msg.setBackground(Color.WHITE);
				//Don't forget to relocate view
				msg.setLocationRelativeTo(null);
				msg.setVisible(true);

			}
		}
				);

	}



	///////////////////////////////////////////////////
	//////////////////SCALE MENU///////////////////
	///////////////////////////////////////////////////
	public void buildScaleMenu(){

		//scale menu
		scaleMenu=new JMenu(Language.messages.getString("jnzmenu_scale"));
		// The scale menu has one item, which opens a new SliderFrame on each click.
		scaleMenu.setMnemonic(KeyEvent.VK_S);
		scaleMenu.getAccessibleContext().setAccessibleDescription("Scale");
		menuBar.add(scaleMenu);

		//Scale configuration feature
		final JMenuItem scaleItem=new JMenuItem(Language.messages.getString("jnzmenu_scale"));
		//ImageIcon
		icon=new ImageIcon("ressources/normalview.png");

		if(icon.getIconWidth()==-1){
			URL buttonUrl;
			try {
				buttonUrl = new URL("http://www.score-tool.example/jws/ressources/normalview.png");
				icon = new ImageIcon(buttonUrl);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		}

		//Add ImageIcon to scaleItem
		scaleItem.setIcon(icon);
		scaleMenu.add(scaleItem);
		scaleItem.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent arg0) {	

				/////////////////////////////////////////////////////////////
				////SliderFrame: change the scale
				/////////////////////////////////////////////////////////////
				SliderFrame msg=new SliderFrame(new Dimension(150,10),Language.messages.getString("scaleframe_title"), FontLoader.courierSmall, Color.BLUE);
				msg.setBackground(Color.WHITE);
				msg.setVisible(true);

			}
		}	
				);	

	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

	}




}
