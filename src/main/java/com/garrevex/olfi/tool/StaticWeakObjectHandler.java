/*
 * Lazily builds an object through the subclass's createObject and holds it only weakly, rebuilding
 * it after garbage collection. getObject is synchronized per handler.
 */
package com.garrevex.olfi.tool;

import java.lang.ref.WeakReference;

public abstract class StaticWeakObjectHandler<T> {
    public WeakReference<T> weakReference;

    public synchronized T getObject() {
        if (weakReference == null) {
            weakReference = new WeakReference<>(createObject());
        }
        // The object is read once into a strong local, so it cannot be collected between the null
        // check and the return.
        T o = weakReference.get();
        // Recreate the object if it has been garbage collected
        if (o == null) {
            o = createObject();
            weakReference = new WeakReference<>(o);
        }
        return o;
    }

    public abstract T createObject();
}
