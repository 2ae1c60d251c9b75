// Stand-in for the Play Games sign-in helper of BaseGameUtils (not served by any registry): keeps
// the GoogleApiClient of an activity connected and tells a listener about sign-in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helper for one activity. {@link #setup(GameHelperListener)} makes the client; the
 * activity forwards onStart, onStop and onActivityResult. A user-initiated sign-in connects the
 * client and tells the listener; the player then stays signed in across stop/start until
 * {@link #signOut()}.
 */
public class GameHelper {

  /**
   * Told about the outcome of a sign-in.
   */
  public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
  }

  private final Activity activity;
  private GoogleApiClient client;
  private GameHelperListener listener;
  private boolean connectOnStart = true;

  public GameHelper(Activity activity) {
    this.activity = activity;
  }

  /**
   * Makes the client and sets the listener, before the other methods are called.
   */
  public void setup(GameHelperListener listener) {
    this.listener = listener;
    this.client = new GoogleApiClient(activity);
  }

  /**
   * Whether {@link #onStart(Activity)} connects the client.
   */
  public void setConnectOnStart(boolean connectOnStart) {
    this.connectOnStart = connectOnStart;
  }

  public GoogleApiClient getApiClient() {
    return client;
  }

  public boolean isSignedIn() {
    return client.isConnected();
  }

  /**
   * Connects the client when connect-on-start is set.
   */
  public void onStart(Activity activity) {
    if (connectOnStart && !client.isConnected()) {
      connect();
    }
  }

  /**
   * Disconnects the client; the sign-in is kept for the next start.
   */
  public void onStop() {
    client.disconnect();
  }

  /**
   * The only activity started for a result here is the leaderboard, whose result needs nothing.
   */
  public void onActivityResult(int requestCode, int responseCode, Intent intent) {
  }

  /**
   * Signs in at the player's request: connects the client and tells the listener. The player
   * stays signed in across stop/start.
   */
  public void beginUserInitiatedSignIn() {
    connectOnStart = true;
    connect();
  }

  /**
   * Disconnects the client and stops connecting on start. The listener is not told.
   */
  public void signOut() {
    connectOnStart = false;
    client.disconnect();
  }

  private void connect() {
    client.connect();
    listener.onSignInSucceeded();
  }
}
