package lennon.library.utils;

import com.badlogic.gdx.math.Vector2;

public final class Pixel {
	private static float BOX_TO_WORLD = 1f;
	private static float WORLD_TO_BOX = 1f;

	private static boolean initilized = false;

	public static boolean isInitialized() {
		return initilized;
	}

	/**
	 * Initialize BOX_TO_WORLD and WORLD_TO_BOX
	 *
	 * @param boxToWorld Pixelfactor for converting Meter to pixel
	 * @param worldToBox Pixelfactor for converting pixel to meters
	 */
	public static void initialize(float boxToWorld, float worldToBox) {
		// Only one initialization is allowed, and a second call throws.
		if (initilized)
			throw new RuntimeException("Values are already initialized");

		BOX_TO_WORLD = boxToWorld;
		WORLD_TO_BOX = worldToBox;

		initilized = true;
	}

	private static void checkInitilized() {
		if (!initilized)
			throw new RuntimeException("Did you forget to initialize the values?");
	}

	/**
	 * Convert Meters to pixel
	 *
	 * @param value m
	 * @return pixel
	 */
	public static float world(float value) {
		checkInitilized();

		// For example, after initialize(100, 100), world(0.5) returns 50 and box2d(50) returns
		// 0.5.
		return value * BOX_TO_WORLD;
	}

	/**
	 * Convert pixel to Meters
	 *
	 * @param value Pixel
	 * @return m
	 */
	public static float box2d(float value) {
		checkInitilized();

		// worldToBox is used as a divisor, so pass pixels per meter, not meters per pixel.
		return value / WORLD_TO_BOX;
	}

	public static Vector2 world(Vector2 value) {
		// Changes the given vector in place and returns it.
		value.x = world(value.x);
		value.y = world(value.y);

		return value;
	}

	public static Vector2 box2d(Vector2 value) {
		value.x = box2d(value.x);
		value.y = box2d(value.y);

		return value;
	}
}
