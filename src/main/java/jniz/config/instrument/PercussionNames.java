/*
 * Holds a fixed table of percussion sound names, each entry a text string that starts with its
 * numeric key and is followed by the sound's name, for other code to read by array position.
 */
package jniz.config.instrument;

public class PercussionNames {

	/**
	 * Keys run one by one from 35 to 81 with no gaps, giving 47 entries, so a key maps to index
	 * key - 35; for example, key 42 is at index 7.
	 */
	public static String[] names = {
			"35 ACOUSTIC_BASS_DRUM", 
			"36 BASS_DRUM", 
			"37 SIDE_STICK", 
			"38 ACOUSTIC_SNARE",
			"39 HAND_CLAP", 
			"40 ELECTRIC_SNARE", 
			"41 LOW_FLOOR_TOM", 
			"42 CLOSED_HI_HAT", 
			"43 HIGH_FLOOR_TOM", 
			"44 PEDAL_HI_HAT", 
			"45 LOW_TOM", 
			"46 OPEN_HI_HAT", 
			"47 LOW_MID_TOM", 
			"48 HI_MID_TOM", 
			"49 CRASH_CYMBAL_1", 
			"50 HIGH_TOM", 
			"51 RIDE_CYMBAL_1", 
			"52 CHINESE_CYMBAL", 
			"53 RIDE_BELL", 
			"54 TAMBOURINE", 
			"55 SPLASH_CYMBAL", 
			"56 COWBELL", 
			"57 CRASH_CYMBAL_2", 
			"58 VIBRASLAP", 
			"59 RIDE_CYMBAL_2", 
			"60 HI_BONGO", 
			"61 LOW_BONGO", 
			"62 MUTE_HI_CONGA",
			"63 OPEN_HI_CONGA",
			"64 LOW_CONGA",
			"65 HIGH_TIMBALE",
			"66 LOW_TIMBALE",
			"67 HIGH_AGOGO",
			"68 LOW_AGOGO",
			"69 CABASA",
			"70 MARACAS",
			"71 SHORT_WHISTLE",
			"72 LONG_WHISTLE",
			"73 SHORT_GUIRO",
			"74 LONG_GUIRO",
			"75 CLAVES",
			"76 HI_WOOD_BLOCK",
			"77 LOW_WOOD_BLOCK",
			"78 MUTE_CUICA",
			"79 OPEN_CUICA",
			"80 MUTE_TRIANGLE",
			"81 OPEN_TRIANGLE"
	};
}
