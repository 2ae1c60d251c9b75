// Stand-in for Google Play Games services (not served by any registry): leaderboards that take a
// score from a connected client only.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Leaderboards. A score submitted with a connected client is answered with status
 * {@link #STATUS_OK}.
 */
public class Leaderboards {

  public static final int STATUS_OK = 0;
  /** The client is not connected. */
  public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

  public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
  public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

  /**
   * Result of a score submission.
   */
  public interface SubmitScoreResult extends Result {
  }

  /**
   * Submits a score. Answers {@link #STATUS_OK} when the client is connected,
   * {@link #STATUS_CLIENT_RECONNECT_REQUIRED} when it is not.
   */
  public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
    final Status status = new Status(client.isConnected() ? STATUS_OK : STATUS_CLIENT_RECONNECT_REQUIRED);
    return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
      @Override
      public Status getStatus() {
        return status;
      }
    });
  }

  /**
   * @return an Intent showing the leaderboard, naming it in {@link #EXTRA_LEADERBOARD_ID}
   * @throws IllegalStateException if the client is not connected
   */
  public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
    if (!client.isConnected()) {
      throw new IllegalStateException("GoogleApiClient must be connected.");
    }
    Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
    intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    return intent;
  }
}
