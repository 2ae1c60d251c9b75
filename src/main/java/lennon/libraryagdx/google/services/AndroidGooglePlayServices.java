/*
 * Connects game code to Google Play Games sign-in and leaderboards through a GameServicesActivity.
 * Sign-in and score submission are posted to a Handler bound to the thread that built the object.
 * Sign-out and the signed-in check call the activity directly. Score results come back through
 * ScoresResultListener. It reports success or failure to the caller's listener on the libGDX
 * thread via Gdx.app.postRunnable. Score submission and the leaderboard screen both depend on the
 * inherited apiClient being set.
 */
package lennon.libraryagdx.google.services;

import android.content.Intent;
import android.os.Handler;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;

import lennon.library.google.services.AbstractGooglePlayServices;
import lennon.library.google.services.IGooglePlayServices;

public class AndroidGooglePlayServices extends AbstractGooglePlayServices<GoogleApiClient> {
  private GameServicesActivity activity;
  private Handler handler = new Handler();

  public AndroidGooglePlayServices(GameServicesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beginSignIn() {
    handler.post(new Runnable(){
      @Override
      public void run() {
        activity.beginUserInitiatedSignIn();
      }
      
    });
  }

  @Override
  public void sendScores(String leaderBoard, long scores) {
    sendScores(leaderBoard, scores, null);
  }

  @Override
  public void sendScores(final String leaderBoard, final long scores, final IGooglePlayServices.OnScoresListener listener) {
    // With no client the submission fails at once, and the listener, if any, is told on the
    // calling thread rather than the libGDX thread.
    if (apiClient != null) {
      
      handler.post(new Runnable() {
        @Override
        public void run() {
          ResultCallback<Leaderboards.SubmitScoreResult> resultListener = new ScoresResultListener(leaderBoard, scores, listener);
          // submitScoreImmediate sends the score without batching; the callback is attached to its
          // pending result.
          Games.Leaderboards.submitScoreImmediate(apiClient, leaderBoard, scores).setResultCallback(resultListener);
        }
      });
    } else {
      if (listener != null) {
        listener.onScoresSubmittedError(leaderBoard, scores);
      }
    }
  }

  @Override
  public void signOut() {
    activity.signOut();
  }

  @Override
  public boolean isSigned() {
    return activity.isSignedIn();
  }

  @Override
  public void showLeaderboard(String leaderboard) {
    // Without a connected client the leaderboard cannot be shown, so nothing is started.
    if (apiClient == null || !apiClient.isConnected()) {
      return;
    }
    Intent i = Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboard);
    // Request code 20 is the code under which the activity later receives this screen's result.
    activity.startActivityForResult(i, 20);
  }

  private static class ScoresResultListener implements ResultCallback<Leaderboards.SubmitScoreResult> {
    private IGooglePlayServices.OnScoresListener listener;
    private long scores;
    private String leaderboardID;

    public ScoresResultListener(String leaderboardID, long scores, IGooglePlayServices.OnScoresListener listener) {
      this.listener = listener;
      this.leaderboardID = leaderboardID;
      this.scores = scores;
    }

    @Override
    public void onResult(Leaderboards.SubmitScoreResult result) {
      // Status code 0 is the Play services success code; every other code is reported as a
      // submission error.
      if (result.getStatus().getStatusCode() == 0) {
        if (listener != null) {
          // Posting to the libGDX thread lets listener code touch game state on the thread that
          // runs the game.
          Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
              listener.onScoresSubmittedOk(leaderboardID, scores);
            }
          });
        }
      } else {
        if (listener != null) {
          Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
              listener.onScoresSubmittedError(leaderboardID, scores);
            }
          });
        }
      }
    }
  }
}
