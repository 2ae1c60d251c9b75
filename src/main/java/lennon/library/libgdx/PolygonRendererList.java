/*
 * Keeps PolygonSprites in an ordered libGDX Array and draws them in list order, flushing the batch
 * after each sprite. setPosition moves every sprite to the same point.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/** класс, для сортировки рендера <code>PolygonSprite</code>*/
public class PolygonRendererList extends Array<PolygonSprite> {
	private PolygonSpriteBatch spriteBatch;
	
	public PolygonRendererList() {
		super();
	}
	
	public PolygonRendererList(PolygonSpriteBatch spriteBatch) {
		this.spriteBatch = spriteBatch;
	}
	
	public void setPosition(float x, float y) {
		for (PolygonSprite sprite : this) {
			sprite.setPosition(x, y);
		}
	}
	
	/**
	 * The caller's batch must already be begun, and it is left open afterwards.
	 */
	public void draw(PolygonSpriteBatch batch) {
		for (PolygonSprite sprite : this) {
			sprite.draw(batch);
			batch.flush();
		}
	}
	
	/**
	 * Uses the batch given to the constructor and begins and ends it itself, so the no-argument
	 * constructor leaves this overload without a batch.
	 */
	public void draw(Matrix4 projection) {
		spriteBatch.setProjectionMatrix(projection);
		spriteBatch.begin();
		for (PolygonSprite sprite : this) {
			sprite.draw(spriteBatch);
			spriteBatch.flush();
		}
		spriteBatch.end();
	}
}
