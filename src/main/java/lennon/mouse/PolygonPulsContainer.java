package lennon.mouse;

import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lennon.library.libgdx.PolygonRendererList;
import lennon.mouse.actors.PulsBlockActor;

/**
 * Wall chunks of one side of a block. Chunks marked for removal are dropped, with their fixtures,
 * once their marker has scrolled out of the world to the left.
 */
public class PolygonPulsContainer {

  /**
   * One wall chunk: its sprite in block-local coordinates and its edge fixtures on the block body.
   */
  public static class PolygonItem {
    public List<Fixture> fixtureList = new ArrayList<Fixture>();
    public PolygonSprite sprite;
    private Vector2 marker;
  }

  private List<PolygonItem> items = new LinkedList<PolygonItem>();
  private PolygonRendererList sprites = new PolygonRendererList();

  public PolygonPulsContainer() {
  }

  public void add(PolygonItem item) {
    items.add(item);
    sprites.add(item.sprite);
  }

  /**
   * Marks every chunk held so far, that is not marked yet, with the given block-local marker.
   */
  public void setForRemoving(Vector2 marker) {
    for (PolygonItem item : items) {
      if (item.marker == null) {
        item.marker = marker;
      }
    }
  }

  public void check(Rectangle world, Body body, PulsBlockActor actor) {
    Iterator<PolygonItem> iter = items.iterator();
    while (iter.hasNext()) {
      PolygonItem item = iter.next();
      if (item.marker != null && item.marker.x + actor.getX() < world.x) {
        for (Fixture f : item.fixtureList) {
          body.destroyFixture(f);
        }
        sprites.removeValue(item.sprite, true);
        iter.remove();
      }
    }
  }

  /**
   * Count of chunks waiting for removal.
   */
  public int getRemoveSize() {
    int size = 0;
    for (PolygonItem item : items) {
      if (item.marker != null) {
        size++;
      }
    }
    return size;
  }

  public void setPosition(float x, float y) {
    sprites.setPosition(x, y);
  }

  public void draw(PolygonSpriteBatch batch) {
    sprites.draw(batch);
  }
}
