/*
 * Lists the archive nodes related to the current customer through the kunde table and reloads that
 * list whenever the front page reports a new customer. customerChanged stores the id and then asks
 * the controller to reload. The anonymous model reads the stored id on each reload, so the two
 * steps must stay in that order.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsPathModel;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsPathModelViewController;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.RepNodeFile;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard gadget showing the archive documents related to the current customer; a double click
 * opens a document in an overlay on the front page.
 */
public class CustomerDocumentsGadget extends GarrevexGadget implements CustomerChangeListener {

    private static final String name = "Dokumenter";
    private static final String description = "Dokumenter knyttet til kunden";
    /**
     * Null until the first customer change, and the model returns an empty list while it is null
     * or empty.
     */
    private String currentCustomer = null;
    private final CmsPathModelViewController controller;

    public CustomerDocumentsGadget(Overlayable overlayable) {
        super(name, description, GarrevexIcons.getIcon("images/32/cabinet.png"), GarrevexIcons.getIcon("images/16/cabinet.png"));
        // Built from a plain CmsPathModel rather than a path, so the view cannot move between
        // folders and refuses dropped files.
        controller = new CmsPathModelViewController(overlayable, new CmsPathModel() {
            @Override
            public List<CmsFile> getFiles() {
                List<CmsFile> files = new ArrayList<CmsFile>();
                if (currentCustomer != null && !currentCustomer.isEmpty()) {
                    for (rep_nodeObject node : CmsDbTools.getRelatedNodesTooObject(currentCustomer, "kunde")) {
                        files.add(new RepNodeFile(node));
                    }
                }
                return files;
            }
        });
        // getViewer runs the first refresh, which finds no customer yet and shows nothing.
        setContent(controller.getViewer());
    }

    @Override
    public void customerChanged(String newCustomer) {
        currentCustomer = newCustomer;
        controller.refresh();
    }
}
