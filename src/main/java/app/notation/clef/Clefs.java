/*
 * Builds the five clefs, each from a Keys component, a drawing character, a font, a gap and seven
 * sharp and seven flat y positions. Each is stored in its own static field and in the static list,
 * in add order: G, soprano, mezzo-soprano, F, percussion.
 */
package app.notation.clef;

import java.util.ArrayList;

import jniz.fonts.FontLoader;
import music.key.Keys;

public class Clefs {
	public static GClef gClef;
	public static SopranoClef sopranoClef;
	public static MezzoSopranoClef mezzoSopranoClef;
	public static FClef fClef;
	public static PercussionClef percussionClef ;
	public static ArrayList<Clef> clefs;

	public Clefs() {
		// A new list is made on each construction, so references to an earlier list keep the old
		// clefs.
		clefs= new ArrayList<Clef>();
		//G Clef 
		int[] GkeySharpsYaxis = { 45, 60, 40, 55, 70, 50, 65 };
		int[] GkeyFlatsYaxis = { 65, 50, 70, 55, 75, 60, 80 };
		gClef = new GClef(Keys.gKey, "&", FontLoader.largeNoteFont, 0, GkeySharpsYaxis, GkeyFlatsYaxis,"G",2);
		clefs.add(gClef);
		//C Clef 
		int[] CkeySharpsYaxis = { 70, 50, 65, 45, 60, 40, 55 };
		int[] CkeyFlatsYaxis = { 55, 40, 60, 45, 65, 50, 70 };
		sopranoClef = new SopranoClef(Keys.cKey, "é", FontLoader.mediumNoteFont, -14 , CkeySharpsYaxis, CkeyFlatsYaxis,"C",1);
		clefs.add(sopranoClef);
		//C2 Clef
		int[] C2keySharpsYaxis = { 35, 50, 30, 45, 60, 40, 55 };
		int[] C2keyFlatsYaxis = { 55, 40, 60, 45, 65, 50, 70 };
		mezzoSopranoClef = new MezzoSopranoClef(Keys.c2Key, "é", FontLoader.mediumNoteFont, -14, C2keySharpsYaxis, C2keyFlatsYaxis,"C",2);
		clefs.add(mezzoSopranoClef);
		//F Clef
		int[] FkeySharpsYaxis = { 55, 70, 50, 65, 80, 60, 75 };
		int[] FkeyFlatsYaxis = { 75, 60, 80, 65, 50, 70, 55 };
		fClef = new FClef(Keys.fKey, ")", FontLoader.smallNoteFont, 14, FkeySharpsYaxis, FkeyFlatsYaxis,"F",4);
		clefs.add(fClef);
		//Percussion Clef
		percussionClef = new PercussionClef(Keys.percussionKey, "^", FontLoader.symbolFont, 9, null, null,"percussion",0);
		clefs.add(percussionClef);

	}
}
