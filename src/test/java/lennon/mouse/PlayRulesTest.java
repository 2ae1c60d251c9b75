package lennon.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import lennon.mouse.actors.EatParticleActor;
import lennon.mouse.actors.PulsBlockActor;
import lennon.mouse.desktop.DesktopGame;
import lennon.mouse.level.LevelManager;
import lennon.mouse.ui.GameOverWindow;

/**
 * Rules a run rests on, checked on the main level and the live classes.
 */
public class PlayRulesTest {
  @Before
  public void start() throws Exception {
    DesktopGame.start();
  }

  private static boolean waitsForStage(Thread loader) {
    if (loader.getState() != Thread.State.WAITING) {
      return false;
    }
    for (StackTraceElement frame : loader.getStackTrace()) {
      if (frame.getMethodName().equals("loadToStage")) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void distanceGrowsSmoothlyWhenTheNextBlockComes() throws Exception {
    final UIStage ui = DesktopGame.onGl(new Callable<UIStage>() {
      public UIStage call() {
        return new UIStage();
      }
    });
    final LevelManager levelManager = new LevelManager(ui);
    final Thread loader = new Thread() {
      public void run() {
        levelManager.loadFile(MenuScreen.LEVEL_XML);
      }
    };
    loader.start();
    // The loader waits for the UI thread to make the stage; its signal is lost if sent earlier.
    while (!waitsForStage(loader)) {
      Thread.sleep(10);
    }
    // The loader posts its stage work to the UI stage's tacts, one a frame.
    Callable<Object> frame = new Callable<Object>() {
      public Object call() {
        ui.act(1 / 60f);
        return null;
      }
    };
    while (loader.isAlive()) {
      DesktopGame.onGl(frame);
      Thread.sleep(10);
    }
    for (int i = 0; i <= levelManager.getUsedTacts(); i++) {
      DesktopGame.onGl(frame);
    }
    final float[] score = new float[2];
    final PulsBlockActor first = DesktopGame.onGl(new Callable<PulsBlockActor>() {
      public PulsBlockActor call() {
        PulsStage stage = levelManager.getStage();
        stage.beginPuls();
        stage.setOnScoreChanged(new PulsStage.OnScoreChanged() {
          public void onScoreChanged(double droppedScore) {
            score[0] += droppedScore;
            score[1] = Math.max(score[1], (float) droppedScore);
          }
        });
        return stage.getCurrentPulsActor();
      }
    });
    // Up to a minute of game time in frames of 1/60 s, until the second block has moved a while.
    final int[] frames = {0};
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        for (int i = 0; i < 60; i++) {
          levelManager.getStage().act(1 / 60f);
          frames[0]++;
        }
        return levelManager.getStage().getCurrentPulsActor() != first;
      }
    }, 60);
    PulsBlockActor second = levelManager.getStage().getCurrentPulsActor();
    assertNotSame(first, second);
    // Block speed is 3.3 to 4 metres a second: one frame moves at most 0.067, and the distance
    // is the time times the speed.
    assertTrue("largest step " + score[1], score[1] < 0.1f);
    float seconds = frames[0] / 60f;
    assertTrue("distance " + score[0] + " in " + seconds + " s", score[0] >= seconds * 3f && score[0] <= seconds * 5f);
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        levelManager.getStage().dispose();
        levelManager.dispose();
        ui.dispose();
        return null;
      }
    });
  }

  @Test
  public void loadingGoesOnWhenTheStageIsMadeBeforeTheLoaderWaits() throws Exception {
    // The UI stage runs each posted task at once, so the stage exists before the loader waits.
    assertTrue(DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        UIStage ui = new UIStage() {
          @Override
          public void postToTact(Runnable runnable, long delay) {
            runnable.run();
          }
        };
        LevelManager levelManager = new LevelManager(ui);
        levelManager.loadFile(MenuScreen.LEVEL_XML);
        boolean loaded = !levelManager.isLoading() && levelManager.getStage() != null;
        levelManager.getStage().dispose();
        levelManager.dispose();
        ui.dispose();
        return loaded;
      }
    }));
  }

  @Test
  public void gameOverWindowAddsOneCoinPerFifteenCentimetres() throws Exception {
    int total = DesktopGame.onGl(new Callable<Integer>() {
      public Integer call() {
        UIStage ui = new UIStage();
        GameOverWindow window = new GameOverWindow(ui.getSkin(), 20000f);
        window.setMoney(10);
        window.setScores(44);
        ui.addActor(window);
        int total = window.getTotalMoney();
        ui.dispose();
        return total;
      }
    });
    assertEquals(12, total);
  }

  @Test
  public void eatParticlesFollowTheirActorOnTheStage() {
    ParticleEffect effect = new ParticleEffect();
    effect.getEmitters().add(new ParticleEmitter());
    EatParticleActor actor = new EatParticleActor(null);
    actor.initiate(effect);
    // A group at (100, 50) on a root, as on a stage.
    Group group = new Group();
    group.setPosition(100, 50);
    group.addActor(actor);
    new Group().addActor(group);
    actor.setPosition(10, 20);
    actor.act(0);
    assertEquals(110, effect.getEmitters().first().getX(), 0);
    assertEquals(70, effect.getEmitters().first().getY(), 0);
  }
}
