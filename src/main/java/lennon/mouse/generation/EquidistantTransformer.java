/*
 * Offsets a polyline to both sides. Each segment gets a parallel line at distance radius, found by
 * rotating the segment direction by 90 or -90 degrees. Consecutive offset segments are then joined
 * at their intersection. The first segment starts at previousRadius instead, so the width changes
 * over that segment.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import lennon.library.types.Line2;

final class EquidistantTransformer {

	/**
	 * Turns n points into n-1 offset segments, so fewer than two points give an empty list. For
	 * points (0,0),(10,0) at angle 90 and radius 5, the rotated vector is (0,5), so the end
	 * becomes (10,-5).
	 */
	private List<Line2> transform(List<Vector2> pointList, float angle,
			float radius, float previousRadius) {
		List<Line2> ret = new ArrayList<Line2>();
		for (int i = 1; i < pointList.size(); ++i) {
			Vector2 start = pointList.get(i - 1);
			Vector2 end = pointList.get(i);
			Vector2 vector = new Vector2(end.x - start.x, end.y - start.y);
			Vector2 equidistantVector = vector.rotate(angle).nor().scl(radius);

			Vector2 equidistantEnd = end.cpy().sub(equidistantVector);

			// Only the first segment's start is offset by previousRadius: with previousRadius 3
			// the example above starts at (0,-3) and ends at (10,-5).
			if (i == 1) {
				equidistantVector.set(end).sub(start).rotate(angle).nor().scl(previousRadius);
			}
			Vector2 equidistantStart = start.cpy().sub(equidistantVector);
			ret.add(new Line2(equidistantStart, equidistantEnd));
		}
		return ret;
	}

	/**
	 * Works in place on neighbouring pairs: crossing segments are cut at the crossing, otherwise
	 * non-parallel lines are extended to meet, and parallel ones stay as they are.
	 */
	private void transformIntersecions(List<Line2> list) {
		Vector2 intersection = new Vector2();
		for (int i = 1; i < list.size(); ++i) {
			Line2 first = list.get(i - 1);
			Line2 second = list.get(i);

			if (Intersector.intersectSegments(first.start, first.end,
					second.start, second.end, intersection)) {
				first.end = intersection.cpy();
				second.start = intersection.cpy();
			} else if (Intersector.intersectLines(first.start, first.end,
					second.start, second.end, intersection)) {
				first.end = intersection.cpy();
				second.start = intersection.cpy();
			}
		}
	}

	/**
	 * Both sides are fully offset before either is trimmed, and each side is trimmed on its own.
	 */
	public TransformResult transform(List<Vector2> pointList, float radius,
			float previousRadius) {
		TransformResult ret = new TransformResult();
		ret.upSide = transform(pointList, 90, radius, previousRadius);
		ret.bottomSide = transform(pointList, -90, radius, previousRadius);
		transformIntersecions(ret.upSide);
		transformIntersecions(ret.bottomSide);
		return ret;
	}

	static class TransformResult {
		public List<Line2> upSide = new ArrayList<Line2>();
		public List<Line2> bottomSide = new ArrayList<Line2>();
	}
}
