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
     * The BackgroundActor gets the current child count as its index, while draw order comes from
     * layerIdx. setZIndex must follow addActor, since z index applies only once the layer has a
     * parent.
     */
    public BackgroundActor addLayer(String texture, int layerIdx, float parallaxValue) {
        BackgroundActor layer = new BackgroundActor(camera, getChildren().size, parallaxValue, stage);
        layer.setImage(texture);
        addActor(layer);
        layer.setZIndex(layerIdx);
        return layer;
    }

    public BackgroundActor addLayer(PackTexture texture, int layerIdx, float parallaxValue) {
        BackgroundActor layer = new BackgroundActor(camera, getChildren().size, parallaxValue, stage);
        layer.setImage(texture);
        addActor(layer);
        layer.setZIndex(layerIdx);
        return layer;
    }
}
