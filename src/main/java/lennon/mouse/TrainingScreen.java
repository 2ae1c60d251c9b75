/*
 * Runs the tutorial as four steps, numbered 0 to 3 in currentStep, each a reload of the training
 * level with its own hints. onLevelLoaded builds the header, the shadow and hint overlay, and the
 * current step's hint actors. Every touch on the game stage calls onContinue, which removes the
 * hints, resumes physics and adds step-specific extras. Listeners for passed points, wall touches,
 * game over and the coin count each show a dialog. Its OK either retries the step, advances
 * currentStep and reloads, or after the last step records completion and leaves. reload resets the
 * per-attempt counters before the base reload.
 */
package lennon.mouse;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.tablelayout.Value;

import java.util.ArrayList;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.Localization;
import lennon.library.libgdx.actions.SlowMotionAction;
import lennon.library.libgdx.ui.MessageDialog;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.mouse.actors.ArrowActor;
import lennon.mouse.actors.OnPointPassed;
import lennon.mouse.actors.PlayerActor;
import lennon.mouse.level.LevelManager;
import lennon.mouse.level.TrainingLevelManager;

public class TrainingScreen extends GameScreen {

    /**
     * Static, so the static block below fills it once at class load; every instance hands the same
     * object to the base constructor.
     */
    private static final GameParameters parameters = new GameParameters();

    static {
        parameters.levelXml = "levels/training_level.xml";
        parameters.slowMotionDuration = 7;
    }

    private TrainingStage stage;

    private Label hint;

