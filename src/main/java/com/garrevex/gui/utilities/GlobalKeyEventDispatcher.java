/*
 * Fans keyboard events out to a shared set of listeners as an AWT KeyEventDispatcher. A single
 * instance is created when the class loads and registers itself with SystemProperties from its
 * constructor; callers add and remove KeyListeners through it. dispatchKeyEvent routes each event
 * by its ID to the matching listener method on a snapshot of the list. It returns whether any
 * listener consumed the event, which a KeyEventDispatcher uses to tell the focus manager to take
 * no further action.
 */
package com.garrevex.gui.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.ui.GlobalKeyListenerDispatcher;
import com.garrevex.core.util.WeakList;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GlobalKeyEventDispatcher implements KeyEventDispatcher, GlobalKeyListenerDispatcher {

    private final WeakList<KeyListener> globalKeyListeners = new WeakList<KeyListener>();
    private static final GlobalKeyEventDispatcher INSTANCE = new GlobalKeyEventDispatcher();

    /**
     * Private, so INSTANCE is the only dispatcher and the registration runs once.
     */
    private GlobalKeyEventDispatcher() {
        // Register the dispatcher in the SystemProperties
        SystemProperties.setKeyDispatcher(this);
    }

    public static GlobalKeyEventDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener is ignored and reports false.
     */
    public boolean removeGlobalKeyListener(KeyListener object) {
        if (object != null) {
            return globalKeyListeners.remove(object);
        }
        return false;
    }

    public boolean addGlobalKeyListener(KeyListener o) {
        return globalKeyListeners.add(o);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Any ID other than released or pressed, which for key events means KEY_TYPED, goes to
        // keyTyped.
        if (e.getID() == KeyEvent.KEY_RELEASED) {
            return keyReleased(e);
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            return keyPressed(e);
        } else {
            return keyTyped(e);
        }
    }

    private boolean keyReleased(KeyEvent e) {
        KeyListener[] toArray;
        synchronized (globalKeyListeners) {
            // The list is copied while locked, so a listener may add or remove listeners during
            // the loop without disturbing it; null entries in the copy are skipped.
            toArray = globalKeyListeners.toArray(new KeyListener[globalKeyListeners.size()]);
        }
        for (KeyListener listener : toArray) {
            if (listener != null) {
                listener.keyReleased(e);
            }
        }
        return e.isConsumed();
    }

    private boolean keyPressed(KeyEvent e) {
        KeyListener[] toArray;
        synchronized (globalKeyListeners) {
            toArray = globalKeyListeners.toArray(new KeyListener[globalKeyListeners.size()]);
        }
        for (KeyListener listener : toArray) {
            if (listener != null) {
                listener.keyPressed(e);
            }
        }
        return e.isConsumed();
    }

    private boolean keyTyped(KeyEvent e) {
        KeyListener[] toArray;
        synchronized (globalKeyListeners) {
            toArray = globalKeyListeners.toArray(new KeyListener[globalKeyListeners.size()]);
        }
        for (KeyListener listener : toArray) {
            if (listener != null) {
                listener.keyTyped(e);
            }
        }
        return e.isConsumed();
    }
}
