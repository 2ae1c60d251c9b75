// Stand-in for Google Play Games services (not served by any registry): leaderboards that record
// the scores submitted through a connected client.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Leaderboards. A score submitted with a connected client is recorded under its leaderboard
 * (see {@link #getSubmittedScores(String)}) and answered with status {@link #STATUS_OK}.
 */
public class Leaderboards {

  public static final int STATUS_OK = 0;
  /** The leaderboard id is missing. */
  public static final int STATUS_INTERNAL_ERROR = 1;
  /** The client is missing or not connected. */
  public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

  public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
  public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

  /**
   * Result of a score submission.
   */
  public interface SubmitScoreResult extends Result {
  }

  private final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();

  public Leaderboards() {
  }

  /**
   * Submits a score. Answers {@link #STATUS_OK} and records it when the client is connected,
   * {@link #STATUS_CLIENT_RECONNECT_REQUIRED} when it is not, {@link #STATUS_INTERNAL_ERROR}
   * without a leaderboard id.
   */
  public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
    int code;
    if (client == null || !client.isConnected()) {
      code = STATUS_CLIENT_RECONNECT_REQUIRED;
    } else if (leaderboardId == null || leaderboardId.isEmpty()) {
      code = STATUS_INTERNAL_ERROR;
    } else {
      synchronized (scores) {
        List<Long> list = scores.get(leaderboardId);
        if (list == null) {
          list = new ArrayList<Long>();
          scores.put(leaderboardId, list);
        }
        list.add(score);
      }
      code = STATUS_OK;
    }
    final Status status = new Status(code);
    return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
      @Override
      public Status getStatus() {
        return status;
      }
    });
  }

  /**
   * @return an Intent showing the leaderboard, naming it in {@link #EXTRA_LEADERBOARD_ID}
   * @throws IllegalStateException if the client is missing or not connected
   */
  public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
    if (client == null || !client.isConnected()) {
      throw new IllegalStateException("GoogleApiClient must be connected.");
    }
    Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
    intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    return intent;
  }

  /**
   * @return the scores recorded for the leaderboard, oldest first
   */
  public List<Long> getSubmittedScores(String leaderboardId) {
    synchronized (scores) {
      List<Long> list = scores.get(leaderboardId);
      return list == null ? Collections.<Long>emptyList()
          : Collections.unmodifiableList(new ArrayList<Long>(list));
    }
  }

  public void clearSubmittedScores() {
    synchronized (scores) {
      scores.clear();
    }
  }
}
