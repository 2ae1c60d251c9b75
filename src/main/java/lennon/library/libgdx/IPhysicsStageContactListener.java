package lennon.library.libgdx;

import com.badlogic.gdx.physics.box2d.Contact;

/**
 * Objects arrive in the order their types were registered, whichever fixture of the contact holds each.
 */
public interface IPhysicsStageContactListener {
	public void onBeginContact(Object objectA, Object objectB, Contact contact);
	public void onEndContact(Object objectA, Object objectB, Contact contact);
}
