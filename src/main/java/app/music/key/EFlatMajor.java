/*
 * Defines a Scale subtype whose constructor passes all eight arguments to Scale, then calls
 * buildNotes(false).
 */
package app.music.key;

public class EFlatMajor extends Scale {
	
	public EFlatMajor(String label, String smallLabel, int semiTone, int C0Range,
			boolean[] sharpsYaxis, boolean[] flatsYaxis, String mode, int fifths){
		
		super(label,smallLabel,semiTone,C0Range,sharpsYaxis,flatsYaxis,mode,fifths);
		buildNotes(false);
	}
}
