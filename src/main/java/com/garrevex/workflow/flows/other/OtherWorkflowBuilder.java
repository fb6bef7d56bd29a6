/*
 * Defines the "other documents" workflow type: its name, icon, colour and document treaters, plus
 * the builder it creates for a stored workflow record. The builder supplies a step factory and a
 * fixed email task list, and leaves the model, the controller and first-time setup unchanged. Its
 * single treater accepts files that FileUtil marks as image or PDF by name, and any format an
 * installed import handler claims. It then routes the bytes through those handlers or
 * InvoiceWorkflowUtil into the workflow's step of type 1.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.DocumentTreater;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowBuilder;
import com.garrevex.workflow.core.WorkflowController;
import com.garrevex.workflow.core.WorkflowManager;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.step.StepFactory;
import com.garrevex.workflow.core.task.Task;
import com.garrevex.workflow.flow.tasks.email.SendEmailTask;
import com.garrevex.workflow.flows.WorkflowType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class OtherWorkflowBuilder implements WorkflowBuilder {

	/**
	 * Shared by every builder; getTaskImplementations returns this same list whatever workflow it
	 * is given.
	 */
	private static final List<Task> taskList = new ArrayList<>();
	static {
		taskList.add(new SendEmailTask());
	}

	public static final String HELP_URL = "https://docs.example/document/pub?id=help-other-documents";
	public static final WorkflowType type = new WorkflowType("Andre dokumenter", "Flyt for behandling av dokumenter uten standard behandling", GarrevexIcons.getIcon("images/16/paragraph.png"), 
			ColorConstants.getOneNoteColorByIndex(1), "otherDocuments", HELP_URL, getTreaters()) {
		// Each call wraps the given record in a new builder; the constructor is private, so this
		// is the way builders are obtained.
		@Override
		public WorkflowBuilder createWorkflowBuilder(wf_workflowObject details) {
			return new OtherWorkflowBuilder(details);
		}
	};

	private static List<DocumentTreater> treaters = null;

	/**
	 * Synchronized lazy creation: the list is built when the field is null and reused while it
	 * stays set.
	 */
	private static synchronized List<DocumentTreater> getTreaters() {
		if (treaters == null) {
			treaters = new ArrayList<>();

			treaters.add(new DocumentTreater() {

				@Override
				public String getTreaterName() {
					return "Bilagsimport";
				}

				@Override
				public boolean isAllowAnyType() {
					return true;
				}

				@Override
				public boolean manuallyMoveDocument(wf_documentObject document, wf_workflowObject workflow,
						WorkflowManager manager) {

					// Moves the document by setting its step id to the step of type 1 before
					// inserting it there, and always reports success.
					WorkflowController workflowController = manager.getWorkflow(workflow);

					wf_stepObject stepForStepType = workflowController.getWorkflow().getWorkflowModel().getStepForStepType(1);
					document.setWf_step_id(stepForStepType.getWf_step_id());
					workflowController.insertDocument(document, stepForStepType);
					return true;
				}

				@Override
				public boolean canHandle(byte[] content, String fullFileName, String extension, String mimeType, String source) {
					// A file name that indicates an image or PDF is enough; otherwise an installed
					// handler must claim the content, so an unknown format with no handler gives
					// false.
					if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[] { fullFileName })) {
						return true;
					}

					for (ImportFormatHandler f : InvoiceWorkflowUtil.getCustomFormatHandlers()) {
						if (f.isHandleFormat(content, extension, mimeType)) {
							return true;
						}
					}
					return false;
				}

				@Override
				public boolean importData(byte[] content, String fullFileName, String extension, String mimeType, String source,
						wf_workflowObject workflow, WorkflowManager manager) {
					// Handlers are tried in the same order as in
					// InvoiceWorkflowUtil.addDocumentToWorkflow; the first that claims the format
					// imports into the step of type 1, and its returned document is discarded.
					for (ImportFormatHandler f : InvoiceWorkflowUtil.getCustomFormatHandlers()) {
						if (f.isHandleFormat(content, extension, mimeType)) {

							WorkflowController workflowController = manager.getWorkflow(workflow);

							f.importFormat(content, extension, mimeType, workflowController.getWorkflow(),workflowController.getWorkflow().getWorkflowModel().getStepForStepType(1), source);
							return true;
						}
					}

					// When no handler claims the file, it goes through the fallback path, which
					// checks the handlers again and then attaches the file to a new document in
					// the step of type 1; true is returned either way.
					WorkflowController workflowController = manager.getWorkflow(workflow);

					InvoiceWorkflowUtil.addDocumentToWorkflow(content, fullFileName, extension, mimeType, workflowController.getWorkflow(), source);
					return true;
				}

				@Override
				public char getMnemonicKey() {
					return 'I';
				}

				@Override
				public String getTreaterId() {
					return "default";
				}

				@Override
				public ImageIcon getSmallIcon() {
					return null;
				}

			});

		}
		return treaters;
	}

	/**
	 * The stored workflow record this builder was created for, as returned by getWorkflowDetails.
	 */
	private final wf_workflowObject details;

	private OtherWorkflowBuilder(wf_workflowObject details) {
		this.details = details;
	}

	@Override
	public WorkflowType getType() {
		return type;
	}

	@Override
	public wf_workflowObject getWorkflowDetails() {
		return details;
	}

	@Override
	public void customizeWorkflow(Workflow workflow) {

	}

	@Override
	public StepFactory getStepFactory(Workflow workflow) {
		// Each call returns a new factory, and so a new set of step instances.
		return new OtherStepFactory(workflow);
	}

	@Override
	public List<Task> getTaskImplementations(Workflow workflow) {
		return taskList;
	}

	@Override
	public void customizeWorkflowModel(WorkflowModel model) {
	}

	@Override
	public void customizeWorkflowController(WorkflowController controller) {
	}

	@Override
	public void firstTimeInit() {
	}

	@Override
	public void delete() {
		System.err.println("Dette må gjøres:");
		System.err.println("slette wf_invoice fra workflowen");
		System.err.println("slette online attestasjonsjobber");
		System.err.println("slette offline attestasjonsjobber");
	}
}
