package music.meter;

import jniz.decorator.Component;
import jniz.o.duration.DurationTable;

public class TimeSignatures {


    public static Component twoHalf;
    public static Component threeHalf;
    public static Component twoQuarter;
    public static Component threeQuarter;
    public static Component fourQuarter;
    public static Component twoEighth;
    public static Component threeEighth;
    public static Component sixEighth;
    public static Component nineEighth;


    /**
     * Each construction reassigns every static field. Half meters use halfNoteSimpleA and eighth
     * meters use eighthNoteSimpleA as the beat duration, so beat positions are measured in that
     * unit.
     */
    public TimeSignatures() {


        twoHalf = new TwoHalf("2:2", DurationTable.halfNoteSimpleA, 2);
        threeHalf = new ThreeHalf("3:2", DurationTable.halfNoteSimpleA, 3);

        twoQuarter = new TwoQuarter("2:4", DurationTable.quarterNoteSimpleA, 2);
        threeQuarter = new ThreeQuarter("3:4", DurationTable.quarterNoteSimpleA, 3);
        fourQuarter = new FourQuarter("4:4", DurationTable.quarterNoteSimpleA, 4);

        twoEighth = new TwoEighth("2:8", DurationTable.eighthNoteSimpleA, 2);
        threeEighth = new ThreeEighth("3:8", DurationTable.eighthNoteSimpleA, 3);
        sixEighth = new SixEighth("6:8", DurationTable.eighthNoteSimpleA, 6);
        nineEighth = new NineEighth("9:8", DurationTable.eighthNoteSimpleA, 9);


    }//constructor

}//Times Signatures
