/*
 * Read-only Swing view that lists the saved approval answers for one invoice document, shows the
 * document's attachment viewer beside the list and shows the lines of the selected answer in a
 * bottom panel. The constructor loads the saved answers, builds two nested split panes and wires a
 * checkbox that toggles hiding of passive users, plus a list-selection listener. Each selection
 * rebuilds the bottom panel through populateLineWrapper, which loads lines lazily, caches them on
 * the selected model and raises the top divider so that they fit. closeViewer closes the
 * attachment viewer when the view is discarded.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.VoucherDataEditorComponent;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VouchersAnswerView extends ZPanel {

    /**
     * The divider can only be placed once a real height exists, so it is set on the first paint,
     * leaving 150 pixels below it for the lines panel.
     */
    final SplitPane topSplit = new SplitPane(0) {
        boolean init = true;


        protected void paintComponent(Graphics g) {
            // The flag limits this to the first paint, so later repaints never undo a divider the
            // user has dragged.
            if (init) {
                init = false;
                setDividerLocation(0, getHeight() - 150);
            }
            super.paintComponent(g);
        }
    };
    /**
     * On first paint the divider goes 280 pixels from the start, which sizes the answer-list
     * column.
     */
    final SplitPane centerSplit = new SplitPane() {
        boolean init = true;


        protected void paintComponent(Graphics g) {
            if (init) {
                init = false;
                setDividerLocation(0, 280);
            }
            super.paintComponent(g);
        }
    };
    private final wf_documentObject document;
    /**
     * Bottom area of topSplit; its single child is replaced on every selection change.
     */
    private ZPanel lineWrapper = new ZPanel();
    private final AnswerList answerList;
    private final InvoiceRow invoiceData;
    private final DocumentAttachmentViewer createDocumentViewer;

    public VouchersAnswerView(wf_documentObject document,
                              InvoiceRow invoiceObject) {
        super();
        this.document = document;
        this.invoiceData = invoiceObject;
        final List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(document.getWf_document_id());
        // With no saved answers, a preview model for the admin user is added so the list still has
        // an entry to show and select.
        if (savedApprovalsForDocument.isEmpty()) {
            savedApprovalsForDocument.add(InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), "preview", true));
        }
        add(topSplit);

        ZPanel centerWrapper = new ZPanel();
        centerWrapper.add(centerSplit);
        topSplit.add(centerWrapper, "vary");
        topSplit.add(lineWrapper);

        final RememberingCheckBox rememberingCheckBox = ApprovalOptionsController.createCheckBox();
        // The list starts with the passive-user filter matching the checkbox's remembered state.
        answerList = new AnswerList(savedApprovalsForDocument, rememberingCheckBox.isSelected());

        rememberingCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                answerList.setHidePassiveUsers(rememberingCheckBox.isSelected());
                rebuildAnswerListWrapper();
            }
        });

        WhitePanel leftWrapper = new WhitePanel(new BorderLayout());
        centerSplit.add(leftWrapper);


        JScrollPane jScrollPane = new JScrollPane(answerList);
        // listWrapper is declared further down, but field initializers run before the constructor
        // body, so it already exists here. Here the scroll pane goes in NORTH;
        // rebuildAnswerListWrapper later adds a fresh one at the default CENTER position.
        listWrapper.add(jScrollPane, BorderLayout.NORTH);
        jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        leftWrapper.add(listWrapper);

        ZPanel leftBottomWrapper = new ZPanel();
        leftWrapper.add(leftBottomWrapper, BorderLayout.SOUTH);
        leftBottomWrapper.add(rememberingCheckBox, BorderLayout.NORTH);

        final JTextArea jTextArea = new JTextArea(invoiceObject.getNotat());
        jTextArea.setRows(4);
        jTextArea.setEditable(false);
        UiUtils.removeFocusableButAllowFocusFromMouse(jTextArea);
        ZPanel bordreWrapper = new ZPanel();
        bordreWrapper.setBorder(UiUtils.createTopTitleBorder("DokumentNotat"));
        bordreWrapper.add(new JScrollPane(jTextArea));
        leftBottomWrapper.add(bordreWrapper);

        // Being protected, this may be overridden; the override runs during construction, before
        // any subclass fields are set.
        createDocumentViewer = createDocumentViewer();
        centerSplit.add(createDocumentViewer.getViewComponent());

        // Selecting before the listener is attached means the first panel is built only by the
        // explicit call below, not twice.
        answerList.setSelectedIndex(0);
        answerList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Adjusting events are skipped so the panel is rebuilt once per finished
                // selection.
                if (!e.getValueIsAdjusting()) {
                    populateLineWrapper();
                }
            }
        });
        populateLineWrapper();
    }

    private final JPanel listWrapper = new JPanel(new BorderLayout());

    /**
     * Wrapping the list in a new scroll pane lets it re-lay out after the passive-user filter
     * changes.
     */
    private void rebuildAnswerListWrapper() {
        listWrapper.removeAll();
        final JScrollPane scrollPane = new JScrollPane(answerList);
        listWrapper.add(scrollPane);
        listWrapper.revalidate();
        listWrapper.repaint();
    }

    public AnswerList getAnswerList() {
        return answerList;
    }

    public DocumentAttachmentViewer getDocumentAttachmentViewer() {
        return createDocumentViewer;
    }

    protected DocumentAttachmentViewer createDocumentViewer() {
        DocumentAttachmentViewer documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();
        documentAttachmentViewerDefaultImplementation.setDocumentToView(document);
        return documentAttachmentViewerDefaultImplementation;
    }

    private void populateLineWrapper() {
        // Drops the previous answer's panel before adding the new one.
        lineWrapper.removeAll();
        lineWrapper.add(new ProgressPanel() {
            public Component initializeContent() {
                final UserApprovalModel selectedValue = (UserApprovalModel) answerList.getSelectedValue();
                if (selectedValue != null) {
                    wf_att_user_resultObject user_result = selectedValue.getUser_result();
                    // An answer without a stored result has no lines to show, so a label replaces
                    // the editor.
                    if (user_result == null) {
                        return new JLabel("Ingen lagret attestasjonsdata");
                    }
                    List<wf_att_user_dataObject> lines = selectedValue.getLines();
                    // Lines are fetched only on first view and stored on the model, so reselecting
                    // the same answer does not reload them.
                    if (lines == null) {
                        lines = InvoiceApprovalUtil.getSavedLinesForAnswer(user_result.getWf_att_user_result_id());
                        selectedValue.setLines(lines);
                    }
                    // A fresh editing model is built from the invoice for every selection, and the
                    // editor is set non-editable below, so nothing is written back.
                    final InvoiceRow createEditingModel = LineUtil.createEditingModel(invoiceData, false);

                    final VoucherDataEditorComponent voucherDataEditorComponent = new VoucherDataEditorComponent(document, new PresentationModel<InvoiceRow>(createEditingModel), lines);
                    voucherDataEditorComponent.setEditable(false);
                    // Room for up to five lines, never less than 145 pixels
                    int linesToShow = Math.min(5, lines.size());
                    // For 3 lines: 75 + 72 + 6 + 2 = 155. For 1 line: 103 rises to the 145 floor.
                    // For 8 lines the count is capped at 5, giving 207.
                    final int height = Math.max(145, 75 + (linesToShow * 24) + (linesToShow * 2) + 2);
                    // Deferred so it runs after the current event handling. With a 600-pixel-tall
                    // pane, a divider at 450 and a needed height of 207, the target is 393, which
                    // is above 450, so the divider moves up. A divider that is already higher
                    // stays where it is.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            int dividerLocation = topSplit.getDividerLocation(0);
                            int newLocation = topSplit.getHeight() - height;
                            if (newLocation < dividerLocation) {
                                topSplit.setDividerLocation(0, topSplit.getHeight() - height);
                            }
                            rebuildAnswerListWrapper();
                        }
                    });
                    return voucherDataEditorComponent;
                } else {
                    // With no selection, a help panel tells the user to pick an approver.
                    return getWelcomePanel();
                }
            }
        });
        // The container must be revalidated and repainted for the replaced child to appear.
        revalidate();
        repaint();
    }

    private Component getWelcomePanel() {
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addInformationBlock("Velg attestant", "Velg attestant i listen til venstre. Dataen for brukeren vil da dukke opp i dette bilde dersom det er data lagret");
        return helpComponentBuilder.buildPanel("Attestantlogg", "Logg over attestasjoner utført på dokumentet", GarrevexIcons.getIcon("images/32/help2.png"), true);
    }


    public void closeViewer() {
        // Closes the underlying viewer so the attachment viewer is shut down along with this view.
        if (createDocumentViewer != null) {
            createDocumentViewer.getViewer().closeViewer();
        }
    }
}
