/*
 * Holds one shared static switch that each construction resets to false.
 */
package app.core;

public class Flags {

	public static boolean enabled;

	public Flags() {
		enabled = false;
	}
}
