/*
 * Extends the libgdx Pool, building new objects through a supplied IPoolCreator and counting how
 * many it has built.
 */
package lennon.library.utils;

import com.badlogic.gdx.utils.Pool;

public class ObjectPool<T> extends Pool<T> {
	int count = 0;
	private IPoolCreator<T> creator;

	public ObjectPool(IPoolCreator<T> creator) {
		this(0, creator);
	}

	public ObjectPool(int createObjects, IPoolCreator<T> creator) {
		super(16, Integer.MAX_VALUE);
		this.creator = creator;

		// Obtains all of them first so each call must build a new object, then frees them so they
		// wait in the pool.
		if (createObjects > 0) {
			Object[] arr = new Object[createObjects];
			for (int i = 0; i < createObjects; i++) {
				arr[i] = obtain();
			}

			for (Object t : arr) {
				free((T) t);
			}
		}
	}

	@Override
	protected T newObject() {
		count++;
		return creator.create();
	}

	public interface IPoolCreator<S> {
		public S create();
	}
}
