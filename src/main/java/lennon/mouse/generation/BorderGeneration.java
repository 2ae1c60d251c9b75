/*
 * Turns the offset side lines of an impulse into border polygons of a given thickness. For each
 * pair of neighbouring segments, it offsets both by height and trims the offsets to a shared
 * corner. It builds a RectangleLines2 from each original segment and its offset, then turns that
 * rectangle into vertices and ear-clipped triangles. The up and bottom sides are handled
 * separately, with a flag that picks the offset direction.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import lennon.library.types.Line2;
import lennon.library.types.RectangleLines2;
import lennon.library.utils.LibgdxMathUtils;

public final class BorderGeneration {
	/**
	 * Scratch output for the intersection tests; only copies of it are stored, so it can be
	 * overwritten safely.
	 */
	private Vector2 tmp = new Vector2();

	/**
	 * Ear-clips the flat x,y vertex array into triangle index triples.
	 */
	private short[] computeTriangles(float[] vertices) {
		EarClippingTriangulator ear = new EarClippingTriangulator();
		return ear.computeTriangles(vertices).toArray();
	}

	/**
	 * Packs one rectangle into a Border: polygon vertices generated at height h, their
	 * triangulation, the rectangle's rotation and the side flag.
	 */
	private Border rectangleToBorder(float h, RectangleLines2 rect,
			boolean bottom) {
		Border ret = new Border();
		float[] vert = rect.generatePolygonVerticles(h);
		ret.triangles = computeTriangles(vert);
		ret.rotation = rect.getRotation();
		ret.vertices = vert;
		ret.bottom = bottom;
		ret.rectangle = rect;
		return ret;
	}

	/**
	 * Yields one Border per segment: for n segments the loop adds n-1, and the last pair adds one
	 * more, so 3 segments give 3 borders; fewer than two segments give an empty list.
	 */
	private List<Border> generateForSide(List<Line2> list, float height,
			boolean bottom) {
		List<Border> ret = new ArrayList<Border>();
		for (int i = 0; i < list.size() - 1; ++i) {
			Line2 line = list.get(i);
			// Both are copies, so the end assignments below leave the caller's list entries
			// unchanged.
			Line2 leftLine = line.cpy();
			Line2 rightLine = list.get(i + 1).cpy();

			Line2 eLeftLine = LibgdxMathUtils.getEquidistant(leftLine, height,
					bottom ? 90 : -90);
			Line2 eRightLine = LibgdxMathUtils.getEquidistant(rightLine,
					height, bottom ? 90 : -90);

			// Joins the two offsets at one corner: a true segment crossing is used first, then the
			// crossing of the extended lines; parallel offsets keep their ends.
			if (Intersector.intersectSegments(eLeftLine.start, eLeftLine.end,
					eRightLine.start, eRightLine.end, tmp)) {
				eLeftLine.end = tmp.cpy();
				eRightLine.start = tmp.cpy();
			} else if (Intersector.intersectLines(eLeftLine.start,
					eLeftLine.end, eRightLine.start, eRightLine.end, tmp)) {
				eLeftLine.end = tmp.cpy();
				eRightLine.start = tmp.cpy();
			}

			Vector2 leftRotateVector = eLeftLine.getVector()
					.rotate90(bottom ? -1 : 1).nor().scl(height);
			leftLine.end = eLeftLine.end.cpy().sub(leftRotateVector);
			// From the second pair on, the start of the left offset moves to where it meets the
			// previous segment's offset, so each inner offset is joined at both ends.
			if (i > 0) {
				Line2 prevLine = list.get(i - 1);
				Line2 ePrevLine = LibgdxMathUtils.getEquidistant(prevLine,
						height, bottom ? 90 : -90);

				if (Intersector.intersectLines(ePrevLine.start, ePrevLine.end,
						eLeftLine.start, eLeftLine.end, tmp)) {
					eLeftLine.start = tmp.cpy();
				}
			}
			// The original segment and its offset form the rectangle; their argument order swaps
			// with the side.
			RectangleLines2 leftRectangle;
			if (bottom) {
				leftRectangle = new RectangleLines2(line, eLeftLine);
			} else {
				leftRectangle = new RectangleLines2(eLeftLine, line);
			}
			ret.add(rectangleToBorder(height, leftRectangle, bottom));

			// The right segment of the last pair has no successor, so its rectangle is built here
			// from the original segment and its offset as trimmed above.
			if (i == list.size() - 2) {
				Vector2 rightRotateVector = eRightLine.getVector()
						.rotate90(bottom ? -1 : 1).nor().scl(height);
				rightLine.end = eRightLine.end.cpy().sub(rightRotateVector);
				ret.add(rectangleToBorder(height, bottom ? new RectangleLines2(
						list.get(i + 1), eRightLine) : new RectangleLines2(
						eRightLine, list.get(i + 1)), bottom));
			}
		}
		return ret;
	}

	public BorderResult generateRectangles(ImpulseGenerator.Impulse impulse, float height) {
		BorderResult result = new BorderResult();

		// upSide is built with bottom set and bottomSide without it, which picks the +90 or -90
		// offset and the rectangle order for each side.
		result.upBorders = generateForSide(impulse.upSide, height, true);
		result.bottomBorders = generateForSide(impulse.bottomSide, height,
				false);
		return result;
	}

	public static class BorderResult {
		public List<Border> upBorders;
		public List<Border> bottomBorders;

		/**
		 * Package-private, so only code in this package creates results.
		 */
		BorderResult() {
		}
	}
}
