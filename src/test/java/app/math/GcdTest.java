/*
 * Checks that Gcd.gcd ignores argument order and that gcd(5, 0) is 5.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GcdTest {

	@Test
	public void reducesInEitherOrder() {
		assertEquals(6, new Gcd().gcd(12, 18));
		assertEquals(6, new Gcd().gcd(18, 12));
		assertEquals(5, new Gcd().gcd(5, 0));
	}
}
