/**
  * Integer helpers. Ticks are fixed-point pixels with
  * {@link #FRACTION_BITS} fractional bits, so that
  * {@code toPixels(toTicks(n)) == n}.
  */
public final class MathUtil {

//##############################################################################
//# STATIC VARIABLES

	private static final int FRACTION_BITS = 16;

//##############################################################################
//# CLASS METHODS

	public static final long toTicks(int pixels) {
		return (long) pixels << FRACTION_BITS;
	}

	public static final int toPixels(long ticks) {
		return (int) (ticks >> FRACTION_BITS);
	}

	public static final int min(int a, int b) {
		return a < b ? a : b;
	}

	/**
	  * Returns {@code value} held within 0 to {@code max}.
	  */
	public static final int limit(int value, int max) {
		if (value < 0)
			return 0;
		return value > max ? max : value;
	}
}
