/*
 * Tracks the currently open document and shows it in a single overlay panel. Both openDocument
 * variants pick a viewer from ViewerRegistry, fall back to the registry's default viewer when none
 * supports the file, wrap the result in a new DocumentViewerController, record the document's
 * name, path and CMS flag, close any overlay and install the controller's component as the
 * overlay's content. closeOpenDocument clears the recorded state and notifies the controller.
 * Toolbar methods are forwarded unchanged to an owned ToolbarControlImplementation.
 */
package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.toolbar.cms.ToolbarControlImplementation;
import com.garrevex.cms.ui2.viewer.toolbar.cms.ToolbarGroup;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.OverlayPanel;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;

public class ViewerControlImplementation implements ViewerControl {

	

	
	/**
	 * Replaced on every openDocument call and kept after closeOpenDocument, so it refers to the
	 * last document opened, if any.
	 */
	private DocumentViewerController currentViewController;

	private OverlayPanel overlayPanel = new OverlayPanel();

	private String openFileName;
	private String openFileAbsolutePath;
	private boolean cmsFile;
	private rep_nodeObject openRepNode;
	private CmsNode openCmsNode;

	private boolean documentOpen = false;

	

	public ViewerControlImplementation() {

	}

	@Override
	public OverlayPanel getOverlayPanel() {
		return overlayPanel;
	}

	@Override
	public void openDocument(byte[] bytesToDisplay, String fileName, String absolutePath, boolean cmsFile) {

		try {
			// An unsupported extension is not an error for the caller: the NotSupportedException
			// is caught and the document is shown with the default viewer instead.
			currentViewController = new DocumentViewerController(getViewer(fileName), bytesToDisplay, fileName);
		} catch (NotSupportedException ex) {
			currentViewController = new DocumentViewerController(ViewerRegistry.getDefaultViewer(), bytesToDisplay, fileName);
		}

		this.documentOpen = true;
		this.openFileName = fileName;
		this.openFileAbsolutePath = absolutePath;
		this.cmsFile = cmsFile;
		// Clearing the CMS record and node keeps the getters from reporting a previously opened
		// CMS document.
		this.openRepNode = null;
		this.openCmsNode = null;

		// Any overlay on the old document is closed before the new controller's component replaces
		// the content pane.
		overlayPanel.closeOverlay();
		overlayPanel.setContentPane(currentViewController.getViewerComponent());
	}

	@Override
	public void openDocument(byte[] bytesToDisplay, rep_nodeObject cmsFile) {

		try {
			currentViewController = new DocumentViewerController(getViewer(cmsFile), bytesToDisplay, cmsFile);
		} catch (NotSupportedException ex) {

			currentViewController = new DocumentViewerController(ViewerRegistry.getDefaultViewer(), bytesToDisplay, cmsFile);
		}

		this.documentOpen = true;
		this.openFileName = cmsFile.getName();
		this.openFileAbsolutePath = cmsFile.getPath();
		// Here the parameter shadows the cmsFile field, so the flag is set to true explicitly; the
		// path comes from the record itself.
		this.cmsFile = true;
		this.openRepNode = cmsFile;
		this.openCmsNode = null;
		overlayPanel.closeOverlay();
		overlayPanel.setContentPane(currentViewController.getViewerComponent());
	}

	@Override
	public void closeOpenDocument() {
		this.documentOpen = false;
		this.openFileName = null;
		this.openFileAbsolutePath = null;
		this.cmsFile = false;
		this.openRepNode = null;
		this.openCmsNode = null;
		if (currentViewController != null) {
			currentViewController.closeDocument();
		}
	}

	@Override
	public String getOpenFileAbsolutePath() {
		return openFileAbsolutePath;
	}

	@Override
	public boolean isDocumentOpen() {
		return documentOpen;
	}

	@Override
	public String getOpenDocumentFileName() {
		return openFileName;
	}

	@Override
	public rep_nodeObject getOpenRep_nodeObject() {
		return openRepNode;
	}

	@Override
	public CmsNode getOpenNode() {
		return openCmsNode;
	}

	@Override
	public boolean isCmsFile() {
		return cmsFile;
	}

	private Viewer getViewer(String fileName) throws NotSupportedException {
		return ViewerRegistry.getViewerForFileName(fileName);
	}

	private Viewer getViewer(rep_nodeObject cmsFile) throws NotSupportedException {

		// Folders get a FolderViewer regardless of name; other records are matched by the
		// extension of their name, which may throw NotSupportedException to the caller.
		if (CmsUtil.isFolder(cmsFile)) {
			return ViewerRegistry.getFolderViewer();
		} else {
			String fileName = cmsFile.getName();
			return getViewer(fileName);
		}

	}

	private final ToolbarControlImplementation toolbarController=new ToolbarControlImplementation();

	@Override
	public ArrayList<ToolbarGroup> getToolbarGroups() {
		return toolbarController.getToolbarGroups();
	}

	@Override
	public ArrayList<Component> getToolbarComponents() {
		return toolbarController.getToolbarComponents();
	}

	@Override
	public void clearToolbarGroups() {
		toolbarController.clearToolbarGroups();
	}

	@Override
	public void clearToolbarComponents() {
		toolbarController.clearToolbarComponents();
	}

	@Override
	public void addToolbarMenuGroup(ToolbarGroup... group) {
		toolbarController.addToolbarMenuGroup(group);
	}

	@Override
	public void addToolbarComponent(Action... action) {
		toolbarController.addToolbarComponent(action);
	}
	@Override
	public void addToolbarComponent(Component...component){
		toolbarController.addToolbarComponent(component);
	}
}
