/*
 * Game stage for the tutorial that turns any mouse contact with a tunnel wall into a single
 * callback. The constructor registers a contact listener with the base stage. That listener
 * ignores contact ends and forwards contact starts to whatever OnWallTouched was last set.
 */
package lennon.mouse;

import com.badlogic.gdx.physics.box2d.WorldManifold;

import lennon.mouse.actors.PlayerActor;
import lennon.mouse.actors.PulsBlockActor;
import lennon.mouse.level.LevelManager;

/**
 * Сцена для игры в обучении.
 */
public class TrainingStage extends PulsStage {

    private OnWallTouched onWallTouched;

    private OnPulsContact onPulsContact = new OnPulsContact() {
        @Override
        public void onPulsEndContactWall(PlayerActor player, PulsBlockActor wall) {
            //No operation
        }

        @Override
        public void onPulsContactedWall(PlayerActor player, PulsBlockActor wall, WorldManifold manifold) {
            // Null-checked, so contacts before a listener is set, or after it is cleared, are
            // ignored.
            if (onWallTouched != null) {
                onWallTouched.onTouchedWall();
            }
        }
    };

    /**
     * @param levelManager Менеджер уровня.
     */
    public TrainingStage(LevelManager levelManager) {
        super(levelManager);
        // Registered once per stage in the constructor. Replacing the callback through
        // setOnWallTouched needs no new registration.
        addOnPulsContact(onPulsContact);
    }

    /**
     * Интерфейс при касании стенки.
     */
    public interface OnWallTouched {
        void onTouchedWall();
    }

    public void setOnWallTouched(OnWallTouched onWallTouched) {
        this.onWallTouched = onWallTouched;
    }
}
