package app.music.key;

public class GFlatMajor extends Scale {

	public GFlatMajor(String label, String smallLabel, int semiTone, int C0Range, boolean[] sharpsYaxis,
			boolean[] flatsYaxis, String mode, int fifths) {
		super(label, smallLabel, semiTone, C0Range, sharpsYaxis, flatsYaxis, mode, fifths);
		// Same false flag as GMajor; only constructor arguments tell them apart.
		buildNotes(false);
	}

}
