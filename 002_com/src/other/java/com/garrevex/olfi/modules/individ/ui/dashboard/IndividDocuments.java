/*
 * Shows the CMS document folder that belongs to one individ inside a dashboard panel. The
 * constructor builds the folder path from the individ's id and makes sure that folder exists. It
 * then places a CmsTreeTable for that path in a white scroll pane and asks the table to load the
 * individ's contents. An InvalidPropertyException thrown while the path, folder or table is being
 * set up replaces the whole view with an ErrorPanel. A failure inside the table refresh is only
 * logged, and the table is still added.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.beanproperty.InvalidPropertyException;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IndividDocuments extends JPanel {

    private final PresentationModel<individObject> presentationModel;

    public IndividDocuments(final PresentationModel<individObject> model) {
        super(new BorderLayout());

        this.presentationModel = model;

        try {
            // Document folder of this individ.
            final String cmsPath = "/garrevexRoot/garrevexClient/garrevexDocuments/Individ/"
                    + this.presentationModel.getBean().getIndividid();
            
            // This runs before the CmsTreeTable is constructed, so the table is always given a
            // path whose folder has already been looked up and, if needed, created.
            createDefaultFolders(cmsPath);

            final CmsTreeTable c = new CmsTreeTable(cmsPath, false);
            final JScrollPane z = new ScrollPane();
            z.getViewport().setLayout(new BorderLayout());
            z.getViewport().add(c);
            z.getViewport().setBackground(Color.white);

            try {
                // This has its own catch, so a failing load does not skip the add at the end. The
                // panel still shows the scroll pane, and the error goes to the log at SEVERE.
                c.refresh(this.presentationModel.getBean(), cmsPath);
            } catch (final Exception ex) {
                Logger.getLogger(IndividDocuments.class.getName()).log(Level.SEVERE, null, ex);
            }
            add(z);
        } catch (final InvalidPropertyException ex) {
            add(new ErrorPanel(ex));
        }
    }

    /**
     * The full path is created only when the lookup returns null. Opening the gadget again for the
     * same individ therefore reuses the existing folder.
     */
    private void createDefaultFolders(final String path) {
        // Create the folder path if it does not exist yet.
        if (CmsDbTools.getCmsFolderByPath(path) == null) {
            CmsDbTools.createFolderPath(path);
        }
    }
}
