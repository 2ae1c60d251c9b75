/*
 * Creates a border actor for each line that becomes visible, giving it the border at the same
 * index and the stage's border texture. The line and border lists are parallel, and their sizes
 * are checked only when assertions are enabled.
 */
package lennon.mouse;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

import lennon.library.types.Line2;
import lennon.library.utils.ObjectPool;
import lennon.mouse.actors.BorderActor;
import lennon.mouse.generation.Border;

public class BordersCreator extends AbstractCreator<BorderActor> {
  private List<Border> borders;
  private List<Line2> lines;
  /**
   * Single reusable slot; each call to getLines overwrites it.
   */
  private Line2[] linesArray = new Line2[1];

  public BordersCreator(PulsStage stage) {
    super(stage);
  }

  @Override
  protected void prepareActor(int idx, BorderActor actor) {
    TextureRegion textureRegion = stage.getBorderTextureRegion();
    actor.initiate(borders.get(idx), textureRegion);
  }

  public void initiate(List<Line2> lines, List<Border> borders) {
    assert (borders.size() == lines.size());
    this.lines = lines;
    this.borders = borders;
    initiate(lines.size());
  }

  @Override
  protected ObjectPool<BorderActor> getObjectPool() {
    return stage.getStagePools().getBorderActorsPool();
  }

  @Override
  protected Line2[] getLines(int idx) {
    linesArray[0] = lines.get(idx);
    return linesArray;
  }
}
