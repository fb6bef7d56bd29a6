/*
 * Shows the CMS document folder tree for one individ under a path built from its id. The root
 * folder is created if missing before the tree table is built on it. Property records also get a
 * button that creates a fixed set of subfolders and reloads the tree. An InvalidPropertyException
 * leaves an error panel in place of the tree.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.beanproperty.InvalidPropertyException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IndividDocuments extends JPanel {

    private final PresentationModel<individObject> presentationModel;

    public IndividDocuments(PresentationModel<individObject> presentationModel) {
        super(new BorderLayout());
        this.presentationModel = presentationModel;

        try {
            // The path ends in the individ id, e.g. id 42 gives .../garrevexDocuments/Individ/42.
            final String cmsPath = "/garrevexRoot/garrevexClient/garrevexDocuments/Individ/" + this.presentationModel.getBean().getIndividid();
            // Run before the tree is built so the root folder exists when the tree table loads it.
            createDefaultFolders(cmsPath);
            final CmsTreeTable c = new CmsTreeTable(cmsPath, false);
            final JScrollPane z = new ScrollPane();
            // A BorderLayout viewport lets the tree table fill the visible area.
            z.getViewport().setLayout(new BorderLayout());
            z.getViewport().add(c);
            z.getViewport().setBackground(Color.white);
            if (this.presentationModel.getBean().getEiendom()) {

                // Each of the six subfolders is looked up first and created only when missing, so
                // clicking again does not duplicate folders.
                JButton button = new JButton(new AbstractAction("Opprett mapper", GarrevexIcons.getIcon("images/24/wrench.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Eiendomsregisterskjema") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Eiendomsregisterskjema");
                        }
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Festekontrakter") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Festekontrakter");
                        }
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Søknader") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Søknader");
                        }
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Styrevedtak") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Styrevedtak");
                        }
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Ytelser") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Ytelser");
                        }
                        if (CmsDbTools.getCmsFolderByPath(cmsPath + "/Andre dokumenter") == null) {
                            CmsDbTools.createFolderPath(cmsPath + "/Andre dokumenter");
                        }
                        try {
                            // Reloads the tree so new folders show at once; a failure is logged
                            // and the button stays usable.
                            c.refresh(IndividDocuments.this.presentationModel.getBean(), cmsPath);
                        } catch (Exception ex) {
                            Logger.getLogger(IndividDocuments.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                add(button, BorderLayout.SOUTH);
            }

            // A failed first load is logged and the scroll pane is still added, empty.
            try {
                c.refresh(presentationModel.getBean(), cmsPath);
            } catch (Exception ex) {
                Logger.getLogger(IndividDocuments.class.getName()).log(Level.SEVERE, null, ex);
            }
            add(z);
        } catch (InvalidPropertyException ex) {
            add(new ErrorPanel(ex));
        }

    }

    /**
     * Creates the folder path only when the lookup returns null, so calling it for an existing
     * folder changes nothing.
     */
    private void createDefaultFolders(String path) {
        if (CmsDbTools.getCmsFolderByPath(path) == null) {
            CmsDbTools.createFolderPath(path);
        }
    }
}
