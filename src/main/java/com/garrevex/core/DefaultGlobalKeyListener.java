/*
 * Global keyboard shortcuts, each handler skipping events that are already consumed. Ctrl+F9 on
 * key press moves focus to the menu shortcut field, but only while logged in. Shift+F7 on release
 * toggles table translations, in developer mode only. Shift+F6 on release toggles alert debug
 * printing to the console.
 */
package com.garrevex.core;

import com.garrevex.config.PropertyUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ziriusalerter.GarrevexAlerter;
import com.garrevex.olfi.view.MenuBuilder;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DefaultGlobalKeyListener implements KeyListener {

    @Override
    public void keyTyped(KeyEvent e) { }

    @Override
    public void keyPressed(KeyEvent e) {
        if (SystemProperties.isLoggedIn()) {
            if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_F9 && !e.isConsumed()) {
                MenuBuilder.setFocusToShortcutField(true, true);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F7 && !e.isConsumed() && e.getID() == KeyEvent.KEY_RELEASED) {
            if (Workbench.isDeveloperMode()) {

                // Only the key's presence marks translations as off. Removing it turns them back
                // on, and each switch shows a confirming dialog.
                if (System.getProperties().containsKey("disableTableTranslations")) {
					MessageBox.createMessageBox("Oversettinger på", "Oversettinger på").showDialog();
                    System.getProperties().remove("disableTableTranslations");
                } else {
                    System.getProperties().put("disableTableTranslations", "true");
					MessageBox.createMessageBox("Oversettinger av", "Oversettinger av").showDialog();
                }
            }
        }

        
        if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F6&& !e.isConsumed() && e.getID() == KeyEvent.KEY_RELEASED) {
        	// printToConsole is a Boolean that may be null, and null counts as off, so the next
        	// Shift+F6 asks for a header pattern.
        	if (GarrevexAlerter.printToConsole != null && GarrevexAlerter.printToConsole) {
        		GarrevexAlerter.printToConsole = false;
        		// Both the runtime flag and the stored ALERT values are updated, so the choice is
        		// also kept in the global properties.
        		PropertyUtil.putGlobalValue("debugPrint", "false", "ALERT");
        		MessageBox.createMessageBox("Debug printing", "Debug printing er av").showDialog();
        	}
        	else {
        		// The prompt is prefilled with the stored debugPrintPattern, or empty if none is
        		// stored. A null answer leaves printing off and stores nothing.
        		String header = InputBox.showTextInputBoxSingleLine("Debug Print", "Hvilken overskrift ønsker du å printe (. for alle)", PropertyUtil.getGlobalValue("debugPrintPattern", "ALERT", ""));
        		if (header != null) {
        			GarrevexAlerter.printToConsole = true;
        			GarrevexAlerter.printToConsoleHeaderPattern = header;
        			PropertyUtil.putGlobalValue("debugPrint", "true", "ALERT");
					PropertyUtil.putGlobalValue("debugPrintPattern", header, "ALERT");
        		}
        	}
        	// Shift+F6 is consumed whichever branch ran, so later listeners that check isConsumed
        	// ignore it.
        	e.consume();
        }
    }
}
