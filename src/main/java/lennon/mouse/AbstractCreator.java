/*
 * Builds pooled child actors for an ordered sequence of line groups as those groups come into a
 * visible world rectangle, and frees them again once they are culled. Callers set the group count
 * with initiate and then call check repeatedly. check advances a shared cursor from index 0,
 * obtains and prepares an actor for each visible group, and attaches it to the pulse block. It
 * records these actors in removeList, oldest first, and returns at most one of them to the pool
 * per call. Subclasses supply the geometry, the pool and the per-index setup.
 */
package lennon.mouse;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lennon.library.libgdx.actors.ICullingActor;
import lennon.library.types.Line2;
import lennon.library.utils.LibgdxMathUtils;
import lennon.library.utils.ObjectPool;
import lennon.mouse.actors.PulsBlockActor;

public abstract class AbstractCreator<T extends Actor> {
  /**
   * Live actors in creation order; only the head is tested for removal in check.
   */
  private List<T> removeList = new LinkedList<T>();
  private int totalItems = 0;
  /**
   * Index of the next group to test; it only moves forward until reset or initiate rewinds it to
   * 0.
   */
  private int currentLineIdx = 0;
  protected PulsStage stage;

  public AbstractCreator(PulsStage stage) {
    this.stage = stage;
  }

  public void reset() {
    currentLineIdx = 0;
  }

  /**
   * Line coordinates are relative to the pulse block, so they are shifted by its position first: a
   * start of (10, 0) with the block at x = 100 becomes (110, 0). A group counts as visible if any
   * line has an endpoint inside the rectangle or crosses it. An empty array is never visible.
   */
  private boolean isVisible(Rectangle world, PulsBlockActor pulsActor, Line2[] lines) {
    boolean bRet = false;
    for (Line2 line : lines) {
      float x1 = line.start.x + pulsActor.getX();
      float y1 = line.start.y + pulsActor.getY();
      float x2 = line.end.x + pulsActor.getX();
      float y2 = line.end.y + pulsActor.getY();
      if (world.contains(x1, y1) || world.contains(x2, y2)) {
        bRet = true;
        break;
      } else if (LibgdxMathUtils.intersectsRectangle(x1, y1, x2, y2, world)) {
        bRet = true;
        break;
      }
    }
    return bRet;
  }

  public void initiate(int totalItems) {
    this.totalItems = totalItems;
    currentLineIdx = 0;
  }

  /**
   * Frees and detaches every tracked actor, leaving the list empty.
   */
  public void removeAll() {
    Iterator<T> iter = removeList.iterator();
    while (iter.hasNext()) {
      T actor = iter.next();
      getObjectPool().free(actor);
      actor.remove();
      iter.remove();
    }
  }

  /**
   * Groups are handled strictly in index order, and the loop stops at the first invisible one, so
   * later groups wait even if they are visible. A group skipped by shouldBeActorCreated still
   * advances the cursor and is never revisited.
   */
  public void check(Rectangle world, PulsBlockActor pulsActor) {
    while (currentLineIdx < totalItems) {
      Line2[] lines = getLines(currentLineIdx);
      if (isVisible(world, pulsActor, lines)) {
        if (shouldBeActorCreated(currentLineIdx)) {
          T actor = getObjectPool().obtain();
          prepareActor(currentLineIdx, actor);
          pulsActor.addActor(actor);
          removeList.add(actor);
        }
        currentLineIdx++;
      } else {
        break;
      }
    }
    // Only the oldest actor is examined, so at most one is freed per call. An actor that is not an
    // ICullingActor stays at the head, and the actors after it are not examined.
    if (!removeList.isEmpty()) {
      T actor = removeList.get(0);
      if (actor instanceof ICullingActor) {
        ICullingActor cullingActor = (ICullingActor) actor;
        if (actor.getParent() == null || cullingActor.isCulled((OrthographicCamera) stage.getCamera())) {
          getObjectPool().free(actor);
          removeList.remove(0);
          if (actor.getParent() != null) {
            actor.remove();
          }
        }
      }
    }
  }

  public int getRemoveListSize() {
    return removeList.size();
  }

  /**
   * Hook for subclasses to skip an index; by default every visible group gets an actor.
   */
  protected boolean shouldBeActorCreated(int currentLineIndex) {
    return true;
  }

  protected abstract Line2[] getLines(int idx);

  protected abstract ObjectPool<T> getObjectPool();

  protected abstract void prepareActor(int idx, T actor);
}
