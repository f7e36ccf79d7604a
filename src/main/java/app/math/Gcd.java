package app.math;

/**
 * Greatest common divisor by the recursive Euclidean algorithm.
 */
public class Gcd {

	public int gcd(int a, int b) {
		if (a < b) {
			return gcd(b, a);
		}
		// Example: gcd(12, 18) swaps to gcd(18, 12), then gcd(12, 6), then gcd(6, 0) = 6.
		return b == 0 ? a : gcd(b, a % b);
	}
}
