/*
 * Turns the score held in ItemsController and AppState into JFugue music strings and plays them.
 * The public constructor sets the shared static state (output device name, symbol tables, playback
 * indexes) and plays an empty pattern; it must run before playText, playItem or the describe
 * methods read that state. playAll, playStave and playItem build a string, then start a thread on
 * a private MusicPlayer holding it. That worker's run plays the string through playText, then
 * resets the play and pause buttons and the playback indexes. Each playText call builds a fresh
 * MidiSetup, opens the output device and closes it once the blocking play returns.
 */
package app.midi;

import javax.sound.midi.MidiUnavailableException;
import javax.swing.JOptionPane;

import jniz.config.instrument.PercussionNames;
import jniz.o.accidental.Accidental;
import jniz.o.duration.DottedNoteDuration;
import jniz.o.duration.DottedRestDuration;
import jniz.o.duration.NoteDuration;
import jniz.o.duration.RestDuration;
import app.music.key.KeyRegistry;
import app.music.key.Scale;
import jniz.items.Item;
import jniz.items.ItemsController;
import app.midi.store.StoreHolder;
import app.midi.store.tables.symbols.SymbolTable;
import app.ui.panel.PauseButtonPanel;
import app.ui.panel.PlayButtonPanel;
import app.ui.panel.TempoPanel;
import app.skin.spacing.BlankGlyph;
import jniz.state.AppState;
import jniz.tonality.TonalityCollection;

import org.jfugue.Pattern;
import org.jfugue.Player;

public class MusicPlayer implements Runnable
{
	public static String sequencer_name_;
	/**
	 * Name of the keyboard whose note-on messages MidiNoteReceiver accepts; it starts empty.
	 */
	public static String selected_keyboard_;
	public static StoreHolder store_holder_;
	/**
	 * While false, playItem previews nothing.
	 */
	public static boolean enabled_;
	/**
	 * Holds the last built score string. Each worker keeps its own reference from construction, so
	 * a later build does not change a score already being played.
	 */
	protected static String pending_score_;
	// The score this worker plays, copied from pending_score_ when the worker is made.
	private String score_;
	
	public static Player player_;
	public static int volume_;
	public static PlaybackState playback_state_;
	
	public MusicPlayer()
	{
		sequencer_name_ = MidiSetup.findDefaultDeviceName();
		
		selected_keyboard_ = "";

		// Building StoreHolder fills SymbolTable.symbolsByKey, where the describe methods look up
		// duration text.
		store_holder_ = new StoreHolder();
		
		playback_state_ = new PlaybackState();
		
		enabled_ = true;
		volume_ = 100;
		
		// Plays an empty pattern so that player_ is set, provided a device name was found;
		// playItem calls isPlaying on player_.
		playText( "" );
	}
	
	private MusicPlayer( String score )
	{
		score_ = score;
	}
	
	public static void playText( String str )
	{
	MidiSetup midi_setup_;

		// An empty name means findDefaultDeviceName matched no device; in that case only a dialog
		// is shown and nothing plays.
		if ( sequencer_name_.compareTo( "" ) == 0 )
		{
			JOptionPane.showMessageDialog( null,
				"No Sequencer found! Please choose a sequencer in the Sequencer menu above to get sound",
				"Play Error", JOptionPane.ERROR_MESSAGE );
		}
		else
		{
			Pattern pattern = new Pattern( str );
			Pattern song = new Pattern();
			song.add( pattern, 1 );

			midi_setup_ = new MidiSetup( "Real Time Sequencer", sequencer_name_ );
			
			try
			{
				midi_setup_.soft_midi_device_.open();
			}
			catch ( MidiUnavailableException err )
			{
				JOptionPane.showMessageDialog( null,
					"JSequencer MidiUnavailableException:" + err.toString(),
					"JSequencer MidiUnavailableException", JOptionPane.ERROR_MESSAGE );
			}
			
			// player_ is replaced on every call, so playItem's isPlaying check asks the most
			// recent player.
			player_ = new Player( midi_setup_.soft_sequencer_ );
			try
			{
				// play blocks until the song ends; the finally block closes the output device even
				// if playing throws.
				player_.play( song );
			}
			finally
			{
				midi_setup_.soft_midi_device_.close();
			}
		}
	}

	public void playAll()
	{
				pending_score_ = buildScore( false );
				Thread th = new Thread( new MusicPlayer( pending_score_ ) );
				th.start();
	}
	
	public void playStave( int stave )
	{
		if ( AppState.voices.get( stave ).index >= 0 )
			pending_score_ = describeStave( stave );
		else
			pending_score_ = describePercussionStave( stave );
								
				Thread th = new Thread( new MusicPlayer( pending_score_ ) );
				th.start();

	}
	
