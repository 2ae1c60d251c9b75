/*
 * Draws a random float from start up to, but not including, end.
 */
package lennon.library.randomizer;

public class FloatRandomRange extends RandomRange<Float>{

	public FloatRandomRange(float start, float end) {
		super(start, end);
	}

	@Override
	public Float nextValue() {
		return randomizer.randomFloat(start, end);
	}

}
