package app.music.key;

public class FMinor extends Scale {

	public FMinor(String label, String smallLabel, int semiTone, int C0Range, boolean[] sharpsYaxis,
			boolean[] flatsYaxis, String mode, int fifths) {
		super(label, smallLabel, semiTone, C0Range, sharpsYaxis, flatsYaxis, mode, fifths);
		// Passes true to buildNotes, where GFlatMajor and GMajor pass false.
		buildNotes(true);
	}

}
