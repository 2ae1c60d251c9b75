/*
 * Builds and runs a player made of one circular Box2D body and four smaller circular leg bodies
 * held to it by angle-limited revolute joints, drawn as a body sprite, paw sprites and, while
 * dragged, a tail. The inner InputAdapter turns a touch into a MouseJoint whose target follows the
 * finger; act turns the body toward that target, and otherwise moves it at the current
 * PulsBlockActor's speed. Radius changes go through setSize, which clamps the scale and starts or
 * queues ChangeRadiusAction animations; these call setRadius each frame to resize fixtures, joints
 * and actor bounds together. A quick tap on the player shrinks it with a sound and particles, wall
 * contacts reported by the stage spawn eating particles, crossing a block's vertical lines calls
 * OnPointPassed, and culling fires OnGameOver at most once.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.actors.DrawableActor;
import lennon.library.libgdx.actors.IBox2dActor;
import lennon.library.types.Line2;
import lennon.library.utils.Box2dUtils;
import lennon.library.utils.LibgdxMathUtils;
import lennon.library.utils.Pixel;
import lennon.mouse.PulsStage;
import lennon.mouse.Sounds;

public class PlayerActor extends DrawableActor implements PulsStage.OnPulsContact, IBox2dActor {

    /**
     * Seconds a resize started by setSize with byPoo false takes to run.
     */
    private static final float CANGE_RADIUS_DURATION = 0.7f;
    /**
     * Seconds each queued poo shrink takes; queued shrinks run one after another, so three queued
     * ones take about 0.6 s in total.
     */
    private static final float CANGE_RADIUS_DURATION_POO = 0.2f;
    public static final float CHANGE_RADIUS_SCALE_POO = 3f;
    /**
     * Divisor from body radius to leg radius, used both for the leg fixtures and for the drawn paw
     * size.
     */
    private static final float LEG_SCALE_VALUE = 4f;
    public static final float SCALE_RADIUS = 1.3f;
    /**
     * Milliseconds allowed between press and release for a touch to count as a tap that triggers
     * the poo shrink.
     */
    private static final long TIME_TO_GET_FART = 300;
    private RevoluteJoint backBottomJoint;
    private Body backBottomLeg;
    private RevoluteJoint backTopJoint;
    private Body backTopLeg;
    private Body body;
    private RevoluteJoint frontBottomJoint;
    private Body frontBottomLeg;
    private RevoluteJoint frontTopJoint;
    private Body frontTopLeg;
    private MouseJoint mouseJoint;
    private OnPointPassed onPointPassed;
    private PulsBlockActor previousPulsActor;
    /**
     * Only one pointer drives the player at a time: touchDown creates the MouseJoint, touchDragged
     * moves its target, and touchUp destroys it and may trigger the poo shrink.
     */
    private InputAdapter mouseMoveListener = new InputAdapter() {
        // Pooled effects are reused, and their emitter angles are changed in place, so the
        // rotation last applied to each effect is kept here and subtracted before the new rotation
        // is added.
        Map<ParticleEffect, Float> previousRotation = new HashMap<ParticleEffect, Float>();
        long timeStart = 0;
        Vector2 tmp = new Vector2();
        Vector2 tmp1 = new Vector2();

        // Coordinates are stage coordinates; the hit area is the player's bounding box scaled by
        // 2, so a touch slightly outside the sprite still counts.
        private boolean isUnderPlayer(float x, float y) {
            /**
             * If mouse / finger is in rect relativly double player size
             */
            Rectangle rect = LibgdxMathUtils.scale(PlayerActor.this.getBoundingBox(), 2f);
            return rect.contains(x, y);
        }

        // Index of the pointer that owns the drag; -1 means no pointer owns it.
        int touchedPointer = -1;
        // touchDown only proceeds while this is true; touchUp sets it back to true when it ends a
        // drag.
        boolean pointerReleased = true;
        /**
         * pointer wciśnięty
         */
        boolean pointerDown = false;

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Touches are ignored while the stage is paused.
            if (pointerReleased && !stage.isPause()) {
                stage.screenToStageCoordinates(tmp.set(screenX, screenY));
                // Start liczenia pooContaca
                if (!stage.isPausedBox2d() && isUnderPlayer(tmp.x, tmp.y)) {
                    timeStart = TimeUtils.nanoTime();

                }

                // While a joint exists, further presses (for example a second finger) are ignored.
                if (mouseJoint == null) {
                    body.setActive(true);
                    MouseJointDef jointDef = new MouseJointDef();
                    // bodyA is the empty body built in the constructor; Box2D mouse joints need a
                    // first body even though only the second one is moved.
                    jointDef.bodyA = bodyA;
                    jointDef.bodyB = body;
                    // The very high damping and frequency make the body follow the target stiffly,
                    // and a force cap proportional to mass keeps the pull the same for any player
                    // size.
                    jointDef.dampingRatio = 100f;
                    jointDef.frequencyHz = 100f;
                    jointDef.maxForce = 1000 * body.getMass();
                    jointDef.collideConnected = true;
                    // The target starts at the player's own position, in Box2D units, so the body
                    // does not jump on press; the finger position is only applied on the first
                    // drag.
                    jointDef.target.set(Pixel.box2d(PlayerActor.this.getX()), Pixel.box2d(PlayerActor.this.getY()));
                    mouseJoint = (MouseJoint) stage.getWorld().createJoint(jointDef);
                    body.setAwake(true);
                    // moveTarget stays in stage units because act uses it to turn the body and
                    // draw uses it to aim the tail.
                    moveTarget.set(tmp.x, tmp.y);
                    pointerDown = true;
                    touchedPointer = pointer;
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Only the pointer that started the drag can end it.
            if (pointerDown && touchedPointer == pointer) {

                if (timeStart > 0) {
                    // A tap counts only if released within TIME_TO_GET_FART ms and still over the
                    // player; setSize returns false when clamping leaves the scale at 1, and then
                    // no sound or effect is made.
                    if (TimeUtils.nanosToMillis(TimeUtils.nanoTime() - timeStart) <= TIME_TO_GET_FART) {
                        stage.screenToStageCoordinates(tmp.set(screenX, screenY));
                        if (isUnderPlayer(tmp.x, tmp.y)) {
                            if (PlayerActor.this.setSize(sizeSpeedDecrease, true)) {
                                stage.getSoundManager().play(Sounds.FART);
                                // The segment runs from the centre to half the width along +x;
                                // rotated by the body angle and added to the centre, it gives the
                                // point on the rim the body is facing, where the effect is placed.
                                tmpLine2.set(PlayerActor.this.getX(), PlayerActor.this.getY(), PlayerActor.this.getX() + PlayerActor.this.getWidth() / 2, PlayerActor.this.getY());
                                Vector2 v = tmpLine2.notSafeVector().rotateRad(body.getAngle());
                                Vector2 tailPos = tmpLine2.start.add(v);
                                ParticleEffectPool.PooledEffect effect = pooEffectPool.obtain();
                                effect.setPosition(tailPos.x, tailPos.y);
                                pooEffects.add(new ParticleData(effect, PlayerActor.this.getX(), PlayerActor.this.getY(), tailPos.x, tailPos.y));
                                // Emitter angles keep their offset between uses, so adding
                                // rotation minus the previous rotation moves them to the new
                                // heading: base 10 used at rotation 30 becomes 40, then used at 90
                                // becomes 40 + 90 - 30 = 100, which is 10 + 90.
                                float prevRotation = 0;
                                Float value = previousRotation.get(effect);
                                if (value != null) {
                                    prevRotation = value;
                                }
                                float rotation = PlayerActor.this.getRotation();
                                Array<ParticleEmitter> emitters = effect.getEmitters();
                                for (int i = 0; i < emitters.size; i++) {
                                    ParticleEmitter.ScaledNumericValue val = emitters.get(i).getAngle();
                                    float h1 = val.getHighMin() + rotation - prevRotation;
                                    float h2 = val.getHighMax() + rotation - prevRotation;
                                    val.setHigh(h1, h2);
                                    val.setLow(val.getLowMin() + rotation - prevRotation);
                                }
                                prevRotation = rotation;
                                previousRotation.put(effect, prevRotation);
                            }
                        }
                    }
                    // Cleared whether or not the tap counted, so a later release cannot reuse an
                    // old start time.
                    timeStart = 0;
                }

                // Destroying the joint releases the body; act then stops its spin and puts it back
                // on the block's speed.
                if (mouseJoint != null) {
                    stage.getWorld().destroyJoint(mouseJoint);
                    mouseJoint = null;
                    pointerReleased = true;
                    pointerDown = false;
                    touchedPointer = -1;
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            // Screen coordinates go to stage units for moveTarget and then to Box2D units for the
            // joint target.
            if (pointerDown && touchedPointer == pointer && mouseJoint != null) {
                stage.screenToStageCoordinates(tmp1.set(screenX, screenY));
                tmp.set(Pixel.box2d(tmp1.x), Pixel.box2d(tmp1.y));
                moveTarget.set(tmp1.x, tmp1.y);
                mouseJoint.setTarget(tmp);
                return true;
            }
            return false;
        }
    };

    public InputAdapter getInputAdapter() {
        return mouseMoveListener;
    }


    /**
     * Pending poo scale factors in order; the first entry belongs to the ChangeRadiusAction that
     * is running, and its end() removes it and starts the next.
     */
    private List<Float> changeRadiusList = new LinkedList<Float>();
    /**
     * Factor applied by a poo shrink, converted from a percentage in the constructor.
     */
    private float sizeSpeedDecrease = 3;
    /**
     * Upper radius bound used by setSize, taken from the current block's equidistant radius when a
     * new block becomes current.
     */
    private float maxRadius = 0;
    /**
     * setSize ignores any change that would leave the radius below this.
     */
    private float minRadius = 10;
    private float radius = 0;
    /**
     * Set by fireGameOver so OnGameOver runs at most once.
     */
    private boolean gameOverFired = false;
    /**
     * Index of the current block's vertical line the player must cross next; reset to 0 on each
     * new block.
     */
    private int nextPointIndex = 0;
    private Vector2 moveTarget = new Vector2();
    /**
     * Eating effects, which follow the player and are freed when finished or when wall contact
     * ends.
     */
    private Array<ParticleData> effects = new Array<ParticleData>();
    private Array<ParticleData> pooEffects = new Array<ParticleData>();
    /**
     * Block speed last applied, so act only resets the linear velocity when the speed changes.
     */
    private float previousPulsBlockSpeed = 0;
    /**
     * Shorter side of the actor at construction; draw divides the current shorter side by it to
     * scale the tail's thickness.
     */
    private float startWeight = 0;
    private Vector2 tmp = new Vector2();
    private Line2 tmpLine = new Line2();
    private Line2 tmpLine2 = new Line2();
    /**
     * Puls stage
     */
    private PulsStage stage;
    private PulsStage.OnGameOver onGameOver;
    private World world;
    private Body bodyA;
    private ParticleEffect effect;
    private ParticleEffect pooEffect;
    private ParticleEffectPool effectPool;
    private ParticleEffectPool pooEffectPool;
    private TextureRegion legTexture;
    private Sprite tailSprite;

    public PlayerActor(PulsStage stage, float radius, float sizeSpeedDecrease, PulsStage.OnGameOver onGameOver) {
        super(stage);
        // A percentage becomes a factor where the radius cancels out: radius 50 and decrease 3
        // give (50 - 1.5) / 50 = 0.97, the same as 1 - 3 / 100.
        this.sizeSpeedDecrease = (radius - sizeSpeedDecrease * radius / 100) / radius;
        this.stage = stage;
        this.onGameOver = onGameOver;

        world = stage.getWorld();
        // Empty body with a default BodyDef, used only as the first body of each mouse joint.
        bodyA = world.createBody(new BodyDef());

        this.radius = radius;

        // The radius field is set first because createBody sizes the circles from it.
        createBody();
        stage.addOnPulsContact(this);

        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particlies/eating.p"),
                Gdx.files.internal("textures"));
        effect.start();

        pooEffect = new ParticleEffect();
        pooEffect.load(Gdx.files.internal("particlies/pooing.p"),
                Gdx.files.internal("textures"));
        pooEffect.start();


        // Pools start with no spare effects and have no practical upper limit; each obtained
        // effect is a copy of the loaded template.
        effectPool = new ParticleEffectPool(effect, 0, Integer.MAX_VALUE);
        pooEffectPool = new ParticleEffectPool(pooEffect, 0, Integer.MAX_VALUE);

        setImage("actors/mouse/body.png");
        // Called after setImage because setRadius reads the sprite region size; since radius
        // already equals the field, the scale ratio is 1 and no joints are rebuilt.
        setRadius(radius);
        setRotation(0f);
        // Taken after setRadius so it reflects the sized actor.
        startWeight = Math.min(getWidth(), getHeight());

        legTexture = new TextureRegion(TextureManager.getTextureManager().get("actors/mouse/lapa.png"));

        tailSprite = new Sprite(TextureManager.getTextureManager().get("actors/mouse/tail.png"));

    }

    /**
     * Limits are given in degrees and converted to radians, so -10..10 becomes about
     * -0.175..0.175. The anchor is set in bodyA's local frame, and bodyB's anchor stays at its
     * origin.
     */
    private RevoluteJointDef createJoint(Body bodyA, Body bodyB, float lowAngle, float upperAngle, float x, float y) {
        RevoluteJointDef def = new RevoluteJointDef();
        def.bodyA = bodyA;
        def.bodyB = bodyB;
        def.collideConnected = false;
        def.enableLimit = true;
        // Enable limit możemy ograniczyć kąt obrotu kość w organiźmie
        // w tym stworzeniu mamy nogi jako osobne ciała które są zalepione do ciała
        // ale które mogą się poruszać
        def.lowerAngle = (float) (lowAngle * Math.PI / 180);
        def.upperAngle = (float) (upperAngle * Math.PI / 180);
        def.localAnchorA.set(x, y);
        return def;
    }

    /**
     * Existing joints are destroyed before the four new ones are made, so this can be called again
     * on every resize; on the first call all four are still null.
     */
    private void createLegJoints(Vector2 backTopAnchor,//
                                 Vector2 backBottomAnchor,//
                                 Vector2 frontTopAnchor,//
                                 Vector2 frontBottomAnchor//

    ) {
        if (backBottomJoint != null) {
            world.destroyJoint(backBottomJoint);
        }

        if (backTopJoint != null) {
            world.destroyJoint(backTopJoint);
        }

        if (frontBottomJoint != null) {
            world.destroyJoint(frontBottomJoint);
        }
        if (frontTopJoint != null) {
            world.destroyJoint(frontTopJoint);
        }
        // Each leg is bodyA and the main body is bodyB, so each given anchor is a point on the leg
        // that gets pinned to the body's centre.
        RevoluteJointDef def = createJoint(backBottomLeg, body, -10f, 10, backBottomAnchor.x, backBottomAnchor.y);
        backBottomJoint = (RevoluteJoint) world.createJoint(def);
        def = createJoint(backTopLeg, body, -10f, 10, backTopAnchor.x, backTopAnchor.y);
        backTopJoint = (RevoluteJoint) world.createJoint(def);
        def = createJoint(frontBottomLeg, body, -10f, 10, frontBottomAnchor.x, frontBottomAnchor.y);
        frontBottomJoint = (RevoluteJoint) world.createJoint(def);
        def = createJoint(frontTopLeg, body, -10f, 10, frontTopAnchor.x, frontTopAnchor.y);
        frontTopJoint = (RevoluteJoint) world.createJoint(def);
    }


    /**
     * Body and legs are dynamic circles, legs a quarter of the body radius; the body's user data
     * points back to this actor.
     */
    private void createBody() {
        body = Box2dUtils.createCircle(world, BodyDef.BodyType.DynamicBody, radius, 20f, 1f, 0f);
        body.setUserData(this);
        body.setAngularDamping(1);
        backTopLeg = Box2dUtils.createCircle(world, BodyDef.BodyType.DynamicBody, radius / LEG_SCALE_VALUE, 20f, 1f, 0f);
        backBottomLeg = Box2dUtils.createCircle(world, BodyDef.BodyType.DynamicBody, radius / LEG_SCALE_VALUE, 20f, 1f, 0f);
        frontBottomLeg = Box2dUtils.createCircle(world, BodyDef.BodyType.DynamicBody, radius / LEG_SCALE_VALUE, 20f, 1f, 0f);
        frontTopLeg = Box2dUtils.createCircle(world, BodyDef.BodyType.DynamicBody, radius / LEG_SCALE_VALUE, 20f, 1f, 0f);

        backTopLeg.setAngularDamping(1);
        backBottomLeg.setAngularDamping(1);
        frontBottomLeg.setAngularDamping(1);
        frontTopLeg.setAngularDamping(1);
        // One anchor per leg: the four sign combinations of ±0.4, in the leg's local frame.
        createLegJoints(new Vector2(-0.4f, 0.4f),//
                new Vector2(-0.4f, -0.4f),//
                new Vector2(0.4f, 0.4f),//
                new Vector2(0.4f, -0.4f)//
        );
    }


    /**
     * Starts from the radius reached after all queued poo factors. If the result would exceed
     * maxRadius + 1 the scale is recomputed from the current radius: radius 40, maxRadius 50,
     * scale 1.3 gives 52 > 51, so scale becomes 51 / 40 = 1.275. A result below minRadius makes
     * the scale 1, and then nothing happens and false is returned.
     */
    public boolean setSize(float scale, boolean byPoo) {

        float rad = radius;
        for (Float scaleFactor : changeRadiusList)
            rad *= scaleFactor;

        if (rad * scale > maxRadius + 1f)
            scale = (maxRadius + 1f) / radius;
        else
            if (rad * scale < minRadius)
                scale = 1f;
        boolean changed = false;

        // Poo shrinks start only when none is queued, otherwise their factor waits in
        // changeRadiusList; other resizes start at once and may run alongside a queued one.
        if (scale != 1f) {
            ChangeRadiusAction action = new ChangeRadiusAction(scale, radius, byPoo);
            if (byPoo) {
                action.setDuration(CANGE_RADIUS_DURATION_POO);
                if (changeRadiusList.isEmpty())
                    addAction(action);


                changeRadiusList.add(scale);
            } else {
                action.setDuration(CANGE_RADIUS_DURATION);
                addAction(action);
            }

            System.out.println("START: " + changeRadiusList.size());
            changed = true;
        }
        return changed;
    }

    /**
     * Resizes with a normal, non-queued animation.
     */
    public void hitWall(float scaleRadius) {
        setSize(scaleRadius, false);
    }

    public float getRadius() {
        return radius;
    }

    /**
     * The new radius goes to every fixture in Box2D units, legs at a quarter of it. Joint anchors
     * are read back, scaled by the ratio of new to old radius and the joints rebuilt, so the legs
     * stay in proportion. The shorter side of the actor becomes the diameter, keeping the sprite's
     * aspect: a 64x128 region at radius 20 gives width 40 and height 128 * 40 / 64 = 80.
     */
    public void setRadius(float radius) {
        float prevRadius = Pixel.box2d(this.radius);

        this.radius = radius;
        float r = Pixel.box2d(radius);
        body.getFixtureList().get(0).getShape().setRadius(r);

        frontBottomLeg.getFixtureList().get(0).getShape().setRadius(r / LEG_SCALE_VALUE);
        frontTopLeg.getFixtureList().get(0).getShape().setRadius(r / LEG_SCALE_VALUE);
        backBottomLeg.getFixtureList().get(0).getShape().setRadius(r / LEG_SCALE_VALUE);
        backTopLeg.getFixtureList().get(0).getShape().setRadius(r / LEG_SCALE_VALUE);

        float sc = r / prevRadius;
        // Skipped when the radius is unchanged, as in the constructor's call.
        if (sc != 1f)
            createLegJoints(backTopJoint.getLocalAnchorA().scl(sc), //
                    backBottomJoint.getLocalAnchorA().scl(sc),//
                    frontTopJoint.getLocalAnchorA().scl(sc),
                    frontBottomJoint.getLocalAnchorA().scl(sc)
            );

        float f = radius * 2;
        if (sprite.getRegionHeight() > sprite.getRegionWidth()) {
            setWidth(f);
            setHeight(sprite.getRegionHeight() * f / sprite.getRegionWidth());
        } else {
            setWidth(sprite.getRegionWidth() * f / sprite.getRegionHeight());
            setHeight(f);
        }
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Keeps the stage field in step with the actor's stage, but keeps the old value on removal
     * (null) so dispose can still unregister from it.
     */
    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null) {
            this.stage = (PulsStage) stage;
        }
    }


    /**
     * Stops all music before telling the listener.
     */
    private void fireGameOver() {
        // Fire ONCE!!!
        if (onGameOver != null && !gameOverFired) {
            gameOverFired = true;
            stage.getMusicManager().stopAll();
            onGameOver.onGameOver();
        }
    }

    /**
     * Each cull from the base class calls fireGameOver, which acts only on the first call with a
     * listener set.
     */
    @Override
    protected void onCulled() {
        super.onCulled();
        fireGameOver();
    }

    public void setOnGameOver(PulsStage.OnGameOver onGameOver) {
        this.onGameOver = onGameOver;
    }

    /**
     * Moves the body and all four legs to x at the current y, keeping their angles; the legs land
     * on the body's centre rather than their joint offsets.
     */
    public void setTransformX(float x) {
        body.setTransform(Pixel.box2d(x), Pixel.box2d(getY()), body.getAngle());
        backTopLeg.setTransform(Pixel.box2d(x), Pixel.box2d(getY()), backTopLeg.getAngle());
        backBottomLeg.setTransform(Pixel.box2d(x), Pixel.box2d(getY()), backBottomLeg.getAngle());
        frontBottomLeg.setTransform(Pixel.box2d(x), Pixel.box2d(getY()), frontBottomLeg.getAngle());
        frontTopLeg.setTransform(Pixel.box2d(x), Pixel.box2d(getY()), frontTopLeg.getAngle());

        setX(x);
    }

    /**
     * Every angle passed in is stored 90 degrees less, so the constructor's setRotation(0f) stores
     * -90.
     */
    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees - 90);
    }

    /**
     * While dragging, the body is turned toward moveTarget: its angle is predicted one 1/60 s step
     * ahead, the gap is wrapped into -π..π, turned into a per-step angular velocity capped at ±2π,
     * and applied as inertia times that velocity. With no drag the spin is stopped and the body
     * moves horizontally at the block's speed.
     */
    @Override
    public void act(float delta) {
        if (mouseJoint != null) {
            tmp.set(moveTarget.x - getX(), moveTarget.y - getY());
            float desiredAngle = MathUtils.degreesToRadians * tmp.angle();
            float nextAngle = body.getAngle() + body.getAngularVelocity() / 60.0f;
            float totalRotation = desiredAngle - nextAngle;
            // Wrapping picks the shorter turn: a desired 0 against a predicted 3π/2 gives -3π/2,
            // which becomes π/2.
            while (totalRotation < -MathUtils.PI)
                totalRotation += MathUtils.PI2;
            while (totalRotation > MathUtils.PI)
                totalRotation -= MathUtils.PI2;
            float desiredAngularVelocity = totalRotation * 60;
            float change = MathUtils.PI2; //allow 1 full rotation per time step
            desiredAngularVelocity = Math.min(change, Math.max(-change, desiredAngularVelocity));
            float impulse = body.getInertia() * desiredAngularVelocity;
            body.applyAngularImpulse(impulse, true);
        } else {
            body.setAngularVelocity(0);
            body.setLinearVelocity(stage.getCurrentPulsActor().getMoveByX(), 0);
        }

        getGlobalPosition();
        super.act(delta);
        PulsStage stage = (PulsStage) getStage();
        PulsBlockActor puls = stage.getCurrentPulsActor();

        if (puls != null) {

            // On a new block the line index restarts; if the old cap was larger than the new
            // block's radius and the player had reached it, the radius is set back to that old
            // cap, and then the cap is replaced.
            if (previousPulsActor != puls) {
                previousPulsActor = puls;
                nextPointIndex = 0;
                if (maxRadius > puls.getEquidistantRadius() && radius >= maxRadius)
                    setRadius(maxRadius);
                maxRadius = puls.getEquidistantRadius();
            }
            Line2 line = puls.getVerticalLine(nextPointIndex);
            // A result of 1 means the player's position is on that side of the line as directed
            // from start to end; the index then moves on, so each line is reported once and at
            // most one line per frame.
            if (Intersector.pointLineSide(line.start, line.end, tmp.set(getX(), getY())) == 1) {
                nextPointIndex++;
                if (onPointPassed != null)
                    onPointPassed.onPointPassed();
            }

        }


        // Velocity is only reset when the block's speed changes, so between changes the physics
        // moves the body freely.
        float speed = stage.getCurrentPulsActor().getMoveByX();
        if (speed != previousPulsBlockSpeed) {
            previousPulsBlockSpeed = speed;
            body.setLinearVelocity(speed, 0);
        }
    }

    /**
     * The tail is drawn only while dragging, from the rim point the body faces to moveTarget. Its
     * length is read from tmpLine before tmpLine is updated below, so it is the length set by the
     * previous draw call.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (mouseJoint != null) {
            float w = tmpLine.len();
            float h = tailSprite.getRegionHeight();
            tmpLine2.set(getX(), getY(), getX() + getWidth() / 2, getY());
            Vector2 v = tmpLine2.notSafeVector().rotateRad(body.getAngle());
            Vector2 tailPost = tmpLine2.start.add(v);
            tmpLine.set(tailPost.x, tailPost.y, moveTarget.x, moveTarget.y);
            float angle = tmpLine.notSafeVector().angle();
            batch.draw(tailSprite,
                    tailPost.x, //x
                    tailPost.y - h / 2, //y
                    0, //origin X
                    h / 2, //origin Y
                    w, //width
                    h, //height
                    1, // scale X
                    Math.min(getWidth(), getHeight()) / startWeight / 2, //scale Y
                    angle);
            batch.flush();
        }
        // Paws are drawn at the legs' Box2D positions converted to pixels, sized to the leg
        // diameter; back paws are offset +90 degrees and front paws -90.
        float w = radius / LEG_SCALE_VALUE * 2;
        float h = radius / LEG_SCALE_VALUE * 2;
        Vector2 pos = backBottomLeg.getPosition();
        batch.draw(legTexture, Pixel.world(pos.x) - w / 2, Pixel.world(pos.y) - h / 2, w / 2, h / 2, w, h, 1, 1,
                backBottomLeg.getAngle() * MathUtils.radiansToDegrees + 90);

        pos = backTopLeg.getPosition();
        batch.draw(legTexture, Pixel.world(pos.x) - w / 2, Pixel.world(pos.y) - h / 2, w / 2, h / 2, w, h, 1, 1,
                backTopLeg.getAngle() * MathUtils.radiansToDegrees + 90);

        pos = frontTopLeg.getPosition();
        batch.draw(legTexture, Pixel.world(pos.x) - w / 2, Pixel.world(pos.y) - h / 2, w / 2, h / 2, w, h, 1, 1,
                frontTopLeg.getAngle() * MathUtils.radiansToDegrees - 90);

        pos = frontBottomLeg.getPosition();
        batch.draw(legTexture, Pixel.world(pos.x) - w / 2, Pixel.world(pos.y) - h / 2, w / 2, h / 2, w, h, 1, 1,
                frontBottomLeg.getAngle() * MathUtils.radiansToDegrees - 90);

        // The body sprite is drawn after the paws, so it covers them.
        super.draw(batch, parentAlpha);

        // Each frame every effect is shifted by how far the player moved and drawn; finished ones
        // are removed and returned to their pool.
        Iterator<ParticleData> iterator = effects.iterator();
        ParticleData data;
        while (iterator.hasNext()) {
            data = iterator.next();
            data.updatePosition(getX(), getY());
            data.effect.draw(batch, Gdx.graphics.getDeltaTime());
            if (data.effect.isComplete()) {
                iterator.remove();
                data.effect.free();
            }
        }


        if (pooEffects.size > 0) {

            iterator = pooEffects.iterator();
            while (iterator.hasNext()) {

                data = iterator.next();
                data.updatePosition(getX(), getY());
                data.effect.draw(batch, Gdx.graphics.getDeltaTime());

                if (data.effect.isComplete()) {
                    iterator.remove();
                    data.effect.free();
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        world.destroyBody(body);
        world.destroyBody(bodyA);
        world.destroyBody(backBottomLeg);
        world.destroyBody(backTopLeg);
        world.destroyBody(frontBottomLeg);
        world.destroyBody(frontTopLeg);

        // Unregisters from stage contact events so no callbacks reach a disposed actor.
        stage.removeOnPulsContact(this);
        // The pooled effects share the textures these two loaded.
        effect.dispose();
        pooEffect.dispose();
    }

    @Override
    public String toString() {
        // Identifies the instance by its identity hash in hex.
        return Integer.toHexString(System.identityHashCode(this));
    }

    public void setOnPointPassed(OnPointPassed onPointPassed) {
        this.onPointPassed = onPointPassed;
    }

    /**
     * The effect is placed at the first contact point converted to pixels; if the manifold has no
     * points it stays at (0, 0) but is still added. The eating sound only starts if it is not
     * already playing.
     */
    @Override
    public void onPulsContactedWall(PlayerActor player, PulsBlockActor wall, WorldManifold worldManifold) {

        float posX = 0;
        float posY = 0;
        ParticleEffectPool.PooledEffect effect = effectPool.obtain();
        Vector2[] points = worldManifold.getPoints();

        if (points.length > 0) {
            posX = Pixel.world(points[0].x);
            posY = Pixel.world(points[0].y);

            effect.setPosition(posX, posY);
        }

        effects.add(new ParticleData(effect, getX(), getY(), posX, posY));
        Music music = stage.getMusicSoundManager().load(Sounds.EATING);
        if (!music.isPlaying()) {
            music.play();
        }

    }

    /**
     * Ending contact returns every eating effect to the pool at once, even ones not yet complete.
     */
    @Override
    public void onPulsEndContactWall(PlayerActor player, PulsBlockActor wall) {
        for (ParticleData data : effects) {
            data.effect.free();
        }
        effects.clear();

    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public int getTransformActions() {
        return MASK_TRANSFORM_ALL;
    }

    /**
     * Animates the radius linearly from the radius at creation to that radius times the scale:
     * start 40 and scale 0.97 end at 38.8, passing 39.4 at half time.
     */
    private class ChangeRadiusAction extends TemporalAction {

        private float endRadius = 0;
        private float startRadius = 0;
        private boolean poo;

        public ChangeRadiusAction(float scale, float startRadius, boolean poo) {
            this.endRadius = scale * startRadius;
            this.startRadius = startRadius;
            this.poo = poo;
        }

        @Override
        public boolean act(float delta) {
            // Time is divided by the stage's slow-motion factor, so at a factor of 2 the action
            // takes twice as long.
            return super.act(stage.getSlowMotion() != 1f ? delta / stage.getSlowMotion() : delta);
        }

        @Override
        protected void update(float percent) {
            setRadius(startRadius + (endRadius - startRadius) * percent);
        }

        /**
         * A finished poo shrink removes its own factor from the queue and starts the next one from
         * the radius reached so far.
         */
        @Override
        protected void end() {
            super.end();
            if (poo)
                if (!changeRadiusList.isEmpty()) {
                    changeRadiusList.remove(0);
                    if (!changeRadiusList.isEmpty()) {
                        float scale = changeRadiusList.get(0);
                        ChangeRadiusAction action = new ChangeRadiusAction(scale, radius, true);
                        action.setDuration(CANGE_RADIUS_DURATION_POO);
                        addAction(action);
                    }
                }
        }
    }

    /**
     * Keeps an effect's position tied to a reference point, so the effect moves by however much
     * that point moves.
     */
    private static class ParticleData {
        float originX;
        float originY;
        float x;
        float y;
        public ParticleEffectPool.PooledEffect effect;

        public ParticleData(ParticleEffectPool.PooledEffect effect, float originX, float originY, float x, float y) {
            this.effect = effect;
            this.originX = originX;
            this.originY = originY;
            this.x = x;
            this.y = y;
        }

        /**
         * Adds the reference point's movement since the last call: reference (100, 50), effect at
         * (120, 60), reference moved to (110, 50) puts the effect at (130, 60), and (110, 50)
         * becomes the new reference.
         */
        public void updatePosition(float x1, float y1) {
            float dX = x1 - originX;
            float dY = y1 - originY;
            x += dX;
            y += dY;
            effect.setPosition(x, y);
            originX = x1;
            originY = y1;
        }

    }
}
