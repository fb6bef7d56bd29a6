/*
 * Registers and removes global key listeners, and each call reports success as a boolean.
 */
package com.garrevex.core.ui;

import java.awt.event.KeyListener;

public interface GlobalKeyListenerDispatcher
{

    public boolean addGlobalKeyListener(KeyListener listener);

    public boolean removeGlobalKeyListener(KeyListener listener);

}
