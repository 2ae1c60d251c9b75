/*
 * Keeps one thing creator per registered generator for each pulse block actor, so each block gets
 * its own creators. A creator is built the first time a block is checked and reused after that.
 * Generators should be registered before checks begin; a generator added later gets a creator only
 * on the block's next check. resetPulsBlock drops a block's creators so the next check builds
 * fresh ones, while removeAll asks the existing creators to remove their things and keeps them
 * cached.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lennon.mouse.AbstractThingCreator;
import lennon.mouse.PulsStage;
import lennon.mouse.actors.PulsBlockActor;

public final class ThingsGenerationManager {
	private Map<PulsBlockActor, Cache> creatorsCache=new HashMap<PulsBlockActor, Cache>();
	private List<IThingGenerator> generators=new ArrayList<IThingGenerator>();
	
	public void registerThingGenerator(IThingGenerator generator){
		generators.add(generator);
	}
	
	
	public void resetPulsBlock(PulsBlockActor pulsActor) {
		creatorsCache.remove(pulsActor);
	}

	public void removeAll(PulsBlockActor pulsActor) {
		Cache cache =creatorsCache.get(pulsActor );
		if(cache==null) return;
		for(IThingGenerator generator : generators){
			AbstractThingCreator<?> creator = cache.get(generator);
			if(creator!=null) creator.removeAll();
		}
	}
	

	/**
	 * Creates the block's cache on its first call. Then, for each generator in registration order,
	 * it fetches or builds a creator and runs its check against the world rectangle. The stage and
	 * impulse are used only when a creator is built, so later calls for the same block keep the
	 * first impulse's creators until resetPulsBlock.
	 */
	public void checkVerticles(PulsStage stage, Rectangle world, ImpulseGenerator.Impulse impulse, PulsBlockActor pulsActor) {		
		Cache cache =creatorsCache.get(pulsActor );
		if(cache == null){
			cache = new Cache();
			creatorsCache.put(pulsActor, cache);
		}
		
		for(IThingGenerator generator : generators){
			AbstractThingCreator<?> creator = cache.get(generator);
			if(creator==null){
				creator = generator.getThingGenerator(stage, impulse);
				cache.put(generator, creator);
			}
			creator.check(world,pulsActor);
		}
	}

	/**
	 * Maps each generator to the creator it built for one block.
	 */
	private static class Cache extends HashMap<IThingGenerator, AbstractThingCreator<?>> {
		private static final long serialVersionUID = -7673944519689185295L;
		
	}
}
