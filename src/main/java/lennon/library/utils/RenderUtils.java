package lennon.library.utils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class RenderUtils {
	public static void drawDottedLine(ShapeRenderer shapeRenderer, int dotDist, float x1, float y1, float x2, float y2) {
		Vector2 vec2 = new Vector2(x2, y2).sub(new Vector2(x1, y1));

		final float length = vec2.len();

		// Dots are placed from the end back toward the start. For example, length 10 with dotDist
		// 4 puts dots at distances 10, 6 and 2 from the start. dotDist must be positive or the
		// loop never ends.
		for (int i = 0; i < length; i += dotDist) {
			final float cLen = length - i;
			// Clamping to the same min and max sets the length to exactly cLen.
			vec2.clamp(cLen, cLen);
			shapeRenderer.point(vec2.x + x1, vec2.y + y1, 0);

		}
	}

	public static void arrow(ShapeRenderer render, Vector2 from, Vector2 to, float len, float deg) {
		arrow(render, from.x, from.y, to.x, to.y, len, deg);
	}

	/**
	 * Render an arrow.
	 *
	 * @param render ShapeRenderer to draw
	 * @param x0     Start point x
	 * @param y0     Start point y
	 * @param x1     End point x
	 * @param y1     End point y
	 * @param len    Length of the arrow head lines
	 * @param deg    Angle of the arrow head lines in degrees
	 */
	public static void arrow(ShapeRenderer render, float x0, float y0, float x1, float y1, float len, float deg) {
		double rad = deg;
		double length = len;

		rad = Math.PI * rad / 180;
		//calculate the angle between the line
		double distance = Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
		double angle = 0;

		// angle is the direction from the end back to the start, with y turned clockwise.
		// Coincident points keep angle 0.
		if (x0 == x1 && y0 < y1) {
			angle = Math.PI / 2.;
		} else if (x0 == x1 && y0 > y1) {
			angle = Math.PI * 3. / 2.;
		} else if (x0 > x1 && y0 == y1) {
			angle = 0.;
		} else if (x0 < x1 && y0 == y1) {
			angle = Math.PI;
		} else if (x0 > x1 && y0 < y1) {
			angle = Math.asin((y1 - y0) / distance);
		} else if (x0 < x1 && y0 < y1) {
			angle = Math.PI - Math.asin((y1 - y0) / distance);
		} else if (x0 < x1 && y0 > y1) {
			angle = Math.PI - Math.asin((y1 - y0) / distance);
		} else if (x0 > x1 && y0 > y1) {
			angle = Math.PI * 2. + Math.asin((y1 - y0) / distance);
		}

		//draw
		double x2 = x1 + Math.cos(angle + rad) * length;
		// y is subtracted to match the clockwise angle above. For example, (0,0) to (10,0) with
		// len 2 and deg 30 gives head ends near (8.27, 1) and (8.27, -1).
		double y2 = y1 - Math.sin(angle + rad) * length;
		double x3 = x1 + Math.cos(angle - rad) * length;
		double y3 = y1 - Math.sin(angle - rad) * length;

		render.line(x0, y0, x1, y1);
		render.line(x1, y1, (float) x2, (float) y2);
		render.line(x1, y1, (float) x3, (float) y3);
	}
}
