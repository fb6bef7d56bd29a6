/*
 * Opens a CMS file in a new document viewer and makes that viewer the application's current view
 * through the shared UpdateManager, titled with the file's name. The file may be passed in or set
 * later; with none set, firing the action only logs an error.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.actions;

import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class OpenFileInTabAction extends AbstractOpenAction {

    private CmsFile fileToOpen;

    public OpenFileInTabAction(CmsFile fileToOpen) {
	this();
	this.fileToOpen = fileToOpen;
    }

    public OpenFileInTabAction() {
	super("i tab");
    }

    public CmsFile getFileToOpen() {
	return fileToOpen;
    }

    public void setFileToOpen(CmsFile fileToOpen) {
	this.fileToOpen = fileToOpen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// Reads the field once so the null check and later uses see the same file, even if
	// setFileToOpen is called meanwhile.
	CmsFile tempFile = fileToOpen;
	if (tempFile == null) {
	    System.err.println("No file to open");
	    return;
	}
	ViewerController documentViewer = ViewerFactory.createViewer("OpenFileInTabAction");
	documentViewer.addDefaultViewerCustomizers();
	documentViewer.viewNodeWithProgress(tempFile.getRepositoryNodeObject());
	UpdateManager.INSTANCE.setCurrentView(documentViewer.getViewerComponent(), tempFile.getName());
    }

}
