/*
 * Shows the client's document folder from the CMS. It first makes sure the folder path exists,
 * then points a path viewer at that folder as both root and current path. Files dropped into the
 * viewer are tagged with a key that ties them to the client's record.
 */
package com.garrevex.olfi.modules.agency.ui.clientview.gadgets.document;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsPathModelViewController;

import java.awt.Component;

public class AgencyDocumentGadget extends LazyGadget {

    private final AgencyClientModel model;
    private final Overlayable parent;

    public AgencyDocumentGadget(AgencyClientModel model, Overlayable parent) {
                super("Dokumenter",
                                "Dokumenter knyttet til klienten",
                                GarrevexIcons.getIcon("images/32/cabinet.png"),
                                GarrevexIcons.getIcon("images/16/cabinet.png"));
                this.model = model;
                this.parent = parent;
    }

    @Override
    public Component createContentPane() {
        // The folder is created before the viewer is built on it; the path comes from the client
        // id, so id 17 gives "/agency/client/17/documents/".
        CmsDbTools.createFolderPath("/agency/client/" + model.getClientModel().getClient().getByraa_klient_id() + "/documents/");
        CmsPathModelViewController comp = new CmsPathModelViewController(parent, "/agency/client/" + model.getClientModel().getClient().getByraa_klient_id() + "/documents/");
        comp.getViewer();
        comp.setRootPath("/agency/client/" + model.getClientModel().getClient().getByraa_klient_id() + "/documents/");
        // The current path is set without the trailing slash that the root path carries.
        comp.setPath("/agency/client/" + model.getClientModel().getClient().getByraa_klient_id() + "/documents");
        // Each getter reads the client from the model when it is called, so the key follows
        // whichever client the model holds at that time.
        comp.setDropTargetRelationKey(new ObjectDataKey() {
            @Override
            public String getDbkey() {
                // The db key is the client id as a string, matched to the "byraa_klient" table
                // returned by getTable.
                return Integer.toString(model.getClientModel().getClient().getByraa_klient_id());
            }

            @Override
            public void setDbkey(String dbkey) { }

            @Override
            public String getTable() {
                return "byraa_klient";
            }

            @Override
            public String getKey() {
               return model.getClientModel().getClient().getKey();
            }

            @Override
            public void fireChange(String field, Object oldValue, Object newValue) {
            }
        });
        return comp.getViewer();
    }
}
