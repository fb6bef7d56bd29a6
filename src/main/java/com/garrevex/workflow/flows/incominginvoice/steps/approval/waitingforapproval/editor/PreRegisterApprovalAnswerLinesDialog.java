/*
 * Registers invoice lines for a workflow document in a non-modal dialog, saves them with the
 * approval answer, and can then move the document to another workflow step. The constructor builds
 * an editing model from the invoice row and hands it to a VoucherAnswerEditor. It wires three
 * buttons that each run queryAndSave first; two of them then defer a move through
 * moveDocumentToSystemStep, which shows any errors or warnings from the controller's move check
 * before moving. queryAndSave may prompt about a large rounding amount before save writes the
 * invoice data and approval answer and reloads the rows. The static buildFeatureButton fills a
 * split-button menu with OCR, feedback, export and rounding-lock actions, and a static field
 * points at the instance currently shown.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideSplitButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.server.developernotifier.Messenger;
import com.garrevex.server.developernotifier.objects.Attachment;
import com.garrevex.server.developernotifier.objects.DeveloperNotifyMessage;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.assignapproval.AssignApprovalDialog;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.OcrOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.ui.approval.FWAssignApprovalDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class PreRegisterApprovalAnswerLinesDialog extends IntegerStandardDialog {
	/**
	 * Points at the instance that is currently visible, or null; setVisible and dispose keep it in
	 * step, and an instance clears it only when it is the one stored, so a second dialog closing
	 * cannot clear the first.
	 */
	public static PreRegisterApprovalAnswerLinesDialog showingDialog = null;
	private final Workflow workflow;
	private final wf_documentObject document;
	private final InvoiceRow invoiceObject;
	/**
	 * Editing model built from invoiceObject by LineUtil; the editor and the OCR actions write
	 * into this model, while invoiceObject is only reloaded after each save.
	 */
	private final InvoiceRow editModel;
	private final UserApprovalModel approvalModel;
	private final VoucherAnswerEditor voucherAnswerEditor;
	private final wf_stepObject currentStep;
	private final StepType currentStepType;

	public PreRegisterApprovalAnswerLinesDialog(final Workflow workflow, final wf_documentObject document, final InvoiceRow invoiceObject, final UserApprovalModel approvalModel) {
		super("Registrer linjer", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
		// Non-modal, so the user can keep working in other windows while this dialog is open.
		setModal(false);

		this.workflow = workflow;
		this.document = document;
		this.invoiceObject = invoiceObject;
		this.approvalModel = approvalModel;

		editModel = LineUtil.createEditingModel(invoiceObject, false);

		// The current step and its step type are looked up once here from the document's step id
		// and passed to the editor; later refreshes reuse this step even after a move.
		currentStep = workflow.getWorkflowModel().getStepFromId(document.getWf_step_id());
		currentStepType = workflow.getWorkflowModel().getStepTypeFromStepId(currentStep.getWf_step_id());
		voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, editModel, approvalModel, PreRegisterApprovalAnswerLinesDialog.this, currentStep, currentStepType, true);
		voucherAnswerEditor.setPreferredSize(new Dimension(1020, 700));

		addAffirmativeButton(new AbstractOkAction("Ok") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Saves, runs the saved() hook and closes without moving the document.
				queryAndSave(voucherAnswerEditor.getRowComponent(), editModel, invoiceObject, approvalModel);
				saved();
				dispose();
			}

		});

		addOtherButton(new AbstractAction("Til attestasjon.", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_E);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// The save happens before any move check, so the edited lines stay stored even if
				// the move below is refused.
				queryAndSave(voucherAnswerEditor.getRowComponent(), editModel, invoiceObject, approvalModel);

				//Temporarily turn off "show next" while saving, then restore it
				boolean remember = false;
				// The remembered "wfShowNext" setting is read and, if on, stored as off for the
				// duration of saved(), then stored as on again afterwards.
				if (RememberingCheckBox.getValue(false, false, true, "wfShowNext", false)) {
					remember = true;
					RememberingCheckBox.saveValue(false, false, true, "wfShowNext", false);
				}
				saved();

				if (remember) {
					RememberingCheckBox.saveValue(false, false, true, "wfShowNext", true);
				}

				// invokeLater runs the move after the current button event has finished, so the
				// save and saved() hook are complete before the move check opens any dialogs.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Step type 40 is looked up in the workflow model; when the move is
						// refused the dialog stays open and neither savedAndMoved nor dispose
						// runs.
						if (moveDocumentToSystemStep(workflow, 40, document)) {
							Map<wf_documentObject, InvoiceRow> documentMap = new HashMap<>();
							documentMap.put(document, invoiceObject);
							// The FWAssignApprovalDialog is used only when a company id other than
							// 0 is configured and the voucher approval module is enabled; every
							// other case falls back to AssignApprovalDialog with the same
							// one-entry map.
							if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
								try {
									FWAssignApprovalDialog fwAssignApprovalDialog = new FWAssignApprovalDialog(documentMap, workflow);
									fwAssignApprovalDialog.showDialog();
								} catch (IOException ex) {
									MessageBox.createErrorMessageBox("Feil fra fakturaweb", ex.getMessage(), ex).showDialog();
								}
							} else {
								AssignApprovalDialog assignApprovalDialog = new AssignApprovalDialog(documentMap, workflow);
								assignApprovalDialog.showDialog();
							}
							// Runs after the assignment dialog's showDialog call returns, followed
							// by closing this dialog.
							savedAndMoved();
							dispose();
						}
					}
				});

			}
		});
		addOtherButton(new AbstractAction("Til Bokføring", GarrevexIcons.getIcon("images/16/address_book.png")) {
			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_B);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				queryAndSave(voucherAnswerEditor.getRowComponent(), editModel, invoiceObject, approvalModel);
				// Refreshes the document once more after queryAndSave, which already refreshed it,
				// before the saved() hook runs.
				workflow.getController().refreshDocument(document, currentStep);
				saved();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						new DBService<>(wf_documentObject.class);
						// Moves to the step for step type 100 after the current event finishes; on
						// refusal the dialog stays open with the data already saved.
						if (moveDocumentToSystemStep(workflow, 100, document)) {
							savedAndMoved();
							dispose();
						}
					}
				});
			}
		});

		// The split button's own action does nothing; with always-dropdown set, clicking it only
		// opens the menu that buildFeatureButton fills.
		JideSplitButton jideSplitButton = new JideSplitButton(new AbstractAction("Funksjoner", GarrevexIcons.getIcon("images/16/wrench.png")) {
			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_F);
			}

			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		jideSplitButton.setAlwaysDropdown(true);
		addHelpComponent(jideSplitButton);

		buildFeatureButton(jideSplitButton, workflow, voucherAnswerEditor, document, editModel);

		// Adds the check box that edits the "wfShowNext" setting, which the attestation button
		// turns off around saved().
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfShowNext", false, false, false, true, "Vis neste automatisk");
		rememberingCheckBox.setOpaque(false);
		rememberingCheckBox.setFocusable(false);
		JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.setBackground(Color.WHITE);
		jPanel.add(rememberingCheckBox);
		jideSplitButton.add(jPanel);

		getBanner().setVisible(false);

		setView(voucherAnswerEditor);
		addDefaultAbortButton();
		setRememberWindowPreferences("VoucherAnswerDialog");
		setRememberSize(true);
		setRememberLocation(true);
		setEscapeEnabled(true);

		setHelpURL("https://help.example/document/incoming-invoice");

		// The editor's viewer is released only once the window is closed, not on hide.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				voucherAnswerEditor.disposeViewer();
			}

		});

		// Each dropped file is added in turn; an IOException on one file shows an error and the
		// loop goes on with the next, and the viewer is refreshed once after all files.
		new FileDrop(getViewWrapper(), new FileDrop.Listener() {
			@Override
			public void filesDropped(File[] files, Object source) {
				for (File f : files) {
					addAttachment(f);
				}
				voucherAnswerEditor.refreshViewer();
			}

		});

	}

	/**
	 * Empty hook that subclasses can override; it runs after every successful queryAndSave,
	 * whether or not a move follows.
	 */
	protected void saved() {
	}

	/**
	 * Empty hook that runs only after a move has actually happened, just before the dialog closes.
	 */
	protected void savedAndMoved() {
	}

	/**
	 * Reads the whole file into memory and stores it as an attachment of this document under the
	 * file's own name.
	 */
	public void addAttachment(File fileToAdd) {
		try {
			byte[] readBytes = FileUtil.readBytes(fileToAdd);
			WorkflowDatabaseUtil.addAttachmentForDocument(document, fileToAdd.getName(), readBytes, false);
		} catch (IOException ex) {
			MessageBox.createErrorMessageBox(voucherAnswerEditor, "Feil", "Det oppstod en feil ved innleggelse av vedlegg", ex).showDialog();
		}
	}

	public UserApprovalModel getApprovalModel() {
		return approvalModel;
	}

	@Override
	public void setVisible(boolean b) {
		// Showing registers this instance; hiding clears the static field only when it still
		// points at this instance.
		if (b) {
			showingDialog = this;
		} else if (showingDialog == this) {
			showingDialog = null;
		}
		super.setVisible(b);
	}

	@Override
	public void dispose() {
		// The dialog is disposed first, then the static field is cleared if it still refers to
		// this instance.
		super.dispose();
		if (showingDialog == this) {
			showingDialog = null;
		}
	}

	/**
	 * Prompts only when the rounding amount's absolute value is greater than one; the data is
	 * saved and the document refreshed whether or not the user accepts the prompt.
	 */
	private void queryAndSave(final VoucherDataEditorComponent editor, final InvoiceRow editingModel, InvoiceRow row, final UserApprovalModel approvalModel) {
		BigDecimal rounding = (BigDecimal) editor.getRoundingHolder().getValue();
		// Example: a rounding of 1.50 or -1.50 gives an absolute value of 1.50, which is greater
		// than 1, so the prompt appears; exactly 1.00 compares equal and skips it.
		if (rounding.abs().compareTo(BigDecimal.ONE) > 0) {
			//We have a rounding being updated...
			ValueHolder valueHolder = new ValueHolder(BigDecimal.ZERO);
			// The input field is bound to a holder that starts at zero, so accepting the prompt
			// without typing sets the rounding to 0.
			JFormattedTextField roundingField = CustomComponentFactory.createBigDecimalField(valueHolder);
			roundingField.setColumns(8);
			JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
			wrapper.add(new JLabel("Ny øresavrunding"));
			wrapper.add(roundingField);
			if (InputBox.showComponentInputBox(editor, "Oppdater fakturabeløp", "Du har en øresavrunding på " + rounding + " kroner. Ønsker du å flytte dette beløpet til fakturabeløpet?", wrapper)) {
				//Replace the rounding value
				editor.getRoundingHolder().setValue(valueHolder.getValue());
			}
		}
		// Runs after the prompt, so any rounding value the user entered is part of what gets
		// saved.
		save(editor, editingModel, row, approvalModel);
		workflow.getController().refreshDocument(document, currentStep);
	}

	/**
	 * Resolves the target step from a system step type id through the workflow model and then
	 * delegates to moveDocumentToStep.
	 */
	private boolean moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document) {
		wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(systemStepId);
		return moveDocumentToStep(workflow, stepForStepType, document);
	}

	/**
	 * Returns true only when the document was moved; a clean move check moves at once, while a
	 * check with errors or warnings moves only if the user confirms in the result dialog.
	 */
	private boolean moveDocumentToStep(Workflow workflow, wf_stepObject targetStep, wf_documentObject document) {

		//Check if we have errors in move...
		MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
		if (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)) {
			Map<wf_documentObject, MoveResult> moveResultMap = new HashMap<>();
			moveResultMap.put(document, moveDocumentResult);
			MoveResultDialog moveResultDialog = new MoveResultDialog(moveResultMap, "registrering", targetStep.getNavn());
			moveResultDialog.showDialogInCenter();
			// The move goes ahead only if the dialog closed with exit value 1000 and its model
			// still marks this document for moving.
			if (moveResultDialog.getExitValue() == 1000 && moveResultDialog.getModel().isMoveDocument(document)) {
				workflow.getController().moveDocument(document, targetStep);
				return true;
			} else {
				return false;
			}
		} else {
			// No errors or warnings were reported, so the move happens without asking the user.
			workflow.getController().moveDocument(document, targetStep);
			return true;
		}

	}

	/**
	 * Saves in a fixed order: totals, invoice data, row reload, approval lines, approval answer,
	 * second row reload, document refresh.
	 */
	private void save(final VoucherDataEditorComponent editor, final InvoiceRow editingModel, InvoiceRow row, final UserApprovalModel approvalModel) {
		// Totals are recalculated on the editing model before it is written, so the stored totals
		// reflect the current lines.
		wf_invoiceListener.calcTotals(editingModel);
		//Save document data
		InvoiceFlowDbUtil.saveInvoiceDataForDocument(editingModel);

		//Refresh row
		InvoiceApprovalDbUtil.reloadRow(row);
		// The answer keeps only lines whose amount is not zero.
		approvalModel.setLines(removeZeroSumLines(editor.getUserDataList()));

		//Save answer
		InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalModel);

		// Reloads the field invoiceObject, which is the same row that callers in this class also
		// pass in as row.
		InvoiceApprovalDbUtil.reloadRow(invoiceObject);
		workflow.getController().refreshDocument(document, currentStep);
	}

	/**
	 * Static so the same menu can be built for any split button; it needs an editor whose viewer
	 * and row component are ready, because the rounding mode is applied at build time.
	 */
	public static void buildFeatureButton(JideSplitButton jideSplitButton, Workflow workflow, VoucherAnswerEditor voucherAnswerEditor, wf_documentObject document, InvoiceRow editModel) {
		// Runs OCR on the page currently shown for the displayed attachment; nothing happens when
		// no attachment is displayed.
		jideSplitButton.add(new AbstractAction("Kjør ocr på viste side", GarrevexIcons.getIcon("images/16/ocr_page.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DocumentAttachmentViewer viewer = voucherAnswerEditor.getViewer();
				final AttachmentObject attachment = viewer.getDisplayedAttachment();
				if (attachment != null) {
					ZProgressDialog progressDialog = MessageBox.createProgressBar(jideSplitButton, "Tolking");
					// Runs inside a progress dialog; any exception is reported as an error message
					// on that dialog instead of being thrown.
					progressDialog.addTask(new ProgressRunnable(progressDialog) {
						@Override
						public void run() {
							try {
								ViewerController viewerController = viewer.getViewer();
								viewerController.getCurrentNode();
								//Interpret page
								int pageIndex = viewerController.getCurrentPage();
								// The viewer's page index starts at zero, so the text shows it
								// plus one; index 0 appears as page 1.
								setProgressText("Tolker tekst fra side: " + (pageIndex + 1));
								String documentText = OcrUtil.interpretDocument(pageIndex, attachment.getNode());
								setProgressText("Tolker faktura på side " + (pageIndex + 1));
								// The page text is first extracted, then interpreted as an
								// invoice, and the interpreted values are copied into the editing
								// model with the false flag.
								OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(documentText, attachment.getNode());

								setProgressText("Oppdaterer bilde");
								WFInvoiceOCRHook.transferInterpretedDataToInvoice(ocrDocument.getInterpretedValues(), editModel, false);
								// Hints are reinstalled on the head editor after the transfer.
								voucherAnswerEditor.getSimpleHeadEditor().installHints();
							} catch (Exception ex) {
								addErrorMessage("Det oppstod et problem under tolkingen", ex);
							}
						}

					});
					progressDialog.showDialog();
				}

			}
		});
		jideSplitButton.add(new AbstractAction("Vis tolketekst", GarrevexIcons.getIcon("images/16/font.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DocumentAttachmentViewer viewer = voucherAnswerEditor.getViewer();
				final AttachmentObject attachment = viewer.getDisplayedAttachment();
				// Shows the stored OCR text of the displayed attachment in a read-only text area;
				// nothing happens when no attachment is displayed.
				if (attachment != null) {
					final rep_nodeObject node = attachment.getNode();
					final StandardDialog standardDialog = new StandardDialog(jideSplitButton, "OCR Tekst", node.getName() + " (" + node.getNode_id() + ")", GarrevexIcons.getIcon("images/32/document_pinned.png"), true);
					JTextArea multilineLabel = new JTextArea(OcrUtil.getOCRText(attachment.getNode().getNode_id()));
					multilineLabel.setEditable(false);
					multilineLabel.setBackground(Color.WHITE);
					standardDialog.setView(new WhiteScroll(multilineLabel));
					standardDialog.setPreferredSize(new Dimension(1000, 700));
					standardDialog.setRememberWindowPreferences("ocrTextFlowWindow");
					standardDialog.setRememberLocation(true);
					standardDialog.setRememberSize(true);
					standardDialog.addDefaultAbortButton();
					standardDialog.showDialogInCenter();
				}
			}
		});
		jideSplitButton.add(new AbstractAction("Tolkingsoppsett", GarrevexIcons.getIcon("images/16/ocr_preferences.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				StandardDialog standardDialog = new StandardDialog(jideSplitButton, "Ocr oppsett", "Still innstillinger for ocr tolking mot leverandør", GarrevexIcons.getIcon("images/32/ocr_preferences.png"), true);
				// The options view is given the supplier's organisation number from the editing
				// model.
				standardDialog.setView(new OcrOptionsController(editModel.getOrgnr()));
				standardDialog.addDefaultAbortButton("Lukk");
				standardDialog.setHelpURL("https://help.example/document/incoming-invoice");
				standardDialog.showDialogInCenter();
			}
		});
		jideSplitButton.add(new AbstractAction("Tolkingstilbakemelding", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
			@Override
			public boolean isEnabled() {
				// The feedback item is enabled only in developer mode or when Workbench.isOcr() is
				// true.
				return Workbench.isDeveloperMode() || Workbench.isOcr();
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both an OCR attachment and stored OCR text must exist; either missing shows an
				// error and stops before the form opens.
				final AttachmentObject attachment = InvoiceFlowDbUtil.getOCRAttachment(document);
				if (attachment == null) {
					MessageBox.createErrorMessageBox("Ikke tolkbar", "Dette er ikke en faktura OCR kan kjøres på!").showDialog();
					return;
				}
				final String text = OcrUtil.getOCRText(attachment.getNode().getNode_id());
				if (text == null) {
					MessageBox.createErrorMessageBox("Ikke tolket", "Dokumentet er ikke tolket!").showDialog();
					return;
				}
				StandardDialog standardDialog = new StandardDialog(jideSplitButton, "Tolkingstilbakemelding", "Kryss av feltene med feil", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), true);
				JPanel wrapper = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
				final JCheckBox amount = new JCheckBox("Beløp");
				final JCheckBox id = new JCheckBox("Fakturanr");
				final JCheckBox date = new JCheckBox("Fakturadato");
				final JCheckBox dueDate = new JCheckBox("Forfallsdato");
				final JCheckBox kid = new JCheckBox("KID");
				final JCheckBox account = new JCheckBox("Bankkontonr");
				final JCheckBox organization = new JCheckBox("Orgnr");
				final JTextArea jTextArea = new JTextArea("");
				jTextArea.setPreferredSize(new Dimension(300, 200));

				// Enter moves focus through the check boxes in the order listed.
				UiUtils.enterNextFocus(amount, id, date, dueDate, kid, account, organization);

				wrapper.add(amount);
				wrapper.add(id);
				wrapper.add(date);
				wrapper.add(dueDate);
				wrapper.add(kid);
				wrapper.add(account);
				wrapper.add(organization);
				wrapper.add(new JLabel("Kommentar:"));
				wrapper.add(new JScrollPane(jTextArea));

				standardDialog.setView(wrapper);
				standardDialog.addAffirmativeButton(new AbstractOkAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Collects the labels of the ticked boxes; these labels become the list of
						// wrong fields in the report.
						final JCheckBox[] boxes = new JCheckBox[]{amount, id, date, dueDate, kid, account, organization};
						List<String> errorFields = new ArrayList<>();
						for (JCheckBox c : boxes) {
							if (c.isSelected()) {
								errorFields.add(c.getText());
							}
						}
						// With no box ticked, an error is shown and the form stays open, since the
						// return comes before it is disposed.
						if (errorFields.isEmpty()) {
							MessageBox.createErrorMessageBox("Velg felt", "Du må velge felt(er) med tolkingsfeil").showDialog();
							return;
						}
						final ZProgressDialog dialog = MessageBox.createProgressBar("Generer og sender melding");
						// The form closes before the task starts; the task still reads the comment
						// text and the collected fields afterwards.
						standardDialog.dispose();
						dialog.addTask(new ProgressRunnable(dialog) {
							@Override
							public void run() {
								// The image is read from the attachment's node; a
								// DataFormatException ends the task with a RuntimeException.
								setMaximumProgress(8);
								setProgressText("Henter bilde");
								byte[] image;
								try {
									image = CmsDbTools.getBinaryFromDocument(attachment.getNode());
								} catch (DataFormatException ex) {
									throw new RuntimeException("Data is corrupted!");
								}
								addProgress();
								setProgressText("Henter tekst");
								addProgress();

								setProgressText("Henter tolking");
								InterpretedValues interpretedValuesForDocument = OCRRepositoryUtil.getInterpretedValuesForDocument(attachment.getNode());
								// A missing interpretation is replaced by an empty
								// InterpretedValues so the XML writer always gets an object.
								if (interpretedValuesForDocument == null) {
									interpretedValuesForDocument = new InterpretedValues();
								}
								String interpretation = new CleanXMLBeanMapper().writeXML(interpretedValuesForDocument);
								addProgress();
								setProgressText("Henter bilagsverdier");
								// The editing model is serialised as XML and sent only as an
								// attachment, not in the message body.
								String registeredData = new CleanXMLBeanMapper().writeXML(editModel);
								addProgress();
								setProgressText("Henter selskapsinformasjon");
								String companyData = new CleanXMLBeanMapper().writeXML(SystemProperties.getCompanyInformation());
								addProgress();
								String user = new CleanXMLBeanMapper().writeXML(SystemProperties.getUserInformation());
								addProgress();
								setProgressText("Henter lisensinformasjon");
								String license = new CleanXMLBeanMapper().writeXML(SystemProperties.getLicenseDescriptor());
								setProgressText("Sender melding");

								// The body lists, in order, the date, the wrong fields, the
								// comment, the interpretation, the licence, company and user data,
								// each section separated by blank lines.
								StringBuilder builder = new StringBuilder();
								SimpleDateFormat simpleDateFormat = FormatHelper.SORTABLE_DATE_TIME_THREADED_INSTANCE.get();
								String currentDate = simpleDateFormat.format(new Date());
								builder.append("Tolingsrapport generert ").append(currentDate).append("\r\n\r\n");
								builder.append("Felter med feil:\r\n").append(Arrays.toString(errorFields.toArray())).append("\r\n\r\n");
								builder.append("Kommentar:\r\n").append(jTextArea.getText()).append("\r\n\r\n");
								builder.append("tolking:\r\n").append(interpretation).append("\r\n\r\n");
								builder.append("lisens:\r\n").append(license).append("\r\n\r\n");
								builder.append("Selskap:\r\n").append(companyData).append("\r\n\r\n");
								builder.append("Bruker:\r\n").append(user).append("\r\n\r\n");

								// The subject repeats the same formatted timestamp used in the
								// body.
								DeveloperNotifyMessage dnm = new DeveloperNotifyMessage(builder.toString(), "Bilagstolking tilbakemelding " + currentDate);
								List<Attachment> attachments = dnm.getAttachments();
								// Four attachments go with the message: the document image under
								// its node name, the OCR text, the interpretation and the
								// registered data.
								attachments.add(new Attachment(attachment.getNode().getName(), image));
								attachments.add(new Attachment("ocrtekst.txt", text.getBytes()));
								attachments.add(new Attachment("tolking.txt", interpretation.getBytes()));
								attachments.add(new Attachment("bilagsdata.txt", registeredData.getBytes()));
								try {
									// Only a successful delivery advances the progress bar and
									// shows the completion message; an IOException shows a network
									// error instead.
									Messenger.deliverNotify(dnm);
									addProgress();
									addCompletionMessage("Rapporten er sent.\r\nTakk for ditt samarbeid.");
								} catch (IOException ex) {
									addErrorMessage("Kunne ikke sende tilbakemelding grunnet nettverksfeil!", ex);
								}
							}
						});

						dialog.showDialog();
					}
				});
				standardDialog.addDefaultAbortButton();
				standardDialog.showDialogInCenter();
			}
		});

		jideSplitButton.addSeparator();
		jideSplitButton.add(new EmailDocumentAndAttachmentsAction(jideSplitButton, workflow, editModel, document));
		jideSplitButton.add(new PrintDocumentAndAttachmentsAction(workflow, editModel, document));
		jideSplitButton.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, editModel, document));

		jideSplitButton.addSeparator();
		// The remembered "wfUseRoundingBuffer" value switches the row component's rounding buffer
		// mode whenever the box is clicked.
		final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfUseRoundingBuffer", false, false, false, true, "Lås fakturabeløp");
		rememberingCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				voucherAnswerEditor.getRowComponent().setRoundingAmountBufferMode(rememberingCheckBox.isSelected());
			}

		});
		// Applies the remembered value once at build time, so the editor's mode matches the box
		// before the user touches it.
		voucherAnswerEditor.getRowComponent().setRoundingAmountBufferMode(rememberingCheckBox.isSelected());
		rememberingCheckBox.setOpaque(false);
		rememberingCheckBox.setFocusable(false);
		JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.setBackground(Color.WHITE);
		jPanel.add(rememberingCheckBox);
		jideSplitButton.add(jPanel);
	}

	/**
	 * Returns a new list, leaving the input unchanged; example: amounts 100, 0 and -50 keep 100
	 * and -50, because a negative amount has a non-zero signum.
	 */
	private List<wf_att_user_dataObject> removeZeroSumLines(final List<wf_att_user_dataObject> userDataList) {
		List<wf_att_user_dataObject> lines = new ArrayList<>(userDataList.size());
		for (wf_att_user_dataObject d : userDataList) {
			if (d.getBelop().signum() != 0) {
				lines.add(d);
			}
		}
		return lines;
	}
}
