/*
 * Score and money gathered over one game run.
 */
package lennon.mouse;

public final class GameResult {
  public float scores = 0;
  public int money = 0;
}
