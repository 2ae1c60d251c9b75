/*
 * A callback that starts something, with no arguments or result.
 */
package lennon.mouse;

public interface ILaunch {
  public void launch();
}
