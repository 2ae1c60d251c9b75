package lennon.library.google.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LeaderboardScores {

    private Preferences prefs = null;

    private IGooglePlayServices service;

    public LeaderboardScores(IGooglePlayServices service, String prefix) {
        this.service = service;

        // The prefix keeps separate score stores apart; the preferences name is the prefix
        // followed by this class name.
        prefs = Gdx.app.getPreferences(prefix + LeaderboardScores.class.getName());
    }

    /**
     * Envía los puntos. En caso de no conseguir enviar los datos, se guardan en preferences para poder
     * reintentarlo más adelante; si se envían, se borran de preferences.
     */
    public void sendScores(String leaderboard, long scores) {
        // Each send gets its own listener on the same preferences, so a failed score is stored
        // even when this object is gone.
        service.sendScores(leaderboard, scores, new ScoresListener(prefs));
    }

    /**
     * Debe usarse con cuidado. Intentará reenviar todas las puntuaciones que hubiese guardadas.
     */
    public void sendAll() {
        synchronized (prefs) {
            // Keys are leaderboard names, each holding one pending score; scores saved from
            // earlier runs are resent too.
            for (String leaderboard : prefs.get().keySet()) {
                sendScores(leaderboard, prefs.getLong(leaderboard, 0));
            }
        }
    }

    private static class ScoresListener implements IGooglePlayServices.OnScoresListener {

        private Preferences prefs;

        public ScoresListener(Preferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onScoresSubmittedOk(String leaderBoard, long scores) {
            synchronized (prefs) {
                // Removes the leaderboard's pending score unless it is higher than the one sent.
                if (prefs.getLong(leaderBoard, scores) <= scores) {
                    prefs.remove(leaderBoard);
                }
                prefs.flush();
            }
        }

        @Override
        public void onScoresSubmittedError(String leaderBoard, long scores) {
            synchronized (prefs) {
                // Keeps the higher of this score and an earlier pending one for the same leaderboard.
                prefs.putLong(leaderBoard, Math.max(scores, prefs.getLong(leaderBoard, scores)));
                prefs.flush();
            }
        }

    }

}
