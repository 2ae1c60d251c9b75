package lennon.library.types;

/**
 * Range between a start and an end value. Nothing checks that start is at most end.
 */
public class Range<T> {
	protected T start;
	protected T end;

	public Range(T start, T end) {
		this.start = start;
		this.end = end;
	}

	public void set(T start, T end) {
		this.start = start;
		this.end = end;
	}
}
