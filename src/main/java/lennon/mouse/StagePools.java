/*
 * Builds three object pools of stage actors: borders, tunnel backgrounds and eat particles. Each
 * pool is filled by an anonymous creator that builds a new actor bound to the owning PulsStage.
 * The creators are field initialisers, which run before the constructor body, so they read the
 * stage field only when create() is called. The constructor assigns stage before it builds the
 * pools, so any actor created after that point gets the stage. The getters return the pool objects
 * themselves, so callers share the same pooled actors.
 */
package lennon.mouse;

import lennon.library.utils.ObjectPool;
import lennon.mouse.actors.BorderActor;
import lennon.mouse.actors.EatParticleActor;
import lennon.mouse.actors.TunnelBackgroundActor;

/**
 * All this stuff can be pooled.
 */
public final class StagePools
{
    // ---------------------------------------------
    // creators
    // ---------------------------------------------

    /** Tunnel actor pool. */
    private ObjectPool.IPoolCreator<TunnelBackgroundActor> tunnelPoolCreator = new ObjectPool.IPoolCreator<TunnelBackgroundActor>()
    {
        @Override
        public TunnelBackgroundActor create()
        {
            // Reads stage at call time. When this creator object is built, stage is still null.
            return new TunnelBackgroundActor(stage);
        }
    };

    /** Need to pool border actors (they wont change much...). */
    private ObjectPool.IPoolCreator<BorderActor> borderPoolCreator = new ObjectPool.IPoolCreator<BorderActor>()
    {
        @Override
        public BorderActor create()
        {
            // Returns the private BorderActorHelper subclass, while the pool stays typed as
            // BorderActor.
            return new BorderActorHelper(stage);
        }
    };

    /** Eat particles that has been pooled. */
    private ObjectPool.IPoolCreator<EatParticleActor> eatPoolCreator = new ObjectPool.IPoolCreator<EatParticleActor>()
    {
        @Override
        public EatParticleActor create()
        {
            return new EatParticleActor(stage);
        }
    };

    // ---------------------------------------------
    // pools
    // ---------------------------------------------

    /** stage. */
    private PulsStage stage;

    private ObjectPool<BorderActor> borderActorsPool;
    private ObjectPool<TunnelBackgroundActor> tunnelActorsPool;
    private ObjectPool<EatParticleActor> eatPerticlePool;

    /**
     * Make pools
     */
    StagePools(PulsStage stage)
    {
        // stage
        this.stage = stage;

        // make object pools
        borderActorsPool = new ObjectPool<BorderActor>(20, borderPoolCreator);
        tunnelActorsPool = new ObjectPool<TunnelBackgroundActor>(10, tunnelPoolCreator);
        eatPerticlePool = new ObjectPool<EatParticleActor>(10, eatPoolCreator);
    }

    /**
     * Hands out the pool itself, so every caller shares the same pool of BorderActor instances.
     */
    public ObjectPool<BorderActor> getBorderActorsPool()
    {
        return borderActorsPool;
    }

    public ObjectPool<TunnelBackgroundActor> getTunnelActorsPools()
    {
        return tunnelActorsPool;
    }

    public ObjectPool<EatParticleActor> getEatPerticlePool()
    {
        return eatPerticlePool;
    }

    // ---------------------------------------------
    // helpers
    // ---------------------------------------------

    /**
     * Border actor subclass used by the pool creator.
     */
    private static class BorderActorHelper extends BorderActor
    {
        /**
         * Only forwards the stage to BorderActor and adds no behaviour of its own.
         */
        public BorderActorHelper(PulsStage stage)
        {
            super(stage);
        }
    }
}
