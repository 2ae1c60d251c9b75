/*
 * Actor backed by a Box2D body, with bit flags that a getTransformActions value can combine:
 * POSITION is 6 (X|Y) and ALL is 14.
 */
package lennon.library.libgdx.actors;

import com.badlogic.gdx.physics.box2d.Body;

public interface IBox2dActor {

    public final static int MASK_TRANSFORM_POSITION_X = 2;

    public final static int MASK_TRANSFORM_POSITION_Y = 4;

    public final static int MASK_TRANSFORM_POSITION = MASK_TRANSFORM_POSITION_X | MASK_TRANSFORM_POSITION_Y;

    public final static int MASK_TRANSFORM_ROTATION = 8;

    public final static int MASK_TRANSFORM_ALL = MASK_TRANSFORM_POSITION | MASK_TRANSFORM_ROTATION;

    Body getBody();

    int getTransformActions();

}
