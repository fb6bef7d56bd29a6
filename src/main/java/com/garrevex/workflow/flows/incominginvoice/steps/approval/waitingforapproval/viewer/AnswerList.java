/*
 * Shows the approval answers saved for one document as a vertical list, one cell per
 * UserApprovalModel drawn by AnswerListRenderer. filterAnswers copies the full saved list into
 * displayedModels, dropping passive users when asked, and installs a new list model over that copy
 * each time. A popup on the selected row opens an email composer with a reminder to that user. If
 * the user record has no email, the address is looked up in the selger table. A resize listener
 * makes the list recompute row heights so wrapped text follows the new width.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;

public class AnswerList extends JList implements Scrollable {
    /**
     * Full list from the caller; filtering never alters it, so getSavedApprovalsForDocument still
     * includes passive users.
     */
    private final List<UserApprovalModel> savedApprovalsForDocument;
    /**
     * Rows currently shown; cleared and refilled by filterAnswers and read live by the installed
     * list model.
     */
    private final List<UserApprovalModel> displayedModels = new ArrayList<UserApprovalModel>();

    public AnswerList(List<UserApprovalModel> savedApprovalsForDocument, boolean hidePassiveUsers) {
        this.savedApprovalsForDocument = savedApprovalsForDocument;
        filterAnswers(savedApprovalsForDocument, hidePassiveUsers);
        setCellRenderer(new AnswerListRenderer());
        setMinimumSize(new Dimension(240,100));
        addMouseListener(new PopupTrigger() {
            public void triggerPopup(MouseEvent e) {
                Object selectedValue = getSelectedValue();
                // Nothing is shown when no row is selected.
                if (selectedValue != null) {
                    final UserApprovalModel a = (UserApprovalModel) selectedValue;
                    wf_att_userObject user = a.getUser();
                    String email = user.getEmail();
                    // Falls back to the selger table only when the user's own email is null or
                    // blank and a selgerid exists; otherwise the stored email is used as is.
                    if (email == null || email.trim().isEmpty()) {
                        String selgerid = user.getSelgerid();
                        if (selgerid != null) {
                            jData sql = new jData();
                            try {
                                // Doubling each single quote keeps a quote inside selgerid from
                                // ending the SQL string literal.
                                sql.query("select email from selger where selgerid = '" + selgerid.replace("'", "''") + "'");
                                if (sql.gotoFirst()) {
                                    email = sql.getPropertyString("email");
                                }
                            } finally {
                                sql.close();
                            }
                        }
                    }

                    // A final copy is needed so the anonymous action below can read the address
                    // found above.
                    final String address = email;

                    JPopupMenu menu = new JPopupMenu();
                    menu.add(new AbstractAction("Send epost", GarrevexIcons.getIcon("images/16/mail.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            EmailComposerController emailComposerController = new EmailComposerController("reminder");
                            // With no known address the composer still opens, after a message box
                            // asks the user to enter the recipient by hand.
                            if (address != null && !address.trim().isEmpty()) {
                                emailComposerController.getEmailMessageController().addToAddress(address);
                            } else {
                                MessageBox.createMessageBox("Ukjent epost", "Garrevex vet ikke om eposten til denne brukeren, vennligst fyll den inn selv!").showDialog();
                            }
                            emailComposerController.addDNDFileDrop();
                            emailComposerController.addDefaultAttachmentAdders();
                            emailComposerController.getEmailMessageController().setSubject("Attestasjon av bilag " + a.getJob().getWf_document_id() + " fra Garrevex");
                            emailComposerController.getEmailMessageController().setMessage("Hei,\n\nDu har et dokument som venter på attestasjon. Vennligst attester bilaget " + a.getJob().getWf_document_id() + " snarest", true);
                            emailComposerController.showComposer();
                        }
                    });
                    menu.show(AnswerList.this, e.getX(), e.getY());
                }
            }
        });

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Changing the fixed height to 10 and back to -1 makes the list drop its cached
                // row sizes and ask the renderer again; setting -1 alone would be no change when
                // it is already -1.
                setFixedCellHeight(10);
                setFixedCellHeight(-1);
            }
        });
    }
    /**
     * Refilters from the full saved list, so turning hiding off again brings passive users back.
     */
    void setHidePassiveUsers(boolean hide) {
        filterAnswers(savedApprovalsForDocument, hide);
    }

    private void filterAnswers(List<UserApprovalModel> savedApprovalsForDocument, boolean hidePassiveUsers) {
        displayedModels.clear();
        // Keeps only users whose getPassiv() is false; for example three answers with one passive
        // user leave two rows.
        if (hidePassiveUsers) {
            for (UserApprovalModel a : savedApprovalsForDocument) {
                if (!a.getUser().getPassiv()) {
                    displayedModels.add(a);
                }
            }
        } else {
            displayedModels.addAll(savedApprovalsForDocument);
        }
        // A new model is installed because displayedModels was changed in place and no change
        // event is fired; the list only reloads when its model is replaced.
        setModel(new AbstractListModel() {
            @Override
            public int getSize() {
                return displayedModels.size();
            }

            @Override
            public Object getElementAt(int i) {
                return displayedModels.get(i);
            }
        });
    }

    public List<UserApprovalModel> getSavedApprovalsForDocument() {
        return savedApprovalsForDocument;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }
}
