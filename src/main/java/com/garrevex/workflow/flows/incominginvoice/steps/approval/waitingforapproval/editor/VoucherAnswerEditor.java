/*
 * Approval-step editor panel built as a vertical split. The voucher line editor sits on top; below
 * it, the attachment viewer sits between two collapsible panes: invoice head details to the west
 * and saved approvals to the east. One PresentationModel wraps the InvoiceRow and is shared by the
 * line editor and the head editor, so both bind the same invoice. The panel listens for line
 * additions and removals and resizes the top area after each. On the first paint it sets the
 * divider. refreshViewer rebuilds the viewer, closing the previous one first.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.listeners.RememberingCollapsePaneCollapsedStateListener;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.AnswerList;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class VoucherAnswerEditor extends WhitePanel implements VoucherDataEditorComponentListener {

	/**
	 * Upper limit in pixels for automatic divider placement. It is also a threshold: once the
	 * divider sits at 300 or more, automatic adjustment stops.
	 */
	public static final int maxAutoAdjustSliderValue = 300;

	/**
	 * Initial divider sizing is put off until the first paint, after the constructor has added
	 * both halves. It first sets 10, where 0 equals JSplitPane.VERTICAL_SPLIT, so the outer
	 * setDividerLocation, which acts only below maxAutoAdjustSliderValue, always resizes it on
	 * that first pass.
	 */
	private final SplitPane splitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT) {

		boolean inited = false;

		@Override
		protected void paintComponent(Graphics g) {
			if (!inited) {
				setDividerLocation(0, 10);
				VoucherAnswerEditor.this.setDividerLocation();
				inited = true;
			}
			super.paintComponent(g);
		}
	};

	private final WhitePanel northWrapper = new WhitePanel(new BorderLayout());
	private final Workflow workflow;
	private final wf_documentObject document;
	private final InvoiceRow invoiceObject;
	private final Window parentWindow;
	private VoucherDataEditorComponent rowComponent;
	private final UserApprovalModel approvalModel;
	private CollapsiblePane headCollapsiblePane;
	private VoucherComments commentsComponent;
	/**
	 * Reassigned by each buildViewer call, so getViewer and disposeViewer always refer to the most
	 * recently built viewer.
	 */
	private DocumentAttachmentViewerDefaultImplementation documentAttachmentViewerDefaultImplementation;
	private final SimpleHeadDataEditor simpleHeadEditor;
	private final ToolBar toolBar = new ToolBar();
	private final JPanel viewerContent = new JPanel(new BorderLayout());

	/**
	 * Shared binding through which the line editor and head editor both edit invoiceObject.
	 */
	private PresentationModel<InvoiceRow> presentationModel = null;
	
	public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject, UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step,
			StepType stepType) {
		// Shows the users pane with its remembered collapsed state.
		this(workflow, document, invoiceObject, approvalModel, parentWindow, step, stepType, true);
	}

	public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject, UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step, StepType stepType,
			boolean showVoucherUsers) {
		super(new BorderLayout());
		this.workflow = workflow;
		this.document = document;
		this.invoiceObject = invoiceObject;
		this.parentWindow = parentWindow;
		this.approvalModel = approvalModel;

		add(splitPane);

		presentationModel = new PresentationModel<InvoiceRow>(invoiceObject);
		// The line editor must exist before the head editor is given it through setRowComponent.
		rowComponent = new VoucherDataEditorComponent(document, presentationModel, approvalModel.getLines());
		simpleHeadEditor = new SimpleHeadDataEditor(presentationModel, document, step, stepType, workflow, toolBar, documentAttachmentViewerDefaultImplementation);

		simpleHeadEditor.setRowComponent(rowComponent);
		simpleHeadEditor.setApprovalModel(approvalModel);

		// Makes rowAdded and rowRemoved below re-run the divider sizing.
		rowComponent.addVoucherDataEditorComponentListener(this);
		northWrapper.add(rowComponent);
		splitPane.add(northWrapper);
		northWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));

		ZPanel viewerWrapper = new ZPanel();
		CollapsiblePane collapsePane = new CollapsiblePane("Attestanter/Bilagsdataregistranter", GarrevexIcons.getIcon("images/16/user1.png"));
		collapsePane.setHorizontalAlignment(SwingConstants.RIGHT);
		collapsePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		collapsePane.setSteps(1);
		collapsePane.setContentPaneWidth(260);
		collapsePane.setSlidingDirection(SwingConstants.EAST);

		// Loaded once here; the users list and the emphasis below are not updated later.
		List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(document.getWf_document_id());
		collapsePane.setShowExpandButton(true);
		collapsePane.setFocusable(false);

		// When users are shown, the collapsed state is restored from the
		// "VoucherAnswerEditorUsers" key, defaulting to expanded; otherwise the pane is forced
		// collapsed, and a veto is only logged.
		if (showVoucherUsers) {
			RememberingCollapsePaneCollapsedStateListener.addListenerAndRestoreLastValue(collapsePane, "VoucherAnswerEditorUsers", false);
		} else {
			try {
				collapsePane.setCollapsed(true);
			} catch (PropertyVetoException ex) {
				Logger.getLogger(VoucherAnswerEditor.class.getName()).log(Level.WARNING, null, ex);
			}
		}
		WhitePanel collapsibleContent = new WhitePanel(new BorderLayout());

		ScrollPane scrollPane = new ScrollPane(new AnswerList(savedApprovalsForDocument, false));
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(UiUtils.createTopTitleBorder("Brukere"));

		collapsibleContent.add(scrollPane);
		WhitePanel jPanel = new WhitePanel(new BorderLayout());
		jPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		collapsibleContent.add(jPanel, BorderLayout.NORTH);
		collapsePane.setContentPane(collapsibleContent);
		collapsePane.setContentAreaFilled(true);
		// Highlights the pane if any active user, meaning one with a result who is not passive,
		// left a non-empty comment. The loop stops at the first such comment.
		for (UserApprovalModel approval : savedApprovalsForDocument) {
			wf_att_user_resultObject user_result = approval.getUser_result();

			if (user_result == null || approval.getUser().getPassiv()) {
				continue;
			}

			String comment = user_result.getComment();
			if (comment != null && !comment.isEmpty()) {
				collapsePane.setEmphasized(true);
				break;
			}
		}

		viewerWrapper.add(collapsePane, BorderLayout.EAST);
		// The first build; no viewer exists yet, so the dispose step inside does nothing.
		viewerContent.add(buildViewer());
		viewerWrapper.add(viewerContent);
		headCollapsiblePane = new CollapsiblePane("Fakturadetaljer", GarrevexIcons.getIcon("images/16/note.png"));
		headCollapsiblePane.setContentPaneWidth(240);
		headCollapsiblePane.setSteps(1);
		headCollapsiblePane.setSlidingDirection(SwingConstants.WEST);
		headCollapsiblePane.setHorizontalAlignment(SwingConstants.LEFT); //TODO: Samle logikk for default properties på CollapsePane!
		headCollapsiblePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		headCollapsiblePane.setContentPane(new ScrollPane(simpleHeadEditor));
		headCollapsiblePane.setFocusable(false);
		// Restores the head pane's remembered collapsed state under its own key, defaulting to
		// expanded.
		RememberingCollapsePaneCollapsedStateListener.addListenerAndRestoreLastValue(headCollapsiblePane, "VoucherAnswerEditorHead", false);
		viewerWrapper.add(headCollapsiblePane, BorderLayout.WEST);
		splitPane.add(viewerWrapper);
	}

	public SimpleHeadDataEditor getSimpleHeadEditor() {
		return simpleHeadEditor;
	}

	/**
	 * Replaces the viewer content and lays it out again. The old viewer is closed inside
	 * buildViewer.
	 */
	public void refreshViewer() {
		viewerContent.removeAll();
		viewerContent.add(buildViewer());
		viewerContent.revalidate();
		viewerContent.repaint();
	}

	public wf_documentObject getDocument() {
		return document;
	}

	public wf_invoiceObject getInvoiceObject() {
		return invoiceObject;
	}

	public UserApprovalModel getApprovalModel() {
		return approvalModel;
	}

	/**
	 * Does nothing before the first build. The field is not cleared, so calling this twice closes
	 * the same viewer twice.
	 */
	public void disposeViewer() {
		if (documentAttachmentViewerDefaultImplementation != null) {
			documentAttachmentViewerDefaultImplementation.getViewer().closeViewer();
		}
	}

	/**
	 * Always closes the previous viewer before creating a new one for the same document. In
	 * developer mode the viewer is wrapped in a tabbed pane.
	 */
	protected Component buildViewer() {
		disposeViewer();

		documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();

		documentAttachmentViewerDefaultImplementation.setDocumentToView(document);

		if (Workbench.isDeveloperMode()) {
			JideTabbedPane tabbedPane = new JideTabbedPane();
			tabbedPane.addTab("Dokumenter", documentAttachmentViewerDefaultImplementation);
			return tabbedPane;
		} else {
			return documentAttachmentViewerDefaultImplementation;
		}
	}

	public DocumentAttachmentViewer getViewer() {
		return documentAttachmentViewerDefaultImplementation;
	}

	/**
	 * The target height is (rows + sum rows + 1) × 25 + 10, capped at 300. For example, 4 rows and
	 * 1 sum row give 6 × 25 + 10 = 160, while 12 rows and 2 sum rows give 385, capped to 300.
	 * validate runs first so the counts reflect the current layout. A divider already at 300 or
	 * more is left where it is.
	 */
	public void setDividerLocation() {
		rowComponent.validate();

		if (splitPane.getDividerLocation(JSplitPane.VERTICAL_SPLIT) < maxAutoAdjustSliderValue) {
			splitPane.setDividerLocation(JSplitPane.VERTICAL_SPLIT, Math.min(
					((rowComponent.getRowCount() + rowComponent.getSumRows() + 1) * 25) + 10,
					maxAutoAdjustSliderValue));
		}

		// Keeps the focused line visible after the resize.
		rowComponent.scrollToFocusedRow();

		updateUI();
	}

	public List<wf_att_user_dataObject> getUserDataList() {
		return rowComponent.getUserDataList();
	}

	public VoucherDataEditorComponent getRowComponent() {
		return rowComponent;
	}

	/**
	 * Adding and removing lines both re-run the same sizing, so the top area grows or shrinks with
	 * the line count until the cap.
	 */
	@Override
	public void rowAdded(wf_att_user_dataObject userData, int index) {
		setDividerLocation();
	}

	@Override
	public void rowRemoved(wf_att_user_dataObject userData, int index) {
		setDividerLocation();
	}
}