	public void playItem( Item item )
	{
	Scale key;
	int voice;
	Scale tonality;
				
		key = (Scale)KeyRegistry.cMajor;

		// Items are stored column by column, with voices.size() items per column. The index modulo
		// the voice count is the stave, and the index divided by it is the column. Example: with 3
		// voices, item index 7 gives stave 1 in column 2.
		voice = ItemsController.items.indexOf( item ) % AppState.voices.size();

		// A note is previewed only when nothing is playing, playback is enabled and the item has a
		// plain or dotted note duration; rests play nothing here.
		if ( player_.isPlaying() == false && ( enabled_ == true ) && ( item.duration instanceof NoteDuration || item.duration instanceof DottedNoteDuration ) )
		{
			if ( AppState.voices.get( voice ).index >= 0 )
			{
				tonality = (Scale)TonalityCollection.tonalities.get( ItemsController.items.indexOf( item ) / AppState.voices.size() ).tonality;
				pending_score_ = "I" + AppState.voices.get( voice ).index + " [";

				// A written accidental adds its alter value to the C major step's semitones.
				// Without an accidental, the step is taken from the tonality of the item's column.
				if ( ( item.accidentDecorator instanceof BlankGlyph ) == false )
					pending_score_ += key.notes.get( item.range - key.tonicStep ).semitones + ( (Accidental)item.accidentDecorator.getDecorator() ).alter;
				else
					pending_score_ += tonality.notes.get( item.range - tonality.tonicStep ).semitones;
							
				pending_score_ += "]" + SymbolTable.symbolsByKey.get( item.duration ).text;
			}
			else
				pending_score_ = "V9 [" + PercussionNames.names[ AppState.voices.get( voice ).position ].substring( 3 ) + "]" + SymbolTable.symbolsByKey.get( item.duration ).text;
				
				Thread th = new Thread( new MusicPlayer( pending_score_ ) );
				th.start();
		}
	}
	
	/**
	 * Plays the score this worker was made with, then restores the play and pause buttons and
	 * resets playback.
	 */
	public void run()
	{
		PlayButtonPanel.showPlayEnabled();
		playText( score_ );
		PlayButtonPanel.showPlayDisabled();
		PauseButtonPanel.showPauseDisabled();
				
		// playback may be null, in which case the reset is skipped.
		if ( PlayButtonPanel.playback != null )
			PlayButtonPanel.playback.reset();
	}
	
	public static String buildScore( boolean musicxmlMode )
	{
	String score = "";
	int cnt;
		
		// Each stave's string carries its own tempo, voice and instrument tokens, so the strings
		// are simply concatenated.
		for ( cnt = 0; cnt < AppState.voices.size(); cnt++ )
			if ( AppState.voices.get( cnt ).index >= 0 )
				score += describeStave( cnt );
			else
				score += describePercussionStave( cnt );
				
		return score;
	}
	
	public static String describeStave( int stave )
	{
	int ccnt;
	String score = "";
	Scale key;
	Scale tonality;
  
		key = (Scale)KeyRegistry.cMajor;

		// The string starts with tempo, voice and instrument tokens. For example, stave 3 with
		// instrument index 40 gives "T<tempo> V3 I40 ", while stave 9 gives V10 because V9 is
		// skipped.
		score = "T" + TempoPanel.getTempo() + " ";
			
		// voice 9 is reserved for percussion, so later staves skip it
		if ( stave >= 9 )
		score += "V" + ( stave + 1 ) +  " ";
		else
		score += "V" + ( stave ) +  " ";
		score += "I" + AppState.voices.get( stave ).index +  " ";
		
		// Walks the columns from AppState.currentIndex to the last full column, taking this
		// stave's item in each. Items with a parent are skipped, and notes with range -1 or no
		// duration add nothing.
		for ( ccnt = AppState.currentIndex; ccnt < ItemsController.items.size() / AppState.voices.size(); ccnt++ )
		if ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).parent == null )
		{
			if ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration instanceof RestDuration || ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration instanceof DottedRestDuration )
				score += SymbolTable.symbolsByKey.get( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration ).text + " ";
			else
			if ( ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).range != -1 ) && ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration != null ) ) 
			{
				Item item = ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) );

				tonality = (Scale)TonalityCollection.tonalities.get( ccnt ).tonality;
	
				score += "[";

				if ( ( item.accidentDecorator instanceof BlankGlyph ) == false )
					score += key.notes.get( item.range - key.tonicStep ).semitones + ( (Accidental)item.accidentDecorator.getDecorator() ).alter;
				else
					score += tonality.notes.get( item.range - tonality.tonicStep ).semitones;
							
				score += "]";

				// A tie from the previous note puts "-" before the duration letter, and a tie to
				// the next note puts "-" after it. This is how JFugue marks the end and start of a
				// tie.
				if ( item.tiedFromPrevious == true )
					score += "-";
							
				score += SymbolTable.symbolsByKey.get( item.duration ).text;

				if ( item.tiedToNext == true )
					score += "- ";
				else
					score += " ";
			}
		}

		return score;
	}

	public static String describePercussionStave( int stave )
	{
	int ccnt;
	String score = "";
	String percu;
  
		score = "T" + TempoPanel.getTempo() + " ";
  
		// All percussion staves share V9. L followed by the stave number selects a separate layer,
		// so several drum staves can sound together.
		score += "V9 " + "L" + ( stave ) +  " ";
		
		// Every note on this stave plays the same drum sound, chosen by the voice's position, so
		// the item's pitch is ignored.
		percu = "[" + PercussionNames.names[ AppState.voices.get( stave ).position ].substring( 3 ) + "]";
						

		for ( ccnt = AppState.currentIndex; ccnt < ItemsController.items.size() / AppState.voices.size(); ccnt++ )
		if ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).parent == null )
		{
			if ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration instanceof RestDuration || ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration instanceof DottedRestDuration )
				score += SymbolTable.symbolsByKey.get( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration ).text + " ";
			else
			if ( ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).range != -1 ) && ( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration != null ) ) 
							
							score += percu + SymbolTable.symbolsByKey.get( ItemsController.items.get( stave + ( ccnt * AppState.voices.size() ) ).duration ).text + " ";

			}

		return score;
	}

}
