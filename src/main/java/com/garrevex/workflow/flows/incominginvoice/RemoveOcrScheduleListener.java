/*
 * Listens to workflow events and cancels pending OCR work when a document leaves the entry step.
 * On a move from a step of type 1 to a step of any other type, it removes the OCR schedule for
 * each image or PDF attachment. The other callbacks do nothing.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.core.WorkflowListener;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;

import java.util.List;

public class RemoveOcrScheduleListener implements WorkflowListener {
	@Override
	public void documentAddedEvent(wf_documentObject document,
			wf_stepObject toStatus) {
	}

	@Override
	public void documentMovedEvent(wf_documentObject document,
			wf_stepObject fromStatus, wf_stepObject toStatus, boolean isBackFlow) {
		// Only moves out of type 1 count. Moves within type 1 and moves into type 1, including
		// backflow, keep their schedules.
		if(fromStatus.getWf_type_id()==1 && toStatus.getWf_type_id()!=1 ){
			List<AttachmentObject> fList = WorkflowDatabaseUtil.getAttachmentsForDocument(document);
			for (AttachmentObject attachmentObject : fList) {
				// Attachments are judged by node name with the same image-or-PDF test the import
				// treater uses to accept files, so other attachments keep any schedule.
				if(FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{attachmentObject.getNode().getName()})){
					OCRScheduler.removeScheduleOnNode(attachmentObject.getNode().getNode_id());
				}
			}
		}	
	}

	@Override
	public void documentRemoved(wf_documentObject document,
			wf_stepObject fromStatus) {
		
	}

	@Override
	public void documentDeleted(wf_documentObject document) {
		
	}

	@Override
	public void taskRun(wf_documentObject document, wf_stepObject status,
			wf_taskObject taskToRun) {
		
	}

	@Override
	public void documentChanged(wf_documentObject document, wf_stepObject status) {
		
	}

}
