/*
 * Scale subtype shared by three flat minor keys; passes its arguments to Scale, then calls
 * buildNotes(true).
 */
package app.music.key;

public class FlatMinor extends Scale {
	
	public FlatMinor(String label, String smallLabel, int semiTone, int C0Range,
			boolean[] sharpsYaxis, boolean[] flatsYaxis, String mode, int fifths){
		
		super(label,smallLabel,semiTone,C0Range,sharpsYaxis,flatsYaxis,mode,fifths);
		buildNotes(true);
	}
}
