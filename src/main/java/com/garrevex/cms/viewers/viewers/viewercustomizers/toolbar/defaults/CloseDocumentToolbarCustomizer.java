/*
 * Puts a flat close button on the viewer's top-right toolbar whenever an object, raw document or
 * repository node is opened, provided the viewer allows closing at that moment. Clicking it fires
 * a "closeDocument" bus command tagged with the class's marker string, and that same string marks
 * the button as a client property. The constructors only forward position, separator and shortcut
 * settings to the superclass.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * Adds a close button to the top-right toolbar in the document viewer.
 */
public class CloseDocumentToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    /**
     * Passed as the command source when closing and also used to tag the button.
     */
    private static final String clientProperty = "CloseDocumentToolbarCustomizer";

    public CloseDocumentToolbarCustomizer() {
    }

    public CloseDocumentToolbarCustomizer(int index) {
        super(index);
    }

    public CloseDocumentToolbarCustomizer(boolean addSeparator) {
        super(addSeparator);
    }

    public CloseDocumentToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    /**
     * Each of the three open kinds yields the same button; the opened content is never inspected.
     */
    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String viewerName, Object object) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String viewerName, byte[] binaryData) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String viewerName, byte[] binaryData, rep_nodeObject node) {
        return createButton(viewer);
    }

    /**
     * No button is returned when the viewer does not allow closing.
     */
    private JButton createButton(final ViewerController viewer) {
        // This is checked on every open, so the button's presence follows the viewer's setting at
        // that moment rather than being fixed once.
        if (viewer.isCloseAllowed()) {
            JideButton closeButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/close.gif")) {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Lukk dokumentet");
                }

                // The command's second argument is an empty string, the same as in the other
                // customizers shown.
                public void actionPerformed(ActionEvent a) {
                    // Closing is requested through the viewer's command bus rather than done here.
                    viewer.fireBusCommand("closeDocument", "", clientProperty);
                }
            });
            // Marks the button with the class name as both key and value.
            closeButton.putClientProperty(clientProperty, clientProperty);
            closeButton.setButtonStyle(JideButton.FLAT_STYLE);
            return closeButton;
        } else {
            return null;
        }
    }

}
