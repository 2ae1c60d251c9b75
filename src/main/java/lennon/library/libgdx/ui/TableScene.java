package lennon.library.libgdx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Table that fills its parent (the whole stage when added to it), with an optional background
 * that covers the table while keeping the background's aspect ratio.
 */
public class TableScene extends Table {
	private Drawable proportionalBackground = null;

	public TableScene() {
		setFillParent(true);
	}

	/**
	 * Sets a background scaled to cover the whole table, centered, keeping its aspect ratio. The
	 * parts that stick out past the table's edges are cut off by the screen.
	 */
	public void setProportionalBackground(Drawable background) {
		proportionalBackground = background;
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		super.drawBackground(batch, parentAlpha, x, y);
		if (proportionalBackground == null) {
			return;
		}

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		float width = getWidth();
		float height = getHeight();
		float drawableWidth = proportionalBackground.getMinWidth();
		float drawableHeight = proportionalBackground.getMinHeight();
		float scale = Math.max(width / drawableWidth, height / drawableHeight);
		float drawWidth = drawableWidth * scale;
		float drawHeight = drawableHeight * scale;
		proportionalBackground.draw(batch, x + (width - drawWidth) / 2, y + (height - drawHeight) / 2, drawWidth,
				drawHeight);
	}
}
