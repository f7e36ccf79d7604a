package jniz.e.feedback;

import java.util.ArrayList;

/**
 * List of all rule violations currently detected.
 *
 */
public class ViolationRegistry {
	public static ArrayList<Violation> violations;

	public ViolationRegistry() {
		ViolationRegistry.violations = new ArrayList<Violation>();
	}
}
