/*
 * A Table used as a popup window with a skin-defined background image, sized as a percentage of
 * the screen. It starts horizontally centered but one full screen height below the origin, off
 * screen until something moves it. Closing goes through remove(), which notifies the close
 * listeners via onClose(). By default a fresh touch outside the window also calls remove().
 */
package lennon.library.libgdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import lennon.library.cache.TextureManager;

public class TableWindow extends Table {
	
	private List<OnWindowClosedListener> onCloseListeners = new ArrayList<OnWindowClosedListener>();
	private boolean closeOnOutsideTouch = true;

	public TableWindow(TableWindowStyle style) {
		// Makes super.hit return the table itself for points inside its bounds, so a null hit in
		// hit() means the touch was outside.
		setTouchable(Touchable.enabled);
		TextureRegion treg = new TextureRegion(TextureManager.getTextureManager().get(style.backgroundImage));
		setBackground(new TextureRegionDrawable(treg));
		
		setSize(Gdx.graphics.getWidth() * style.percentWidth / 100, Gdx.graphics.getHeight() * style.percentHeight / 100);
		setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, -Gdx.graphics.getHeight());
	}

	public TableWindow(Skin skin) {
		this(skin.get(TableWindowStyle.class));
	}

	public TableWindow(String name, Skin skin) {
		this(skin.get(name, TableWindowStyle.class));
	}
	
	public void addOnCloseListener(OnWindowClosedListener listener) {
		onCloseListeners.add(listener);
	}
	
	/**
	 * Returning false postpones removal: remove() then only sets removeInitiated, and the next
	 * remove() call detaches the window without running onClose again.
	 */
	protected boolean onClose() {
		for(OnWindowClosedListener listener:onCloseListeners) {
			listener.onWindowClosed(this);
		}
		
		return true;
	}

	/**
	 * While true, it also blocks further outside-touch closes until the postponed removal is done.
	 */
	boolean removeInitiated = false;

	@Override
	public boolean remove() {
		boolean removed = false;
		
		if (getParent() != null) {
			if (removeInitiated) {
				removeInitiated = false;
				removed = super.remove();
			} else {
				if(onClose()) {
					removed = super.remove();
				} else {
					removeInitiated = true;
				}
			}
		} else {
			// The window is not attached to a parent, so no listeners are notified.
			removed = super.remove();
		}
		
		return removed;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor = this;
		if(!closeOnOutsideTouch) {
			actor = super.hit(x, y, touchable);
		} else {
			Actor hit = super.hit(x, y, touchable);
			if (hit == null) {
				// a touch outside the window closes it; the window still consumes the hit
				if (!removeInitiated && Gdx.input.justTouched()) {
					remove();
				}
			} else {
				actor = hit;
			}
		}
		
		return actor;
	}

	public static interface OnWindowClosedListener {
		void onWindowClosed(TableWindow target);
	}

	public static class TableWindowStyle {
		public float percentWidth, percentHeight;
		public String backgroundImage;

		public TableWindowStyle() {

		}

		public TableWindowStyle(TableWindowStyle style) {
			this.percentHeight = style.percentHeight;
			this.percentWidth = style.percentWidth;
			this.backgroundImage = style.backgroundImage;
		}
	}

	public boolean isCloseOnOutsideTouch() {
		return closeOnOutsideTouch;
	}

	public void setCloseOnOutsideTouch(boolean closeOnOutsideTouch) {
		this.closeOnOutsideTouch = closeOnOutsideTouch;
	}
}
