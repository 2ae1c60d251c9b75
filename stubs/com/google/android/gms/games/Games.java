// Stand-in for Google Play Games services (not served by any registry): entry point to the
// leaderboards.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Entry point to the game services.
 */
public final class Games {

  /** The leaderboards, shared by the whole process. */
  public static final Leaderboards Leaderboards = new Leaderboards();

  private Games() {
  }
}
