package lennon.library.types;

import com.badlogic.gdx.math.Vector2;

import lennon.library.utils.LibgdxMathUtils;

/**
 * Utility Class which wraps two Line2's for defining a rectangle area
 */
public final class RectangleLines2 {
	public Line2 leftSide;
	public Line2 rightSide;

	public RectangleLines2() {
		this.leftSide = new Line2();
		this.rightSide = new Line2();
	}

	public RectangleLines2(Line2 leftSide, Line2 rightSide) {
		// Stores copies, so the caller's lines can change later without reshaping this rectangle.
		this.leftSide = leftSide.cpy();
		this.rightSide = rightSide.cpy();
	}

	public RectangleLines2 set(Line2 leftSide, Line2 rightSide) {
		this.leftSide.set(leftSide.start, leftSide.end);
		this.rightSide.set(rightSide.start, rightSide.end);

		return this;
	}


	/**
	 * Angle of the left side in degrees, measured from the positive x axis.
	 */
	public float getRotation() {
		return leftSide.getVector().angle();
	}


	/**
	 * Generates verticles for a polygon which fit to the givven two lines.
	 * <p>
	 * The order of the verticles will be: left start, left end, right end, right start.
	 * The first vertex gets moved to (0, h)
	 * </p>
	 *
	 * @param h Y offset which will get added. Use 0 to not add any offset.
	 * @return verticles
	 */
	public float[] generatePolygonVerticles(float h) {
		float rotation = leftSide.getVector().angle();
		Vector2 out = new Vector2();

		float[] vert = new float[8];
		int index = 0;

		vert[index++] = leftSide.start.x;
		vert[index++] = leftSide.start.y;

		vert[index++] = leftSide.end.x;
		vert[index++] = leftSide.end.y;

		vert[index++] = rightSide.end.x;
		vert[index++] = rightSide.end.y;

		vert[index++] = rightSide.start.x;
		vert[index++] = rightSide.start.y;

		//rotate back to normal
		for (int i = 0; i < vert.length; i++) {
			// Rotates every vertex around the first vertex by the negative left-side angle, so the
			// left side becomes axis-aligned. The first vertex stays where it is.
			LibgdxMathUtils.rotatePoint(vert[i], vert[i + 1], vert[0], vert[1], -rotation, out);
			// Each pass handles one x,y pair, because i is also advanced inside the body.
			vert[i++] = out.x;
			vert[i] = out.y;
		}


		//now we have to fit it to the starting coordinate
		Line2 line = new Line2(new Vector2(vert[0], vert[1]), new Vector2(0, 0));
		// Vector from the first vertex to the origin. Adding it to every pair moves the first
		// vertex to (0, 0).
		Vector2 vec = line.getVector();

		for (int i = 0; i < vert.length; i++) {
			vert[i++] += vec.x;
			vert[i] += vec.y;
			// Only y gets h, so the first vertex ends at (0, h).
			vert[i] += h;
		}

		return vert;
	}

}
