package lennon.library.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

public final class Box2dUtils {

	/**
	 * Creates a circle body
	 *
	 * @param world       Box2D World
	 * @param type        Body type
	 * @param radius      Radius
	 * @param density     Density
	 * @param friction    Friction coefficient
	 * @param restitution Restitution coefficient
	 * @return Created body
	 */
	public static Body createCircle(World world, BodyDef.BodyType type, float radius, float density, float friction, float restitution) {
		BodyDef def = new BodyDef();
		// Bullet bodies use continuous collision detection, which keeps fast bodies from passing
		// through thin ones.
		def.bullet = true;
		def.type = type;

		Body body = world.createBody(def);
		CircleShape shape = new CircleShape();
		// The radius is given in pixels and converted to Box2D units. This throws if Pixel is not
		// initialized.
		shape.setRadius(Pixel.box2d(radius));

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = density;
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		fixtureDef.shape = shape;

		body.createFixture(fixtureDef);

		// The fixture already holds the shape data, so the temporary shape is freed here.
		shape.dispose();

		return body;
	}
}
