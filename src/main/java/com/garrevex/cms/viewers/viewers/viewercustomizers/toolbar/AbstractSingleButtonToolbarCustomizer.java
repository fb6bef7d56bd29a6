/*
 * Puts one button, supplied by a subclass, on a viewer toolbar each time an object, document or
 * node is opened, and can click that button through a Ctrl + key shortcut. Each open callback
 * follows the same order: remember the viewer, drop any earlier global key registration, ask the
 * subclass for a button, then add the tooltip hint, an optional separator, the key registration
 * and the wrapped button. The viewer and button fields are shared with keyReleased, which clicks
 * the button only while they are set. Closing or disposing clears that state and unregisters the
 * listener.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar;

import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults.OpenInOsToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerCustomizer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;

/**
 * Base class for viewer customizers that add a single button to a viewer toolbar, optionally clickable with Ctrl + key.
 */
public abstract class AbstractSingleButtonToolbarCustomizer implements ViewerCustomizer, KeyListener {

    /**
     * When true, a separator goes in before the button, but only if the toolbar already holds
     * components and the last one is not a separator.
     */
    private boolean addSeparator;
    /**
     * -1 appends the button at the end of the toolbar; any value of 0 or more inserts it at that
     * position.
     */
    private final int index;
    /**
     * Derived from the key: a key of (char) 0 means no shortcut, and the customizer is never
     * registered with the global dispatcher.
     */
    private final boolean addGlobalKeyListener;
    private       AbstractButton       component;
    private final char                 lowerCaseKey;
    private final char                 upperCaseKey;
    /**
     * Extended key codes are compared as well as the typed characters, so a shortcut can match
     * from either the character or the key code of a KeyEvent.
     */
    private final int                  extendedUpperCaseKey;
    private final int                  extendedLowerCaseKey;
    /**
     * Set by every open callback and cleared on documentClosed; keyReleased reads it to check that
     * hotkeys are enabled and that the viewer's window has focus.
     */
    private       ViewerController     viewer;

    public AbstractSingleButtonToolbarCustomizer() {
        this(false);
    }

    public AbstractSingleButtonToolbarCustomizer(int index) {
        this(index, false, (char) 0);
    }

    public AbstractSingleButtonToolbarCustomizer(boolean addSeparatorIfNeccessary) {
        this(-1, addSeparatorIfNeccessary, (char) 0);
    }

    /**
     * Key 'r' gives lowerCaseKey 'r', upperCaseKey 'R' and the extended codes of both, so the
     * shortcut matches whether Shift is held or not. Key 0 leaves every key field derived from 0
     * and turns the shortcut off.
     */
    public AbstractSingleButtonToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        this.addSeparator = addSeparatorIfNeccessary;
        this.index = index;
        this.addGlobalKeyListener = key != 0;
        String s = Character.valueOf(key).toString();
        char l = key, u = key;
        // Case conversion goes through a one-character String; if it throws, the stack trace is
        // printed and both cases keep the raw key.
        try {
            l = s.toLowerCase().charAt(0);
            u = s.toUpperCase().charAt(0);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        lowerCaseKey = l;
        upperCaseKey = u;
        extendedLowerCaseKey = KeyEvent.getExtendedKeyCodeForChar(lowerCaseKey);
        extendedUpperCaseKey = KeyEvent.getExtendedKeyCodeForChar(upperCaseKey);
    }

    /**
     * Returns the lower-case form of the shortcut key, or (char) 0 when none was given.
     */
    public char getKey() {
        return lowerCaseKey;
    }

    /**
     * Does nothing here; the button is built and added in the open callbacks instead.
     */
    @Override
    public void install(ViewerController viewer) {

    }

    @Override
    public void objectOpened(ViewerController viewer, String viewerName, Object object) {
        this.viewer = viewer;
        // Removing before re-adding keeps the listener registered at most once across repeated
        // opens in the same viewer.
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(this);
        AbstractButton concreteButton = initItemObjectOpened(viewer, viewerName, object);
        this.component = concreteButton;
        // A null button means this content gets no button; the key listener was removed above and
        // stays unregistered.
        if (concreteButton == null) return;
        fixTooltipWithShortcutInformation(concreteButton);
        ToolBar toolbar = getToolbar(viewer);
        if (addSeparator) addSeparatorIfNeccessary(toolbar);
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(this);
        if (index > -1) {
            toolbar.add(makeButtonWithoutBorder(concreteButton), null, index);
        }
        else {
            toolbar.add(makeButtonWithoutBorder(concreteButton));
        }
        toolbar.setVisible(true);
    }

