/*
 * Contract for generators that take a config object of the class they report and return a thing
 * creator for a stage and an impulse.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.utils.Disposable;

import lennon.mouse.AbstractThingCreator;
import lennon.mouse.PulsStage;

public interface IThingGenerator extends Disposable {
	void reset();

	Class<?> getConfiguratorClass();

	void configure(Object objectConfiguration);

	AbstractThingCreator<?> getThingGenerator(PulsStage pulsStage,
			ImpulseGenerator.Impulse impulse);
}