    /**
     * A game over pauses the whole stage, and OK retries the same step, because currentStep is
     * left unchanged.
     */
    private PulsStage.OnGameOver onGameOver = new PulsStage.OnGameOver() {
        @Override
        public void onGameOver() {

            stage.setPause(true);

            MessageDialog.createDialog(uiStage, uiStage.getSkin(), proportionalMgr)
                    .setBackground(new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/window_background.png"))))
                    .setOkCaption("Ok")
                    .setMessage(Localization.getBundle().get("dont_let_mouse_touch_outside"))
                    .setOnOkListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            reload();
                        }
                    }).show();
        }
    };

    private OnPointPassed onPointPassed = new OnPointPassed() {
        @Override
        public void onPointPassed() {

            passedWalls++;

            // Six passed points end a step. For example, in step 0 the sixth call pauses the
            // stage, and OK moves to step 1.
            if (passedWalls >= 6) {

                stage.setPause(true);

                String message = null;

                // Step 3 is the last step, so only there is the final message shown.
                if (currentStep == 3) {
                    message = Localization.getBundle().get("training_completed");
                } else {
                    message = Localization.getBundle().get("well_done");
                }

                MessageDialog.createDialog(uiStage, uiStage.getSkin(), proportionalMgr)
                        .setBackground(new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/window_background.png"))))
                        .setOkCaption("Ok")
                        .setMessage(message)
                        .setOnOkListener(new ClickListener() {

                            @Override
                            public void clicked(InputEvent event, float x, float y) {

                                if (currentStep == 3) {

                                    // Only step 3 gets here: it records completion, stores the
                                    // flag and returns to the previous screen instead of
                                    // reloading.
                                    PulsGame.getGameServices().getTracker().sendEvent("Game", "LevelComplete", PulsGame.getGameServices().getTracker().getUniqueId());
                                    MousePreferences.setTrainingCompleted(true);
                                    getScreenManager().goBack();

                                } else {
                                    currentStep++;

                                    // Moving from step 1 to step 2 switches to the coin level.
                                    // Step 2 is ended by the coin poller in onContinue, which
                                    // switches the file back.
                                    if (currentStep == 2) {
                                        gameParameters.levelXml = "levels/training_level_coins.xml";
                                    }

                                    reload();
                                }
                            }
                        }).show();
            }
        }
    };

    private TrainingStage.OnWallTouched onWallTouched = new TrainingStage.OnWallTouched() {

        @Override
        public void onTouchedWall() {

            // Only physics is paused here, through setPauseBox2d, whereas the game-over and
            // step-end dialogs call setPause.
            stage.setPauseBox2d(true);

            MessageDialog.createDialog(uiStage, uiStage.getSkin(), proportionalMgr)
                    .setBackground(new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/window_background.png"))))
                    .setOkCaption("Ok")
                    .setMessage(Localization.getBundle().get("dont_let_mouse_touch"))
                    .setOnOkListener(new ClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            reload();
                        }
                    }).show();
        }
    };

    /**
     * Shared by every dialog and by the hint and header tables, so they all scale from one
     * reference size.
     */
    private ProportionalManager proportionalMgr = new ProportionalManager(480, 800);

    /**
     * Index of the tutorial step, from 0 to 3. reload never resets it, so a retry stays on the
     * same step.
     */
    private int currentStep = 0;
    /**
     * Counts passed points in the current attempt and is reset by reload.
     */
    private int passedWalls = 0;

    /**
     * Guards the step 2 coin poller so that it is added once per attempt.
     */
    private boolean moneyActionAdded = false;

    public TrainingScreen() {
        super(parameters);
    }

    @Override
    protected LevelManager createLevelManager() {
        return new TrainingLevelManager(uiStage);
    }

    /**
     * Left empty, so this screen has no countdown. Play resumes through onContinue on the first
     * touch instead.
     */
    @Override
    protected void createCountDown() {
        //Не нужен т.к. есть обучение
    }

    @Override
    protected void reload() {

        // Clears leftover actions first, so a coin poller or slow-motion action from the failed
        // attempt cannot fire after the restart.
        stage.clearAllActions();

        gameParameters.slowMotionCount = 1;
        passedWalls = 0;
        slowMoStarted = false;
        moneyActionAdded = false;

        // Set only in the last step. Because currentStep never goes back below 3, the value is
        // never restored.
        if (currentStep == 3) {
            gameParameters.sizeSpeedDecrease = 8;
        }

        // Called last, so the base reload sees the parameters and levelXml set just before it.
        super.reload();
    }

    /**
     * Runs on every touchDown, not only the first, so each branch must tolerate repeats. Removing
     * actors that are already removed and unpausing again have no further effect.
     */
    private void onContinue() {

        for (Actor actor : hintActors) {
            actor.remove();
        }

        switch (currentStep) {
            case 0:
                stage.setPauseBox2d(false);
                break;
            case 1:
                stage.setPauseBox2d(false);

                // Checked on each touch. Step two sets the radius to 70, so early touches only
                // resume physics. The first touch after the mouse shrinks to 20 or less starts a
                // one-second slow-motion action ending at coefficient 1, which happens once per
                // attempt.
                if (stage.getPlayerActor().getRadius() <= 20 && !slowMoStarted) {
                    SlowMotionAction action = new SlowMotionAction(stage);
                    action.setEndCoefficient(1f);
                    action.setDuration(1);
                    stage.addAction(action);
                    slowMoStarted = true;
                }

                break;
            case 2:
                stage.setPauseBox2d(false);

                // Added only once per attempt, so repeated touches do not stack duplicate pollers.
                if (!moneyActionAdded) {

                    moneyActionAdded = true;

                    // Polls each frame and returns false until 4 coins are collected. It then
                    // pauses, shows the dialog once and returns true, so scene2d removes it from
                    // the stage.
                    stage.addAction(new Action() {
                        @Override
                        public boolean act(float delta) {

                            boolean complete = false;

                            if (gameResult.money >= 4) {

                                stage.setPause(true);

                                MessageDialog.createDialog(uiStage, uiStage.getSkin(), proportionalMgr)
                                        .setBackground(new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/window_background.png"))))
                                        .setOkCaption("Ok")
                                        .setMessage(Localization.getBundle().get("well_done"))
                                        .setOnOkListener(new ClickListener() {

                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {

                                                // Advancing from 2 to 3 restores the plain training
                                                // level for the final step.
                                                currentStep++;

                                                if (currentStep == 3) {
                                                    gameParameters.levelXml = "levels/training_level.xml";
                                                }

                                                reload();
                                            }
                                        }).show();

                                complete = true;
                            }


                            return complete;
                        }
                    });
                }

                break;
            case 3:
                stage.setPauseBox2d(false);
                break;
        }
    }

    private void createStepOne() {

        // Steps 0 to 2 hide the slow-motion button and its counter. Only step 3 keeps them,
        // because its hand points at the button.
        slowMotionButton.remove();
        slowMotionCountLabel.remove();

        stage.setOnPointPassed(onPointPassed);
        stage.setOnWallTouched(onWallTouched);

        Drawable handDrawable = uiStage.getSkin().getDrawable("hand");

        PlayerActor playerActor = stage.getPlayerActor();

        Image handImage = new Image(handDrawable);

        // The hand starts three hand heights below the mouse and moves to one hand height above it
        // over one second. UpDownAnimation then plays this back and forth without end.
        UpDownAnimation moveHandAction = new UpDownAnimation();
        moveHandAction.setDuration(1);
        moveHandAction.setPosition(playerActor.getX(), playerActor.getY() + handDrawable.getMinHeight());

        handImage.setPosition(playerActor.getX(), playerActor.getY() - handDrawable.getMinHeight() * 3);

        ArrowActor arrowActorUp = new ArrowActor();
        arrowActorUp.setArrow(40, 15);
        arrowActorUp.setLine(90, 200);
        arrowActorUp.setLineWidth(4f);
        arrowActorUp.setPosition(playerActor.getX(), playerActor.getY() + playerActor.getHeight());

        ArrowActor arrowActorDown = new ArrowActor();
        arrowActorDown.setArrow(40, 15);
        arrowActorDown.setLine(-90, 200);
        arrowActorDown.setLineWidth(4f);
        arrowActorDown.setPosition(playerActor.getX(), playerActor.getY() - playerActor.getHeight());

        handImage.addAction(moveHandAction);

        stage.addActor(arrowActorUp);
        stage.addActor(arrowActorDown);
        stage.addActor(handImage);

        updateHint(Localization.getBundle().get("training_step_one"));

        // Registered as hint actors, so the first touch removes them.
        hintActors.add(arrowActorUp);
        hintActors.add(arrowActorDown);
        hintActors.add(handImage);
    }

    private void createStepTwo() {

        slowMotionButton.remove();
        slowMotionCountLabel.remove();

        stage.setOnPointPassed(onPointPassed);
        stage.setOnWallTouched(onWallTouched);

        // Step 1 starts nearly frozen at slow motion 0.001, with the mouse enlarged to radius 70.
        // onContinue later starts the slow-motion action once the mouse has shrunk.
        stage.setSlowMotion(0.001f);

        PlayerActor player = stage.getPlayerActor();
        player.setRadius(70);

        Drawable drawable = uiStage.getSkin().getDrawable("hand");

        Image imgHand = new Image(drawable);
        imgHand.setScale(1.3f);

        imgHand.setPosition(player.getX(), player.getY() - drawable.getMinHeight() / 2);

        TouchAnimation action = new TouchAnimation();
        action.setScale(0.7f);
        // The duration is scaled by the slow-motion value read right after it is set. With the
        // default count of -1, the shrink and grow repeat without end.
        action.setDuration(0.3f * stage.getSlowMotion());

        imgHand.addAction(action);

        stage.addActor(imgHand);

        hintActors.add(imgHand);

        updateHint(Localization.getBundle().get("training_step_two"));
    }

    private void createStepThree() {

        // Clearing the pass listener means walls cannot end step 2; only the coin poller added in
        // onContinue advances it.
        stage.setOnPointPassed(null);

        slowMotionButton.remove();
        slowMotionCountLabel.remove();

        updateHint(Localization.getBundle().get("training_step_three"));
    }

    private void createStepFour() {

        // Unlike the other steps, this one keeps the slow-motion button, because the hand
        // animation points at it.
        stage.setOnPointPassed(onPointPassed);
        stage.setOnWallTouched(onWallTouched);

        final PlayerActor player = stage.getPlayerActor();
        player.setRadius(70);

        final Drawable drawable = uiStage.getSkin().getDrawable("hand");

        // The hand goes on uiStage, not on the game stage, so both of its positions are converted
        // into uiStage coordinates.
        uiStage.postDelayed(new Runnable() {

            Vector2 pos = new Vector2();

            // Sums the x and y offsets of the actor and each ancestor, which ignores scale and
            // rotation. The result is written into the shared pos vector, which the next call
            // overwrites.
            private Vector2 getGlobalPosition(Actor actor) {

                float x = actor.getX();
                float y = actor.getY();

                Actor parent = actor.getParent();

                while (parent != null) {

                    x += parent.getX();
                    y += parent.getY();
                    parent = parent.getParent();
                }

                return pos.set(x, y);
            }

            @Override
            public void run() {

                final Image handImage = new Image(drawable);

                SequenceAction act = new SequenceAction();

                TouchAnimation ia = new TouchAnimation();
                ia.setScale(0.8f);
                ia.setDuration(stage.getSlowMotion() * 0.4f);
                ia.setCount(2);

                // The mouse lives in the game stage. Its position goes from parent-local
                // coordinates to that stage, to screen, and then into uiStage coordinates.
                final Vector2 tmp1 = new Vector2();
                tmp1.set(player.getX(), player.getY());
                player.getParent().localToStageCoordinates(tmp1);
                stage.stageToScreenCoordinates(tmp1);
                uiStage.screenToStageCoordinates(tmp1);
                handImage.setPosition(tmp1.x, tmp1.y - drawable.getMinHeight() / 2);

                // RepeatAction restarts the sequence, which restarts each child. Resetting the
                // position here puts the hand back on the mouse, so every slide starts from the
                // mouse rather than from the button where the last one ended.
                MoveToAction moveAction = new MoveToAction() {

                    @Override
                    public void restart() {

                        handImage.setPosition(tmp1.x, tmp1.y - drawable.getMinHeight() / 2);

                        super.restart();
                    }
                };

                getGlobalPosition(slowMotionButton);

                // Targets the button's summed position, lowered by half its height.
                moveAction.setPosition(pos.x, pos.y - slowMotionButton.getHeight() / 2);
                moveAction.setDuration(0.2f);

                TouchAnimation ia2 = new TouchAnimation();
                ia2.setScale(0.8f);
                ia2.setDuration(stage.getSlowMotion() * 0.4f);
                ia2.setCount(2);

                act.addAction(ia);
                act.addAction(moveAction);
                act.addAction(ia2);

                // One cycle is: two halves of a tap on the mouse, a 0.2-second slide to the
                // button, then two halves of a tap there. A count of -1 makes RepeatAction loop
                // forever.
                RepeatAction repeat = new RepeatAction();
                repeat.setAction(act);
                repeat.setCount(-1);

                handImage.addAction(repeat);

                uiStage.addActor(handImage);

                hintActors.add(handImage);
            }
        }, 500);

        updateHint(Localization.getBundle().get("training_step_four"));
    }

    /**
     * Builds the overlay shared by every step: a full-window shadow plus a bottom-aligned table
     * holding the wrapped, centred hint label.
     */
    private void createStep() {

        Image imgShadow = new Image(TextureManager.getTextureManager().get("ui/shadow.png"));
        // The shadow is sized in window pixels, while the table below uses the viewport's world
        // size.
        imgShadow.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        Viewport viewport = uiStage.getViewport();

        Table table = new Table(uiStage.getSkin()).left().bottom();
        table.setWidth(viewport.getWorldWidth());
        table.setHeight(viewport.getWorldHeight());

        hint = new Label("", uiStage.getSkin());
        hint.setColor(Color.BLACK);
        hint.setWrap(true);
        hint.setAlignment(Align.center);

        // The cell spans the table's full width, with bottom padding of 1% of the height.
        table.add(hint).width(Value.percentWidth(1)).padBottom(Value.percentHeight(0.01f));

        uiStage.addActor(imgShadow);
        uiStage.addActor(table);

        // This default text is replaced at once, because each of cases 0 to 3 in onLevelLoaded
        // calls updateHint after createStep. It stays only if currentStep is outside 0 to 3.
        updateHint("Move the mouse by the tail. Pull the mouse up or down sharply on the steep sections of the tunnel. The father your finger from the mouse, the faster it will move to your finger. And the closer your finger to the mouse, the slower it will move towards it. Try to pass throught steep section now.\nClick anywhere to begin.");

        // The table and shadow are hint actors too, so the first touch clears the whole overlay.
        hintActors.add(table);
        hintActors.add(imgShadow);

        proportionalMgr.registerTable(table);
        proportionalMgr.update();
    }

    /**
     * Actors that onContinue removes on touch. They can sit on either stage; the step 3 hand is
     * added to uiStage.
     */
    private ArrayList<Actor> hintActors = new ArrayList<Actor>();

    @Override
    protected void onLevelLoaded() {

        // Assumes the base stage is a TrainingStage, otherwise the cast throws ClassCastException.
        stage = (TrainingStage) super.stage;

        super.onLevelLoaded();

        Table headerTable = new Table().top();

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            headerTable.setHeight(Gdx.graphics.getHeight() - 100);
        } else {
            headerTable.setHeight(Gdx.graphics.getHeight());
        }

        headerTable.setWidth(Gdx.graphics.getWidth());

        Label lblTutorial = new Label(Localization.getBundle().get("tutorial"), uiStage.getSkin().get("big-label", Label.LabelStyle.class));

        proportionalMgr.registerCell(headerTable.add(lblTutorial).center().top());

        uiStage.addActor(headerTable);

        stage.setOnGameOver(onGameOver);
        moneyLabel.remove();
        scoresLabel.remove();

        // Returning false leaves the touch unhandled by this listener, so it gets no touchUp or
        // drag for it, and every touch calls onContinue.
        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onContinue();
                return false;
            }
        });

        // Called before the step methods, because they call updateHint, which needs the hint label
        // created here.
        createStep();

        switch (currentStep) {
            case 0:
                createStepOne();
                break;
            case 1:
                createStepTwo();
                break;
            case 2:
                createStepThree();
                break;
            case 3:
                createStepFour();
                break;
        }
    }

    private void updateHint(String message) {
        hint.setText(message);
    }

    @Override
    public void render() {
        // The base frame is drawn first, so the table debug lines are drawn after it.
        super.render();

        Table.drawDebug(uiStage);
    }

    /**
     * Guards the step 1 slow-motion action so it starts once per attempt; reload clears it.
     */
    boolean slowMoStarted = false;

    /**
     * A ScaleToAction that plays back and forth: each finished leg flips direction and restarts.
     * With a positive count it completes after that many legs, so a count of 2 gives one shrink
     * plus one grow. The default of -1 never completes.
     */
    private static class TouchAnimation extends ScaleToAction {

        private float startX;
        private float startY;

        private int count = -1;
        private int totalCount = 0;

        public void setCount(int count) {
            this.count = count;
        }

        boolean once = false;

        @Override
        protected void begin() {

            // The first begin records the actor's original scale. Later begins reset the actor to
            // it, so super.begin always takes the original as its start. Without this, a restart
            // would capture the target scale as the start, and the reversed leg would not grow
            // back.
            if (!once) {
                startX = actor.getScaleX();
                startY = actor.getScaleY();
                once = true;
            } else {
                actor.setScale(startX, startY);
            }

            super.begin();
        }

        @Override
        protected void end() {

            // Flipping twice with a count of 2 leaves reverse false again, and totalCount is reset
            // to 0. A repeated sequence therefore starts the next tap shrinking, as the first one
            // did.
            setReverse(!isReverse());

            if (count > 0) {
                totalCount++;
                if (totalCount == count) {
                    totalCount = 0;
                    return;
                }
            }

            restart();
        }
    }

    /**
     * The same back-and-forth pattern as TouchAnimation, applied to position. It has no count, so
     * it runs until removed.
     */
    private static class UpDownAnimation extends MoveToAction {

        private float startX;
        private float startY;

        boolean once = false;

        @Override
        protected void begin() {

            // As in TouchAnimation, later begins put the actor back at its first position, so each
            // leg starts from the same place.
            if (!once) {
                startX = actor.getX();
                startY = actor.getY();
                once = true;
            } else {
                actor.setPosition(startX, startY);
            }

            super.begin();
        }

        @Override
        protected void end() {

            setReverse(!isReverse());

            restart();
        }
    }
}
