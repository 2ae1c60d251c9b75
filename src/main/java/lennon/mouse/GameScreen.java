/*
 * Runs one game session. onShow loads the level on a background thread and posts the rest of the
 * setup to the UI stage, where onLevelLoaded wires stage callbacks, creates the player and builds
 * the HUD. render acts and draws the game stage only after stageIsReady is set, while the UI stage
 * always runs. The slow-motion button slows the stage and lowers music, then a timer ramps both
 * back, and the SlowMo action's end uses up one charge. On game over the stage pauses, a result
 * window slides in, and money and the high score are saved.
 */
package lennon.mouse;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.tablelayout.Value;

import lennon.library.cache.TextureManager;
import lennon.library.google.services.IBanner;
import lennon.library.libgdx.PhysicsStage;
import lennon.library.libgdx.actions.MusicMaxVolumeAction;
import lennon.library.libgdx.actions.SlowMotionAction;
import lennon.library.libgdx.screens.AbstractScreen;
import lennon.library.libgdx.screens.ScreenManager;
import lennon.library.libgdx.ui.CountDownLabel;
import lennon.library.libgdx.ui.MessageDialog;
import lennon.library.libgdx.ui.TableScene;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.mouse.actors.AbstractTouchItemActor;
import lennon.mouse.actors.MoneyItemActor;
import lennon.mouse.actors.PlayerActor;
import lennon.mouse.level.LevelManager;
import lennon.mouse.ui.GameOverWindow;

public class GameScreen extends AbstractScreen {
  /**
   * Receives the final result from onGameOver, after money has been replaced by the window's
   * total; it is skipped when no listener is set.
   */
  public interface OnGameFinished {
    public void onGameFinished(GameResult result);
  }
  protected GameResult gameResult;
  private OnGameFinished onGameFinished;
  protected GameParameters gameParameters;
  /**
   * Seconds for both the shadow fade-in and the window slide.
   */
  private static final float GAME_OVER_APPEARENCE_DURATION = 0.3f;

  protected Label scoresLabel;
  protected Label moneyLabel;

  private class SlowMo extends SlowMotionAction {

    public SlowMo(PhysicsStage stage) {
      super(stage);
    }

    @Override
    protected void end() {
      super.end();
      updateSlowMoUsage(--gameParameters.slowMotionCount);
    }
  }

  private class ReturnSpeedTask extends Timer.Task {
    @Override
    public void run() {
      SlowMo slowMo = new SlowMo(stage);
      slowMo.setEndCoefficient(1f);
      slowMo.setStartCoefficient(stage.getSlowMotion());
      slowMo.setDuration(0.594f);
      stage.getSoundManager().play(Sounds.SPEED_UP);
      stage.addAction(slowMo);
      MusicMaxVolumeAction action = new MusicMaxVolumeAction(stage.getMusicManager());
      action.setStartVolume(stage.getMusicManager().getMaxVolume());
      action.setEndVolume(lastMaxMusicVolume);
      stage.addAction(action);
    }
  }

  private GameOverWindow.OnGameoverAction onGameoverAction = new GameOverWindow.OnGameoverAction() {
    @Override
    public void onReplay() {
      PulsGame.getGameServices().getTracker().sendEvent("Game", "Reload", PulsGame.getGameServices().getTracker().getUniqueId());
      reload();
    }

    @Override
    public void onMenu() {
      PulsGame.getGameServices().getTracker().sendEvent("Game", "MainMenu", PulsGame.getGameServices().getTracker().getUniqueId());
      getScreenManager().goBack();
    }
  };

  /**
   * Showing the same screen again runs onShow, which replaces gameResult, uiStage and
   * levelManager.
   */
  protected void reload() {
    getScreenManager().showScreen(this);
  }

  protected ImageButton slowMotionButton;
  protected Label slowMotionCountLabel;

