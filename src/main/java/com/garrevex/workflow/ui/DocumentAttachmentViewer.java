/*
 * Contract for a component that shows a workflow document's attachments in a ViewerController,
 * reports which attachment is displayed and accepts added attachments.
 */
package com.garrevex.workflow.ui;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.workflow.db.AttachmentObject;

import java.awt.Component;
import java.util.List;

public interface DocumentAttachmentViewer {

	public Component getViewComponent();
	public void setDocumentToView(wf_documentObject documentObject);
	public void addDocumentToList(AttachmentObject o);
	public List<AttachmentObject> getAttachments();
	public AttachmentObject getDisplayedAttachment();
	public ViewerController getViewer();

}
