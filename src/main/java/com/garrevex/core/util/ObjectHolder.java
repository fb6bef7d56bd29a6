package com.garrevex.core.util;

/**
 * Holds one object, so that code in another thread or an inner class can hand a result back. The
 * field is volatile, so a value set on one thread is seen on the others.
 */
public class ObjectHolder<T> {

	private volatile T object;

	public ObjectHolder() {
	}

	/**
	 * Null until setObject is called. Volatile gives visibility, not atomic check-then-set.
	 */
	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
