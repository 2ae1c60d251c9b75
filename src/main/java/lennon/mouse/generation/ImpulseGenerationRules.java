/*
 * Point rules plus a random radius range; newSeed reseeds the inherited ranges and the radius as
 * well.
 */
package lennon.mouse.generation;

import lennon.library.randomizer.FloatRandomRange;

public class ImpulseGenerationRules extends PointGenerationRules {
	public FloatRandomRange radius = new FloatRandomRange(0, 0);

	@Override
	public void newSeed() {
		super.newSeed();
		this.radius.newSeed();
	}
}
