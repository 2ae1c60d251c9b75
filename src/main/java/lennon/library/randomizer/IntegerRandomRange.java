/*
 * Draws a random integer between start and end, both included, when start is not above end.
 */
package lennon.library.randomizer;

public class IntegerRandomRange extends RandomRange<Integer> {

	public IntegerRandomRange(Integer start, Integer end) {
		super(start, end);
	}

	@Override
	public Integer nextValue() {
		return randomizer.randomInt(start, end);
	}

}
