/*
 * UI stage that loads its skin once at construction and shares it through getSkin. dispose frees
 * the skin before disposing the base stage.
 */
package lennon.mouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

import lennon.library.libgdx.MessageStage;

/**
 * Stage для отображения UI
 */
public class UIStage extends MessageStage implements Disposable {

    private Skin skin = new Skin(Gdx.files.internal("ui/uiskin.json"));

    public Skin getSkin() {
        return skin;
    }

    @Override
    public void dispose() {

        skin.dispose();

        super.dispose();
    }
}
