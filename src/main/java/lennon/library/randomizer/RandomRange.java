package lennon.library.randomizer;

import lennon.library.types.Range;

public abstract class RandomRange<T> extends Range<T>{
	
	/**
	 * Randomizer's generator is static, so every range shares it.
	 */
	protected Randomizer randomizer = new Randomizer();
	
	public RandomRange(T start, T end) {
		super(start, end);
	}

	/**
	 * Sets a new Seed to the randomizer
	 */
	public void newSeed(){
		// Replaces the shared generator for every Randomizer, not only this range.
		randomizer.newSeed();
	}
	
	/** 
	 * Gets a new randomly generated value
	 */
	public abstract T nextValue();
}
