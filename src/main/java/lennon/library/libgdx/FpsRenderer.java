/*
 * Draws the current frames-per-second count in red, using its own sprite batch and default font,
 * at x 10 and 70 pixels below the top of the screen.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FpsRenderer {
	private SpriteBatch spriteBatch = new SpriteBatch();
	private BitmapFont font = new BitmapFont();

	public void render() {
		spriteBatch.begin();
		font.setColor(Color.RED);
		font.draw(spriteBatch, String.valueOf(Gdx.graphics.getFramesPerSecond()), 10, Gdx.graphics.getHeight() - 70);
		spriteBatch.end();
	}
}
