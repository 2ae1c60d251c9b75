/*
 * A single no-argument callback; callers decide when to fire it.
 */
package lennon.mouse.actors;

public interface OnPointPassed {
    void onPointPassed();
}
