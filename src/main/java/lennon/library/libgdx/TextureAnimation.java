package lennon.library.libgdx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Frame animation with a writable frame duration.<br>
 * Works like the classic libGDX Animation, but {@link #frameDuration} may be changed at any time
 * and the next {@link #getKeyFrame(float)} uses the new value.<br>
 * It does not own the frames, so it is not Disposable.
 */
public class TextureAnimation {
	public static final int NORMAL = 0;
	public static final int REVERSED = 1;
	public static final int LOOP = 2;
	public static final int LOOP_REVERSED = 3;
	public static final int LOOP_PINGPONG = 4;
	public static final int LOOP_RANDOM = 5;

	private final TextureRegion[] keyFrames;
	private int playMode = NORMAL;

	/**
	 * Time in seconds each frame is shown. Read on every call to getKeyFrame.
	 */
	public float frameDuration;

	/**
	 * The frames are copied into an own array; the regions themselves are shared.
	 */
	public TextureAnimation(float frameDuration, Array<? extends TextureRegion> keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = new TextureRegion[keyFrames.size];
		for (int i = 0; i < keyFrames.size; i++) {
			this.keyFrames[i] = keyFrames.get(i);
		}
	}

	/**
	 * @param playMode one of NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM
	 */
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	/**
	 * Returns the frame for the given time using the current play mode.
	 */
	public TextureRegion getKeyFrame(float stateTime) {
		return keyFrames[getKeyFrameIndex(stateTime, playMode)];
	}

	/**
	 * Returns the frame for the given time. With looping, NORMAL plays as LOOP and REVERSED as
	 * LOOP_REVERSED; without it, LOOP_REVERSED plays as REVERSED and the other loop modes as
	 * NORMAL. The stored play mode is not changed.
	 */
	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int mode = playMode;
		if (looping && (mode == NORMAL || mode == REVERSED)) {
			mode = mode == NORMAL ? LOOP : LOOP_REVERSED;
		} else if (!looping && !(mode == NORMAL || mode == REVERSED)) {
			mode = mode == LOOP_REVERSED ? REVERSED : NORMAL;
		}

		return keyFrames[getKeyFrameIndex(stateTime, mode)];
	}

	private int getKeyFrameIndex(float stateTime, int mode) {
		if (keyFrames.length == 1) {
			return 0;
		}

		int frameNumber = (int) (stateTime / frameDuration);
		switch (mode) {
		default:
		case NORMAL:
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
			break;
		case LOOP:
			frameNumber = frameNumber % keyFrames.length;
			break;
		case LOOP_PINGPONG:
			frameNumber = frameNumber % ((keyFrames.length * 2) - 2);
			if (frameNumber >= keyFrames.length) {
				frameNumber = keyFrames.length - 2 - (frameNumber - keyFrames.length);
			}
			break;
		case LOOP_RANDOM:
			frameNumber = MathUtils.random(keyFrames.length - 1);
			break;
		case REVERSED:
			frameNumber = Math.max(keyFrames.length - frameNumber - 1, 0);
			break;
		case LOOP_REVERSED:
			frameNumber = frameNumber % keyFrames.length;
			frameNumber = keyFrames.length - frameNumber - 1;
			break;
		}

		return frameNumber;
	}
}
