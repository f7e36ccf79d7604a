/*
 * Holds the seven non-chord-tone rules and their tone markers as shared static state, filled by
 * the constructor, which must run before findNonHarmonicTone or setEnabled. findNonHarmonicTone
 * tries the enabled rules in list order and returns the first tone found, so list order sets
 * priority. setEnabled switches every rule at once.
 */
package jniz.e.e.nonharmonic;

import java.util.ArrayList;
import harmony.chord.Chord;
import jniz.nonchord.NonChordTone;
import jniz.items.Item;
import jniz.state.AppState;

public class NonHarmonicTones {
    public static NonChordTone passingTone;
    public static NonChordTone suspensionTone;
    public static NonChordTone broderieTone;
    public static NonChordTone appoggiaturaTone;
    public static NonChordTone anticipationTone;
    public static NonChordTone echappeeTone;
    public static NonChordTone cambiataTone;

    public static PassingToneRule passingRule;
    public static SuspensionRule suspensionRule;
    public static AuxiliaryRule auxiliaryRule;
    public static AppoggiaturaRule appoggiaturaRule;
    public static AnticipationRule anticipationRule;
    public static EchappeeRule echappeeRule;
    public static CambiataRule cambiataRule;

    public static ArrayList<NonHarmonicRule> rules;
    public static ArrayList<NonChordTone> tones;

    /**
     * rules and tones are filled in matching order, auxiliary with broderie first;
     * PassingToneRule.isVoiceFree looks up a tone's index in tones and reads the rule at that
     * index in rules, so both lists must keep the same order.
     */
    public NonHarmonicTones() {
        rules = new ArrayList<>();

        auxiliaryRule = new AuxiliaryRule();
        rules.add(auxiliaryRule);

        passingRule = new PassingToneRule();
        rules.add(passingRule);

        suspensionRule = new SuspensionRule();
        rules.add(suspensionRule);

        appoggiaturaRule = new AppoggiaturaRule();
        rules.add(appoggiaturaRule);

        anticipationRule = new AnticipationRule();
        rules.add(anticipationRule);

        echappeeRule = new EchappeeRule();
        rules.add(echappeeRule);

        cambiataRule = new CambiataRule();
        rules.add(cambiataRule);

        tones = new ArrayList<NonChordTone>();

        broderieTone = new NonChordTone("broderie", AppState.colorPurple);
        tones.add(broderieTone);

        passingTone = new NonChordTone("passing", AppState.colorGreen);
        tones.add(passingTone);

        suspensionTone = new NonChordTone("suspension", AppState.colorGray);
        tones.add(suspensionTone);

        appoggiaturaTone = new NonChordTone("appoggiature", AppState.colorBlue);
        tones.add(appoggiaturaTone);

        anticipationTone = new NonChordTone("anticipation", AppState.colorLightBlue);
        tones.add(anticipationTone);

        echappeeTone = new NonChordTone("echappee", AppState.colorYellow);
        tones.add(echappeeTone);

        cambiataTone = new NonChordTone("cambiata", AppState.colorPink);
        tones.add(cambiataTone);
    }

    /**
     * Only items shorter than the chord's longestDuration are examined. A null one, or no matching
     * rule, yields null.
     */
    public static NonChordTone findNonHarmonicTone(int position, Item item, Chord chord) {
        if (chord.longestDuration != null) {
            // Strict comparison: an item as long as the chord's longest duration is never
            // examined, while one with ratio 0.25 against 0.5 is.
            if (item.duration.getRatio() < chord.longestDuration.getRatio()) {
                for (NonHarmonicRule rule : rules) {
                    if (rule.enabled) {
                        // A rule returning null lets the next one try; the first non-null tone
                        // ends the search.
                        NonChordTone nht = rule.findNonHarmonic(position, item, chord);
                        if (nht != null) {
                            return nht;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Requires the constructor to have run, since the rule fields start out null.
     */
    public static void setEnabled(boolean mode) {
        passingRule.enabled = mode;
        suspensionRule.enabled = mode;
        auxiliaryRule.enabled = mode;
        appoggiaturaRule.enabled = mode;
        anticipationRule.enabled = mode;
        echappeeRule.enabled = mode;
        cambiataRule.enabled = mode;
    }
}
