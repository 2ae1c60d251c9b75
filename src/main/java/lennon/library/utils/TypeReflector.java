package lennon.library.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Reflection helpers used by the xml readers.
 */
public final class TypeReflector {

	/**
	 * Returns the declared no-argument constructor of the class, made accessible so private
	 * constructors work too.
	 *
	 * @throws NoSuchMethodException if the class has no no-argument constructor
	 */
	public static <T> Constructor<T> getConstructor(Class<T> clz) throws NoSuchMethodException {
		Constructor<T> constructor = clz.getDeclaredConstructor();
		constructor.setAccessible(true);

		return constructor;
	}

	/**
	 * True if the class is a {@link List} or implements it.
	 */
	public static boolean isList(Class<?> clz) {
		return List.class.isAssignableFrom(clz);
	}

	/**
	 * Returns the class of the first type argument of a generic field, e.g. X for
	 * {@code List<X>}.
	 */
	public static Class<?> getParameterizedType(Field field) {
		return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
	}
}
