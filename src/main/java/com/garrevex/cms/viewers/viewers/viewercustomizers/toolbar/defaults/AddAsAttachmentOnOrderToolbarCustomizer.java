/*
 * Puts a flat button on the viewer's top-right toolbar that sends the "addAsOrderAttachment" bus
 * command. Every kind of open builds the same button, and only when the current viewer reports
 * that it supports that command; otherwise the base class adds nothing. No shortcut key is set.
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
 * Adds a button to the top-right toolbar on the document viewer that adds the document as an attachment on an order,
 * if the current viewer supports that command.
 */
public class AddAsAttachmentOnOrderToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    /**
     * Passed as the source of both the support check and the fired command, and also used as a
     * client-property key and value on the button.
     */
    private final static String source = "AddAsAttachmentOnOrderToolbarCustomizer";

    public AddAsAttachmentOnOrderToolbarCustomizer() {
        this(-1, false);
    }

    /**
     * (char) 0 turns off the Ctrl shortcut and the tooltip hint in the base class.
     */
    public AddAsAttachmentOnOrderToolbarCustomizer(int index, boolean addSeparatorIfNeccessary) {
        super(index, addSeparatorIfNeccessary, (char) 0);
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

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
     * Returning null when the command is unsupported makes the base class skip the button for this
     * content, and it stays skipped until the next open. The action has an empty name and carries
     * only an icon and a tooltip, so the button shows just the icon.
     */
    public JButton createButton(final ViewerController viewer) {
        if (!viewer.isCommandSupportedByCurrentViewer("addAsOrderAttachment", "", source)) {
            return null;
        }
        JideButton addReplaceButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/replace.png")) {
{
            putValue(AbstractAction.SHORT_DESCRIPTION, "Legg til som vedlegg på ordre");
    }
        public void actionPerformed(ActionEvent a) {
            viewer.fireBusCommand("addAsOrderAttachment", "", source);
    }
    });
        // Marks the button with the source string, so code that reads client properties can tell
        // which customizer made it.
        addReplaceButton.putClientProperty(source, source);
        addReplaceButton.setButtonStyle(JideButton.FLAT_STYLE);
        return addReplaceButton;
    }

}
