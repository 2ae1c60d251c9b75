/*
 * Builds the menu once, on the first show, as one full-screen table of six buttons stacked in
 * creation order, each routing its click to its own onClick. Play, Training, Shop and Options open
 * a screen or a window, Sign in toggles the Play Games sign-in, and Rate launches the market.
 * Every frame, render clears to black, sets the sign button's caption from the current sign-in
 * state, then acts and draws the stage. The stage is also the input processor, set again on every
 * show.
 */
package lennon.mouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lennon.library.google.services.IGooglePlayServices;
import lennon.library.libgdx.screens.AbstractScreen;
import lennon.library.libgdx.screens.ScreenManager;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.mouse.ui.MagazineWindow;
import lennon.mouse.ui.OptionsWindow;

/**
 * The first screen. Play starts a run with the saved settings, or the training until it has been
 * completed once. Back on this screen leaves the game.
 */
public class MenuScreen extends AbstractScreen {
  static final String LEVEL_XML = "levels/level.xml";
  private static final String SHOP_XML = "buy/shop.xml";

  private UIStage uiStage;
  /**
   * Reference size for proportional layout, shared by the Shop and Options windows made below.
   */
  private ProportionalManager proportionalMgr = new ProportionalManager(480f, 800f);
  private TextButton signButton;

  /**
   * Inner class, so it reads uiStage's skin; createUI must set uiStage before any button is made,
   * as it does.
   */
  private abstract class MenuButton extends TextButton {
    public MenuButton(String text, Table table) {
      super(text, uiStage.getSkin());
      // The width is half the screen width at creation time, in integer division (a 481 px screen
      // gives 240) and not updated on resize; row() puts the next button under this one.
      table.add(this).width(Gdx.graphics.getWidth() / 2).pad(10).row();
      addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          onClick();
        }
      });
    }

    protected abstract void onClick();
  }

  /**
   * The run's parameters from what is saved: the shop's values and the borders option.
   */
  static GameParameters createGameParameters() {
    // A fresh object on each call, so each run gets the values saved at that moment.
    GameParameters parameters = new GameParameters();
    parameters.levelXml = LEVEL_XML;
    parameters.slowMotionCount = MousePreferences.getSlowMoCount();
    parameters.slowMotionDuration = MousePreferences.getSlowMoDuration();
    parameters.bordersOn = MousePreferences.isBordersOn();
    return parameters;
  }

  private void createUI() {
    uiStage = new UIStage();
    final Skin skin = uiStage.getSkin();
    // Looked up once here; the sign button's clicks use this reference.
    final IGooglePlayServices playServices = PulsGame.getGameServices().getGooglePlayServices();
    Table table = new Table(skin);
    table.setFillParent(true);
    new MenuButton("Play", table) {
      protected void onClick() {
        // Until training has been completed once, Play opens the training instead of a run.
        getScreenManager().showScreen(MousePreferences.isTrainingCompleted() ? new GameScreen(createGameParameters()) : new TrainingScreen());
      }
    };
    new MenuButton("Training", table) {
      protected void onClick() {
        getScreenManager().showScreen(new TrainingScreen());
      }
    };
    new MenuButton("Shop", table) {
      protected void onClick() {
        // A new window on each click, given the saved money before it is shown.
        MagazineWindow wnd = new MagazineWindow(skin, SHOP_XML, proportionalMgr);
        wnd.setMoney(MousePreferences.getMoney());
        showWindow(uiStage, wnd);
      }
    };
    new MenuButton("Options", table) {
      protected void onClick() {
        showWindow(uiStage, new OptionsWindow(skin, proportionalMgr));
      }
    };
    // Kept in a field so render can change its caption.
    signButton = new MenuButton("Sign in", table) {
      protected void onClick() {
        // The action depends on the state at click time: signed in signs out, otherwise sign-in
        // starts.
        if (playServices.isSigned()) {
          playServices.signOut();
        } else {
          playServices.beginSignIn();
        }
      }
    };
    new MenuButton("Rate", table) {
      protected void onClick() {
        PulsGame.getGameServices().getMarketLaunch().launch();
      }
    };
    uiStage.addActor(table);
  }

  @Override
  protected void onShow(ScreenManager screenManager) {
    super.onShow(screenManager);
    PulsGame.getGameServices().getTracker().sendScreenView("MenuScreen");
    // Built on the first show only; later shows reuse the same stage and buttons.
    if (uiStage == null) {
      createUI();
    }
    setInputProcessor(uiStage);
  }

  @Override
  public void pause() {
  }

  @Override
  public void unpause() {
  }

  @Override
  public void render() {
    // Full clear each frame, since the stage draws over whatever is left.
    Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // Sign-in ends on another thread on Android, so the caption follows the state every frame.
    signButton.setText(PulsGame.getGameServices().getGooglePlayServices().isSigned() ? "Sign out" : "Sign in");
    uiStage.act();
    uiStage.draw();
  }

  @Override
  public void dispose() {
    super.dispose();
    uiStage.dispose();
  }
}
