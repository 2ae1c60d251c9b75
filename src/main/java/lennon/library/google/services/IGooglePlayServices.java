/*
 * Contract for signing in and out, submitting scores to named leaderboards and showing them, with
 * callbacks for sign-in results and for the outcome of each score submission.
 */
package lennon.library.google.services;

public interface IGooglePlayServices {

    public interface OnSignListener {
        public void onSignInSuccessed();

        public void onSignInFailed();
    }

    public interface OnScoresListener {

        public void onScoresSubmittedOk(String leaderBoard, long scores);

        public void onScoresSubmittedError(String leaderBoard, long scores);
    }

    public void beginSignIn();

    public void signOut();

    public boolean isSigned();

    public void sendScores(String leaderBoard, long scores);

    /**
     * The listener reports success or error along with the same leaderboard and score pair that
     * was sent.
     */
    public void sendScores(String leaderBoard, long scores, OnScoresListener listener);

    public void showLeaderboard(String leaderBoard);

    public void setOnSignListener(OnSignListener listener);

}
