/*
 * Static helpers that give a generated line a physical form in Box2D. generateBody makes a
 * kinematic body in the world, and generateFixture attaches a zero-density edge along one line,
 * converted with Pixel.box2d.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

import lennon.library.types.Line2;
import lennon.library.utils.Pixel;

public final class Box2dImpulseGenerator {
	public static Fixture generateFixture(Body body, Line2 line) {
		EdgeShape shape = new EdgeShape();
		Vector2 v1 = Pixel.box2d(line.start.cpy());
		Vector2 v2 = Pixel.box2d(line.end.cpy());
		shape.set(v1, v2);
		shape.setVertex0(v1);
		shape.setVertex3(v2);
		shape.setHasVertex0(true);
		shape.setHasVertex3(true);

		Fixture ret = body.createFixture(shape, 0);
		// The fixture keeps its own copy of the shape, so the shape can be disposed right away.
		shape.dispose();
		return ret;
	}

	public static Body generateBody(World world) {

		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;

		return world.createBody(def);
	}
}
