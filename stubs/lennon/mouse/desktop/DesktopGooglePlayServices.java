// Desktop stand-in for Play Games sign-in and leaderboards. It starts signed out; a score sent then
// reports an error to its listener. Once signed in it keeps the best score per leaderboard.
package lennon.mouse.desktop;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

import lennon.library.google.services.AbstractGooglePlayServices;

public class DesktopGooglePlayServices extends AbstractGooglePlayServices<String> {
  private Map<String, Long> leaderboards = new HashMap<String, Long>();

  @Override
  public void beginSignIn() {
    Gdx.app.log("PlayGames", "signed in");
    fireSignInSuccess("desktop player");
  }

  @Override
  public void signOut() {
    Gdx.app.log("PlayGames", "signed out");
    apiClient = null;
  }

  @Override
  public boolean isSigned() {
    return apiClient != null;
  }

  @Override
  public void sendScores(String leaderBoard, long scores) {
    sendScores(leaderBoard, scores, null);
  }

  @Override
  public void sendScores(String leaderBoard, long scores, OnScoresListener listener) {
    if (!isSigned()) {
      Gdx.app.log("PlayGames", "not signed in, score " + scores + " not sent");
      if (listener != null) {
        listener.onScoresSubmittedError(leaderBoard, scores);
      }
      return;
    }
    Long best = leaderboards.get(leaderBoard);
    if (best == null || best < scores) {
      leaderboards.put(leaderBoard, scores);
    }
    Gdx.app.log("PlayGames", "score " + scores + " sent to " + leaderBoard);
    if (listener != null) {
      listener.onScoresSubmittedOk(leaderBoard, scores);
    }
  }

  @Override
  public void showLeaderboard(String leaderBoard) {
    Gdx.app.log("PlayGames", "leaderboard " + leaderBoard + ": " + leaderboards.get(leaderBoard));
  }
}
