/*
 * Starts the application and keeps its shared services and undo counters in static fields. `main`
 * builds the launcher on the Swing event thread. `init` creates each service, loads the
 * configuration, resets the counters and then records the first undo step. Other classes reach the
 * services through these fields, so `init` must finish before they are used.
 */
package jniz.launcher;

import javax.swing.SwingUtilities;

import jniz.Project;
import app.score.ServiceRegistry;
import jniz.fonts.FontLoader;
import app.core.Registry;
import jniz.lang.Language;
import jniz.lilypond.LilypondExporter;
import jniz.musicxml.MusicXmlExporter;
import jniz.persistence.ProjectStorage;
import solver.Solver;
import jniz.state.AppState;
import jniz.state2.StateStore;
import jniz.timer.TickList;

public class Launcher {

	public static Launcher instance;
	
    public Launcher(String[] args) {
		instance = this;
		init(args);
    }
    
    /**
     * Each call replaces every shared service, including the one on the `jniz.config` registry,
     * whose constructor resets that class's own static fields. Any state held by earlier instances
     * is dropped.
     */
    public static void init(String[] args) {
    	language = new Language(args);
    	registry = new jniz.config.ServiceRegistry();
    	fontLoader = new FontLoader();
    	sequence = new TickList();
    	appState = new AppState();
    	scoreRegistry = new ServiceRegistry();
    	projectStorage = new ProjectStorage();
    	lilypondExporter = new LilypondExporter();
    	stateStore = new StateStore();
    	musicXmlExporter = new MusicXmlExporter();
    	coreRegistry = new Registry();
    	solver = new Solver();
    	state = new Project();
    	AppState.loadConfig();
    	maxStates = 5;
    	savedCount = 0;
    	// The counters must be zero before the first save. `saveState` then writes slot 0, so
    	// `currentIndex` and `savedCount` both become 1, and undo stays disabled because there is
    	// no earlier step.
    	currentIndex = 0;
    	// Store the initial state as the first undo step
    	StateStore.saveState();
    }

    public static void main(String[] args) {
        // Runs the construction on the Swing event dispatch thread, since `init` builds objects
        // that undo and redo later change, including the Swing buttons.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Launcher.instance = new Launcher(args);
            }
        });
    }
    
	public static Project state;
	public static jniz.config.ServiceRegistry registry;
	public static FontLoader fontLoader;
	public static TickList sequence;
	public static AppState appState;
	public static ServiceRegistry scoreRegistry;
	public static ProjectStorage projectStorage;
	public static LilypondExporter lilypondExporter;
	public static StateStore stateStore;
	public static MusicXmlExporter musicXmlExporter;
	public static Language language;
	public static Registry coreRegistry;
	public static Solver solver;
	
	/**
	 * The number of undo files kept; once all of them are full, the oldest is dropped.
	 */
	public static int maxStates;
	/**
	 * How many steps from slot 0 can be redone; redo only moves `currentIndex` up to this value.
	 */
	public static int savedCount;
	/**
	 * The number of saved states up to and including the current one, which lives in slot
	 * `currentIndex - 1`.
	 */
	public static int currentIndex;
	
}
