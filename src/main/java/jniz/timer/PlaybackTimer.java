package jniz.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import jniz.items.ItemsController;
import app.ui.panel.PanelsController;
import jniz.state.AppState;

public class PlaybackTimer
    {

    public Timer timer;
    /**
     * Evaluated at field initialisation, before the constructor, so at least one measure panel
     * must exist.
     */
    public int nextBeat = TickList.getBeatOffset(PanelsController.measurePanels.get(0));
    public int cursor = 0;
    public int lastBeat = 0;
    public int currentBeat;

    public PlaybackTimer(int tempo)
        {
        // A Swing timer firing every tempo milliseconds on the event thread. It starts immediately
        // in the constructor.
        timer = new Timer(tempo, new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
            {
            //if one beat found, select current measurePanel
            currentBeat = findNextBeat(nextBeat);

            if (nextBeat == currentBeat)
                {
                // lastBeat holds the previously highlighted cursor, passed so that measure can be
                // reset.
                PanelsController.highlightMeasure(lastBeat, cursor);
                lastBeat = cursor;
                nextBeat++;
                }
            else if (currentBeat > nextBeat) // no beat in current measurePanel, skip to next measurePanel
                {
                // A later beat was found. nextBeat advances one per firing, so a gap of n beats
                // takes n firings.
                nextBeat++;
                }
            else if (TickList.ticks.size() > AppState.columnCount + AppState.currentIndex)
                {
                // No beat left on this page: move the view forward by one page of columnCount
                // ticks and rescan from the first panel.
                PanelsController.resetMeasureColors();
                cursor = 0;
                lastBeat = 0;
                AppState.currentIndex += AppState.columnCount;
                ItemsController.refreshView();
                }
            else // no beat found, stop timer
                timer.stop();
            }
        });

        timer.start();
        }

    public void start()
        {
        timer.start();
        }

    public void stop()
        {
        PanelsController.resetMeasureColors();
        timer.stop();
        }

    /**
     * Called when playback ends: stops the timer, clears the highlight and rewinds the cursor.
     */
    public void reset()
        {
        PanelsController.resetMeasureColors();
        cursor = 0;
        lastBeat = 0;
        timer.stop();
        }

    public boolean isRunning()
        {
        return timer.isRunning();
        }

    /**
     * Advances the cursor and also writes currentBeat. Returns -1 once panels or ticks run out; -1
     * is below nextBeat, so the caller pages or stops.
     */
    public int findNextBeat(int beat)
        {
        // parse measures from left to right and return the first beat not before the given one
        while (cursor < PanelsController.measurePanels.size() && (cursor + AppState.currentIndex) < TickList.ticks.size())
            {
            //get measure starting beat
            currentBeat = TickList.getBeatOffset(PanelsController.measurePanels.get(cursor));
            if (currentBeat == beat)
                {
                return currentBeat;
                }
            else if (currentBeat > beat)
                {
                return currentBeat;
                }
            else
                {
                cursor++;
                }
            }

        return -1;
        }

    }
