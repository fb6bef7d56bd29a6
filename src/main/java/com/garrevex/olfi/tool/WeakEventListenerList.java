package com.garrevex.olfi.tool;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.EventListener;

import javax.swing.event.EventListenerList;

/**
 * Listener list holding listeners only through WeakReference, so registering here does not keep a
 * listener alive. The array stores pairs: class at 2*i, reference at 2*i+1.
 */
public class WeakEventListenerList extends EventListenerList implements Serializable {

    private static final Object []     EMPTY        = new Object[0];
    private static final EventListener[] NO_LISTENERS = new EventListener[0];
    /**
     * Growth step in pairs. A full array grows by 3 slots of class and reference, 6 entries.
     */
    private static final int           INCREMENT    = 3;
    /**
     * Threshold for compaction: more than 5 dead references, or more than 5 spare pair slots,
     * triggers a shrink.
     */
    private static final int           DECREMENT    = 5;

    private transient Object[] listenersArray = EMPTY;
    private transient int      listSize       = 0;
    private final Object lock = new Object[0];

    /**
     * Adds the listener as a listener of the specified type.
     * <p/>
     * <b>PLEASE NOTE:</b> This listener list uses weak references to wrap the listeners. The
     * consequence is, that you <b>cannot use EventListeners implemented as anonymous inner
     * classes!</b> Anonymous inner classes have no hard reference path to them - and thus will
     * get gc'd at every garbage collection cycle.
     *
     * @param listenerClass the type of the listener to be added
     * @param l the listener to be added
     */
    public void addListener(final Class listenerClass, final EventListener l) {
        synchronized(lock) {
            // Full when the used pairs fill the array. From empty, the first add allocates room
            // for 3 pairs.
            if (listSize * 2 == listenersArray.length) {
                // Create a new array
                Object[] newListeners = new Object[listenersArray.length + INCREMENT * 2];
                System.arraycopy(listenersArray, 0, newListeners, 0, listenersArray.length);
                listenersArray = newListeners;
            }
            listenersArray[listSize * 2] = listenerClass;
            // Duplicates are not checked, so adding the same listener twice gives two entries.
            listenersArray[listSize * 2 + 1] = new WeakReference(l);
            listSize++;
        }
    }

