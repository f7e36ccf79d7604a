package app.midi;

import java.awt.Color;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import app.ui.panel.PanelsController;
import app.ui.panel.StaffPanel;
import jniz.state.AppState;

/**
 * Each incoming note sets the pitch of the highlighted item, then moves the highlight one column
 * right.
 */
public class MidiNoteReceiver implements Receiver
{
	public String deviceName_;
	
	
	public MidiNoteReceiver( String name )
	{
		this.deviceName_ = name;

	}
	
	public void send( MidiMessage msg, long timeStamp )
	{
	byte midi_[] = msg.getMessage();
	StaffPanel ditem;

		// Nothing happens until all three indices have been moved off -1.
		if ( PlaybackState.staveIndex <= -1 || PlaybackState.measureIndex <= -1 || PlaybackState.noteIndex <= -1 )
			return;
			
		// Only the keyboard chosen in the keyboard menu enters notes.
		if ( !deviceName_.equals( MusicPlayer.selected_keyboard_ ) )
			return;

		// only note-on messages (a note and a non-zero velocity) are handled; a note-off or a
		// note-on with velocity 0 is the key's release
		if ( midi_.length > 2 && ( midi_[ 0 ] & 0xF0 ) == ShortMessage.NOTE_ON && midi_[ 1 ] > 0 && midi_[ 2 ] > 0 )
		{
			ditem = (StaffPanel)PanelsController.itemPanels.get( PlaybackState.noteIndex );
			
			if ( ditem.trySetSemitones( midi_[ 1 ] ) == true )
			{
				// At the last column the pitch is set but the highlight stays put.
				if ( ( AppState.columnCount - 1 ) > PlaybackState.measureIndex )
				{
					ditem.setBackground( Color.white );

					PlaybackState.measureIndex++;

					// Items are stored column by column with one per voice; e.g. with 3 voices,
					// index 4 becomes 7.
					PlaybackState.noteIndex += AppState.voices.size();
					
					ditem = (StaffPanel)PanelsController.itemPanels.get( PlaybackState.noteIndex );
					ditem.setBackground( Color.LIGHT_GRAY );
				}
			}
		}
	}
 
 	public void close()
 	{
 	}


}
