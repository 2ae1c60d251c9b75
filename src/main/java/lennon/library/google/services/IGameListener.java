/*
 * Callback interface with a single method for when multiplayer starts.
 */
package lennon.library.google.services;

public interface IGameListener {
    public void onStartMultiplayer();

}
