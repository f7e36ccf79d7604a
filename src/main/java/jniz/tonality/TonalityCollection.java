package jniz.tonality;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import app.music.key.KeyRegistry;
import app.music.key.Scale;
import jniz.state.AppState;

/**
 * Holds the tonality for each entry in one static list shared by all instances, and converts each
 * tonality between its object and its position in `KeyRegistry.allKeys` for saving.
 */
@XmlRootElement(name = "tc", namespace = "jniz.tonalities")
@XmlType(name = "tc", namespace = "jniz.tonalities")
public class TonalityCollection {
	
	@XmlElementWrapper(name = "t")
	@XmlElement(name = "t")
	public static ArrayList<TonalityEntry> tonalities;
	
	
	/**
	 * Every new instance empties the shared list and resets the current tonality to C major.
	 */
	public TonalityCollection() {
		tonalities = new ArrayList<TonalityEntry>();
		AppState.currentTonality = new TonalityEntry(KeyRegistry.cMajor);
	}
	
	/**
	 * Call this before marshalling. A tonality that is not in `allKeys` is stored as -1.
	 */
	public static void syncIndices() {
		for(TonalityEntry pair: tonalities) {
			pair.tonalityIndex = KeyRegistry.allKeys.indexOf(pair.tonality);
		}
	}
	
	/**
	 * Call this after unmarshalling, so the indices read from the XML become key objects again.
	 */
	public static void restoreTonalities() {
		for(TonalityEntry pair: tonalities) {
			pair.tonality = KeyRegistry.allKeys.get(pair.tonalityIndex);
		}
	}
	
	// Replaces the tonality of the run of consecutive entries starting at tickIdx
	// that share the same tonality
	public static void replaceRun(int tickIdx, TonalityEntry newTonality) {
		if(tickIdx < 0 || tickIdx >= tonalities.size())
			return;
		Scale tonalityRef = (Scale) tonalities.get(tickIdx).tonality;
		// Entries are compared by reference. For example, with tonalities A, A, B, A and `tickIdx`
		// 0, entries 0 and 1 change, the loop stops at B, and the last A is left alone.
		for (int i = tickIdx; i < tonalities.size(); i++) {
			if (tonalities.get(i).tonality != tonalityRef)
				break;
			tonalities.get(i).tonality = newTonality.tonality;
		}
	}
}
