/*
 * Shown when there are more system users than the license allows, letting the user uncheck sales
 * persons in a filterable checkbox list so that they lose system-user status. The list starts with
 * every entry selected, and the current user's checkbox is disabled. "Ferdig" saves the unchecked
 * persons once the checked count fits the license. "Logg ut" and closing the window both log off,
 * and "Vis lisens" shows the license and closes if it now covers everyone. The salesPersons list
 * given to the constructor is the one whose objects are modified and saved.
 */
package com.garrevex.core.license.usercheck;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.CheckBoxList;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.ui.info.LicenseInformationDialog;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEventHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.Position;

public class UserRemoveSystemUsersForLicenseDialog extends StandardDialog {

    public UserRemoveSystemUsersForLicenseDialog(final List<selgerObject> salesPersons, final selgerObject myUser) {
        super("For mange systembrukere",
                "Fjern krysset fra de brukerene som ikke trenger direktetilgang",
                GarrevexIcons.getIcon("images/32/error.png")
        );

        // The model holds the sales persons in the order given; the filter field wraps it, and the
        // list shows the filter's display model, so typing in the field narrows the visible rows.
        DefaultListModel model = new DefaultListModel();

        for (selgerObject salesPerson : salesPersons) {
            model.addElement(salesPerson);
        }

        QuickListFilterField filterField = new QuickListFilterField(model);

        final CheckBoxList list = new CheckBoxList(filterField.getDisplayListModel()) {
            public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
                return -1; // Disables the list's prefix-based keyboard navigation
            }

            @Override
            public boolean isCheckBoxEnabled(int index) {
                // The checkbox is disabled for the row whose selgerid matches the logged-in
                // user's, ignoring case, so the user cannot uncheck their own account.
                selgerObject elementAt = (selgerObject) getModel().getElementAt(index);
                return !elementAt.getSelgerid().equalsIgnoreCase(myUser.getSelgerid());
            }

        };
        list.selectAll();

        list.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        SearchableUtils.installSearchable(list);

        WhitePanel whitePanel = new WhitePanel(new BorderLayout());

        list.setCellRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Row text is "id: name" followed by trimmed phone, trimmed mobile and untrimmed
                // email, each only when not blank; for example id "12", name "Test" and mobile "
                // 900 " give "12: Test 900".
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                selgerObject s = (selgerObject) value;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(s.getSelgerid()).append(": ").append(s.getNavn());
                if (s.getTelefon() != null && !s.getTelefon().trim().isEmpty()) {
                    stringBuilder.append(" ").append(s.getTelefon().trim());
                }
                if (s.getMobil() != null && !s.getMobil().trim().isEmpty()) {
                    stringBuilder.append(" ").append(s.getMobil().trim());
                }
                if (s.getEmail() != null && !s.getEmail().trim().isEmpty()) {
                    stringBuilder.append(" ").append(s.getEmail());
                }
                l.setText(stringBuilder.toString());
                return l;
            }
        });

        whitePanel.add(filterField, BorderLayout.NORTH);
        whitePanel.add(new JScrollPane(list));

        setView(whitePanel);

        addAffirmativeButton(new AbstractOkAction("Ferdig") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // In developer mode the dialog just closes, with no count check and nothing saved.
                if (Workbench.isDeveloperMode()) {
                    dispose();
                } else {
                    int userCount = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getUserCount();
                    Object[] selectedValues = list.getCheckBoxListSelectedValues();
                    // With 5 licensed users and 7 rows checked, nothing is saved and the message
                    // asks the user to uncheck 2 more.
                    if (selectedValues.length <= userCount) {
                        // Each person is first marked as a system user, and the labeled continue
                        // skips to the next person as soon as a checked value has the same
                        // selgerid; only persons not found among the checked values are set to
                        // false and saved, so checked persons are never written.
                        salesPersonLoop:
                        for (selgerObject salesPerson : salesPersons) {
                            salesPerson.setSystembruker(true);
                            List<Object> valueList = Arrays.asList(selectedValues);
                            for (Object o : valueList) {
                                selgerObject s = (selgerObject) o;
                                if (s.getSelgerid().equals(salesPerson.getSelgerid())) {
                                    continue salesPersonLoop;
                                }
                            }
                            salesPerson.setSystembruker(false);
                            DBService<selgerObject> selgerDB = new DBService<>(selgerObject.class);
                            selgerDB.lagre(salesPerson);

                        }
                        dispose();
                    } else {
                        MessageBox.createMessageBox("Fjern brukere", "Du må fjerne avkryssning for " + (selectedValues.length - userCount) + " brukere til").showDialog();

                    }
                }
            }
        });

        addCancelButton(new AbstractAction("Logg ut", GarrevexIcons.getIcon("images/16/error.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Log-off sequence: notify log-off listeners, fire a global log-off event, log out
                // and refresh through UpdateManager, then close; the window-close handler repeats
                // the same steps.
                LogEventHandler.instance.fireLogOffStarted();
                GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "UserRemoveSystemUsersForLicenseDialog", null));
                UpdateManager.INSTANCE.Logout();
                UpdateManager.INSTANCE.updateModel();
                dispose();
            }
        });

        addOtherButton(new AbstractAction("Vis lisens", GarrevexIcons.getIcon("images/16/paragraph.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // After the license dialog, the user count is read again from the current license.
                // This dialog closes only if that count now covers every listed sales person,
                // whatever is checked; for example, with 8 persons and 6 licensed users the
                // message asks for 2 fewer.
                new LicenseInformationDialog(LicenseManager.getInstance().getCurrentLicense(), false).showDialogInCenter();
                int userCount = LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getUserCount();
                if (userCount >= salesPersons.size()) {
                    dispose();
                } else {
                    MessageBox.createMessageBox("Fjern brukere", "Du må fjerne avkryssning for " + (salesPersons.size() - userCount) + " brukere").showDialog();

                }
            }
        });

        // Closing the window asks whether to log off; yes runs the log-off sequence and returns
        // true so the window closes, and no returns false so it stays open.
        setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation() {
            @Override
            public boolean shouldWindowClose(StandardDialog standardDialog) {
                boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Logg ut", "Du kan ikke fortsette bruken av denne klienten før antall brukere er fikset eller lisensen er oppgradert. Ønsker du å logge ut?");
                if (showQuestionMessageBox) {
                    LogEventHandler.instance.fireLogOffStarted();
                    GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("Logoffstarded", "UserRemoveSystemUsersForLicenseDialog", null));
                    UpdateManager.INSTANCE.Logout();
                    UpdateManager.INSTANCE.updateModel();
                    return true;
                }
                return false;
            }

            @Override
            public boolean isDisposeOnClose() {
                return true;
            }
        });

        // Preferred size 800 by 600, so long rows and many sales persons have room.
        setPreferredSize(new Dimension(800, 600));

    }

}
