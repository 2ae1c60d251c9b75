package lennon.libraryagdx.google.services;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

/**
 * libGDX activity with Play Games sign-in. It owns a {@link GameHelper}, forwards the activity
 * lifecycle to it and hears its sign-in outcome through the two abstract callbacks.
 */
public abstract class GameServicesActivity extends AndroidApplication implements GameHelper.GameHelperListener {

  /**
   * Created in onCreate, so subclasses can configure it (e.g. setConnectOnStart) right after
   * calling super.onCreate.
   */
  protected GameHelper mHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The helper is made once per activity instance and told to report to this activity.
    mHelper = new GameHelper(this);
    mHelper.setup(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Connects here only when the helper is set to connect on start.
    mHelper.onStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    mHelper.onStop();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results of the sign-in and games activities are the helper's to handle.
    mHelper.onActivityResult(requestCode, resultCode, data);
  }

  public GoogleApiClient getApiClient() {
    return mHelper.getApiClient();
  }

  public boolean isSignedIn() {
    return mHelper.isSignedIn();
  }

  /**
   * The outcome arrives through onSignInSucceeded or onSignInFailed.
   */
  public void beginUserInitiatedSignIn() {
    mHelper.beginUserInitiatedSignIn();
  }

  public void signOut() {
    mHelper.signOut();
  }
}
