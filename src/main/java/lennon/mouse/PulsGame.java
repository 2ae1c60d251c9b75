package lennon.mouse;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

import java.util.Locale;

import lennon.library.cache.AtlasAnimationManager;
import lennon.library.cache.AtlasManager;
import lennon.library.cache.CacheCleaner;
import lennon.library.cache.TextureManager;
import lennon.library.google.services.IGooglePlayServices;
import lennon.library.google.services.LeaderboardScores;
import lennon.library.libgdx.GameServices;
import lennon.library.libgdx.Localization;
import lennon.library.libgdx.screens.ScreenManager;
import lennon.library.utils.Pixel;

/**
 * The game the launchers start. It holds the platform services and shows the menu first.
 */
public class PulsGame implements ApplicationListener {
  /**
   * Pixels per Box2D metre, used for both directions of Pixel.
   */
  private static final float PIXELS_PER_METER = 30f;

  private static GameServices gameServices;
  private static LeaderboardScores leaderboardScores;
  private ScreenManager screenManager;

  /**
   * Runs before the GL context exists, so it only keeps the services.
   */
  public PulsGame(GameServices services) {
    gameServices = services;
  }

  public static GameServices getGameServices() {
    return gameServices;
  }

  public static LeaderboardScores getLeaderboardScores() {
    return leaderboardScores;
  }

  @Override
  public void create() {
    // Statics outlive a recreated activity, and a second initialize throws.
    if (!Pixel.isInitialized()) {
      Pixel.initialize(PIXELS_PER_METER, PIXELS_PER_METER);
    }
    TextureManager.initManager(30);
    AtlasManager.initManager(10);
    AtlasAnimationManager.initManager(10);
    Localization.loadBundle("i18n/strings", Locale.getDefault().getLanguage());
    Gdx.input.setCatchBackKey(true);
    leaderboardScores = new LeaderboardScores(gameServices.getGooglePlayServices(), "lennon.mouse.");
    // Scores that could not be sent are sent again after each sign-in.
    gameServices.getGooglePlayServices().setOnSignListener(new IGooglePlayServices.OnSignListener() {
      @Override
      public void onSignInSuccessed() {
        leaderboardScores.sendAll();
      }

      @Override
      public void onSignInFailed() {
      }
    });
    screenManager = new ScreenManager();
    screenManager.showScreen(new MenuScreen());
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void render() {
    screenManager.render();
  }

  @Override
  public void pause() {
    screenManager.pause();
  }

  @Override
  public void resume() {
  }

  @Override
  public void dispose() {
    screenManager.dispose();
    CacheCleaner.clearAllCaches();
  }
}
