/*
 * Describes a meter by a beat duration and a number of beats per measure. It places durations by
 * cross-multiplying fractions, dividing once as a float and treating an integral result as a
 * boundary. isAlignedSpan and isWholeMeasure count in measures and the rest count in beats. The
 * beat checks read elapsed time from the shared TickList.ticks entry just before tickIdx.
 */
package music.meter;

import app.ui.panel.DurationPanel;
import jniz.decorator.Component;
import jniz.o.duration.Duration;
import jniz.o.duration.DurationTable;
import jniz.timer.TickList;

public class TimeSignature implements Component {

    public Duration duration;
    //Duration for the unit that get one beat

    public int beatCount;
    //Number of beats per measure

    public String label;


    public TimeSignature(String lbl, Duration beatDuration, int beatCounPerMeasure) {
        this.label = lbl;
        this.duration = beatDuration;
        this.beatCount = beatCounPerMeasure;

    }//constructor


    /**
     * True when a note of nn/dd after sumNn/sumDd stays within one measure or ends on its bar
     * line: with a 1/4 beat and 4 beats, a quarter after 3/4 totals 1.0 and passes, while a half
     * totals 1.25 and fails.
     */
    public boolean isAlignedSpan(int sumNn, int sumDd, int nn, int dd) {

        int wholeNbeat = duration.numerator * beatCount;
        int wholeDbeat = duration.denominator;

        int nNum = nn;
        int nDen = dd;

        int minDenom = DurationTable.simpleDurations.get(DurationTable.simpleDurations.size() - 1).denominator;
        // Dotted notes whose denominator is below the smallest simple one become 3nn/(2dd).
        if (DurationPanel.dotted && dd < minDenom) {
            nNum = nn + 2 * nn;
            nDen = 2 * dd;
        }//if

        if (sumDd > 0) {
            nNum = nNum * sumDd;
            nNum += sumNn * nDen;
            nDen = sumDd * nDen;
        }//if

        float numFractionDuration = (float) (nNum * wholeDbeat) / (nDen * wholeNbeat);

        float sumfractionDuration = 0;
        if (sumDd > 0) {
            sumfractionDuration = (float) (sumNn * wholeDbeat) / (sumDd * wholeNbeat);
        }


        // Equal integer parts mean one measure; exactly one more means the note ends on the next
        // bar line.
        if ((int) sumfractionDuration == (int) numFractionDuration || numFractionDuration - (int) sumfractionDuration == 1) {
            return true;

        } else {
            return false;

        }//else


    }//isAligned


    /**
     * True for whole measures, including zero; a zero sumDd divides to infinity or NaN, hence
     * false.
     */
    public boolean isWholeMeasure(int sumNn, int sumDd) {


        int wholeNbeat = duration.numerator * beatCount;
        int wholeDbeat = duration.denominator;

        float numFractionDuration = (float) (sumNn * wholeDbeat) / (sumDd * wholeNbeat);

        if ((int) numFractionDuration == numFractionDuration) {
            return true;
        } else {
            return false;
        }


    }//isWholeMeasure


    /**
     * Yields beats, not measures: 3/4 elapsed with a 1/4 beat gives 3.0.
     */
    public float measureFraction(int sumNn, int sumDd) {


        int nn = duration.numerator;
        int dd = duration.denominator;


        if (sumDd == 0) return 0;

        return (float) (sumNn * dd) / (sumDd * nn);

    }//measureFraction


    /**
     * With a 1/4 beat, 1/2 elapsed is beat 2.0 and starts a beat, while 3/8 is 1.5 and does not.
     */
    public boolean isBeatStart(int tickIdx) {

        if (tickIdx == 0) return true;

        int sumNn = TickList.ticks.get(tickIdx - 1).numerator;
        int sumDd = TickList.ticks.get(tickIdx - 1).denominator;

        //elapsed duration before this tick, expressed in beats

        sumNn *= duration.denominator;
        sumDd *= duration.numerator;

        float fractionOfMeasure = (float) (sumNn) / (sumDd);

        if (fractionOfMeasure == (int) fractionOfMeasure) return true;
        else
            return false;

    }//isBeatStart


    public boolean isAccentBeat(int tickIdx) {

        if (tickIdx == 0) return true;

        int sumNn = TickList.ticks.get(tickIdx - 1).numerator;
        int sumDd = TickList.ticks.get(tickIdx - 1).denominator;

        //elapsed duration before this tick, expressed in beats

        sumNn *= duration.denominator;
        sumDd *= duration.numerator;

        float fractionOfMeasure = (float) (sumNn) / (sumDd);

        if (fractionOfMeasure == (int) fractionOfMeasure) {

            // Divisibility by 3 is tested first, so 6:8 accents beats 0, 3 and 6; counts divisible
            // by neither 2 nor 3 accent only tick 0.
            if (beatCount % 3 == 0) {//beat count divisible by 3, e.g. 3:4, 6:8

                if ((int) fractionOfMeasure % 3 == 0)//if 0,3,6...
                    return true;
                else
                    return false;

            } else if (beatCount % 2 == 0) {//beat count divisible by 2, e.g. 2:4, 4:4

                if ((int) fractionOfMeasure % 2 == 0)//if 0,2,4..
                    return true;

            }//else

        }//if

        return false;

    }//isAccentBeat


}//class
