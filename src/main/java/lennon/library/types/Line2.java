/*
 * Represents a segment as two mutable Vector2 endpoints that callers may read or replace directly.
 * The set methods copy values into the existing endpoints and return this for chaining, while cpy
 * and getVector allocate new vectors.
 */
package lennon.library.types;

import com.badlogic.gdx.math.Vector2;

/**
 * Utility class to wrap two vectors to a line.
 * Use {@see RectangleLines2} for defining a rectangle area
 */
public final class Line2 {
	/**
	 * Reused by every notSafeVector call, so each call overwrites the vector it returned before.
	 */
	private Vector2 notSafeVector = new Vector2();
	public Vector2 start;
	public Vector2 end;

	public Line2() {
		start = new Vector2();
		end = new Vector2();
	}

	/**
	 * Keeps the given vectors themselves, so later changes to them move this line.
	 */
	public Line2(Vector2 start, Vector2 end) {
		this.start = start;
		this.end = end;
	}

	public float len() {
		return start.dst(end);
	}

	public Line2 cpy() {
		return new Line2(start.cpy(), end.cpy());
	}

	public Vector2 notSafeVector() {
		return notSafeVector.set(end.x - start.x, end.y - start.y);
	}

	public Vector2 getVector() {
		return new Vector2(end.x - start.x, end.y - start.y);
	}

	public Line2 set(float x1, float y1, float x2, float y2) {
		start.set(x1, y1);
		end.set(x2, y2);

		return this;
	}

	public Line2 set(Vector2 start, Vector2 end) {
		this.start.set(start);
		this.end.set(end);

		return this;
	}

	@Override
	public String toString() {
		return start.toString() + " | " + end.toString();
	}

}
