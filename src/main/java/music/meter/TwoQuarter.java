/*
 * TimeSignature subclass that only hands its label, beat duration and beat count up.
 */
package music.meter;

import jniz.o.duration.Duration;

public class TwoQuarter extends TimeSignature {


    public TwoQuarter(String lbl, Duration dur, int nbrNotesPerBar) {
        super(lbl, dur, nbrNotesPerBar);
    }//TwoQuarter

}//class
