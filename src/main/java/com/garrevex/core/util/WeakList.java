package com.garrevex.core.util;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list that holds its items weakly: a listener that nothing else refers to drops out of the
 * list once it is collected, so registering does not keep it alive. Reads see only the items
 * still alive, in the order they were added.
 */
public class WeakList<T> extends AbstractList<T> {

	private final List<WeakReference<T>> items = new ArrayList<WeakReference<T>>();

	@Override
	public synchronized T get(int index) {
		return alive().get(index);
	}

	@Override
	public synchronized int size() {
		return alive().size();
	}

	@Override
	public synchronized boolean add(T item) {
		return items.add(new WeakReference<T>(item));
	}

	@Override
	public synchronized void add(int index, T item) {
		// Dead references are dropped first, so the index counts only live items, as get and size
		// do.
		purge();
		items.add(index, new WeakReference<T>(item));
	}

	@Override
	public synchronized T remove(int index) {
		purge();
		return items.remove(index).get();
	}

	@Override
	public synchronized boolean remove(Object item) {
		// Only the first live item equal to the given one is removed.
		for (Iterator<WeakReference<T>> it = items.iterator(); it.hasNext();) {
			T t = it.next().get();
			if (t != null && t.equals(item)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized void clear() {
		items.clear();
	}

	@Override
	public synchronized Iterator<T> iterator() {
		// A snapshot, so the loop is not disturbed by items added, removed or collected meanwhile.
		return alive().iterator();
	}

	private void purge() {
		for (Iterator<WeakReference<T>> it = items.iterator(); it.hasNext();) {
			if (it.next().get() == null) {
				it.remove();
			}
		}
	}

	/**
	 * Reads also drop cleared references from the backing list. Each call makes a new list, so an
	 * item collected between size() and get() can shift the indexes.
	 */
	private List<T> alive() {
		List<T> list = new ArrayList<T>(items.size());
		for (Iterator<WeakReference<T>> it = items.iterator(); it.hasNext();) {
			T t = it.next().get();
			if (t == null) {
				it.remove();
			} else {
				list.add(t);
			}
		}
		return list;
	}
}
