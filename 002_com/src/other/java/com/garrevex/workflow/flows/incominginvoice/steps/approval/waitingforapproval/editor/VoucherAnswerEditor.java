/*
 * Lays out the approval editor for one invoice document. A vertical split pane holds the voucher
 * line editor (VoucherDataEditorComponent) on top and a document viewer underneath. The viewer
 * sits between a collapsible users pane on the east and a collapsible invoice details pane on the
 * west. The class listens to the line editor, so each added or removed row re-runs
 * setDividerLocation. That method grows the top area to fit the lines, up to
 * maxAutoAdjustSliderValue. buildViewer closes any existing viewer before it creates a new one.
 * refreshViewer and disposeViewer rely on that single field,
 * documentAttachmentViewerDefaultImplementation.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.pane.CollapsiblePane;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class VoucherAnswerEditor extends WhitePanel implements VoucherDataEditorComponentListener {

    /**
     * Upper limit, in the split pane's divider units, for automatic resizing of the line area.
     * Once the divider is at or beyond this value, setDividerLocation stops moving it.
     */
    public static final int maxAutoAdjustSliderValue = 300;

    /**
     * The first divider (index 0) separates the line editor from the viewer area.
     */
    private final SplitPane splitPane = new SplitPane(0) {

        // Makes the sizing below run on the first paint only. Later paints keep whatever divider
        // position the user or setDividerLocation has set.
        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            if (!inited) {
                // Starts the divider at 10, which is below maxAutoAdjustSliderValue, so the
                // setDividerLocation call that follows is certain to resize it to fit the rows.
                setDividerLocation(0, 10); //make space for data editor lines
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
    private final VoucherDataEditorComponent rowComponent;
    private final UserApprovalModel approvalModel;
    private CollapsiblePane headCollapsiblePane;
    private VoucherComments commentsComponent;
    private DocumentAttachmentViewerDefaultImplementation documentAttachmentViewerDefaultImplementation;
    private final SimpleHeadDataEditor simpleHeadEditor;
    private final ToolBar toolBar = new ToolBar();
    private final JPanel viewerContent = new JPanel(new BorderLayout());

    /**
     * Same as the full constructor with showVoucherUsers set to true, so the users pane restores
     * its remembered collapsed state.
     */
    public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject, UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step, StepType stepType) {
        this(workflow, document, invoiceObject, approvalModel, parentWindow, step, stepType, true);
    }

    /**
     * Builds all child components at once. The split pane gets the line editor first and the
     * viewer wrapper last, which sets their top-to-bottom order.
     */
    public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject, UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step, StepType stepType, boolean showVoucherUsers) {
        super(new BorderLayout());
        this.workflow = workflow;
        this.document = document;
        this.invoiceObject = invoiceObject;
        this.parentWindow = parentWindow;
        this.approvalModel = approvalModel;

        add(splitPane);

        //add data editor
        PresentationModel<InvoiceRow> presentationModel = new PresentationModel<InvoiceRow>(invoiceObject);

        // The line editor and the head editor share one PresentationModel over invoiceObject, so
        // edits in one are bound to the same invoice row the other shows.
        rowComponent = new VoucherDataEditorComponent(document, presentationModel, approvalModel.getLines());
        simpleHeadEditor = new SimpleHeadDataEditor(presentationModel, document, step, stepType, workflow, toolBar, documentAttachmentViewerDefaultImplementation);

        // Registers this editor so rowAdded and rowRemoved re-size the split pane when lines
        // change.
        rowComponent.addVoucherDataEditorComponentListener(this);

        northWrapper.add(rowComponent);
        splitPane.add(northWrapper);
        northWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));

        //add viewer
        ZPanel viewerWrapper = new ZPanel();

        //add users panel
        CollapsiblePane collapsePane = new CollapsiblePane("Attestanter/Bilagsdataregistranter", GarrevexIcons.getIcon("images/16/user1.png"));
        collapsePane.setHorizontalAlignment(SwingConstants.RIGHT);
        collapsePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        collapsePane.setSteps(1);
        collapsePane.setContentPaneWidth(260);
        collapsePane.setSlidingDirection(SwingConstants.EAST);

        // Loads the saved approvals for this document once. They fill the users list and decide
        // below whether the pane title is emphasized.
        final List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(document.getWf_document_id());

        collapsePane.setShowExpandButton(true);
        collapsePane.setFocusable(false);

        // When users are shown, the collapsed state is stored and restored under the key
        // "VoucherAnswerEditorUsers", defaulting to expanded. Otherwise the pane is forced
        // collapsed. A vetoed collapse is only logged as a warning.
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
        final ScrollPane scrollPane = new ScrollPane(new AnswerList(savedApprovalsForDocument, false));
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        scrollPane.setBorder(UiUtils.createTopTitleBorder("Brukere"));

        collapsibleContent.add(scrollPane);

        WhitePanel northPanel = new WhitePanel(new BorderLayout());
        northPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
        collapsibleContent.add(northPanel, BorderLayout.NORTH);
        collapsePane.setContentPane(collapsibleContent);
        collapsePane.setContentAreaFilled(true);

        //bold title if comment
        for (UserApprovalModel approval : savedApprovalsForDocument) {
            wf_att_user_resultObject userResult = approval.getUser_result();
            if (userResult == null) {
                continue;
            }
            if (approval.getUser().getPassiv()) {
                continue;
            }
            String comment = userResult.getComment();
            if (comment != null && !comment.isEmpty()) {
                collapsePane.setEmphasized(true);
                break;
            }
        }

        viewerWrapper.add(collapsePane, BorderLayout.EAST);

        //add content
        viewerContent.add(buildViewer());
        viewerWrapper.add(viewerContent);

        //add invoice details panel
        headCollapsiblePane = new CollapsiblePane("Fakturadetaljer", GarrevexIcons.getIcon("images/16/note.png"));
        headCollapsiblePane.setContentPaneWidth(240);
        headCollapsiblePane.setSteps(1);
        headCollapsiblePane.setSlidingDirection(SwingConstants.WEST);
        headCollapsiblePane.setHorizontalAlignment(SwingConstants.LEFT);
        headCollapsiblePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        headCollapsiblePane.setContentPane(new ScrollPane(simpleHeadEditor));
        headCollapsiblePane.setFocusable(false);
        // The invoice details pane keeps its collapsed state under its own key,
        // "VoucherAnswerEditorHead", independent of the users pane.
        RememberingCollapsePaneCollapsedStateListener.addListenerAndRestoreLastValue(headCollapsiblePane, "VoucherAnswerEditorHead", false);
        viewerWrapper.add(headCollapsiblePane, BorderLayout.WEST);

        splitPane.add(viewerWrapper);
    }

    public SimpleHeadDataEditor getSimpleHeadEditor() {
        return simpleHeadEditor;
    }

    /**
     * Swaps in a freshly built viewer. buildViewer closes the previous viewer first.
     */
    public void refreshViewer() {
        viewerContent.removeAll();
        viewerContent.add(buildViewer());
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
     * Closes the current viewer if one exists. It is safe to call more than once.
     */
    public void disposeViewer() {
        if (documentAttachmentViewerDefaultImplementation != null) {
            documentAttachmentViewerDefaultImplementation.getViewer().closeViewer();
        }
    }

    /**
     * Creates a new viewer for this document and replaces the field. The old viewer is closed
     * before the reference is lost.
     */
    protected Component buildViewer() {
        disposeViewer();
        documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();
        documentAttachmentViewerDefaultImplementation.setDocumentToView(document);
        return documentAttachmentViewerDefaultImplementation;
    }

    public DocumentAttachmentViewer getViewer() {
        return documentAttachmentViewerDefaultImplementation;
    }

    /**
     * Validates the line editor first so that its row counts and layout are current. Then, only
     * while the divider is below 300, it sets the divider to (rows + sum rows + 1) * 25 + 10,
     * capped at 300. For example, 3 rows and 1 sum row give 135, and 12 rows with no sum rows give
     * 335, which is capped to 300.
     */
    public void setDividerLocation() {
        rowComponent.validate();
        // grow the row area to fit its lines, but only while below the auto-adjust limit
        if (splitPane.getDividerLocation(0) < maxAutoAdjustSliderValue) {
            splitPane.setDividerLocation(0, Math.min((rowComponent.getRowCount() + rowComponent.getSumRows() + 1) * 25 + 10, maxAutoAdjustSliderValue));
        }

        // Keeps the focused line visible after the area has been resized.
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
     * Called by rowComponent, through the registration in the constructor, so the line area grows
     * as lines are added.
     */
    @Override
    public void rowAdded(wf_att_user_dataObject userData, int index) {
        setDividerLocation();
    }

    /**
     * Likewise lets the line area shrink when lines are removed, as long as the divider is still
     * below the limit.
     */
    @Override
    public void rowRemoved(wf_att_user_dataObject userData, int index) {
        setDividerLocation();
    }
}
