/*
 * Shows a number that counts down once a second, drawing each value centered on the actor's
 * position as it scales up and then fades. start() plays the first animation and schedules a Timer
 * task. Each run of that task lowers the shared countFrom and replays the animation for the new
 * value; when the count reaches zero it calls the finished callback instead. The fade is posted
 * through the stage, so the label must be on a MessageStage before start() is called.
 */
package lennon.library.libgdx.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;

import lennon.library.libgdx.MessageStage;

public class CountDownLabel extends Actor implements Disposable {
	private CountTask task = null;
	private CountDownLabelStyle style;
	/**
	 * Value currently shown; the timer task lowers it, so it also holds the remaining count.
	 */
	private int countFrom;

	private OnCountDown onCountDown;
	private OnCountDownFinished onCountDownFinished;

	public CountDownLabel(int countFrom, Skin skin) {
		style = skin.get(CountDownLabelStyle.class);
		setScale(style.scaleFrom);
		getColor().a = style.startAlpha;
		this.countFrom = countFrom;
	}

	public CountDownLabel(int countFrom, String name, Skin skin) {
		style = skin.get(name, CountDownLabelStyle.class);
		setScale(style.scaleFrom);
		getColor().a = style.startAlpha;
		this.countFrom = countFrom;
	}

	/**
	 * Reports the value, drops the previous second's unfinished actions, scales toward scaleTo at
	 * once and adds the fade after startAlphaDelay seconds, converted to milliseconds (0.5 becomes
	 * 500).
	 */
	private void playAnimation() {
		if (onCountDown != null) {
			onCountDown.onCountDown(this, countFrom);
		}

		clearActions();

		final ScaleToAction scale = new ScaleToAction();
		final AlphaAction fadeOut = new AlphaAction();
		fadeOut.setAlpha(style.endAlpha);
		fadeOut.setDuration(style.fadeOutDuration);
		scale.setDuration(style.scaleDuration);
		scale.setScale(style.scaleTo);

		addAction(scale);

		((MessageStage) getStage()).postDelayed(new Runnable() {

			@Override
			public void run() {
				addAction(fadeOut);

			}
		}, (long) (style.startAlphaDelay * 1000));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The font belongs to the style and may be shared, so its scale is saved here and restored
		// after drawing.
		float or_scale_x = style.font.getScaleX();
		float or_scale_y = style.font.getScaleY();

		style.font.setScale(getScaleX());
		String text = String.valueOf(countFrom);
		BitmapFont.TextBounds bounds = style.font.getBounds(text);
		float w = bounds.width, h = bounds.height;

		style.font.setColor(getColor());
		// x and y are treated as the text's center: half the width goes left, and since the font
		// draws downward from y, adding half the height centers it vertically.
		style.font.draw(batch, text, getX() - w / 2, getY() + h / 2);

		style.font.setScale(or_scale_x, or_scale_y);
	}

	public void start() {
		if (task == null) {
			task = new CountTask();
			playAnimation();
			// The task first runs after 1 second and then repeats every second, countFrom - 1 more
			// times; from 3 it runs three times, showing 2, then 1, then finishing at 0.
			Timer.schedule(task, 1, 1, countFrom - 1);
		}
	}

	public void setOnCountDownFinished(OnCountDownFinished onCountDownFinished) {
		this.onCountDownFinished = onCountDownFinished;
	}

	public void setOnCountDown(OnCountDown onCountDown) {
		this.onCountDown = onCountDown;
	}

	@Override
	public void dispose() {
		if (task != null)
			task.cancel();
	}

	private class CountTask extends Timer.Task {

		@Override
		public void run() {
			countFrom--;
			if (countFrom == 0) {
				if (onCountDownFinished != null) {
					onCountDownFinished.onCountdownFinished(CountDownLabel.this);
				}
			} else {
				// Skips the animation once the task has been cancelled, as dispose() does.
				if (isScheduled()) {
					setScale(style.scaleFrom);
					getColor().a = style.startAlpha;
					playAnimation();
				}
			}
		}

	}

	public static interface OnCountDownFinished {
		public void onCountdownFinished(CountDownLabel target);
	}

	public static interface OnCountDown {
		public void onCountDown(CountDownLabel target, int current);
	}

	public static class CountDownLabelStyle {
		public BitmapFont font;
		public float scaleFrom;
		public float scaleTo;
		public float scaleDuration;
		public float endAlpha;
		public float startAlpha;
		public float startAlphaDelay;
		public float fadeOutDuration;
	}
}
