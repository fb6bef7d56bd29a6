/*
 * Defines the incoming-invoice workflow type and the builder that sets up each workflow of that
 * type. The static `type` creates a builder bound to one workflow's stored details.
 * customizeWorkflow attaches listeners that clean up OCR data and OCR schedules, and a
 * preregistration listener when that option is set. It then starts the OCR and approval engines
 * unless the workflow manager's properties hold "disableEngines". The nested
 * DefaultDocumentTreater accepts imported files and either passes them to a custom import format
 * handler or adds them as an attachment to a new document in the step of type 1.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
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
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.prereg.PreregWorkflowListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

public class InvoiceWorkflowBuilder implements WorkflowBuilder {
	/**
	 * Shared by every builder instance and filled once by the static block with a single
	 * SendEmailTask; getTaskImplementations hands out this same list whatever workflow is asked
	 * for.
	 */
	private static final List<Task> taskList = new ArrayList<Task>();
	static {
		SendEmailTask sendMail = new SendEmailTask();
		taskList.add(sendMail);
	}
	public static final String HELP_URL = "https://help.example/incoming-invoice";
	/**
	 * The builder constructor is private, so instances are created only inside this class, here
	 * through createWorkflowBuilder with the workflow row the framework passes in.
	 */
	public static final WorkflowType type = new WorkflowType("Inngående faktura","Dokumentflyt for behandling av faktura og kreditnota som mottas fra leverandører",GarrevexIcons.getIcon("images/16/mail2.png"),ColorConstants.getOneNoteColorByIndex(0),"incomingInvoice",HELP_URL,getTreaters()) {
		@Override
		public WorkflowBuilder createWorkflowBuilder(wf_workflowObject details) {
			return new InvoiceWorkflowBuilder(details);
		}
	};
	/**
	 * A fixed-size list holding the single default treater, returned through the synchronized
	 * getter.
	 */
	private static final List<DocumentTreater> treaters = Arrays.asList(new DocumentTreater[]{new DefaultDocumentTreater()});
	private static synchronized List<DocumentTreater> getTreaters() {
		return treaters;
	}
	
	private final wf_workflowObject details;

	private InvoiceWorkflowBuilder(wf_workflowObject details) {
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
	public void customizeWorkflowModel(WorkflowModel model) {
		// nothing
	}

	@Override
	public void customizeWorkflowController(WorkflowController controller) {
		// nothing
	}

	@Override
	public void customizeWorkflow(Workflow workflow) {
		// remove OCR data on delete and OCR schedules on move
		workflow.addWorkflowListener(new RemoveOcrDataListener());
		workflow.addWorkflowListener(new RemoveOcrScheduleListener());
		// The option is read once per call, so a workflow customized while it is off gets no
		// preregistration listener.
		if(GeneralWorkflowOptionsPage.isPreregisterVoucherData()){
			workflow.addWorkflowListener(new PreregWorkflowListener(workflow));
		}
		
		//start engines
		Object propObj = workflow.getWorkflowManager().getProperties().get("disableEngines");
		if(propObj==null){
			//OCR engine
			if(Workbench.isOcr()){
				System.err.println("|skal starte?");
				// Starting the OCR engine needs both the workbench OCR flag and the "do not start
				// interpreter" option to be unset.
				if(!MyInvoiceWorkflowOptionsPage.isDoNotStartInterpreter()){
					System.err.println("ja");
					Engine ocrEngine = EngineManager.instance.getEngine("OCR_ENGINE");
					// The isStarted guard keeps repeated customizeWorkflow calls, one per
					// workflow, from starting the same engine twice; an unregistered engine is
					// skipped.
					if(ocrEngine!=null&&!ocrEngine.isStarted()){ // START ocr
						ocrEngine.start();
					}
				}
			}
			//approval engine
			if(!Workbench.isDeveloperMode() && (Workbench.isOnlineApproval() || FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())
					&& FakturaWebOptions.getGarrevexWsCompanyId() != 0)) {
				// Reached only outside developer mode, when either online approval is on or the
				// voucher-approval module is enabled with a nonzero company id; && binds tighter
				// than ||, so the company-id test qualifies only the module branch.
				Engine approvalEngine = EngineManager.instance.getEngine("approvalEngine");
				if(approvalEngine!=null&&!approvalEngine.isStarted()){
					approvalEngine.start();
				}
			}
		}
	}

	@Override
	public void firstTimeInit() {
		// nothing
	}

	@Override
	public StepFactory getStepFactory(Workflow workflow) {
		// A new factory is made on each call, bound to the given workflow.
		return new InvoiceStepFactory(workflow);
	}

	@Override
	public void delete() {
		System.err.println("Dette må gjøres:");
		System.err.println("slette wf_invoice fra workflowen");
		System.err.println("slette online attestasjonsjobber");
		System.err.println("slette offline attestasjonsjobber");
	}

	/**
	 * Default import treater. It accepts image and PDF files by name, and any content a registered
	 * custom format handler claims; it routes every import into the step whose type is 1.
	 */
	private static class DefaultDocumentTreater implements DocumentTreater{

		public DefaultDocumentTreater(){
			
		}
		@Override
		public String getTreaterName() {
			return "Bilagsimport";
		}
		@Override
		public boolean isAllowAnyType() {
			return true;
		}
		@Override
		public boolean manuallyMoveDocument(wf_documentObject document,
				wf_workflowObject workflow, WorkflowManager workflowManager) {
			// Resolves the live controller for the stored workflow and targets the step of type 1,
			// the same entry step that importData and addDocumentToWorkflow use.
			WorkflowController controller = workflowManager.getWorkflow(workflow);
			wf_stepObject status = controller.getWorkflow().getWorkflowModel().getStepForStepType(1);
			//move the document:
			document.setWf_step_id(status.getWf_step_id());
			controller.insertDocument(document, status);
			return true;
		}
		@Override
		public boolean canHandle(byte[] content, String fullFileName,final String extension, String mimeType, String importSourceId) {
			// The file name alone admits images and PDFs. Other content is accepted only if a
			// custom handler claims it, asked in installation order.
			if(FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{fullFileName})){
				return true;
			}
			ImportFormatHandler[] handlers = InvoiceWorkflowUtil.getCustomFormatHandlers();
			if(handlers!=null){
				for (ImportFormatHandler f : handlers) {
					if(f.isHandleFormat(content, extension, mimeType)){
						return true;
					}
				}
			}
			return false;
		}
		@Override
		public boolean importData(byte[] content, String fullFileName,final String extension, String mimeType,String importSourceId, wf_workflowObject workflow,
				WorkflowManager workflowManager) {
			// The first handler that claims the content imports it into the type-1 step and ends
			// the method; later handlers are not asked.
			ImportFormatHandler[] handlers = InvoiceWorkflowUtil.getCustomFormatHandlers();
			if(handlers!=null){
				for (ImportFormatHandler f : handlers) {
					if(f.isHandleFormat(content, extension, mimeType)){
						WorkflowController controller = workflowManager.getWorkflow(workflow);
						Workflow wf = controller.getWorkflow();
						wf_stepObject status = controller.getWorkflow().getWorkflowModel().getStepForStepType(1);
						f.importFormat(content, extension, mimeType, wf, status, importSourceId);
						return true;
					}
				}
			}
			// Fallback when no handler in the snapshot matched. addDocumentToWorkflow checks the
			// live handler list once more, then creates a document with the file attached; the
			// method reports true either way.
			WorkflowController controller = workflowManager.getWorkflow(workflow);
			InvoiceWorkflowUtil.addDocumentToWorkflow(content, fullFileName, extension, mimeType, controller.getWorkflow(), importSourceId);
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
		
	}
	@Override
	public List<Task> getTaskImplementations(Workflow workflow) {
		// The same shared list is returned regardless of the workflow argument.
		return taskList;
	}
}
