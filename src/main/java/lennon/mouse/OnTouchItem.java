package lennon.mouse;

import lennon.mouse.actors.AbstractTouchItemActor;

/**
 * Told when the player touches an item actor; data is what the actor hands on (a coin gives 1).
 */
public interface OnTouchItem {
  public void onTouched(AbstractTouchItemActor actor, Object data);
}
