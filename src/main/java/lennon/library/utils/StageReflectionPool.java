package lennon.library.utils;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Constructor;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * Pool for handling classes which holds an reference to a Stage in their constructor.
 *
 * @param <S> Stage class as constructor param
 * @param <T> Pool object
 */
public class StageReflectionPool<S extends Stage, T> extends Pool<T> {
	private Stage stage;
	private Constructor constructor;

	/**
	 * The constructor is looked up by stageType, and this stage is passed to every new instance.
	 */
	public StageReflectionPool(Stage stage, Class<S> stageType, Class<T> type) {
		this(stage, 0, stageType, type);
	}

	public StageReflectionPool(Stage stage, int createObjects, Class<S> stageType, Class<T> type) {
		super(16, Integer.MAX_VALUE);

		this.stage = stage;
		constructor = findConstructor(type, stageType);

		if (createObjects > 0) {
			Object[] arr = new Object[createObjects];
			for (int i = 0; i < createObjects; i++) {
				// Everything is obtained first and then freed, so the pool fills with
				// createObjects distinct instances.
				arr[i] = obtain();
			}

			for (Object t: arr) {
				free((T) t);
			}
		}
	}

	private Constructor findConstructor(Class<T> type, Class<S> stageType) {
		Constructor argsConstructor;
		try {
			// A public constructor is tried first. If none is found, a declared non-public one is
			// made accessible.
			argsConstructor = ClassReflection.getConstructor(type, stageType);
		} catch (Exception ignored) {
			try {
				argsConstructor = ClassReflection.getDeclaredConstructor(type, stageType);
				argsConstructor.setAccessible(true);
			} catch (ReflectionException ex) {
				// Neither lookup finds a constructor taking stageType, so no instance can be made.
				throw new GdxRuntimeException("No constructor taking " + stageType.getName() + ": " + type.getName(), ex);
			}
		}

		return argsConstructor;
	}

	@Override
	protected T newObject() {
		try {
			return (T) constructor.newInstance(stage);
		} catch (Exception ex) {
			// Any failure while creating an instance is rethrown as a GdxRuntimeException that
			// names the pooled class.
			throw new GdxRuntimeException("Unable to create new instance: " + constructor.getDeclaringClass().getName(), ex);
		}
	}
}
