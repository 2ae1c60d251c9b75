package lennon.library.libgdx;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Objects arrive in fixture A/B order, not in the order the types were registered.
 */
public interface IPhysicsStageContactListener {
	public void onBeginContact(Object objectA, Object objectB, Contact contact);
	public void onEndContact(Object objectA, Object objectB, Contact contact);
}
