/*
 * Extends ImpulseGenerationRules with puls block settings: the speed range PulsBlockActor negates
 * into velocity, the item manager, music and a hit scale.
 */
package lennon.mouse.actors;

import lennon.library.randomizer.FloatRandomRange;
import lennon.library.sound.MenuMusic;
import lennon.mouse.generation.ImpulseGenerationRules;
import lennon.mouse.generation.ThingsGenerationManager;

public class PulsGenerationRules extends ImpulseGenerationRules {
    /**
     * The default range 0 to 0 gives no movement unless the range is replaced.
     */
    public FloatRandomRange moveSpeed = new FloatRandomRange(0,0);
    public ThingsGenerationManager thingsGenerationManager;

    public MenuMusic music;

    public PulsGenerationRules()
    {
        thingsGenerationManager = new ThingsGenerationManager();
    }

    public float hitScaleSize = PlayerActor.SCALE_RADIUS;
}
