/*
 * Builds and shows a modal message box with an OK button and an optional Cancel button; the
 * chained setters configure it before show(). show() lays out a table sized as a percentage of the
 * screen and centers it on the stage. It also replaces the global input processor with a
 * multiplexer of a back-key handler and the stage, keeping the previous processor. Each way of
 * closing it (OK, Cancel, Back or Escape) removes the table, restores that saved processor and
 * then calls the user's listener.
 */
package lennon.library.libgdx.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.esotericsoftware.tablelayout.Cell;
import com.esotericsoftware.tablelayout.Value;

import lennon.library.libgdx.ui.proportional.ProportionalManager;

public final class MessageDialog {
	private Stage stage;
	private Skin skin;
	private MessageDialogStyle style;

	private String message, okCaption, cancelCaption;
	private InputProcessor inputProcessor;

	/**
	 * Comes before the stage in the multiplexer, so Back and Escape are caught first; every other
	 * event returns false and passes on to the stage.
	 */
	private InputProcessor input = new InputProcessor() {

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			boolean handled = false;
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				ClickListener listener;
				// With no cancel listener the key acts like OK, and with neither listener it only
				// closes. The listener gets a null event and -1 coordinates, so it must not rely
				// on them.
				if (onCancelListener == null) {
					listener = onOkListener;
				} else {
					listener = onCancelListener;
				}
				if (main != null)
					main.remove();

				Gdx.input.setInputProcessor(inputProcessor);

				if (listener != null) {
					listener.clicked(null, -1, -1);
				}

				handled = true;
			}
			return handled;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}
	};

	private ClickListener onOkListener, onCancelListener;
	private Drawable background;

	private float fontScale = 1;

	private MessageTable main = null;

	/**
	 * Internal button handlers; the user's own listeners are stored separately and called only
	 * after the dialog has closed.
	 */
	private ClickListener onOk = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (main != null)
				main.remove();

			Gdx.input.setInputProcessor(inputProcessor);

			if (onOkListener != null) {
				onOkListener.clicked(event, x, y);
			}
		}
	};

	private ClickListener onCancel = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (main != null)
				main.remove();

			Gdx.input.setInputProcessor(inputProcessor);

			if (onCancelListener != null) {
				onCancelListener.clicked(event, x, y);
			}
		}
	};

	private ProportionalManager proportionalMgr;

	private MessageDialog(Stage stage, Skin skin, String name, ProportionalManager propotionalMgr) {
		this.proportionalMgr = propotionalMgr;
		this.stage = stage;
		this.skin = skin;
		style = skin.get(name, MessageDialogStyle.class);
	}

	public MessageDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public MessageDialog setOkCaption(String okCaption) {
		this.okCaption = okCaption;
		return this;
	}

	public MessageDialog setCancelCaption(String cancelCaption) {
		this.cancelCaption = cancelCaption;
		return this;
	}

	public MessageDialog setBackground(Drawable background) {
		this.background = background;
		return this;
	}

	public MessageDialog setFontScale(float fontScale) {
		this.fontScale = fontScale;
		return this;
	}

	public MessageDialog setOnOkListener(ClickListener onOkListener) {
		this.onOkListener = onOkListener;
		return this;
	}

	public MessageDialog setOnCancelListener(ClickListener onCancelListener) {
		this.onCancelListener = onCancelListener;
		return this;
	}

	public void show() {
		main = new MessageTable();
		main.top();
		if (background != null) {
			main.setBackground(background);
		}
		// Style percentages apply to the screen size: percentWidth 80 on an 800-pixel screen gives
		// a 640-wide table.
		main.setSize(Gdx.graphics.getWidth() * style.percentWidth / 100, Gdx.graphics.getHeight() * style.percentHeight / 100);

		float labelWidth = style.percentTextWidth / 100.0f * main.getWidth();

		Label textLabel = new Label(message, skin);
		textLabel.setAlignment(Align.center);
		textLabel.setWrap(true);
		textLabel.setWidth(labelWidth);
		// A fontScale of exactly 1 counts as unset, so the style's scale is used instead.
		textLabel.setFontScale((fontScale == 1) ? style.fontScale : fontScale);
		textLabel.invalidate();
		main.add(textLabel).width(labelWidth).padTop(20).row();

		// Saved so each closing path can give input back to whatever held it before the dialog
		// opened.
		inputProcessor = Gdx.input.getInputProcessor();

		Gdx.input.setInputProcessor(new InputMultiplexer(input, stage));

		Table bottom = new Table();
		float maxButtonW;

		TextButton okButton = new TextButton(okCaption, skin);
		maxButtonW = okButton.getPrefWidth();
		Cell<?> okCell = bottom.add(okButton).padRight(Value.percentWidth(0.04f));
		okButton.addListener(onOk);

		// The Cancel button appears only when a cancel listener is set, whatever the caption.
		if (onCancelListener != null) {
			TextButton cancelButton = new TextButton(cancelCaption, skin);
			cancelButton.addListener(onCancel);
			Cell<?> cancelCell = bottom.add(cancelButton).padLeft(Value.percentWidth(0.04f));

			float w = cancelButton.getPrefWidth();
			if (w > maxButtonW)
				maxButtonW = w;

			// Both buttons get the wider of their two preferred widths, so they match.
			cancelCell.width(maxButtonW);
		} else {
			// A lone OK button widens to 30% of the table: a 600-wide table gives 180 when the
			// button's cell prefers less.
			float w = main.getWidth() * 30 / 100;
			if (okCell.getPrefWidth() < w)
				maxButtonW = w;
		}

		okCell.width(maxButtonW);

		main.add(bottom).padTop(10).padBottom(20);

		// Registration and update happen before the minimum height is read below.
		if (proportionalMgr != null) {
			proportionalMgr.registerTable(main);
			proportionalMgr.update();
		}

		// The table grows past its style height only when the content needs more room and the new
		// height still fits on screen.
		float h = main.getMinHeight();
		if (h > main.getHeight() && h < Gdx.graphics.getHeight()) {
			main.setHeight(h);
		}

		main.setPosition(Gdx.graphics.getWidth() / 2 - main.getWidth() / 2, Gdx.graphics.getHeight() / 2 - main.getHeight() / 2);
		stage.addActor(main);
	}

	public static MessageDialog createDialog(Stage stage, Skin skin, ProportionalManager proportionalMgr) {
		return new MessageDialog(stage, skin, "default", proportionalMgr);
	}

	public static MessageDialog createDialog(Stage stage, Skin skin, String name, ProportionalManager proportionalMgr) {
		return new MessageDialog(stage, skin, name, proportionalMgr);
	}

	/**
	 * Returns itself for any point no child claims, so while it is the topmost actor every touch
	 * on the stage stops here and never reaches the actors underneath.
	 */
	private static class MessageTable extends Table {
		@Override
		public Actor hit(float x, float y, boolean touchable) {
			Actor actor = super.hit(x, y, touchable);
			return (actor != null) ? actor : this;
		}
	}

	public static class MessageDialogStyle {
		public float percentWidth, percentHeight;
		public float percentTextWidth;
		/**
		 * Used when the dialog's own fontScale is left at 1.
		 */
		public float fontScale = 1;
	}
}