    /**
     * Computes the number of listeners of the specified type. If listeners
     * have been garbage-collected, they will not be counted.
     *
     * @param listenerClass The listener type
     * @return the number of registered listeners that have not been
     *         gc'ed yet.
     */
    public int getListenerCount(final Class listenerClass) {
        synchronized(lock) {
            int count = 0;
            for (int index = 0; index < listSize; index++) {
                // The class is compared by identity, so a subtype or supertype of the registered
                // class does not match.
                if (listenersArray[index * 2] == listenerClass) {
                    WeakReference wr = (WeakReference) listenersArray[index * 2 + 1];
                    if (wr.get() != null) {
                        count += 1;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Returns the EventListener objects of the specfied type.
     *
     * @param listenerClass the type of the listeners.
     * @return the list of EventListeners - will never be null but may
     *  be empty.
     */
    public EventListener[] getListeners(final Class listenerClass) {
        synchronized(lock) {
            // The lock is reentrant, so nested synchronized calls are fine. The count may shrink
            // before collection because references can clear in between. The trim below handles
            // that.
            final int listenerCount = getListenerCount(listenerClass);
            if (listenerCount == 0) {
                return NO_LISTENERS;
            }

            EventListener[] matchingListeners = new EventListener[listenerCount];
            int gcCount = 0;

            int matchIndex = 0;
            for (int index = 0; index < listSize; index++) {
                WeakReference wr = (WeakReference) listenersArray[index * 2 + 1];
                if (wr != null) {
                    final EventListener matchingListener = (EventListener) wr.get();
                    if (matchingListener == null) {
                        gcCount += 1;
                    }
                    if (listenersArray[index * 2] == listenerClass &&
                        matchingListener != null) {
                        matchingListeners[matchIndex] = matchingListener;
                        matchIndex += 1;
                    }
                } else {
                    gcCount += 1;
                }
            }
            if (matchIndex < listenerCount) {
                EventListener[] tempListeners = new EventListener[matchIndex];
                System.arraycopy(matchingListeners, 0, tempListeners, 0, matchIndex);
                matchingListeners = tempListeners;
            }

            if (gcCount > DECREMENT) {
                // A null class and null listener match only dead entries, so this call just purges
                // collected listeners.
                removeListener(null, null);
            }

            return matchingListeners;
        }
    }

    /**
     * Removes the listener.
     *
     * @param listenerClass the type of the listener
     * @param l the listener itself
     */
    public void removeListener(final Class listenerClass, final EventListener l) {
        synchronized(lock) {
            int gcCount = 0;
            for (int index = 0; index < listSize; index++) {
                WeakReference wr = (WeakReference) listenersArray[index * 2 + 1];
                Object matchingClass = listenersArray[index * 2];
                final EventListener matchingListener = (EventListener) wr.get();
                boolean removeSlot = false;

                if (matchingListener == null) {
                    removeSlot = true;
                    gcCount += 1;
                }
                // A null l also matches any collected entry of that class.
                if (matchingClass == listenerClass && matchingListener == l) {
                    // This is the one we want to remove  and possibly the
                    // one that has already been garbage-collected
                    removeSlot = true;
                }
                if (removeSlot) {
                    // The last pair is moved into the gap. The index is rechecked, so the
                    // moved pair is examined this pass, and listener order is not kept.
                    listenersArray[index * 2] = listenersArray[(listSize - 1) * 2];
                    listenersArray[index * 2 + 1] = listenersArray[(listSize - 1) * 2 + 1];

                    listSize -= 1;
                    index -= 1;
                }
            }
            if (listSize == 0) {
                listenersArray = EMPTY;
            }

            if (gcCount > DECREMENT) {
                // Many dead entries found: live pairs are copied into an array sized exactly,
                // dropping references cleared since the first pass.
                Object[] tempListenerArray = new Object[listSize * 2];
                int liveCount = 0;
                for (int index = 0; index < listSize; index++) {
                    WeakReference wr = (WeakReference) listenersArray[index * 2 + 1];
                    if (wr.get() != null) {
                        tempListenerArray[liveCount * 2] = listenersArray[index * 2];
                        tempListenerArray[liveCount * 2 + 1] = listenersArray[index * 2 + 1];
                        liveCount += 1;
                    }
                }
                listSize = liveCount;
                Object[] newListenerArray = new Object[liveCount * 2];
                System.arraycopy(tempListenerArray, 0, newListenerArray, 0, liveCount * 2);
                listenersArray = newListenerArray;
            } else {
                // Otherwise the array is shrunk to fit only when more than 5 pair slots are
                // unused.
                if (listenersArray.length / 2 - listSize > DECREMENT) {
                    Object[] newListeners = new Object[listSize * 2];
                    System.arraycopy(listenersArray, 0, newListeners, 0,
                                     newListeners.length);
                    listenersArray = newListeners;
                }
            }
        }
    }

    private void readObject(final ObjectInputStream in)
            throws ClassNotFoundException, IOException {
        in.defaultReadObject();
        // The transient fields are restored empty, and entries are re-added through addListener.
        listenersArray = EMPTY;
        listSize = 0;
        // Classes are resolved with the thread context loader, so listener types from other
        // loaders can be found.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Object listenerClassName = in.readObject();
        while (listenerClassName != null) {
            EventListener listener = (EventListener) in.readObject();
            addListener(Class.forName((String) listenerClassName, true, classLoader), listener);
            listenerClassName = in.readObject();
        }

    }

    private void writeObject(final ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        for (int index = 0; index < listSize; index++) {
            final String listenerClassName = ((Class) listenersArray[index * 2]).getName();
            WeakReference wr = (WeakReference) listenersArray[index * 2 + 1];
            EventListener listener = (EventListener) wr.get();
            // Only live Serializable listeners are written, as class-name and listener pairs.
            // Others are silently dropped.
            if (listener != null && listener instanceof Serializable) {
                out.writeObject(listenerClassName);
                out.writeObject(listener);
            }
        }
        // A null marks the end of the pairs for readObject.
        out.writeObject(null);
    }
}
