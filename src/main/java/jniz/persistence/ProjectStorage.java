/*
 * Saves and opens projects as XML through XmlBinding's static marshaller and unmarshaller. open
 * replaces the global Project and moves each part into its static holder. It then turns stored
 * indexes back into objects, rebuilds derived data and clears the modified flag. save runs the
 * reverse path: it wraps the live globals in a new Project, stores indexes for objects and
 * marshals the result. Errors are printed and shown in a dialog rather than thrown.
 */
package jniz.persistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBException;

import app.notation.duration.Durations;
import jniz.Project;
import jniz.e.interval.IntervalManager;
import jniz.rules.RuleEngine;
import jniz.lang.Language;
import jniz.launcher.Launcher;
import app.score.ServiceRegistry;
import jniz.window.MainWindow;
import jniz.items.ItemsController;
import jniz.state.AppState;
import jniz.state2.StateStore;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;
import jniz.xml.XmlBinding;

public class ProjectStorage {
	
	public static XmlBinding jaxbHolder;
	
	
	public ProjectStorage() {
		try {
			// Errors are only printed, so construction completes either way.
			jaxbHolder=new XmlBinding();
		} catch (JAXBException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void open(File fileToOpen) {

		try {

			// A parse failure throws JAXBException here, so none of the steps below run and the
			// catch reports it in a dialog.
			Launcher.state = (Project) XmlBinding.unmarshaller.unmarshal(new FileReader(
					fileToOpen));

			AppState.currentFile = fileToOpen;

			Launcher.sequence = null;

			Launcher.sequence = Launcher.state.timer;
			

			// Each restore call comes right after its holder is assigned from the loaded project.
			TickList.restoreDurations();
			

			ServiceRegistry.itemsController = null;
			ServiceRegistry.itemsController = Launcher.state.itemsController;
			ItemsController.restoreItemState();

			ServiceRegistry.tonalityCollection = null;
			ServiceRegistry.tonalityCollection = Launcher.state.tonalitiesController;
			TonalityCollection.restoreTonalities();

			// With an empty tonality list, currentTonality keeps whatever it held before the load.
			if (TonalityCollection.tonalities.size()>0)
				AppState.currentTonality=TonalityCollection.tonalities.get(0);

			AppState.voices = null;
			AppState.voices = Launcher.state.voices;
			// Maps the stored index back to a glyph and replaces the first time signature. An
			// index outside Durations.glyphs throws IndexOutOfBoundsException, which neither catch
			// handles.
			AppState.timeSignatures.set(0, Durations.glyphs.get(Launcher.state.timeSignatureIndex));
			
			// Resizes the relation matrix to the loaded voice count and resets it to the diagonal.
			AppState.initRelations();
			AppState.restoreVoiceIndexes();

			AppState.modified = false;

			IntervalManager.rebuildAll();

			TickList.rebuildChords();

			ItemsController.refreshAll();

			StateStore.saveState();
			
			RuleEngine.checkAll();

		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(null, "File not found!", "IO error",
					JOptionPane.ERROR_MESSAGE);
		} catch (JAXBException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, e.toString(), "IO error",
					JOptionPane.ERROR_MESSAGE);
		}
	}


	public static void save(File fileToSave) {

		// Project keeps references to the live objects. Indexes written below, such as each
		// voice's keyIndex, therefore end up in the marshalled tree.
		Launcher.state = new Project(Launcher.sequence, ServiceRegistry.itemsController,
				ServiceRegistry.tonalityCollection, AppState.voices);

		TickList.recomputeDurationIndex();

		ItemsController.saveItemState();
		
		TonalityCollection.syncIndices();
		
		AppState.storeVoiceIndexes();
		// indexOf gives -1 when the first time signature is not in Durations.glyphs.
		Launcher.state.timeSignatureIndex = Durations.glyphs.indexOf(AppState.timeSignatures.get(0));

		// Only a successful save sets the current file, clears modified and retitles the frame.
		try {

			XmlBinding.marshaller.marshal(Launcher.state, fileToSave);

			AppState.currentFile = fileToSave;

			MainWindow.frame.setTitle(new StringBuilder(String.valueOf(Language.messages.getString("jnzframe_title"))).append(" Jniz - ").append(fileToSave.getName()).toString());

			AppState.modified = false;

		} catch (JAXBException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, e.toString(), "IO error",
						JOptionPane.ERROR_MESSAGE);
		}
	}
}
