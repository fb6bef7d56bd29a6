/*
 * Builds a panel that pairs each sales person with a portal user. Each grid row holds a label, an
 * editable e-mail field and a combo whose first two rows mean no portal user and send invitation,
 * followed by the remote users that are still free. Rows are sorted by sales person id, ignoring
 * case. All combos share one listener that rebuilds every combo's model on any selection, so a
 * remote user picked in one row drops out of the others. E-mails are written back and saved when a
 * field loses focus, and getUserLinks reads the final choices.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.participant.link;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.web.client.users.UserDTO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.MatteBorder;

public class UserLinkComponent extends JPanel {

    /**
     * Copy of the initial links. It supplies each row's starting selection and excludes users
     * linked to other persons. This class never writes to it after the constructor.
     */
    private final Map<selgerObject, UserDTO> remoteForSalesPerson;
    private final List<UserDTO> allRemoteUsers;
    /**
     * Reverse lookup from each row's combo to its sales person. The shared listener and
     * getAvailableUsers walk it, so a combo takes part in exclusion only once it has been put
     * here.
     */
    private final Map<JComboBox, selgerObject> salesPersonForComboMap = new HashMap<>();
    /**
     * Remote users already linked through the initial map. It is used only to reject the same user
     * being linked to two sales persons, in the constructor and in addUser.
     */
    private final Set<UserDTO> users = new HashSet<>();

    public UserLinkComponent(Map<selgerObject, UserDTO> allSalesPersons, List<UserDTO> allRemoteUsers) {
        super(new SpringLayout());
        this.remoteForSalesPerson = new HashMap<>(allSalesPersons);
        this.allRemoteUsers = new ArrayList<>(allRemoteUsers);
        JLabel jLabel = new JLabel("Garrevex bruker      ");
        JLabel jLabel1 = new JLabel("Epost");
        JLabel jLabel2 = new JLabel("Fakturaweb bruker");
        UiUtils.deriveAndSetFontStyle(Font.BOLD, new Component[]{jLabel, jLabel1, jLabel2});
        add(jLabel);
        add(jLabel1);
        add(jLabel2);

        // A one-pixel dark line under each header label; the other two labels reuse the same
        // border instance.
        jLabel.setBorder(new MatteBorder(0, 0, 1, 0, Color.darkGray));
        jLabel1.setBorder(jLabel.getBorder());
        jLabel2.setBorder(jLabel.getBorder());

        List<selgerObject> arrayList = new ArrayList<>(allSalesPersons.keySet());
        Collections.sort(arrayList, new Comparator<selgerObject>() {
            @Override
            public int compare(selgerObject o1, selgerObject o2) {
                return o1.getSelgerid().compareToIgnoreCase(o2.getSelgerid());
            }
        });

        for (selgerObject s : arrayList) {
            add(createSalesPersonLabel(s));
            JTextField createEmailInput = createEmailInput(s);
            add(createEmailInput);
            UserDTO get = allSalesPersons.get(s);
            if (get != null) {
                // Set.add returns false when an equal user was already linked to an earlier
                // person, so two persons sharing one remote user make construction fail.
                if (!users.add(get)) {
                    throw new IllegalArgumentException("Map contains at least two users with remote user: " + get.getUserId() + " " + get.getLoginId());
                }
            }
            // The combo is built before it is put in the map, so its first model excludes only the
            // selections of earlier rows. Users linked to later rows are still excluded through
            // remoteForSalesPerson.
            JComboBox createUserCombo = createUserCombo(s, createEmailInput, get);
            salesPersonForComboMap.put(createUserCombo, s);
            add(createUserCombo);
        }
        // The shared listener is attached only after every combo exists, so the selection calls
        // made while building do not start full rebuilds.
        for (JComboBox c : salesPersonForComboMap.keySet()) {
            c.addActionListener(comboModelUpdaterListener);
        }

        // The component count includes the header row, so rows = count / 3. For example, four
        // sales persons give 15 components and so 5 rows of 3.
        SpringUtilities.makeCompactGrid(this, getComponentCount() / 3, 3, 2, 2, 2, 2);
    }

    public Map<selgerObject, UserDTO> getRemoteForSalesPerson() {
        return remoteForSalesPerson;
    }

    private final ActionListener comboModelUpdaterListener = new ActionListener() {
        // Re-entrancy guard: rebuilding calls setSelectedIndex and setSelectedItem, which can fire
        // action events back into this same listener; without the flag each rebuild would start
        // another.
        boolean pause = false;

        @Override
        public void actionPerformed(ActionEvent e) {
            if (pause) {
                return;
            }
            pause = true;
            try {
                // Each combo is rebuilt from its current selection, including the one just
                // changed; HashMap order means rows are visited in no fixed order.
                for (Entry<JComboBox, selgerObject> entrySet : salesPersonForComboMap.entrySet()) {
                    JComboBox key = entrySet.getKey();
                    selgerObject value = entrySet.getValue();
                    updateComboModelAndSelection(key, value);
                }
            } finally {
                pause = false;
            }
        }
    };

    /**
     * Appends a row after construction, with the same duplicate check. The starting link comes
     * from remoteForSalesPerson, so a person missing from the initial map starts on no portal
     * user. The new row goes at the end without sorting, and existing rows are rebuilt only on the
     * next selection.
     */
    public void addUser(selgerObject s) {
        add(createSalesPersonLabel(s));
        JTextField createEmailInput = createEmailInput(s);
        add(createEmailInput);
        UserDTO get = remoteForSalesPerson.get(s);
        if (get != null) {
            if (!users.add(get)) {
                throw new IllegalArgumentException("Map contains at least two users with remote user: " + get.getUserId() + " " + get.getLoginId());
            }
        }
        JComboBox createUserCombo = createUserCombo(s, createEmailInput, get);
        salesPersonForComboMap.put(createUserCombo, s);
        add(createUserCombo);
        createUserCombo.addActionListener(comboModelUpdaterListener);
        // Recomputes the grid over all components; revalidate and repaint then show the extra row.
        SpringUtilities.makeCompactGrid(this, getComponentCount() / 3, 3, 2, 2, 2, 2);        
        revalidate();
        repaint();
    }

    private JComponent createSalesPersonLabel(selgerObject s) {
        return new JLabel(s.getSelgerid() + " - " + s.getNavn());
    }

    private JTextField createEmailInput(selgerObject s) {
        // Starts from the stored e-mail. The verifier is reused below to decide whether an
        // invitation may be chosen.
        JTextField jTextField = new JTextField(s.getEmail());
        jTextField.setColumns(20);
        jTextField.setInputVerifier(new EmailInputVerifier(true, false));
        UiUtils.enterNextFocus(jTextField);
        UiUtils.selectAllText(new Component[]{jTextField});
        return jTextField;
    }

    private JComboBox createUserCombo(final selgerObject s, final JTextField email, UserDTO get) {
        final JComboBox jComboBox = new JComboBox();
        jComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Rows are UserLink values. A user row shows login id and name, and a user-less
                // row shows invitation or none according to its flag. A null value keeps the
                // default rendering.
                UserLink l = (UserLink) value;
                if (l != null) {
                    UserDTO user = l.getUser();
                    if (user != null) {
                        setText(user.getLoginId() + " - " + user.getName());
                    } else if (l.isSendInvitation()) {
                        setText("Send invitasjon");
                    } else {
                        setText("Ingen portalbruker");
                    }
                }
                return this;
            }
        });

        UiUtils.enterNextFocus(jComboBox);
        // Fills the model before this combo's own listener is added, so the initial selection does
        // not trigger the e-mail check below.
        updateComboModelAndSelection(jComboBox, s);
        jComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 1 is always the send-invitation row. Picking it with an empty or invalid
                // e-mail reverts to index 0 (no portal user), flashes the field and shows an
                // alert.
                if (jComboBox.getSelectedIndex() == 1) {
                    if (email.getText().isEmpty() || !email.getInputVerifier().verify(email)) {
                        jComboBox.setSelectedIndex(0);
                        UiUtils.startFocusIllustrationAnimation(email);
                        SimpleAlert.showAlert("Skriv inn gyldig epost", email);
                    }
                }
            }
        });
        email.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Every focus loss writes the text to the sales person and saves it, even when the
                // text is unchanged. An emptied field also withdraws a pending invitation.
                s.setEmail(email.getText());
                EntityService.save(s);
                if (jComboBox.getSelectedIndex() == 1 && email.getText().isEmpty()) {
                    jComboBox.setSelectedIndex(0);
                }
            }
        });
        return jComboBox;
    }

    private void updateComboModelAndSelection(JComboBox jComboBox, selgerObject salesPerson) {
        // Keeps what the combo currently shows. With no selection yet, on the first build, it
        // falls back to the initial link. A user-less row carries only the invitation flag.
        UserLink selectedItem = (UserLink) jComboBox.getSelectedItem();
        UserDTO user;
        boolean invite = false;
        if (selectedItem == null) {
            user = remoteForSalesPerson.get(salesPerson);
        } else {
            user = selectedItem.getUser();
            if (user == null) {
                invite = selectedItem.sendInvitation;
            }
        }

        List<UserLink> rows = new ArrayList<>();
        List<UserDTO> availableUsers = getAvailableUsers(salesPerson);
        // Fixed leading rows: index 0 is no portal user and index 1 is send invitation. The
        // selection logic here and in createUserCombo relies on these positions.
        rows.add(new UserLink(false));
        rows.add(new UserLink(true));

        UserLink rowToSelect = null;
        for (UserDTO d : availableUsers) {
            UserLink comboModelRow = new UserLink(d);
            // Matched by reference, so the user must be the very instance held in allRemoteUsers.
            // A picked user X stays selected after a rebuild because its new row wraps the same X
            // object.
            if (d == user) {
                rowToSelect = comboModelRow;
            }
            rows.add(comboModelRow);
        }
        jComboBox.setModel(new DefaultComboBoxModel(rows.toArray()));

        // A user-less state restores index 1 or 0 according to the invite flag; otherwise the row
        // holding the same user is selected.
        if (user == null) {
            if (invite) {
                jComboBox.setSelectedIndex(1);
            } else {
                jComboBox.setSelectedIndex(0);
            }
        } else {
            jComboBox.setSelectedItem(rowToSelect);
        }
    }

    /**
     * Returns every remote user except those linked in the map to another sales person or chosen
     * in another sales person's combo.
     */
    private List<UserDTO> getAvailableUsers(selgerObject salesPerson) {
        List<UserDTO> unusedUsers = new ArrayList<>(allRemoteUsers);
        for (Entry<selgerObject, UserDTO> d : remoteForSalesPerson.entrySet()) {
            selgerObject key = d.getKey();
            UserDTO value = d.getValue();
            // Identity check on the key keeps this person's own link available. remove drops the
            // first equal entry from the list.
            if (key != salesPerson && value != null) {
                unusedUsers.remove(d.getValue());
            }
        }
        for (Entry<JComboBox, selgerObject> c : salesPersonForComboMap.entrySet()) {
            UserLink chosen = (UserLink) c.getKey().getSelectedItem();
            // Selections are read live from the combos, so a choice made in another row excludes
            // that user here even before anything is saved.
            if (c.getValue() != salesPerson && chosen != null && chosen.getUser() != null) {
                unusedUsers.remove(chosen.getUser());
            }
        }
        return unusedUsers;
    }

    /**
     * One combo row: it either wraps a remote user, or has no user and a flag saying whether an
     * invitation should be sent.
     */
    public static class UserLink {

        private UserDTO user;
        private boolean sendInvitation;

        public UserLink(boolean sendInvitation) {
            this.sendInvitation = sendInvitation;
        }

        public UserLink(UserDTO user) {
            this.user = user;
        }

        public UserDTO getUser() {
            return user;
        }

        public void setUser(UserDTO user) {
            this.user = user;
        }

        public boolean isSendInvitation() {
            return sendInvitation;
        }

        public void setSendInvitation(boolean sendInvitation) {
            this.sendInvitation = sendInvitation;
        }

    }

    /**
     * Collects each person's currently shown row. A null user with the flag set means invite, and
     * with the flag unset means no portal user. The map is new, but its UserLink values are the
     * combos' own instances.
     */
    public Map<selgerObject, UserLink> getUserLinks() {
        Map<selgerObject, UserLink> map = new HashMap<>();
        for (Entry<JComboBox, selgerObject> entrySet : salesPersonForComboMap.entrySet()) {
            JComboBox key = entrySet.getKey();
            selgerObject value = entrySet.getValue();
            map.put(value, (UserLink) key.getSelectedItem());
        }
        return map;
    }
}
