package com.garrevex.olfi.modules.browser;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import org.cef.browser.CefBrowser;

/**
 * Moves keyboard focus out of the browser when the user presses the mouse on any Swing component
 * outside it.
 */
public final class JcefFocusGuard {
    private final CefBrowser browser;
    private final Component browserUI;
    private final AWTEventListener mouseHook;

    private JcefFocusGuard(CefBrowser browser) {
        this.browser = browser;
        this.browserUI = browser.getUIComponent();

        // Listen for mouse PRESS events (501) after dispatch so we don't swallow them.
        this.mouseHook = (AWTEvent e) -> {
            if (!(e instanceof MouseEvent)) return;
            MouseEvent me = (MouseEvent) e;
            if (me.getID() != MouseEvent.MOUSE_PRESSED) return;

            Object src = me.getSource();
            if (!(src instanceof Component)) return;
            Component c = (Component) src;

            // If the click happened outside of this browser area, take focus away from the browser.
            if (browserUI != null && !SwingUtilities.isDescendingFrom(c, browserUI)) {

                // If click is on a focusable Swing component (e.g., a JTextField),
                // send focus there. Browser UI is made focusable again shortly after.
                SwingUtilities.invokeLater(() -> {
                    try {
                    // Release browser focus so the clicked component can receive keys.
                     System.err.println("Mouseclick outside browser");
                    if (browserUI != null) {
                        // Making the browser non-focusable stops it from reclaiming focus while
                        // focus moves to the clicked component.
                        browserUI.setFocusable(false);
                    }
                    try { browser.setFocus(false); } catch (Throwable ignore) { }
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
                     // Explicitly focus the component the user clicked
                     if (c.isFocusable()) {
                         
                         c.requestFocusInWindow();

                         // If it’s a Swing text field, make sure nothing is selected
                         if (c instanceof JTextComponent) {
                             JTextComponent tc = (JTextComponent) c;
                             // Keeps the caret where the click put it, with no selection.
                             tc.setCaretPosition(tc.getCaretPosition());
                         }
                     }
                    } finally {
                        // Restored in finally so the browser becomes focusable again 50 ms later
                        // even if focusing the clicked component throws.
                        Timer t = new Timer(50, ev -> {
                            if (this.browserUI != null) {
                                this.browserUI.setFocusable(true);
                            }
                        });
                        t.setRepeats(false);
                        t.start();
                    }
                 });


            } else { 
                System.err.println("Moseclick inside active browser");
            }
        };

        // Registered on the global toolkit, so a guard that is never uninstalled keeps its browser
        // reachable.
        Toolkit.getDefaultToolkit().addAWTEventListener(mouseHook, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    /** Install once (e.g., right after creating your CefBrowser). */
    public static JcefFocusGuard install(CefBrowser browser) {
        return new JcefFocusGuard(browser);
    }

    /** Call this when you dispose the browser/panel to avoid leaking the global listener. */
    public void uninstall() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(mouseHook);
    }
}
