/*
 * Filters typed characters: keyTyped lets a char through if any chained verifier allows it, or
 * else if the subclass's isCharAllowed does. Otherwise it beeps and consumes the event so the char
 * is not inserted.
 */
package com.garrevex.gui.components.inputverifiers;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractKeyVerifier implements KeyListener {
    private final List<AbstractKeyVerifier> verifierChain = new ArrayList<AbstractKeyVerifier>();

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // With an empty chain chainCall returns false, so the subclass's own isCharAllowed
        // decides.
        if (!chainCall(e.getKeyChar(), (Component) e.getSource(), e)) {
            if (!isCharAllowed(e.getKeyChar(), (Component) e.getSource(), e)) {
                illegalKey(e.getKeyChar(), (Component) e.getSource());
                // Consuming the typed event is what stops the text component from inserting the
                // char.
                e.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Overridable reaction to a rejected char; by default it only beeps.
     */
    public void illegalKey(char key, Component c) {
        Toolkit.getDefaultToolkit().beep();
    }

    public boolean chainCall(char key, Component c, KeyEvent e) {
        for (AbstractKeyVerifier verifier : verifierChain) {
            if (verifier.isCharAllowed(key, c, e)) {
                return true;
            }
        }
        return false;
    }

    abstract public boolean isCharAllowed(char key, Component c, KeyEvent e);
}
