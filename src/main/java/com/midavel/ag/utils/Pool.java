/*
 * Keeps freed objects in a list capped at max. obtain returns the most recently freed first and
 * calls newObject only when the list is empty. Objects freed while the list is full are dropped.
 */
package com.midavel.ag.utils;

import java.util.ArrayList;
import java.util.List;

/** Keeps up to max freed objects for reuse; creates new ones only when none is free. */
public abstract class Pool {
	private final List<Object> freeObjects;
	private final int max;

	public Pool(final int initialCapacity, final int max) {
		freeObjects = new ArrayList<>(initialCapacity);
		this.max = max;
	}

	protected abstract Object newObject();

	public Object obtain() {
		// Takes from the end of the list, so no elements shift.
		return freeObjects.isEmpty() ? newObject() : freeObjects.remove(freeObjects.size() - 1);
	}

	public void free(final Object object) {
		if (freeObjects.size() < max) {
			freeObjects.add(object);
		}
	}
}
