package lennon.library.types;

/**
 * Mutable pair of coordinates of any type.
 */
public class Point2<T> {
	public T x;
	public T y;

	/**
	 * Leaves both coordinates null.
	 */
	public Point2() {
	}

	public Point2(T x, T y) {
		this.x = x;
		this.y = y;
	}
}
