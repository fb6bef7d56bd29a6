/*
 * Action that creates and saves a new contact person for one of several possible owner ids. When
 * more than one owner is possible, it first asks the user to pick one in a dialog listing each id
 * with a customer or supplier name and icon. With a single owner it uses that id directly. It then
 * opens a ContactPersonEditorController on the model passed in. The editor's Ok button clears the
 * standard flag on the owner's other contacts when needed, then saves. isContactPersonCreated
 * reports whether the last run reached that Ok.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class CreateNewContactPerson extends AbstractAction {

    private static final String TITLE = "Ny kontaktperson";
    private static final String TOOLTIP = "Ny kontaktperson";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/check.png");
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke('A', Toolkit.getDefaultToolkit().
            getMenuShortcutKeyMask());
    private static final int MNEMONIC = (int) 'A';
    /**
     * Contact persons data model
     */
    private kontaktpersObject model;
    /**
     * Owner ids the new person can belong to. The list must hold at least one id, since a
     * single-owner run reads index 0.
     */
    private List<Integer> possibleParents;
    /**
     * Reset to false just before each editor dialog is shown and set to true when its Ok is
     * pressed.
     */
    private boolean contactPersonCreated;

    /**
     * Constructor with model and possible owners
     *
     * @param model
     * @param possibleParents
     */
    public CreateNewContactPerson(kontaktpersObject model, List<Integer> possibleParents) {
        // Puts the fixed name, icon, tooltip, accelerator and mnemonic A on the action.
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }
        if (MNEMONIC != 0) {
            putValue(MNEMONIC_KEY, MNEMONIC);
        }
        contactPersonCreated = false;
        this.model = model;
        this.possibleParents = possibleParents;
    }

    /**
     * Varargs form of the list constructor.
     */
    public CreateNewContactPerson(kontaktpersObject model, Integer... possibleParent) {
        this(model, Arrays.asList(possibleParent));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        final int parentId;
        // With more than one owner, the user must pick one before the editor opens.
        if (possibleParents.size() > 1) {

            List<IdNameRow> rows = new ArrayList<IdNameRow>();
            for (int possibleParentId : possibleParents) {
                // An id found in the kunde table is shown as a customer with its customer name.
                // Any other id is treated as a supplier and named from the supplier records.
                if (ExistUtils.doRecordExist(possibleParentId, "kunde")) {
                    rows.add(new OwnerRow(possibleParentId,
                                          RecordNameUtil.getKundenavn(possibleParentId), true));
                } else {
                    rows.add(new OwnerRow(possibleParentId,
                                          RecordNameUtil.getLeverandorNavn(possibleParentId), false));
                }
            }

            IntegerStandardDialog standardDialog = new IntegerStandardDialog("Velg eier", "Velg selskap kontaktpersonen tilhører",
                                                                             GarrevexIcons.getIcon("images/32/question.png"));
            final IdNameComboTable idNameComboTable = new IdNameComboTable(rows);
            // Preselects the first owner so Ok works without an explicit choice.
            if (rows.size() > 0) {
                idNameComboTable.setSelectedIndex(0);
            }
            idNameComboTable.setPreferredSize(new Dimension(200, 20));
            standardDialog.setView(idNameComboTable);
            standardDialog.getViewWrapper().setBackground(Color.white);
            UiUtils.enterNextFocus(idNameComboTable);
            standardDialog.getViewWrapper().setOpaque(true);
            standardDialog.getViewWrapper().setBorder(new EmptyBorder(40, 25, 40, 25));
            standardDialog.addDefaultAbortButton();
            standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
                {
                    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().
                            getMenuShortcutKeyMask()));
                }

                public void actionPerformed(ActionEvent ae) {

                    try {
                        // The chosen id becomes the dialog's exit value; for example, owner 42
                        // exits with 42. If no id can be read, the exit value is set to 0 and the
                        // dialog stays open.
                        int pid = Integer.parseInt(idNameComboTable.getSelectedId());
                        standardDialog.setExitValue(pid);
                        standardDialog.dispose();
                    } catch (NotFoundException ex) {
                        ex.printStackTrace();
                        standardDialog.setExitValue(0);
                    }
                }
            });
            standardDialog.showDialogInCenter();
            // Only a positive exit value counts as a choice, so cancel, or an owner id of 0 or
            // below, ends the action. The id is then read again from the combo, and any failure
            // there also ends it.
            if (standardDialog.getExitValue() > 0) {
                try {
                    parentId = Integer.parseInt(idNameComboTable.getSelectedId());
                } catch (Exception ex) {
                    return;
                }
            } else {
                return;
            }
        } else {
            // A single owner is used without asking.
            parentId = possibleParents.get(0);
        }
        StandardDialog standardDialog = new StandardDialog("Kontaktperson", "Opprett ny kontaktperson",
                                                           GarrevexIcons.getIcon("images/32/user1.png"));
        // The owner is written into the model before the editor binds to it.
        model.setKundeid(parentId);
        final ContactPersonEditorController contactPersonEditorController = new ContactPersonEditorController(model);
        standardDialog.setView(contactPersonEditorController.getView());
        standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/disk_blue.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().
                        getMenuShortcutKeyMask()));
            }

            public void actionPerformed(ActionEvent ae) {
                contactPersonCreated = true;
                //fjernes standard på andre kontakter
                if (model.getStandard()) {
                    // When the new person is marked standard, every contact of the same owner is
                    // first set to standard 0, so after the save this person is the owner's only
                    // standard one. The connection is closed even if the update throws.
                    jData sql = new jData();
                    try {
                        sql.queryUpdateInt("UPDATE kontaktpers SET standard = 0 WHERE kundeid=" + parentId);
                    } finally {
                        sql.close();
                    }
                }
                // Saves the edited model through DBService, then closes the editor.
                DBService<kontaktpersObject> service = new DBService<kontaktpersObject>(kontaktpersObject.class);
                service.lagre(model);

                standardDialog.dispose();
            }
        });

        standardDialog.addDefaultAbortButton();
        // Reset just before showing, so a cancelled editor leaves the flag false for this run.
        contactPersonCreated = false;
        standardDialog.showDialogInCenter();
    }

    /**
     * Returns the {@link #contactPersonCreated}
     *
     * @return the {@link #contactPersonCreated}
     */
    public boolean isContactPersonCreated() {
        return contactPersonCreated;
    }

    /**
     * Owner choice row: the id is kept as an int, exposed as a string, compared as an integer and
     * drawn with a customer or supplier icon.
     */
    class OwnerRow extends AbstractIdNameRow<Integer> {

        private int id;
        private final String name;
        private final boolean customer;

        OwnerRow(int id, String name, boolean customer) {
            super(id);
            this.id = id;
            this.name = name;
            this.customer = customer;
        }

        @Override
        protected int compareToAbstractIdNameRow(IdNameRow<Integer> o) {
            // Orders rows by numeric id, so 9 sorts before 10.
            return compareToAsInt(this, o);
        }

        @Override
        public String getId() {
            return Integer.toString(id);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Icon getIcon() {
            if (customer) {
                return GarrevexIcons.getIcon("images/16/businessmen.png");
            } else {
                return GarrevexIcons.getIcon("images/16/factory.png");
            }
        }
    }
}