  protected UIStage uiStage;
  private LevelManager levelManager;
  private PulsStage.OnGameOver onGameOver = new PulsStage.OnGameOver() {
    @Override
    public void onGameOver() {
      // Pausing first stops the game stage, so the back button now passes straight through in
      // onBackPressed.
      stage.getSoundManager().play(Sounds.GAME_OVER);
      stage.setPause(true);
      {
        Image backgroungImage = new Image(TextureManager.getTextureManager().get("ui/shadow.png"));
        backgroungImage.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        backgroungImage.getColor().a = 0;
        backgroungImage.addAction(Actions.fadeIn(GAME_OVER_APPEARENCE_DURATION));
        uiStage.addActor(backgroungImage);
      }
      GameOverWindow wnd = new GameOverWindow(uiStage.getSkin(), 20000f);
      wnd.setMoney(gameResult.money);
      wnd.setScores((int) gameResult.scores);
      wnd.setOnGameoverAction(onGameoverAction);
      // Money is replaced by the window's total before it is added to the stored balance, so the
      // listener sees that total too.
      gameResult.money = wnd.getTotalMoney();
      MousePreferences.setMoney(MousePreferences.getMoney() + gameResult.money);
      // The window starts just beyond the right screen edge at vertical centre and slides to the
      // centre.
      wnd.setPosition(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2 - wnd.getHeight() / 2);
      wnd.addAction(Actions.moveTo(Gdx.graphics.getWidth() / 2 - wnd.getWidth() / 2, Gdx.graphics.getHeight() / 2 - wnd.getHeight() / 2, GAME_OVER_APPEARENCE_DURATION));
      proportionalMgr.registerTable(wnd, ProportionalManager.getStandardFilter());
      proportionalMgr.update();
      uiStage.addActor(wnd);
      // The stored high score is read before it is overwritten. The long cast drops the fraction,
      // so 123.9 is sent as 123.
      if (gameResult.scores > MousePreferences.getHighScores()) {
        // Update Leaderborad
        PulsGame.getLeaderboardScores().sendScores("CgkI3767xuoGEAIQBg", (long) gameResult.scores);
        MousePreferences.setHighScores(gameResult.scores);
      }
      if (onGameFinished != null) {
        onGameFinished.onGameFinished(gameResult);
      }
      PulsGame.getGameServices().getTracker().sendEvent("Scores", PulsGame.getGameServices().getTracker().getUniqueId(), String.valueOf(gameResult.scores));
    }
  };
  private PulsStage.OnScoreChanged onScoreChanged = new PulsStage.OnScoreChanged() {
    @Override
    public void onScoreChanged(double scores) {
      // Values arrive as increments and are summed, so 2.5 then 0.75 give 3.25, which the label
      // shows as 3.
      gameResult.scores += scores;
      updateScores(gameResult.scores);
    }
  };
  private CountDownLabel.OnCountDownFinished onCountDownFinished = new CountDownLabel.OnCountDownFinished() {
    @Override
    public void onCountdownFinished(CountDownLabel label) {
      // Counterpart of the Box2D pause posted in onLevelLoaded: physics stays frozen until the
      // countdown ends.
      stage.setPauseBox2d(false);
      label.remove();
    }
  };
  private CountDownLabel.OnCountDown onCountDown = new CountDownLabel.OnCountDown() {
    @Override
    public void onCountDown(CountDownLabel label, int left) {
      stage.getSoundManager().play(Sounds.COUNT_DOWN);
    }
  };
  private OnTouchItem onMoneyTook = new OnTouchItem() {
    @Override
    public void onTouched(AbstractTouchItemActor actor, Object data) {
      // Each money item touched adds exactly one.
      updateMoney(++gameResult.money);
    }
  };
  /**
   * Layout is scaled from a 480 by 800 reference size.
   */
  private ProportionalManager proportionalMgr = new ProportionalManager(480f, 800f);
  private InputMultiplexer inputMultiplexer = new InputMultiplexer();

  protected PulsStage stage;
  /**
   * Set only in onLevelLoaded; until then stage may still be null and render skips it.
   */
  private boolean stageIsReady = false;
  /**
   * Music maximum saved at slow-motion start so ReturnSpeedTask can restore it.
   */
  private float lastMaxMusicVolume = 0;
  private TableScene loadingTable = new TableScene();

  public GameScreen(GameParameters parameters) {
    // A copy is taken so decrementing slowMotionCount here leaves the caller's parameters
    // untouched.
    this.gameParameters = parameters.cpy();
  }

