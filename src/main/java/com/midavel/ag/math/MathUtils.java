package com.midavel.ag.math;

import java.util.Random;

/**
 * A class containing commonly used math functions.
 *
 */
public final class MathUtils {

	/** sin/cos lookup table, indexed by degrees **/
	public static final float sinTable [] = new float[8192];
	public static final float cosTable [] = new float[8192];

	static {
		for (int i=0; i<8192; i++) {
			// Each entry samples the middle of its slot, so truncating an index is off by at most
			// half a slot.
			sinTable[i] = (float) Math.sin((i + 0.5f) / 8192 * MathUtils.PI2);
			cosTable[i] = (float) Math.cos((i + 0.5f) / 8192 * MathUtils.PI2);
		}
		// Overwrites the slots for 0, 90, 180 and 270 degrees with the values at exactly those
		// angles.
		for (int i=0; i<360; i+=90) {
			sinTable[(int)(i * MathUtils.DEG_TO_INDEX) & 8191] = (float) Math.sin(i * MathUtils.DEGREES_TO_RADIANS);
			cosTable[(int)(i * MathUtils.DEG_TO_INDEX) & 8191] = (float) Math.cos(i * MathUtils.DEGREES_TO_RADIANS);
		}
	}

	private static final int ATAN2_BITS = 7; 
	private static final int ATAN2_BITS2 = ATAN2_BITS << 1;
	private static final int ATAN2_MASK = ~(-1 << ATAN2_BITS2) ;
	private static final int ATAN2_COUNT = ATAN2_MASK + 1;
	private static final int ATAN2_DIM = (int) Math.sqrt(ATAN2_COUNT);
	private static final float INV_ATAN2_DIM_MINUS_1 = 1.0f / (ATAN2_DIM -1);

	/**
	 * 128 x 128 grid over the first quadrant: row j holds y = j / 128, column i holds x = i / 128.
	 */
	private static final float [] atan2 = new float[ATAN2_COUNT];

	static {
		for (int i=0; i<ATAN2_DIM; i++) {
			for (int j=0; j<ATAN2_DIM; j++) {
				float x0 = (float)i / ATAN2_DIM;
				float y0 = (float)j / ATAN2_DIM;
				atan2[j*ATAN2_DIM + i] = (float)Math.atan2(y0, x0);
			}
		}
	}

	/**
	 * Returns the sine of an angle in degrees from a lookup table.
	 */
	public final static float sin (float degrees) {
		// The & wraps any angle, negative included: -90 gives index -2048 & 8191 = 6144, the
		// 270-degree slot.
		return sinTable[(int)(degrees * DEG_TO_INDEX) & SIN_MASK];
	}

	/**
	 * Returns the cosine of an angle in degrees from a lookup table.
	 */
	public final static float cos (float degrees) {
		return cosTable[(int) (degrees * DEG_TO_INDEX) & SIN_MASK];
	}

	/**
	 * Returns atan2 in radians from a lookup table, faster but less accurate than Math.atan2.
	 */
	public final static float atan2 (float y, float x) {
		float add, mul;

		// Folds the point into the first quadrant. For x < 0 the result is pi minus the folded
		// angle when y >= 0, and the angle minus pi when y < 0.
		if (x < 0) { 
			if (y < 0) { 
				y = -y; 
				mul = 1; 
			} else mul = -1;
			x = -x;
			add = -3.141592653f;
		} else { 
			if (y < 0) { 
				y = -y;
				mul = -1;
			} else 
				mul = 1;
			add = 0;
		}

		// Scales so the larger coordinate lands on index 127. At (0, 0), 0 * Infinity is NaN, both
		// casts give 0, and the result is 0.
		float invDiv = 1 / (((x < y) ? y : x) * INV_ATAN2_DIM_MINUS_1);

		int xi = (int)(x * invDiv);
		int yi = (int)(y * invDiv);

		return mul * (atan2[yi * ATAN2_DIM + xi] + add);
	}

	/**
	 * @return a random number between 0 (inclusive) and the specified value (inclusive).
	 */
	public final static int randomInt (int range) {
		// range + 1 must be positive, so range = Integer.MAX_VALUE or anything below 0 makes
		// Random.nextInt throw IllegalArgumentException.
		return random.nextInt(range + 1);
	}

	/**
	 * @return a random number between start (inclusive) and end (inclusive).
	 */
	public final static int randomIntRange (int start, int end) {
		// Needs end >= start, and end - start + 1 must fit in an int.
		return start + random.nextInt(end - start + 1);
	}

	/**
	 * @return a random boolean value.
	 */
	public final static boolean randomBoolean () {
		return random.nextBoolean();
	}

	/**
	 * @return a random number between 0 (inclusive) and the specified value (exclusive).
	 */
	public final static float randomFloat (float range) {
		return random.nextFloat() * range;
	}

	/**
	 * Returns a random number between start (inclusive) and end (exclusive).
	 */
	public final static float randomFloatRange (float start, float end) {
		return start + random.nextFloat() * (end - start);
	}	

    /** Returns the next power of two. Returns the specified value if the value is already a power of two. */
    public static int nextPowerOfTwo (int value) {
        if (value == 0) return 1;
        // Spreads the top set bit of value - 1 downward, then adds one: 5 becomes 4, then 7, then
        // 8. Negative input gives 0, and input above 2^30 overflows to Integer.MIN_VALUE.
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }

    /** Returns true if the value is a power of two. */
    public static boolean isPowerOfTwo (int value) {
        // Also true for Integer.MIN_VALUE.
        return value != 0 && (value & value - 1) == 0;
    }


	/** Rounds the value to the nearest integer. */
	public static int round (float value) {
		// The offset keeps the sum positive for values above -16384.5, so the cast floors it.
		// Halves round up: 2.5 gives 3 and -2.5 gives -2.
		return (int)(value + 16384.5) - 16384;
	}

	/** lookup table size **/
	private static final int SIN_BITS 					= 13;
	private static final int SIN_MASK 					= ~(-1 << SIN_BITS);
	private static final int SIN_COUNT 					= SIN_MASK + 1;

	private static final float 	PI2						= 3.1415927f * 2;
	private static final float 	DEG_TO_INDEX 			= SIN_COUNT / 360f;

	private static final float 	DEGREES_TO_RADIANS = 3.1415927f / 180;

	private static final double ROUND_OFFSET 			= Double.longBitsToDouble(Double.doubleToLongBits(16385.0d) - 1);

	/** static random number generator **/
	public static Random random = new Random();
}
