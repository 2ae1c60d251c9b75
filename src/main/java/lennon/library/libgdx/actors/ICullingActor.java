/*
 * Contract for actors that report whether they lie outside an orthographic camera's view.
 */
package lennon.library.libgdx.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;

public interface ICullingActor {

    boolean isCulled(OrthographicCamera camera);

}
