/*
 * Couples a Box2D world to a MessageStage. Each act steps the world, either in fixed increments
 * drawn from an accumulator or by the frame delta. It then moves IBox2dActor actors toward their
 * bodies, and only after that does the stage run its posted tasks and actors. One internal
 * ContactListener installed on the world forwards every callback to an optional external listener.
 * It also dispatches begin and end contacts to listeners registered for pairs of user-data
 * classes.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import lennon.library.libgdx.actors.IBox2dActor;
import lennon.library.utils.Pixel;

public class PhysicsStage extends MessageStage {
	/**
	 * A registration for one pair of exact classes; canChangePlaces also lets it match when the
	 * classes arrive in the opposite fixture order. equals ignores canChangePlaces, so
	 * re-registering a pair with the other flag keeps the first entry.
	 */
	private static class ContactTypeListener {
		public boolean canChangePlaces = false;
		public IPhysicsStageContactListener listener;
		public Class<?> aType;
		public Class<?> bType;
		
		public ContactTypeListener(IPhysicsStageContactListener listener, Class<?> aType, Class<?> bType, boolean canChangePlaces) {
			this.canChangePlaces = canChangePlaces;
			this.listener = listener;
			this.aType = aType;
			this.bType = bType;
		}
		
		@Override
		public boolean equals(Object o) {
			boolean result = false;

			if(o instanceof ContactTypeListener) { 
				ContactTypeListener other = (ContactTypeListener)o;
				result = other.aType == aType && other.bType == bType && other.listener == listener;
			} else{
				result = super.equals(o);
			}

			return result;
		}
	}
	
	private FpsRenderer fpsRender;
	private Box2DDebugRenderer debugRender;
	private World world;
	private boolean fixedTimeStep;
	private ContactListener contactListener = new ContactListener() {
		// Returns every registration whose classes match the two bodies' user data by exact class,
		// so subclasses don't match. A contact with a missing fixture, or with either body lacking
		// user data, matches nothing.
		private List<ContactTypeListener> findContactListener(Contact contact) {
			List<ContactTypeListener> ret = new ArrayList<ContactTypeListener>();

			if (contact.getFixtureA() != null && contact.getFixtureB() != null) {
				if (contact.getFixtureA().getBody().getUserData() == null || contact.getFixtureB().getBody().getUserData() == null) {
					return ret;
				}
				
				for (ContactTypeListener listener : contactTypeListener) {
					Object a = contact.getFixtureA().getBody().getUserData();
					Object b = contact.getFixtureB().getBody().getUserData();
					
					if (a.getClass() == listener.aType && b.getClass() == listener.bType) {
						ret.add(listener);
					} else if (listener.canChangePlaces && a.getClass() == listener.bType && b.getClass() == listener.aType) {
						ret.add(listener);
					}
				}
			}
			
			return ret;
		}
		
		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			if (contactListenerLink != null) {
				contactListenerLink.preSolve(contact, oldManifold);
			}
		}
		
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
			if (contactListenerLink != null) {
				contactListenerLink.postSolve(contact, impulse);
			}
		}
		
		@Override
		public void endContact(Contact contact) {
			if (contactListenerLink != null) {
				contactListenerLink.endContact(contact);
			}
			
			List<ContactTypeListener> list = findContactListener(contact);
			for (ContactTypeListener listener : list) {
				// Objects go in the order their types were registered, so a swapped match swaps them back.
				Object a = contact.getFixtureA().getBody().getUserData();
				Object b = contact.getFixtureB().getBody().getUserData();
				boolean swapped = a.getClass() != listener.aType;
				listener.listener.onEndContact(swapped ? b : a, swapped ? a : b, contact);
			}
		}
		
		@Override
		public void beginContact(Contact contact) {
			// The external listener, if set, hears each contact before the typed listeners do.
			if (contactListenerLink != null) {
				contactListenerLink.beginContact(contact);
			}
			
			List<ContactTypeListener> list = findContactListener(contact);
			for (ContactTypeListener listener : list) {
				// Objects go in the order their types were registered, so a swapped match swaps them back.
				Object a = contact.getFixtureA().getBody().getUserData();
				Object b = contact.getFixtureB().getBody().getUserData();
				// When aType equals bType, swapped stays false and the fixture order is kept.
				boolean swapped = a.getClass() != listener.aType;
				listener.listener.onBeginContact(swapped ? b : a, swapped ? a : b, contact);
			}
		}
	};
	private ContactListener contactListenerLink = null;

	private Matrix4 debugMatrix = new Matrix4();
	private boolean drawDebug = false;
	private boolean showFps = false;
	private float timeStep = 0f;
	private float slowMotionEffect = 1f;
	private boolean pause = false;
	private boolean pauseBox2d = false;
	private List<ContactTypeListener> contactTypeListener = new ArrayList<ContactTypeListener>();

	/**
	 * Seconds of unsimulated time carried between acts when fixed stepping; it is below timeStep
	 * once the stepping loop ends.
	 */
	float step = 0;

	public PhysicsStage(int box2dFps, Vector2 gravity, boolean fixedTimeStep, boolean allowSleep) {
		init(box2dFps, gravity, fixedTimeStep, allowSleep);
	}

	public PhysicsStage(int box2dFps, Vector2 gravity, boolean fixedTimeStep, boolean allowSleep, Viewport viewport, Batch batch) {
		super(viewport, batch);
		init(box2dFps, gravity, fixedTimeStep, allowSleep);
	}

	private void init(int box2dFps, Vector2 gravity, boolean fixedTimeStep, boolean allowSleep) {
		// A box2dFps of 60 gives a 1/60 s step. The gravity vector is copied, so later changes to
		// the caller's vector don't reach the world.
		this.timeStep = 1.0f / box2dFps;
		this.fixedTimeStep = fixedTimeStep;
		this.world = new World(new Vector2(gravity), allowSleep);
		this.debugRender = new Box2DDebugRenderer();
		this.fpsRender = new FpsRenderer();

		this.world.setContactListener(contactListener);
	}

	public void setContactListener(ContactListener contactListener) {
		this.contactListenerLink = contactListener;
	}

	/**
	 * Adds a pair registration unless an equal one, with the same classes in the same order and
	 * the same listener, is already present.
	 */
	public void registerContactListener(Class<?> aType, Class<?> bType, boolean canChangePlaces, IPhysicsStageContactListener contactListener) {
		ContactTypeListener listenerType = new ContactTypeListener(contactListener, aType, bType, canChangePlaces);
		if (!contactTypeListener.contains(listenerType)) {
			contactTypeListener.add(listenerType);
		}
	}
	
	public void registerContactListener(Class<?> aType, Class<?> bType, IPhysicsStageContactListener contactListener) {
		registerContactListener(aType, bType, false, contactListener);
	}
	
	/**
	 * Walks backwards so that remove(i) doesn't shift an unvisited entry; every pair registered
	 * with this listener is dropped.
	 */
	public void unregisterContactListener(IPhysicsStageContactListener contactListener) {
		// entries wrap the listener, so match on the wrapped reference
		for (int i = contactTypeListener.size() - 1; i >= 0; i--) {
			if (contactTypeListener.get(i).listener == contactListener) {
				contactTypeListener.remove(i);
			}
		}
	}
	
	@Override
	public void draw() {
		super.draw();

		if (drawDebug) {
			// The overlay is drawn after the stage, using the camera's combined matrix scaled by
			// Pixel.world(1) on x and y and by 0 on z.
			debugMatrix.set(getCamera().combined);
			debugMatrix.scale(Pixel.world(1), Pixel.world(1), 0);
			debugRender.render(world, debugMatrix);
		}

		if (showFps) {
			fpsRender.render();
		}
	}

	/**
	 * The coefficient multiplies each act's delta before clamping: 0.5 halves both physics time
	 * and actor time, and 1 leaves delta untouched.
	 */
	public void setSlowMotion(float coefficient) {
		this.slowMotionEffect = coefficient;
	}
	
	public float getSlowMotion() {
		return this.slowMotionEffect;
	}

	@Override
	public void act(float delta) {
		// While paused nothing advances, not even MessageStage's posted tasks, since super.act is
		// skipped too.
		if (!pause) {
			if (slowMotionEffect != 1.0f) {
				delta *= slowMotionEffect;
			}

			// Caps one act at 0.25 s; with a 1/60 s step, that bounds the catch-up loop to about
			// 15 world steps.
			if(delta > 0.25f)
				delta = 0.25f;

			if (!pauseBox2d) {
				if (fixedTimeStep) {
					// Accumulator example: with a timeStep of 1/60 and a delta of 0.04, two 1/60
					// steps run and about 0.0067 s is carried over, giving an alpha of about 0.4.
					// Each step uses 6 velocity and 2 position iterations.
					step += delta;

					while (step >= timeStep) {
						world.step(timeStep, 6, 2);
						step -= timeStep;
					}

					interpolate(1, getRoot());
					interpolate(step / timeStep, getRoot());
				} else {
					// fps works out to 1 / delta, so the world steps by exactly this act's delta:
					// 0.02 s gives an fps of 50 and a 0.02 s step.
					float fps = 60 / (delta * 60);
					world.step(1 / fps, 6, 2);
				}
				interpolate(1, getRoot());
			}

			super.act(delta);
		}
	}

	/**
	 * Blends the actor toward its body: alpha 1 snaps to the body position after Pixel.world
	 * conversion, while alpha 0.4 takes 40% from the body and 60% from the current value. The
	 * transform-action bit mask picks which of x, y and rotation get written; the body angle is
	 * converted from radians to degrees first.
	 */
	private void interpolateActor(float alpha, IBox2dActor bodyActor) {
		Actor actor = (Actor)bodyActor;
		Body body = bodyActor.getBody();

		Vector2 pos = body.getPosition();
		pos.set(Pixel.world(pos.x), Pixel.world(pos.y));

		float interpolatedX = (pos.x * alpha) + (actor.getX() * (1f - alpha));
		float interpolatedY = (pos.y * alpha) + (actor.getY() * (1f - alpha));

		int actions = bodyActor.getTransformActions();
		if ((actions & IBox2dActor.MASK_TRANSFORM_POSITION_X) != 0) {
			actor.setX(interpolatedX);
		}
		
		if ((actions & IBox2dActor.MASK_TRANSFORM_POSITION_Y) != 0) {
			actor.setY(interpolatedY);
		}

		if ((actions & IBox2dActor.MASK_TRANSFORM_ROTATION) != 0) {
			float rotation = body.getAngle() * MathUtils.radiansToDegrees;
			actor.setRotation(rotation * alpha + actor.getRotation() * (1f - alpha));
		}
	}

	/**
	 * Walks the actor tree depth-first. A Group that implements IBox2dActor is interpolated after
	 * its own children, inside its own recursive call.
	 */
	private void interpolate(float alpha, Group group) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Group) {
				interpolate(alpha, (Group)actor);
			} else if (actor instanceof IBox2dActor) {
				interpolateActor(alpha, (IBox2dActor)actor);
			}
		}
		
		if (group instanceof IBox2dActor) {
			interpolateActor(alpha, (IBox2dActor)group);
		}
	}

	public World getWorld() {
		return world;
	}

	public boolean isPause() {
		return pause;
	}
	
	public void setPauseBox2d(boolean pause) {
		this.pauseBox2d = pause;
	}
	
	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public boolean isDrawDebug() {
		return drawDebug;
	}
	
	public boolean isPausedBox2d() {
		return pauseBox2d;
	}

	public void setDrawDebug(boolean drawDebug) {
		this.drawDebug = drawDebug;
	}

	public void setShowFps(boolean showFps) {
		this.showFps = showFps;
	}
}
