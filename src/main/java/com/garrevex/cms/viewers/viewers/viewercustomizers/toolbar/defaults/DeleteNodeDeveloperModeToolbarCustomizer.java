package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

/**
 * Adds a toolbar button that allows users to delete documents by clicking the
 * toolbar button tagged with "Delete document". This button will only be
 * created when the client is in developermode.
 *
 */
public class DeleteNodeDeveloperModeToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

    private final static String source = "DeleteNodeDeveloperModeToolbarCustomizer";

    public DeleteNodeDeveloperModeToolbarCustomizer() {
        // Defaults: appended at the end of the toolbar, no separator, and no keyboard shortcut
        // because the key is zero.
        this(-1, false, (char) 0);
    }

    /**
     * @param index This is the position where this item should appear on the
     * toolbar, set to -1 to add it at the end
     * @param addSeparatorIfNeccessary setting this to true will add a
     * separator, preceeding this item in the toolbar
     * @param key The keyboard shortcut linking to this button. Set to zero if
     * you dont want to add this button to the keyboard as well.
     */
    public DeleteNodeDeveloperModeToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
        super(index, addSeparatorIfNeccessary, key);
    }

    @Override
    public ToolBar getToolbar(ViewerController viewer) {
        return viewer.getTopRightToolbar();
    }

    @Override
    public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
        return null;
    }

    @Override
    public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData) {
        return null;
    }

    @Override
    public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
        return createButton(viewer);
    }

    public JButton createButton(final ViewerController viewer) {
        // Outside developer mode no button is made and null is returned, so the toolbar gets no
        // item.
        if (Workbench.isDeveloperMode()) {
            final JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/cancel.png")) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "Slett dokument (DEVMODE)");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    
                    // The node is read before the viewer is closed, so the delete still has the
                    // node that was open when the button was pressed.
                    rep_nodeObject currentNode = viewer.getCurrentNode();
                    viewer.closeViewer(source);
                    // The delete runs after the viewer is closed, without any confirmation prompt.
                    CmsDbTools.deleteDocument(currentNode);
                }
            });
            component.setButtonStyle(JideButton.FLAT_STYLE);
            return component;
        }
        return null;

    }
}