  @Override
  protected void onBackPressed() {
    // Back is ignored while loading; a paused stage, such as after game over, leaves immediately,
    // otherwise the game pauses behind a confirmation dialog.
    if (!levelManager.isLoading()) {
      if (stage.isPause()) {
        super.onBackPressed();
      } else {
        stage.setPause(true);
        final TextureRegionDrawable background = new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/window_background.png")));
        MessageDialog.createDialog(uiStage, uiStage.getSkin(), proportionalMgr)
          .setMessage("Do you really want to stop game?")
          .setOkCaption("Ok")
          .setCancelCaption("Cancel")
          .setOnOkListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
              // Calls the superclass handler directly so the dialog is not shown again.
              GameScreen.super.onBackPressed();
            }
          })
          .setOnCancelListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
              stage.setPause(false);
            }
          })
          .setBackground(background)
          .show();
      }
    }
  }

  protected void onLevelLoaded() {
    loadingTable.remove();
    stageIsReady = true;
    // Only the x of the screen's right edge, converted to stage coordinates, is used to centre the
    // camera horizontally.
    Vector2 vec = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    stage.screenToStageCoordinates(vec);
    stage.getCamera().position.x = vec.x;
    stage.getCamera().update();
    stage.setBordersOn(gameParameters.bordersOn);
    stage.beginPuls();
    // Box2D is paused through a task posted with a delay of 10 tacts and is resumed by the
    // countdown.
    stage.postToTact(new Runnable() {
      @Override
      public void run() {
        stage.setPauseBox2d(true);
      }
    }, 10);
    stage.registerTouchItem(MoneyItemActor.class, onMoneyTook);
    stage.setOnScoreChanged(onScoreChanged);
    stage.setOnGameOver(onGameOver);
    final PlayerActor playerActor = stage.createPlayer(15f, gameParameters.sizeSpeedDecrease);
    // The player starts seven of its own widths to the right.
    playerActor.setTransformX(playerActor.getWidth() * 7f);
    createUI();
    // InputMultiplexer stops at the first processor that handles an event, so HUD widgets take
    // touches before the game stage and the player.
    inputMultiplexer.addProcessor(uiStage);
    inputMultiplexer.addProcessor(stage);
    inputMultiplexer.addProcessor(playerActor.getInputAdapter());
  }

  /**
   * Factory that can be overridden; it needs uiStage, so it is called only after onShow creates
   * one.
   */
  protected LevelManager createLevelManager() {
    return new LevelManager(uiStage);
  }

  @Override
  protected void onShow(ScreenManager screenManager) {
    super.onShow(screenManager);
    PulsGame.getGameServices().getBanner().moveTo(IBanner.BannerPosition.BOTTOM);
    PulsGame.getGameServices().getTracker().sendScreenView("GameScreen");
    gameResult = new GameResult();
    uiStage = new UIStage();
    levelManager = createLevelManager();
    {
      final TextureRegionDrawable texture = new TextureRegionDrawable(new TextureRegion(TextureManager.getTextureManager().get("ui/loading.jpg")));
      loadingTable.setProportionalBackground(texture);
      uiStage.addActor(loadingTable);
    }
    // Level parsing runs off the render thread. Building the stage and UI is posted back to
    // uiStage with the manager's tact count as the delay.
    new Thread() {
      @Override
      public void run() {
        levelManager.loadFile(gameParameters.levelXml);
        uiStage.postToTact(new Runnable() {
                             @Override
                             public void run() {
                               stage = levelManager.getStage();
                               onLevelLoaded();
                             }
                           }, levelManager.getUsedTacts()
        );
      }
    }.start();
    // Cleared so a reload does not keep the previous session's processors; new ones are added only
    // in onLevelLoaded.
    inputMultiplexer.clear();
    setInputProcessor(inputMultiplexer);
  }

  protected void createCountDown() {
    // A 3-step countdown at screen centre that plays a sound on each step.
    CountDownLabel countDown = new CountDownLabel(3, uiStage.getSkin());
    countDown.setOnCountDownFinished(onCountDownFinished);
    countDown.setOnCountDown(onCountDown);
    countDown.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
    uiStage.addActor(countDown);
    countDown.start();
  }

  private void createUI() {
    createCountDown();
    // Up table
    OrthographicCamera camera = (OrthographicCamera) uiStage.getCamera();
    Table main = new Table(uiStage.getSkin()).left().top();
    main.setWidth(camera.viewportWidth);
    // On desktop the table height is the window height less 100 pixels.
    if (Gdx.app.getType() == Application.ApplicationType.Desktop)
      main.setHeight(Gdx.graphics.getHeight() - 100);
    else
      main.setHeight(camera.viewportHeight);

    scoresLabel = new Label("", uiStage.getSkin());
    moneyLabel = new Label("", uiStage.getSkin());

    {
      Table tableUp = new Table(uiStage.getSkin()).left().top().padLeft(Value.percentWidth(0.01f, main));
      slowMotionButton = new ImageButton(uiStage.getSkin().get("slow_mo_button", ImageButton.ImageButtonStyle.class));
      slowMotionButton.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          // The button stays disabled during slow motion; updateSlowMoUsage enables it again at
          // the end only if charges remain.
          if (!slowMotionButton.isDisabled()) {
            slowMotionButton.setDisabled(true);
            stage.setSlowMotion(gameParameters.slowMotionCoefficient);
            stage.getSoundManager().play(Sounds.SLOW_DOWN);
            MusicMaxVolumeAction action = new MusicMaxVolumeAction(stage.getMusicManager());
            lastMaxMusicVolume = stage.getMusicManager().getMaxVolume();
            action.setStartVolume(lastMaxMusicVolume);
            // Music drops to 30 % of its current maximum, for example 80 to 24.
            action.setEndVolume(30f * lastMaxMusicVolume / 100);
            stage.addAction(action);
            // After slowMotionDuration seconds (4 by default) the speed-return ramp starts.
            Timer.schedule(new ReturnSpeedTask(), gameParameters.slowMotionDuration);
          }
        }
      });
      slowMotionCountLabel = new Label(String.valueOf(gameParameters.slowMotionCount), uiStage.getSkin());
      // Disables the button right away when the game starts with no charges.
      updateSlowMoUsage(gameParameters.slowMotionCount);
      tableUp.add(slowMotionButton).padTop(Value.percentHeight(0.01f, main));
      tableUp.add(slowMotionCountLabel).padLeft(Value.percentWidth(0.01f, main));
      tableUp.add(scoresLabel).left().padLeft(Value.percentWidth(0.1f, main));
      tableUp.add(moneyLabel).left().padLeft(Value.percentWidth(0.02f, main));
      main.add(tableUp).width(Value.percentWidth(1f, main));
    }
    uiStage.addActor(main);
    proportionalMgr.registerTable(main);
    proportionalMgr.update();
    updateMoney(0);
    updateScores(0);
  }

  /**
   * Also persists the count, except in the training, whose slow motion is its own. The button stays
   * disabled once the count reaches zero.
   */
  private void updateSlowMoUsage(int value) {
    if (!(this instanceof TrainingScreen))
      MousePreferences.setSlowMoCount(value);
    slowMotionButton.setDisabled((value == 0));
    slowMotionCountLabel.setText(String.valueOf(value));
  }

  private void updateScores(double scores) {
    // The fraction is dropped, so 12.9 shows as "Distance: 12 cm".
    scoresLabel.setText("Distance: " + (int) scores + " cm");
  }

  private void updateMoney(int money) {
    moneyLabel.setText("Money: " + money);
  }

  @Override
  public void pause() {
  }

  @Override
  public void unpause() {
  }

  @Override
  public void render() {
    Gdx.gl.glClearColor(1f, 0f, 0f, 1f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // The game stage uses the raw, unsmoothed frame delta, while the UI stage uses its default
    // delta; the UI is drawn last so it appears on top.
    if (stageIsReady)
      stage.act(Gdx.graphics.getRawDeltaTime());
    uiStage.act();

    if (stageIsReady)
      stage.draw();
    uiStage.draw();

    // Draws table layout debug lines for the UI stage.
    Table.drawDebug(uiStage);
  }

  @Override
  public void dispose() {
    super.dispose();
    uiStage.dispose();
    // The game stage is null if the screen is disposed before the level finished loading.
    if (stage != null)
      stage.dispose();
    inputMultiplexer.clear();
    levelManager.dispose();
  }
}
