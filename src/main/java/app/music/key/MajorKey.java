package app.music.key;

public class MajorKey extends Scale {

	public MajorKey(String label, String smallLabel, int semiTone, int C0Range, boolean[] sharpsYaxis,
			boolean[] flatsYaxis, String mode, int fifths) {
		super(label, smallLabel, semiTone, C0Range, sharpsYaxis, flatsYaxis, mode, fifths);
		// Passes true to buildNotes, where MinorKey and MelodicMinorKey pass false.
		buildNotes(true);
	}

}
