/*
 * Keeps an undo history as numbered XML files named `<slot>state.xml` in the working directory.
 * `saveState` gathers the live objects into a `Project`, turns object references into indices,
 * writes the next slot and moves the counters forward. `loadState` reads a slot back, turns the
 * indices into objects again and rebuilds the derived data. Undo and redo only move between slots
 * through the counters in `Launcher` and the undo and redo button states.
 */
package jniz.state2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.bind.JAXBException;

import app.notation.duration.Durations;
import jniz.Project;
import app.score.ServiceRegistry;
import jniz.items.ItemsController;
import app.ui.panel.UndoRedoPanel;
import harmony.chord.ChordList;
import jniz.e.interval.IntervalManager;
import jniz.launcher.Launcher;
import jniz.state.AppState;
import jniz.timer.TickList;
import jniz.tonality.TonalityCollection;
import jniz.xml.XmlBinding;

public class StateStore {

	public StateStore() {
		try {
			serializer = new XmlBinding();
		} catch (JAXBException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs at least one state before the current one. For example, with `currentIndex` at 3, the
	 * current state is in slot 2; the index drops to 2 and slot 1 is loaded.
	 */
	public static void undo() {
		if (Launcher.currentIndex > 1) {
			Launcher.currentIndex--;
			loadState(Launcher.currentIndex - 1);
			UndoRedoPanel.redoButton.setEnabled(true);
		}
	}

	/**
	 * Loads the slot just after the current one. For example, with `currentIndex` at 2 and
	 * `savedCount` at 3, slot 2 is loaded and the index becomes 3.
	 */
	public static void redo() {
		if (Launcher.currentIndex < Launcher.savedCount) {
			loadState(Launcher.currentIndex);
			UndoRedoPanel.undoButton.setEnabled(true);
			Launcher.currentIndex++;
		}
	}

	/**
	 * If the file is missing or cannot be parsed, the trace is printed and the live state is left
	 * as it was.
	 */
	public static void loadState(int slot) {
		try {
			Launcher.state = (Project) XmlBinding.unmarshaller.unmarshal(new FileReader(new File(slot + "state.xml")));

			Launcher.sequence = null;
			Launcher.sequence = Launcher.state.timer;

			// Objects that were saved as indices are restored first, because the rebuild steps
			// below read those objects.
			TickList.restoreDurations();

			ServiceRegistry.itemsController = null;
			ServiceRegistry.itemsController = Launcher.state.itemsController;
			ItemsController.restoreItemState();

			ServiceRegistry.tonalityCollection = null;
			ServiceRegistry.tonalityCollection = Launcher.state.tonalitiesController;
			TonalityCollection.restoreTonalities();
			// An empty list leaves the current tonality as it was.
			if (TonalityCollection.tonalities.size() > 0)
				AppState.currentTonality = TonalityCollection.tonalities.get(0);

			AppState.voices = null;
			AppState.voices = Launcher.state.voices;
			// Only the first time signature is restored, from the index that was saved into
			// `Durations.glyphs`.
			AppState.timeSignatures.set(0, Durations.glyphs.get(Launcher.state.timeSignatureIndex));

			AppState.initRelations();
			AppState.restoreVoiceIndexes();
			AppState.modified = false;

			// Intervals, chords and items are rebuilt from the restored data. The chord refresh
			// covers every tick, from index 0 to the last one.
			IntervalManager.rebuildAll();

			TickList.rebuildChords();

			ChordList.refreshRange(0, TickList.ticks.size() - 1);
			ItemsController.refreshAll();

		} catch (FileNotFoundException | JAXBException e) {
			e.printStackTrace();
		}
	}

	public static void saveState() {

		// When all slots are used, shift the stored states down by one to free the last slot
		if (Launcher.currentIndex == Launcher.maxStates) {
			for (int i = 1; i < Launcher.maxStates; i++) {
				Path original = Paths.get(i + "state.xml");
				Path destination = Paths.get((i - 1) + "state.xml");
				try {
					Files.move(original, destination, StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
				}
			}
			Launcher.currentIndex--;
		}

		Launcher.state = new Project(Launcher.sequence, ServiceRegistry.itemsController, ServiceRegistry.tonalityCollection,
				AppState.voices);

		// These calls turn object references into indices before writing, because the indices are
		// what go into the XML; `TonalityEntry` itself writes only its index.
		TickList.recomputeDurationIndex();
		ItemsController.saveItemState();
		TonalityCollection.syncIndices();
		AppState.storeVoiceIndexes();
		Launcher.state.timeSignatureIndex = Durations.glyphs.indexOf(AppState.timeSignatures.get(0));

		try {
			File file = new File(Launcher.currentIndex + "state.xml");
			XmlBinding.marshaller.marshal(Launcher.state, file);
			// `currentIndex` advances only after a successful write. If the write fails, the same
			// slot is used on the next save.
			Launcher.currentIndex++;
			// A new save drops every state after it, so redo is disabled and `savedCount` is cut
			// back to the new index.
			UndoRedoPanel.redoButton.setEnabled(false);
			if (Launcher.currentIndex > 1)
				UndoRedoPanel.undoButton.setEnabled(true);
			if (Launcher.currentIndex > Launcher.maxStates)
				Launcher.currentIndex = Launcher.maxStates;
			Launcher.savedCount = Launcher.currentIndex;
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	public static XmlBinding serializer;
}
