/*
 * Builds one impulse: points from PointGenerator, a radius drawn from the rules, and both offset
 * sides from EquidistantTransformer. The last radius is kept between calls, so each impulse's
 * first offset segment starts at the previous impulse's width.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public final class ImpulseGenerator {
	private EquidistantTransformer transformer = new EquidistantTransformer();
	private PointGenerator generator = new PointGenerator();
	/**
	 * -1 means no impulse has been made yet, and the first call then uses its own radius; radii of
	 * 20 and then 30 give a second impulse whose first offset goes from 20 to 30.
	 */
	private float previousRadius = -1;

	public Impulse generate(Vector2 startPoint, ImpulseGenerationRules impuleRules) {
		Impulse ret = new Impulse();
		ret.pointsList = generator.generate(startPoint, impuleRules);
		final float radius = impuleRules.radius.nextValue();
		if (previousRadius == -1) {
			previousRadius = radius;
		}
		EquidistantTransformer.TransformResult result = transformer.transform(ret.pointsList, radius,
				previousRadius);
		previousRadius = radius;
		ret.bottomSide = result.bottomSide;
		ret.upSide = result.upSide;
		ret.radius = radius;
		return ret;
	}

	public static class Impulse extends EquidistantTransformer.TransformResult {
		public List<Vector2> pointsList;
		public float radius;
	}
}
