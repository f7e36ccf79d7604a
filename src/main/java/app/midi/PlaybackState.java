/*
 * Shared note-entry cursor; a value of -1 in any field means no note is selected, which
 * MidiNoteReceiver checks.
 */
package app.midi;

public class PlaybackState
{
	public static int staveIndex;
	public static int measureIndex;
	public static int noteIndex;
	
	public PlaybackState()
	{
		reset();
	}
	
	public static void reset()
	{
		staveIndex = -1;
		measureIndex = -1;
		noteIndex = -1;
	}
	
}