    /**
     * Takes the same steps as objectOpened, but asks the subclass's document hook for the button
     * and wraps it with OpenInOsToolbarCustomizer's static helper.
     */
    @Override
    public void documentOpened(ViewerController viewer, String viewerName, byte[] binaryData) {
        this.viewer = viewer;
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(this);
        AbstractButton concreteButton = initItemDocumentOpened(viewer, viewerName, binaryData);
        this.component = concreteButton;
        if (concreteButton == null) return;
        fixTooltipWithShortcutInformation(concreteButton);
        ToolBar toolbar = getToolbar(viewer);
        if (addSeparator) addSeparatorIfNeccessary(toolbar);
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(this);
        if (index > -1) {
            toolbar.add(OpenInOsToolbarCustomizer.makeButtonWithoutBorder(concreteButton), null, index);
        }
        else {
            toolbar.add(OpenInOsToolbarCustomizer.makeButtonWithoutBorder(concreteButton));
        }
        toolbar.setVisible(true);
    }

    @Override
    public void nodeOpened(ViewerController viewer, String viewerName, byte[] binaryData, rep_nodeObject node) {
        this.viewer = viewer;
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(this);
        AbstractButton concreteButton = initItemNodeOpened(viewer, viewerName, binaryData, node);
        this.component = concreteButton;
        if (concreteButton == null) return;
        fixTooltipWithShortcutInformation(concreteButton);
        ToolBar toolbar = getToolbar(viewer);
        if (addSeparator) addSeparatorIfNeccessary(toolbar);
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(this);
        if (index > -1) {
            toolbar.add(makeButtonWithoutBorder(concreteButton), null, index);
        }
        else {
            toolbar.add(makeButtonWithoutBorder(concreteButton));
        }
        toolbar.setVisible(true);
    }

    /**
     * Subclasses return the button to show for the opened content, or null to add nothing.
     */
    public abstract AbstractButton initItemObjectOpened(ViewerController viewer, String viewerName, Object object);

    public abstract AbstractButton initItemDocumentOpened(ViewerController viewer, String viewerName, byte[] binaryData);

    public abstract AbstractButton initItemNodeOpened(ViewerController viewer, String viewerName, byte[] binaryData, rep_nodeObject node);

    public abstract ToolBar getToolbar(ViewerController viewer);

    /**
     * With viewer and component cleared, keyReleased returns at its first guard.
     */
    @Override
    public void documentClosed(ViewerController viewer) {
        this.viewer = null;
        this.component = null;
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(this);
    }

    @Override
    public void dispose(ViewerController viewer) {
        // The viewer field is not cleared here, but the null component still stops keyReleased
        // before it clicks anything.
        if (addGlobalKeyListener) GlobalKeyEventDispatcher.getInstance().removeGlobalKeyListener(this);
        this.component = null;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // Do nothing
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Do nothing
    }

    /**
     * Works on key release, and clicks only when every guard passes: a viewer is set, its hotkeys
     * are on, its window is focused, the key matches in either case, Ctrl is held, and the button
     * exists and is showing. The field values are copied into locals first, so a close that runs
     * between two checks cannot null them midway.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        ViewerController viewer = this.viewer;
        if (viewer == null) return;
        if (!viewer.isHotkeysEnabled()) return;
        Window w = UiUtils.findWindow(viewer.getViewerComponent());
        if (w == null) return;
        if (!w.isFocused()) return;
        boolean match = lowerCaseKey == e.getKeyChar() ||
                        upperCaseKey == e.getKeyChar() ||
                        extendedLowerCaseKey == e.getExtendedKeyCode() ||
                        extendedUpperCaseKey == e.getExtendedKeyCode();
        if (!match) return;
        if (!e.isControlDown()) return;
        AbstractButton comp = component;
        if (comp == null) return;
        // A button on a hidden toolbar or in a viewer that is not on screen is not clicked.
        if (!comp.isShowing()) return;
        comp.doClick();
    }

    public static void addSeparatorIfNeccessary(ToolBar toolbar) {
        int size = toolbar.getComponentCount();
        // An empty toolbar gets no leading separator.
        if (size == 0) return;
        if (!(toolbar.getComponent(size - 1) instanceof JToolBar.Separator)) toolbar.addSeparator();
    }

    /**
     * The button sits in a left-aligned FlowLayout panel with zero gaps. The panel's maximum size
     * is its preferred size, so a toolbar layout cannot stretch it. The button is made
     * non-focusable so that clicking it does not take the focus from the viewer.
     */
    public static Component makeButtonWithoutBorder(AbstractButton xButton) {
        ZPanel panel = new ZPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)) {
            @Override
            public Dimension getMaximumSize() {
                return getPreferredSize();
            }
        };
        xButton.setFocusable(false);
        panel.add(xButton);
        return panel;
    }

    private void fixTooltipWithShortcutInformation(AbstractButton concreteButton) {
        // lowerCaseKey is a char and so cannot be negative; only a key of 0 skips the hint. Key
        // 'R' produces " (Ctrl + r)".
        if (concreteButton == null || lowerCaseKey <= 0) return;
        String currentTooltip = concreteButton.getToolTipText();
        String shortcutInfo = " (Ctrl + " + Character.valueOf(lowerCaseKey).toString().toLowerCase() + ")";
        concreteButton.setToolTipText(currentTooltip + shortcutInfo);
    }

}
