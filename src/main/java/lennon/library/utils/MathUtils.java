package lennon.library.utils;

import lennon.library.types.Point2;

public class MathUtils {
	/**
	 * Rotates a point around a given center
	 *
	 * @param x1    Point to rotate x point
	 * @param y1    Point to rotate y point
	 * @param x2    Center x point
	 * @param y2    Center y point
	 * @param angle Angle in degrees
	 * @return New position of the point to rotate respectively the rotated point
	 */
	public static Point2<Float> rotatePoint(float x1, float y1, float x2, float y2, float angle) {
		// The math is done in double and the result is cast to float.
		double radians = angle * (Math.PI / 180);
		double _x1 = x2 + (x1 - x2) * Math.cos(radians) - (y1 - y2) * Math.sin(radians);
		double _y1 = y2 + (x1 - x2) * Math.sin(radians) + (y1 - y2) * Math.cos(radians);

		return new Point2<Float>((float) _x1, (float) _y1);
	}

	/**
	 * Rotates a point around a given center.
	 * The new point gets put into the out point
	 *
	 * @param x1    Point to rotate x point
	 * @param y1    Point to rotate y point
	 * @param x2    Center x point
	 * @param y2    Center y point
	 * @param angle Angle in degrees
	 * @param out   Receives the rotated point
	 */
	public static void rotatePoint(float x1, float y1, float x2, float y2, float angle, Point2<Float> out) {
		double radians = angle * (Math.PI / 180);
		double _x1 = x2 + (x1 - x2) * Math.cos(radians) - (y1 - y2) * Math.sin(radians);
		double _y1 = y2 + (x1 - x2) * Math.sin(radians) + (y1 - y2) * Math.cos(radians);

		out.x = (float) _x1;
		out.y = (float) _y1;
	}

	public static float findMin(float... values) {
		// An empty argument list throws here. A NaN never replaces the current value unless it
		// comes first.
		float min = values[0];
		for (float v: values) {
			if (min > v) {
				min = v;
			}
		}

		return min;
	}

	public static float findMax(float... values) {
		// Same rules as findMin: empty input throws, and a NaN only wins when it comes first.
		float max = values[0];
		for (float v: values) {
			if (max < v) {
				max = v;
			}
		}

		return max;
	}
}
