/*
 * Holds one voice's search interval: its starting value, the value being tried, and the bounds.
 * For a valid voice, bounds come from the clef's c0Offset widened by twice the staff line count,
 * and trying starts at the top.
 */
package solver;

import music.key.Key;
import jniz.state.AppState;

public class VoiceRange
    {
    public int voiceIndex;
    public int startValue;
    public int currentValue;
    public int minValue;
    public int maxValue;

    public VoiceRange(int voiceIndex, int range)
        {
        this.voiceIndex = voiceIndex;
        this.startValue = range;
        this.currentValue = range;
        this.minValue = range;
        this.maxValue = range;

        if (voiceIndex >= 0 && voiceIndex < AppState.voices.size())
            {
            Key k = (Key) AppState.voices.get(voiceIndex).clef.getDecorator();
            // With c0Offset 6 and 5 staff lines, the bounds are -4 to 24.
            minValue = k.c0Offset - AppState.staffLineCount * 2;
            maxValue = k.c0Offset + 8 + AppState.staffLineCount * 2;
            currentValue = maxValue;
            }

        }
    }
