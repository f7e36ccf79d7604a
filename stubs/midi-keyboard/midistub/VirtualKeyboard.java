/*
 * Stand-in for a MIDI keyboard, for machines that have none; it is not part of the program.
 * Offered to javax.sound.midi through META-INF/services, it lists one input device,
 * "Virtual MIDI Keyboard". Once the device is opened, each MIDI note number typed on standard
 * input, one per line, is sent as a NOTE_ON and then a NOTE_OFF to the receivers set on its
 * transmitters.
 */
package midistub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

public class VirtualKeyboard extends MidiDeviceProvider {

	static final MidiDevice.Info INFO = new MidiDevice.Info("Virtual MIDI Keyboard", "stubs",
			"notes typed on standard input", "1.0") {
	};
	static final Device DEVICE = new Device();

	@Override
	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { INFO };
	}

	@Override
	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info != INFO)
			throw new IllegalArgumentException(String.valueOf(info));
		return DEVICE;
	}

	static class Device implements MidiDevice {
		final List<Transmitter> transmitters = new ArrayList<>();
		boolean open;
		Thread reader;

		public MidiDevice.Info getDeviceInfo() { return INFO; }

		/** The first open starts reading standard input; notes are sent only while open. */
		public synchronized void open() {
			open = true;
			if (reader == null) {
				reader = new Thread(this::readNotes, "Virtual MIDI Keyboard");
				reader.setDaemon(true);
				reader.start();
			}
		}

		public synchronized void close() { open = false; }

		public synchronized boolean isOpen() { return open; }

		public long getMicrosecondPosition() { return -1; }

		public int getMaxReceivers() { return 0; }

		public int getMaxTransmitters() { return -1; }

		public Receiver getReceiver() throws MidiUnavailableException {
			throw new MidiUnavailableException("a keyboard has no MIDI input");
		}

		public List<Receiver> getReceivers() { return new ArrayList<>(); }

		public synchronized Transmitter getTransmitter() {
			Transmitter t = new Transmitter() {
				Receiver receiver;
				public void setReceiver(Receiver r) { receiver = r; }
				public Receiver getReceiver() { return receiver; }
				public void close() { synchronized (Device.this) { transmitters.remove(this); } }
			};
			transmitters.add(t);
			return t;
		}

		public synchronized List<Transmitter> getTransmitters() { return new ArrayList<>(transmitters); }

		void readNotes() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					try {
						int note = Integer.parseInt(line.trim());
						send(new ShortMessage(ShortMessage.NOTE_ON, 0, note, 100));
						send(new ShortMessage(ShortMessage.NOTE_OFF, 0, note, 0));
					} catch (NumberFormatException | InvalidMidiDataException e) {
						System.err.println("Virtual MIDI Keyboard: not a note number: " + line);
					}
				}
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}

		void send(ShortMessage msg) {
			for (Transmitter t : isOpen() ? getTransmitters() : new ArrayList<Transmitter>())
				if (t.getReceiver() != null)
					t.getReceiver().send(msg, -1);
		}
	}
}
