/*
 * Builds the toolbar for one CMS document: three groups of actions, split by separators and all
 * bound to the same document object, then a gap and an east-side pair of panels that holds the
 * document's name and an icon-only close button tied to the viewer controller. With no document,
 * the toolbar is hidden and holds no actions. The constructor builds the toolbar once, and
 * rebuildToolbarButtons clears it and builds it again, reusing the two wrapper panels.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.actions.ArchiveToRegnskapAction;
import com.garrevex.cms.actions.ExportAction;
import com.garrevex.cms.actions.OpenFileExternal;
import com.garrevex.cms.actions.SendRep_nodeObjectAsMail;
import com.garrevex.cms.ui2.viewer.DocumentViewerController;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshEvent;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.cms.ui2.viewer.toolbar.cms.actions.CloseDocumentAction;
import com.garrevex.cms.ui2.viewer.toolbar.cms.actions.ShowRelationAsOverlay;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class CmsToolbar extends ToolBar implements MenuRefreshListener {

    /**
     * Fixed for the toolbar's lifetime, so every rebuild makes the same layout; null means the
     * toolbar stays hidden.
     */
    private final rep_nodeObject cmsFile;
    private final ZPanel eastWrapperWrapper = new ZPanel();
    private final ZPanel eastWrapper = new ZPanel();
    private final DocumentViewerController viewController;

    public CmsToolbar(rep_nodeObject cmsFile, DocumentViewerController viewController) {
        this.cmsFile = cmsFile;
        this.viewController = viewController;
        buildToolbar();
    }

    @Override
    public void refreshToolbarButtons(MenuRefreshEvent event) {
    }

    /**
     * Removes every child, including the east wrapper, then rebuilds, giving new action instances
     * in the same order.
     */
    public void rebuildToolbarButtons(MenuRefreshEvent event) {
        removeAll();
        buildToolbar();
    }

    private void buildToolbar() {
        if (cmsFile != null) {
            setVisible(true);
            add(new ApproveDocumentWithCurrentUser(cmsFile));
            add(new OpenVoucherApprovalDialogAction(cmsFile));
            add(new ArchiveToRegnskapAction(cmsFile));
            addSeparator();
            add(new OpenFileExternal(cmsFile));
            add(new SendRep_nodeObjectAsMail(cmsFile));
            add(new ExportAction(cmsFile));
            addSeparator();
            add(new ShowRelationAsOverlay(null, cmsFile));
            addGap();
            createEastToolbarSide();
        } else {
            setVisible(false);
        }
    }

    private void createEastToolbarSide() {
        // The wrappers are fields reused on every rebuild, so they are emptied first; without
        // this, each rebuild would append another name label and close button.
        eastWrapperWrapper.removeAll();
        eastWrapper.removeAll();
        add(eastWrapperWrapper);
        eastWrapperWrapper.add(eastWrapper, BorderLayout.EAST);
        eastWrapper.add(new JLabel(cmsFile.getName()));
        JideButton closeButton = new JideButton(new CloseDocumentAction(viewController));
        // Clears the text the button takes from the action's NAME, so only the icon shows.
        closeButton.setText("");
        closeButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
        eastWrapper.add(closeButton, BorderLayout.EAST);
    }
}
