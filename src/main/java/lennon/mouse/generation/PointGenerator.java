/*
 * Builds a zig-zag polyline from a start point. It adds a flat run of flatStartWaveLength, then
 * one point per wave, each made by stepping waveLength to the right of the current point and
 * rotating that step about it. The sign of the angle alternates between iterations. The last wave
 * point is snapped back to the start height, and a flat end run is appended.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import lennon.library.types.Point2;
import lennon.library.utils.MathUtils;

final class PointGenerator {
	public List<Vector2> generate(Vector2 startPoint,
			PointGenerationRules rules) {


		Vector2 intersection = new Vector2();
		Vector2 start = startPoint.cpy();
		List<Vector2> ret = new ArrayList<Vector2>();
		start.x += rules.flatStartWaveLength.nextValue();
		ret.add(startPoint.cpy());
		ret.add(start);
		Vector2 middleLine = start.cpy();
		// The baseline height that the final wave point is snapped back to.
		float yLevel = startPoint.y;

		final int iters = rules.wavesIterations.nextValue();
		Vector2 current = start;
		for (int i = 0; i < iters; ++i) {

			float len = rules.waveLength.nextValue();
			float x = current.x + len;
			float y = current.y;

			float angle = rules.angleOfWave.nextValue();
			// Even iterations rotate by +angle and odd ones by -angle; only the first point skips
			// the baseline adjustment.
			if (i % 2 == 0) {
				if (i == 0) {
					Point2<Float> point = MathUtils.rotatePoint(x, y, current.x,
							current.y, angle);
					current = new Vector2(point.x, point.y);
					ret.add(current);
				} else {
					// ret.get(i + 1) is always the current point here, since ret holds i + 2
					// points when iteration i begins.
					current = rotateAnglePulse(startPoint, middleLine,
							ret.get(i + 1), current, intersection, x, y, angle);

					ret.add(current);
				}
			} else {
				current = rotateAnglePulse(startPoint, middleLine,
						ret.get(i + 1), current, intersection, x, y, -angle);

				ret.add(current);
			}
		}

		if (!ret.isEmpty()) {
			Vector2 endPoint = ret.get(ret.size() - 1);
			// Changes the last wave point inside the list before copying it, so with zero waves
			// the start run's end gets the flat end run appended directly, giving 3 points.
			endPoint.y = yLevel;
			endPoint = endPoint.cpy();
			endPoint.x += rules.flatEndWaveLength.nextValue();
			ret.add(endPoint);
		}
		return ret;
	}

	/**
	 * Rotates the step about current. If the line from current to the rotated end crosses the
	 * baseline through startPoint and middleLine, the step is lengthened by current's distance to
	 * that crossing and rotated again. A step of 50 from a point 30 units from the crossing
	 * becomes 80.
	 */
	private Vector2 rotateAnglePulse(Vector2 startPoint, Vector2 middleLine,
			Vector2 listItem, Vector2 current, Vector2 intersection, float x,
			float y, float angle) {
		Point2<Float> point;
		point = MathUtils.rotatePoint(x, y, current.x, current.y, angle);
		Vector2 end = new Vector2(point.x, point.y);

		if (Intersector.intersectLines(startPoint, middleLine, listItem, end,
				intersection)) {
			float xx = x + intersection.dst(current);
			point = MathUtils.rotatePoint(xx, y, current.x, current.y, angle);
			end.set(point.x, point.y);
		}
		return end;
	}
}
