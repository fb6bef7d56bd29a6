/*
 * Supplies a single flat button for the top-right toolbar that sends a "saveAsPDF" bus command
 * with an empty argument. All three opening hooks delegate to createButton. It returns null
 * instead of a button when the current viewer does not support that command. The index, separator
 * flag and key are passed on to AbstractSingleButtonToolbarCustomizer.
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

public class SaveImageAsPDFToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    private static final String source = "SaveImageAsPDFToolbarCustomizer";

    public SaveImageAsPDFToolbarCustomizer() {
        // Default: index -1, no separator, and the given char as key.
        this(-1,false, '\u00f8');
    }

    public SaveImageAsPDFToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] documentBinary) {
        return createButton(viewer);
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] documentBinary, rep_nodeObject node) {
        return createButton(viewer);
    }

    public JButton createButton(final ViewerController viewer) {
        // Support is checked once, when the button is built, with the same command, argument and
        // source that the click will send.
        if (!viewer.isCommandSupportedByCurrentViewer("saveAsPDF", "", source)) {
            return null;
        }

        JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getExternalFileTypeIcon("pdf", false)) {
            {
                putValue(SHORT_DESCRIPTION, "Lagre som pdf");
            }

            public void actionPerformed(ActionEvent e) {
                viewer.fireBusCommand("saveAsPDF", "", source);
            }
        });


        // Tags the button with its source name as both key and value, so it can be looked up again
        // through getClientProperty(source).
        component.putClientProperty(source, source);

        component.setButtonStyle(JideButton.FLAT_STYLE);
        return component;
    }
}
