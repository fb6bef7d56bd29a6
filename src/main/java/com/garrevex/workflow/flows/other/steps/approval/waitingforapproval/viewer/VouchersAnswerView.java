/*
 * Shows, for one workflow document, the saved approvals in a list on the left and an attachment
 * viewer for that document on the right of a split pane. The constructor loads the approvals by
 * document id, builds the left column (the scrollable AnswerList, a checkbox for hiding passive
 * users, and a read-only note from the invoice row), then creates the viewer and selects the first
 * answer. Ticking the checkbox changes the list's filter and rewraps the list in a fresh scroll
 * pane. closeViewer passes the close on to the attachment viewer.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.DocumentAttachmentViewerDefaultImplementation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VouchersAnswerView extends ZPanel {

    final SplitPane centerSplit = new SplitPane(){

        // Cleared after the first paint, so later repaints leave a divider the user has dragged
        // where it is.
        boolean init = true;

        @Override
        protected void paintComponent(Graphics g) {

            // Set the divider on the first paint, once the pane has a size
            if(init){
                init = false;
                this.setDividerLocation(0, 280);
            }

            super.paintComponent(g); 
        }
    };
    
    private final wf_documentObject document;
    private ZPanel lineWrapper = new ZPanel();

    private final AnswerList answerList;

    private final InvoiceRow invoiceData;

    private final DocumentAttachmentViewer createDocumentViewer;

    public VouchersAnswerView(wf_documentObject document, InvoiceRow invoiceObject) {
        this.document = document;
        this.invoiceData = invoiceObject;
        
        
        // The returned list must accept add, since an empty result gets an entry appended below.
        List<UserApprovalModel> savedApprovalsForDocument = InvoiceApprovalUtil.getSavedApprovalsForDocument(document.getWf_document_id());
        if(savedApprovalsForDocument.isEmpty()){
            // With no saved approvals, a single admin-user entry under the name "preview" is
            // added, so the list never starts empty and selecting index 0 at the end of the
            // constructor has a row to select.
            savedApprovalsForDocument.add(InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(document.getWf_document_id(), "preview", true));
        }


        ZPanel centerWrapper = new ZPanel();
        centerWrapper.add(centerSplit);
        this.add(centerWrapper);

        final RememberingCheckBox rememberingCheckBox = ApprovalOptionsController.createCheckBox();
        // The starting filter comes from the checkbox's remembered state, so the list opens with
        // the same passive-user setting the user last chose.
        answerList = new AnswerList(savedApprovalsForDocument, rememberingCheckBox.isSelected());
        rememberingCheckBox.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                answerList.setHidePassiveUsers(rememberingCheckBox.isSelected());                
                // After the filter changes, the list is put into a new scroll pane so the left
                // column is laid out again for the new set of rows.
                rebuildAnswerListWrapper();
            }
            
        });
        
        
        WhitePanel leftWrapper = new WhitePanel(new BorderLayout());
        centerSplit.add(leftWrapper);


        
        
        // Horizontal scrolling is turned off, so the list is always fitted to the width of the
        // left pane.
        JScrollPane jScrollPane = new JScrollPane(answerList);
        // listWrapper is already set here even though its declaration comes after the constructor,
        // because Java runs field initializers before the constructor body.
        listWrapper.add(jScrollPane, BorderLayout.NORTH);
        jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        
        leftWrapper.add(listWrapper);


        
        
        ZPanel leftBottomWrapper = new ZPanel();
        leftWrapper.add(leftBottomWrapper, BorderLayout.SOUTH);
        
        
        
        leftBottomWrapper.add(rememberingCheckBox, BorderLayout.NORTH);
        
        JTextArea jTextArea = new JTextArea(invoiceObject.getNotat());
        jTextArea.setRows(4);
        jTextArea.setEditable(false);
        // The note can still be clicked to select and copy text, but keyboard focus traversal
        // skips it.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{jTextArea});
        
        
        ZPanel bordreWrapper = new ZPanel();
        bordreWrapper.setBorder(UiUtils.createTopTitleBorder("DokumentNotat"));
        bordreWrapper.add(new JScrollPane(jTextArea));
        leftBottomWrapper.add(bordreWrapper);
        
                
        // This protected factory runs during construction, so an override runs before the
        // subclass's own fields are initialised and can rely only on document.
        createDocumentViewer = createDocumentViewer();
        centerSplit.add(createDocumentViewer.getViewComponent());


        // This selection always has a row to pick, because the list was padded to at least one
        // entry above.
        answerList.setSelectedIndex(0);
        
    }
    private final JPanel listWrapper = new JPanel(new BorderLayout());
    /**
     * removeAll drops the old scroll pane, and the new one is added without a constraint, which
     * BorderLayout puts in the center. revalidate and repaint are needed because Swing does not
     * redo the layout or repaint by itself after children change.
     */
    private void rebuildAnswerListWrapper() {
        listWrapper.removeAll();

        listWrapper.add(new JScrollPane(answerList));
        listWrapper.revalidate();
        listWrapper.repaint();
    }



    public AnswerList getAnswerList() {
        return answerList;
    }

    public DocumentAttachmentViewer getDocumentAttachmentViewer() {
        return createDocumentViewer;
    }

    /**
     * Opens the default attachment viewer on the document passed to the constructor.
     */
    protected DocumentAttachmentViewer createDocumentViewer() {
        DocumentAttachmentViewer documentAttachmentViewerDefaultImplementation = new DocumentAttachmentViewerDefaultImplementation();
        documentAttachmentViewerDefaultImplementation.setDocumentToView(document);
        return documentAttachmentViewerDefaultImplementation;
        
    }

    /**
     * Builds a help panel that asks the user to pick an approver from the list.
     */
    private Component getWelcomePanel() {
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addInformationBlock("Velg attestant", "Velg attestant i listen til venstre. Dataen for brukeren vil da dukke opp i dette bilde dersom det er data lagret");
        return helpComponentBuilder.buildPanel("Attestantlogg", "Logg over attestasjoner utført på dokumentet", GarrevexIcons.getIcon("images/32/help2.png"), true);
        
    }

    /**
     * The null check covers an overriding createDocumentViewer that returned null.
     */
    public void closeViewer() {
        if(createDocumentViewer != null)
            createDocumentViewer.getViewer().closeViewer();
    }

}
