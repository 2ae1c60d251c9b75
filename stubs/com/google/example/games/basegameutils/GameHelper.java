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

  /** Request code of the sign-in resolution activity. */
  public static final int RC_RESOLVE = 9001;
  /** Result code of a games activity whose player signed out there. */
  public static final int RESULT_RECONNECT_REQUIRED = 10001;

  private final Activity activity;
  private GoogleApiClient client;
  private GameHelperListener listener;
  private boolean connectOnStart = true;

  public GameHelper(Activity activity) {
    this.activity = activity;
  }

  /**
   * Makes the client and sets the listener. Must be called once, before the other methods.
   */
  public void setup(GameHelperListener listener) {
    if (client != null) {
      throw new IllegalStateException("GameHelper: setup() called twice.");
    }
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
    checkSetup();
    return client;
  }

  public boolean isSignedIn() {
    return client != null && client.isConnected();
  }

  /**
   * Connects the client when connect-on-start is set.
   */
  public void onStart(Activity activity) {
    checkSetup();
    if (connectOnStart && !client.isConnected()) {
      connect();
    }
  }

  /**
   * Disconnects the client; the sign-in is kept for the next start.
   */
  public void onStop() {
    checkSetup();
    if (client.isConnected()) {
      client.disconnect();
    }
  }

  /**
   * Handles the result of the sign-in resolution ({@link #RC_RESOLVE}) and the sign-out done
   * inside a games activity ({@link #RESULT_RECONNECT_REQUIRED}).
   */
  public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    checkSetup();
    if (responseCode == RESULT_RECONNECT_REQUIRED) {
      client.disconnect();
      connectOnStart = false;
      notifyListener(false);
    } else if (requestCode == RC_RESOLVE) {
      if (responseCode == Activity.RESULT_OK) {
        connect();
      } else {
        connectOnStart = false;
        notifyListener(false);
      }
    }
  }

  /**
   * Signs in at the player's request: connects the client and tells the listener. The player
   * stays signed in across stop/start.
   */
  public void beginUserInitiatedSignIn() {
    checkSetup();
    connectOnStart = true;
    if (client.isConnected()) {
      notifyListener(true);
    } else {
      connect();
    }
  }

  /**
   * Disconnects the client and stops connecting on start. The listener is not told.
   */
  public void signOut() {
    checkSetup();
    connectOnStart = false;
    if (client.isConnected()) {
      client.disconnect();
    }
  }

  private void connect() {
    client.connect();
    notifyListener(client.isConnected());
  }

  private void notifyListener(boolean success) {
    if (listener == null) {
      return;
    }
    if (success) {
      listener.onSignInSucceeded();
    } else {
      listener.onSignInFailed();
    }
  }

  private void checkSetup() {
    if (client == null) {
      throw new IllegalStateException("GameHelper: call setup() first.");
    }
  }
}
