/*
 * Settings panel with three toggles (sound, music and borders), each an image button paired with a
 * status label, plus a button that shows the bundled license text in a dialog. A checked button
 * means the option is off, so the three query methods and updateUI all invert isChecked. Each
 * toggle click refreshes the labels, saves the new state through MousePreferences and then reports
 * it to the registered OnOptionsAction. The window moves to the screen centre when built and
 * slides below the screen before removing itself on close.
 */
package lennon.mouse.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.esotericsoftware.tablelayout.Value;

import java.io.IOException;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.ui.MessageDialog;
import lennon.library.libgdx.ui.TableWindow;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.library.utils.FileUtils;
import lennon.mouse.MousePreferences;
import lennon.mouse.PulsGame;

public class OptionsWindow extends TableWindow {

	/**
	 * popupDuration is in seconds and is used for both the opening and the closing move.
	 */
	public static class OptionsWindowStyle extends TableWindowStyle {
		public float popupDuration;
		public ImageButton.ImageButtonStyle checkButtonStyle;
		public ImageButton.ImageButtonStyle soundButtonStyle;

	}

	/**
	 * Each method receives the state after the click, where true means the option is now on.
	 */
	public static interface OnOptionsAction {
		public void onSoundToogle(boolean on);

		public void onMusicToogle(boolean on);

		public void onBordersToogle(boolean on);
	}

	private OnOptionsAction onOptionsAction;
	private OptionsWindowStyle style;

	private ImageButton soundButton;
	private ImageButton musicButton;
	private ImageButton bordersButton;

	private Label soundLabel;
	private Label musicLabel;
	private Label bordersLabel;

	@Override
	protected boolean onClose() {
		// super.end() runs first so the action finishes its own work, and only then does the
		// window leave the stage.
		MoveToAction action = new MoveToAction() {
			@Override
			public void end() {
				super.end();
				OptionsWindow.this.remove();
			}
		};
		action.setDuration(style.popupDuration);
		// Keeps the window horizontally centred while moving it a full screen height below the
		// bottom edge.
		action.setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2, -Gdx.graphics.getHeight());
		addAction(action);
		super.onClose();
		return false;
	}

	public OptionsWindow(final Skin skin, final ProportionalManager mgr) {
		super(skin.get(OptionsWindowStyle.class));
		style = skin.get(OptionsWindowStyle.class);

		soundButton = new ImageButton(style.soundButtonStyle);
		// Music uses the sound button's style, so the two toggles look alike.
		musicButton = new ImageButton(style.soundButtonStyle);
		bordersButton = new ImageButton(style.checkButtonStyle);

		soundLabel = new Label("", skin);
		musicLabel = new Label("", skin);
		bordersLabel = new Label("", skin);
		TextButton license = new TextButton("Licenses", skin);

		soundLabel.setWrap(true);
		musicLabel.setWrap(true);
		bordersLabel.setWrap(true);

		Table table = new Table(skin);
		table.add(soundButton).top();
		table.add(soundLabel).padLeft(Value.percentWidth(0.05f)).width(Value.percentWidth(0.5f))
				.row();
		table.add(musicButton).top();
		table.add(musicLabel).padLeft(Value.percentWidth(0.05f)).width(Value.percentWidth(0.5f))
				.row();
		table.add(bordersButton).top();
		table.add(bordersLabel).padLeft(Value.percentWidth(0.05f)).width(Value.percentWidth(0.5f))
				.row();
		add(table).width(Value.percentWidth(1.0f)).row();
		// This padding is 10% of this window's height.
		add(license).padTop(Value.percentHeight(0.1f, this));
		// A checked button means the option is off
		bordersButton.setChecked(!MousePreferences.isBordersOn());
		soundButton.setChecked(!MousePreferences.isSoundOn());
		musicButton.setChecked(!MousePreferences.isMusicOn());
		// The labels are filled only after the checked states are restored, since updateUI reads
		// them.
		updateUI();

		license.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// If the license file cannot be read, the IOException is swallowed and no dialog
				// appears.
				try {
					String message = FileUtils.streamToString(Gdx.files.internal("licences.txt")
							.read());
					final TextureRegionDrawable background = new TextureRegionDrawable(
							new TextureRegion(TextureManager.getTextureManager().get(
									"ui/window_background.png")));
					MessageDialog.createDialog(getStage(), skin, "license", mgr)
							.setBackground(background).setOkCaption("Ok").setMessage(message)
							.show();

				} catch (IOException e) {
				}
			};
		});

		bordersButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Button's own click handling has already flipped the checked state by the time
				// this runs, so updateUI and isBordersOn see the new value.
				updateUI();
				MousePreferences.setBordersOn(isBordersOn());
				if (onOptionsAction != null) {
					onOptionsAction.onBordersToogle(isBordersOn());
				}
			};
		});

		soundButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				updateUI();
				MousePreferences.setSoundOn(isSoundOn());
				if (onOptionsAction != null) {
					onOptionsAction.onSoundToogle(isSoundOn());
				}
			};
		});

		musicButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				updateUI();
				MousePreferences.setMusicOn(isMusicOn());
				if (onOptionsAction != null) {
					onOptionsAction.onMusicToogle(isMusicOn());
				}
			};
		});
		// No start position is set, so the move begins wherever the window sits when the action
		// first runs.
		MoveToAction action = new MoveToAction();
		action.setDuration(style.popupDuration);
		action.setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2,
				Gdx.graphics.getHeight() / 2 - getHeight() / 2);
		addAction(action);
        PulsGame.getGameServices().getTracker().sendScreenView("OptionsWindow");
        
	}

	public boolean isBordersOn() {
		// Inverted because a checked button stands for off; each query reads only the button
		// state, not the saved preference.
		return !bordersButton.isChecked();
	}

	public boolean isSoundOn() {
		return !soundButton.isChecked();
	}

	public boolean isMusicOn() {
		return !musicButton.isChecked();
	}

	private void updateUI() {
		// Each label is rebuilt from its button's current checked state, and the borders label
		// also advises turning borders off for performance.
		musicLabel.setText("Music " + (!musicButton.isChecked() ? "ON" : "OFF"));
		soundLabel.setText("Sound " + (!soundButton.isChecked() ? "ON" : "OFF"));
		bordersLabel.setText("Borders " + (!bordersButton.isChecked() ? "ON" : "OFF")
				+ ". Disable for performance");
	}

	public void setOnOptionsAction(OnOptionsAction onOptionsAction) {
		this.onOptionsAction = onOptionsAction;
	}
}
