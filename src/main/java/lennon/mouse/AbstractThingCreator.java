/*
 * Feeds the creator with one pair of lines per index, taken from an impulse's bottom and upper
 * sides. initiate(Impulse) stores the impulse and sets the item count to the bottom side's size,
 * so the upper side needs at least that many entries.
 */
package lennon.mouse;

import lennon.library.types.Line2;
import lennon.mouse.actors.AbstractTouchItemActor;
import lennon.mouse.generation.ImpulseGenerator;

public abstract class AbstractThingCreator<T extends AbstractTouchItemActor> extends AbstractCreator<T> {
  protected ImpulseGenerator.Impulse impulse;
  /**
   * Reused on each getLines call, so a returned array is overwritten by the next call.
   */
  private Line2[] linesArray = new Line2[2];

  public AbstractThingCreator(PulsStage stage) {
    super(stage);
  }

  @Override
  protected Line2[] getLines(int idx) {
    Line2 bottomLine = impulse.bottomSide.get(idx);
    Line2 upLine = impulse.upSide.get(idx);
    linesArray[0] = bottomLine;
    linesArray[1] = upLine;
    return linesArray;
  }

  public void initiate(ImpulseGenerator.Impulse impulse) {
    this.impulse = impulse;
    initiate(impulse.bottomSide.size());
  }
}
