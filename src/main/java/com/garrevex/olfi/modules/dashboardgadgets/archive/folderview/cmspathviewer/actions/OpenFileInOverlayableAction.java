/*
 * Opens a CMS entry from a path viewer. Folders are entered by handing their repository path to
 * the controller. Files are loaded into a new document viewer, which is shown as an overlay on the
 * configured area. The file and area can be given at construction or set later, so one action can
 * be reused for whichever entry is current; both must be set before it fires.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.actions;

import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsPathModelViewController;

import java.awt.event.ActionEvent;

public class OpenFileInOverlayableAction extends AbstractOpenAction {

    private final CmsPathModelViewController controller;
    private CmsFile fileToOpen;
    private Overlayable openArea;

    public OpenFileInOverlayableAction(CmsPathModelViewController controller, Overlayable openArea, CmsFile fileToOpen) {
        super();
        this.controller = controller;
        this.fileToOpen = fileToOpen;
        this.openArea = openArea;
    }

    /**
     * Leaves the file unset, so setFileToOpen must be called before the action runs; otherwise it
     * only logs and returns.
     */
    public OpenFileInOverlayableAction(CmsPathModelViewController controller, Overlayable openArea) {
        super();
        this.controller = controller;
        this.openArea = openArea;
    }

    public CmsFile getFileToOpen() {
        return fileToOpen;
    }

    public void setFileToOpen(CmsFile fileToOpen) {
        this.fileToOpen = fileToOpen;
    }

    public Overlayable getOpenArea() {
        return openArea;
    }

    public void setOpenArea(Overlayable openArea) {
        this.openArea = openArea;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (fileToOpen == null) {
            System.err.println("No file to open");
            return;
        }
        if (openArea == null) {
            System.err.println("No area to open in");
            return;
        }
        boolean folder = fileToOpen.isFolder();
        // Folders never open an overlay; the controller's setPath changes the listing instead.
        if (folder) {
            controller.setPath(fileToOpen.getRepositoryNodeObject().getPath());
        } else {
            ViewerController documentViewer = ViewerFactory.createViewer("OpenFileInOverlayableAction");
            documentViewer.addDefaultViewerCustomizers();
            // The node is handed to the viewer before its component is placed in the overlay,
            // which is titled with the file's name.
            documentViewer.viewNodeWithProgress(fileToOpen.getRepositoryNodeObject());
            openArea.showOverlay(documentViewer.getViewerComponent(), fileToOpen.getName());
        }
    }

}
