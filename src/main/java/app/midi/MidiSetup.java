/*
 * Finds MIDI devices by name and connects a sequencer's transmitter to an output device's
 * receiver, so what the sequencer plays reaches that device. The constructor scans every installed
 * device once. It keeps the sequencer and the output device whose names match exactly, and it
 * keeps the Java Sound Synthesizer as the fallback output. findDefaultDeviceName supplies the
 * output name that MusicPlayer passes in.
 */
package app.midi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Transmitter;
import javax.swing.JOptionPane;

public class MidiSetup
{
	public Sequencer soft_sequencer_;
	public MidiDevice soft_midi_device_;
	public MidiDevice synthesizer_;
	
	public MidiSetup( String sequencerToUse, String deviceToUse )
	{
	MidiDevice.Info info_[] = MidiSystem.getMidiDeviceInfo();

	MidiDevice device;
		
		for ( int cnt = 0; cnt < info_.length; cnt++ )
		{
		device = null;
		
			try
			{
				device = MidiSystem.getMidiDevice( info_[ cnt ] );
			}
			catch ( MidiUnavailableException xcp )
			{
				JOptionPane.showMessageDialog( null,
					"JSequencer MidiUnavailableException:" + xcp.toString(),
					"JSequencer MidiUnavailableException", JOptionPane.ERROR_MESSAGE );	
			}

			// Names are matched exactly and case-sensitively; if several devices share a name, the
			// last one in the list wins.
			if ( ( device instanceof Sequencer ) && ( info_[ cnt ].getName().compareTo( sequencerToUse ) == 0 ) )
				soft_sequencer_ = (Sequencer)device;
				
			if ( info_[ cnt ].getName().compareTo( "Java Sound Synthesizer" ) == 0 )
				synthesizer_ = device;

			if ( info_[ cnt ].getName().compareTo( deviceToUse ) == 0 )
				soft_midi_device_ = device;
		}

		// An output name that matched no device falls back to the built-in synthesizer found in
		// the same scan.
		if ( soft_midi_device_ == null )
			soft_midi_device_ = synthesizer_;
        //The Sequencer needs a transmitter
        try
		{
			Transmitter trans_mitter_ = soft_sequencer_.getTransmitter();
			//and MIDI device needs a Receiver
			trans_mitter_.setReceiver( soft_midi_device_.getReceiver() );
		}
		catch ( MidiUnavailableException err )
		{
			JOptionPane.showMessageDialog( null,
			"JSequencer MidiUnavailableException:" + err.toString(),
			"JSequencer MidiUnavailableException", JOptionPane.ERROR_MESSAGE );
		}
    }

	/**
	 * Returns the first device whose name contains "microsoft" in any case. Failing that, it
	 * returns the last name containing "gervill". An empty string means neither was found, and
	 * playText then reports that no sequencer is available.
	 */
	public static String findDefaultDeviceName()
	{
	MidiDevice.Info info_[] = MidiSystem.getMidiDeviceInfo();

	MidiDevice device;
	String default_ = "";
		
		for ( int cnt = 0; cnt < info_.length; cnt++ )
		{
		device = null;
		
			try
			{
				device = MidiSystem.getMidiDevice( info_[ cnt ] );
			}
			catch ( MidiUnavailableException xcp )
			{
				JOptionPane.showMessageDialog( null,
				"JSequencer MidiUnavailableException:" + xcp.toString(),
				"JSequencer MidiUnavailableException", JOptionPane.ERROR_MESSAGE );
			}
			
			if ( info_[ cnt ].getName().toLowerCase().contains( "microsoft" ) == true )
				return info_[ cnt ].getName();
			else
			if ( info_[ cnt ].getName().toLowerCase().contains( "gervill" ) == true )
				default_ = info_[ cnt ].getName();
		}

		return default_;
	}
    
}
