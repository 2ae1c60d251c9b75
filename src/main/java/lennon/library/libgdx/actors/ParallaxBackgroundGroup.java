package lennon.library.libgdx.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import lennon.library.libgdx.PackTexture;

public class ParallaxBackgroundGroup extends Group {

    private Stage stage;

    private OrthographicCamera camera;

    public ParallaxBackgroundGroup(OrthographicCamera camera, Stage stage) {
        this.stage = stage;
        this.camera = camera;
    }

    /**
     * The BackgroundActor gets layerIdx as its layer, and it is inserted after every layer with a
     * lower or equal layerIdx, so children are drawn in layerIdx order whatever the order of adding.
     */
    public BackgroundActor addLayer(String texture, int layerIdx, float parallaxValue) {
        BackgroundActor layer = new BackgroundActor(camera, layerIdx, parallaxValue, stage);
        layer.setImage(texture);
        addActorAt(indexOfLayer(layerIdx), layer);
        return layer;
    }

    public BackgroundActor addLayer(PackTexture texture, int layerIdx, float parallaxValue) {
        BackgroundActor layer = new BackgroundActor(camera, layerIdx, parallaxValue, stage);
        layer.setImage(texture);
        addActorAt(indexOfLayer(layerIdx), layer);
        return layer;
    }

    private int indexOfLayer(int layerIdx) {
        int i = 0;
        while (i < getChildren().size && ((BackgroundActor) getChildren().get(i)).getLayer() <= layerIdx)
            i++;
        return i;
    }
}
