/*
 * Lays out the approval editor for one voucher. The invoice head data sits in a collapsible pane
 * on the west, the document attachment viewer is in the centre, and a collapsible list of the
 * users saved as approvers for the document is on the east. buildViewer creates the viewer and
 * first closes any earlier one; refreshViewer and disposeViewer act through the same field. The
 * document, invoice row and approval model passed to the constructor are kept and exposed through
 * getters for other components, such as VoucherComments.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.pane.CollapsiblePane;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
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
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer.AnswerList;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Window;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Editor for entering answers on a voucher (invoice).
 *
 */
public class VoucherAnswerEditor extends WhitePanel {
    public static final int maxAutoAdjustSliderValue = 300;
    private final Workflow workflow;
    private final wf_documentObject document;
    private final InvoiceRow invoiceObject;
    private final Window parentWindow;
    private final UserApprovalModel approvalModel;
    private CollapsiblePane headCollapsiblePane;

    // Comments
    private VoucherComments commentsComponent;
    // End Comments
    private DocumentAttachmentViewerDefaultImplementation documentAttachmentViewerDefaultImplementation;
    /**
     * Edits the invoice head fields through a PresentationModel over the invoice row; it ends up
     * as the content of the west pane.
     */
    private final InvoiceRowHeadDataComponent simpleHeadEditor;
    private final ToolBar toolBar = new ToolBar();
    /**
     * Holds the attachment viewer in the centre; refreshViewer replaces its only child.
     */
    private final JPanel viewerContent;

    /**
     * Delegates with showVoucherUsers set to true, so the user pane opens in its remembered
     * collapsed state.
     */
    public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject,
                               UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step, StepType stepType) {
        this(workflow, document, invoiceObject, approvalModel, parentWindow, step, stepType, true);
    }

    public VoucherAnswerEditor(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject,
                               UserApprovalModel approvalModel, Window parentWindow, wf_stepObject step, StepType stepType, boolean showVoucherUsers) {
        super(new BorderLayout());
        this.viewerContent = new JPanel(new BorderLayout());
        this.workflow = workflow;
        this.document = document;
        this.invoiceObject = invoiceObject;
        this.parentWindow = parentWindow;
        this.approvalModel = approvalModel;
        // Wraps the invoice row as the bean that the head component binds to.
        PresentationModel<InvoiceRow> presentationModel = new PresentationModel<>(invoiceObject);
        this.simpleHeadEditor = new InvoiceRowHeadDataComponent(presentationModel, document, step, stepType,workflow,toolBar,documentAttachmentViewerDefaultImplementation);

        add(this.simpleHeadEditor);
        ZPanel viewerWrapper = new ZPanel();
        //Setting user list
        //Side panel users
        CollapsiblePane collapsePane = new CollapsiblePane("Attestanter/Bilagsdataregistranter", GarrevexIcons.getIcon("images/16/user1.png"));
        collapsePane.setHorizontalAlignment(SwingConstants.RIGHT);
        collapsePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        collapsePane.setSteps(1);
        collapsePane.setContentPaneWidth(260);
        collapsePane.setSlidingDirection(SwingConstants.EAST);
        // Loaded once here. The user list and the header emphasis below are not reloaded by
        // refreshViewer, which only touches the viewer.
        List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(document.getWf_document_id());
        collapsePane.setShowExpandButton(true);
        collapsePane.setFocusable(false);
        // When users are shown, the collapsed state is restored from, and later saved under, the
        // key VoucherAnswerEditorUsers, with false as the default. Otherwise the pane starts
        // collapsed, and a vetoed collapse is only logged.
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
        // An empty panel with a 2-pixel border, placed above the user list as spacing.
        collapsibleContent.add(jPanel, BorderLayout.NORTH);

        collapsePane.setContentPane(collapsibleContent);
        collapsePane.setContentAreaFilled(true);
        // The pane header is emphasized when at least one active user with a saved result has a
        // non-empty comment. Users without a result, or marked passive, are skipped, and the loop
        // stops at the first match.
        for (UserApprovalModel u : savedApprovalsForDocument) {
            wf_att_user_resultObject user_result = u.getUser_result();
            if (user_result == null || u.getUser().getPassiv()) {
                continue;
            }
            String comment = user_result.getComment();
            if (comment != null && !comment.isEmpty()) {
                collapsePane.setEmphasized(true);
                break;
            }
        }
        viewerWrapper.add(collapsePane, BorderLayout.EAST);

        // Creates the first viewer; from here on, getViewer returns it.
        viewerContent.add(buildViewer());

        viewerWrapper.add(viewerContent);
        //End setting userlist
        headCollapsiblePane = new CollapsiblePane("Fakturadetaljer", GarrevexIcons.getIcon("images/16/note.png"));
        headCollapsiblePane.setContentPaneWidth(240);
        headCollapsiblePane.setSteps(1);
        headCollapsiblePane.setSlidingDirection(SwingConstants.WEST);
        headCollapsiblePane.setHorizontalAlignment(SwingConstants.LEFT);
        headCollapsiblePane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        headCollapsiblePane.setContentPane(new ScrollPane(simpleHeadEditor));
        headCollapsiblePane.setFocusable(false);
        // The head pane's collapsed state is remembered separately, under the key
        // VoucherAnswerEditorHead.
        RememberingCollapsePaneCollapsedStateListener.addListenerAndRestoreLastValue(headCollapsiblePane, "VoucherAnswerEditorHead", false);
        viewerWrapper.add(headCollapsiblePane, BorderLayout.WEST);
        add(viewerWrapper);
    }

    public InvoiceRowHeadDataComponent getSimpleHeadEditor() {
        return simpleHeadEditor;
    }

    /**
     * Swaps in a new viewer for the same document; buildViewer closes the old one first.
     * revalidate and repaint are needed because children change after the panel may already be
     * shown.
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
     * Closes the current viewer if one has been built. The field is not cleared, so the next
     * buildViewer call will close the same viewer again.
     */
    public void disposeViewer() {
        if (documentAttachmentViewerDefaultImplementation != null) {
            documentAttachmentViewerDefaultImplementation.getViewer().closeViewer();
        }
    }

    /**
     * Closes the previous viewer, then creates one that shows this document. The new viewer is
     * stored in the field that getViewer and disposeViewer read, and is returned for placement in
     * the centre holder.
     */
    protected Component buildViewer() {
        disposeViewer();
        documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();
        documentAttachmentViewerDefaultImplementation.setDocumentToView(document);
        return documentAttachmentViewerDefaultImplementation;
    }

    /*
     * Returns the internal viewer to allow for external actions
     */
    public DocumentAttachmentViewer getViewer() {
        return documentAttachmentViewerDefaultImplementation;
    }

    /**
     * Returns a new empty list on every call; nothing in this class fills it.
     */
    public List<wf_att_user_dataObject> getUserDataList() {
        return new ArrayList<>();
    }
}
