/*
 * Shows the approval answers saved for one document as a list of rendered cells, optionally
 * leaving out users marked passive. filterAnswers copies the chosen entries into displayedModels
 * and installs a list model that reads from that list, and setHidePassiveUsers reruns it against
 * the same saved list. When the popup callback fires with an entry selected, a menu offers a
 * reminder email. Its address comes from the user object or, if that is blank, from the selger
 * table by selgerid. Each resize makes the list recompute its cell heights so wrapped answer text
 * fits the new width.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.db.jData;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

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
     * The complete list passed in, kept so filtering can be redone; the getter returns this same
     * list.
     */
    private final List<UserApprovalModel> savedApprovalsForDocument;
    /**
     * Backing store of the installed list model, cleared and refilled on every filter change.
     */
    private final List<UserApprovalModel> displayedModels = new ArrayList<>();
    public AnswerList(List<UserApprovalModel> savedApprovalsForDocument, boolean hidePassiveUsers) {
        this.savedApprovalsForDocument = savedApprovalsForDocument;
        filterAnswers(savedApprovalsForDocument, hidePassiveUsers);

        setCellRenderer(new AnswerListRenderer());
        setMinimumSize(new Dimension(240, 100));


        addMouseListener(new PopupTrigger() {

            public void triggerPopup(MouseEvent ev) {
                // Acts on the selected entry, not the one under the mouse; with nothing selected
                // no menu appears.
                Object sel = getSelectedValue();
                if (sel != null) {
                    final UserApprovalModel appModel = (UserApprovalModel) sel;
                    wf_att_userObject user = appModel.getUser();
                    String email = user.getEmail();
                    if (email == null || email.trim().isEmpty()) {
                        String selgerid = user.getSelgerid();
                        if (selgerid != null) {
                            jData sql = new jData();
                            try {
                                // Single quotes are doubled so a quote in the id stays inside the
                                // SQL string literal; only the first matching row is used.
                                sql.query("select email from selger where selgerid = '" + selgerid.replace("'", "''") + "'");
                                if (sql.gotoFirst()) {
                                    email = sql.getPropertyString("email");
                                }
                            } finally {
                                sql.close();
                            }
                        }
                    }
                    // Final copy so the menu action can capture the resolved address.
                    final String address = email;
                    JPopupMenu menu = new JPopupMenu();
                    menu.add(new AbstractAction("Send epost", GarrevexIcons.getIcon("images/16/mail.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            EmailComposerController emailComposerController = new EmailComposerController("reminder");
                            // With no known address the user is told to fill it in, but the
                            // composer still opens with an empty recipient.
                            if (address == null || address.trim().isEmpty()) {
                                MessageBox.createMessageBox("Ukjent epost", "Garrevex vet ikke om eposten til denne brukeren, vennligst fyll den inn selv!").showDialog();
                            } else {
                                emailComposerController.getEmailMessageController().addToAddress(address);
                            }
                            emailComposerController.addDNDFileDrop();
                            emailComposerController.addDefaultAttachmentAdders();
                            emailComposerController.getEmailMessageController().setSubject("Attestasjon av bilag " + appModel.getJob().getWf_document_id() + " fra Garrevex");
                            emailComposerController.getEmailMessageController().setMessage("Hei,\n\nDu har et dokument som venter på attestasjon. Vennligst attester bilaget " + appModel.getJob().getWf_document_id() + " snarest", true);
                            emailComposerController.showComposer();
                        }
                    });
                    menu.show(AnswerList.this, ev.getX(), ev.getY());
                }
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Switching to a fixed height and back to -1 makes the list drop its cached row
                // sizes and ask the renderer again at the new width.
                setFixedCellHeight(10);
                setFixedCellHeight(-1);
            }
        });
    }

    void setHidePassiveUsers(boolean hide) {
        filterAnswers(savedApprovalsForDocument, hide);
    }

    /**
     * Called with the field itself; passive users are skipped only when hidePassiveUsers is true,
     * so three answers with one passive user show two rows.
     */
    private void filterAnswers(List<UserApprovalModel> savedApprovalsForDocument, boolean hidePassiveUsers) {
        displayedModels.clear();
        if (hidePassiveUsers) {
            for (UserApprovalModel userApprovalModel : savedApprovalsForDocument) {
                if (!userApprovalModel.getUser().getPassiv()) {
                    displayedModels.add(userApprovalModel);
                }
            }
        } else {
            displayedModels.addAll(savedApprovalsForDocument);
        }
        // A new model is installed each time, so the list rebuilds from displayedModels.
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

    /**
     * Keeps the list as wide as the viewport, so the renderer's wrap width follows the scroll pane
     * instead of scrolling sideways.
     */
    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }
}
