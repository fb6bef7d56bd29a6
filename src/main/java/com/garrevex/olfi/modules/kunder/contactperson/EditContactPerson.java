/*
 * Swing action that opens a dialog for editing the contact person held in model and writes it to
 * the database when the affirmative button is pressed. actionPerformed builds a
 * ContactPersonEditorController on the current model, puts its view into a StandardDialog and
 * attaches a save handler. That handler clears the standard flag on the customer's other contact
 * persons when needed, saves through DBService and closes the dialog. contactPersonCreated is
 * shared by the action and the handler, and callers read it through isContactPersonCreated.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.idnamecombotable.AbstractIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class EditContactPerson extends AbstractAction {

    private static final String   TITLE       = "Endre kontaktperson";
    private static final String   TOOLTIP     = "Endre kontaktperson";
    private static final Icon     ICON        = GarrevexIcons.getIcon("images/16/check.png");
    /**
     * Uses the platform's menu shortcut mask, so E is combined with whichever modifier the toolkit
     * reports for menu shortcuts on that platform.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int      MNEMONIC    = KeyEvent.VK_E;
    

    /**
     * The editor view changes this object in place and the save handler stores it as is; setModel
     * only changes which object the next actionPerformed opens.
     */
    private kontaktpersObject model;
    private boolean contactPersonCreated;

    public EditContactPerson(kontaktpersObject model) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(MNEMONIC_KEY, MNEMONIC);
        this.contactPersonCreated = false;
        this.model = model;
    }

    public kontaktpersObject getModel() {
        return model;
    }

    public void setModel(kontaktpersObject model) {
        this.model = model;
    }

    public void actionPerformed(ActionEvent e) {

        final StandardDialog standardDialog = new StandardDialog("Kontaktperson", "Opprett ny kontaktperson", GarrevexIcons.getIcon("images/32/user1.png"));
        
        // A new controller is made on every invocation, bound to whatever model holds at the
        // moment of the click.
        final ContactPersonEditorController contactPersonEditorController = new ContactPersonEditorController(model);
        
        standardDialog.setView(contactPersonEditorController.getView());
        standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction(){
            public void actionPerformed(ActionEvent ae) {
                // The flag is set before any database work, so it is already true even if the
                // update or lagre throws.
                contactPersonCreated = true;
                // update exsisting
                if(model.getStandard()) {
                    // Clears standard on every kontaktpers row with the same kundeid before
                    // saving. Doing it after lagre would also clear the row just saved, which has
                    // standard set.
                    jData sql = new jData();
                    try {
                        sql.queryUpdateInt("UPDATE kontaktpers SET standard = 0 WHERE kundeid="+model.getKundeid());
                    }finally{
                        // Runs even when the update throws, so the jData is always closed.
                        sql.close();
                    }
                }
                
                DBService<kontaktpersObject> ps = new DBService<kontaktpersObject>(kontaktpersObject.class);                
                ps.lagre(model);
                standardDialog.dispose();
            }
        });
        standardDialog.addDefaultAbortButton();    
        // Resetting the flag just before the dialog is shown keeps a save from an earlier dialog
        // from counting for this one.
        this.contactPersonCreated = false;
        standardDialog.showDialogInCenter();
    }

    public boolean isContactPersonCreated() {
        return contactPersonCreated;
    }

    /**
     * Row for an id/name combo table that passes id to the superclass and picks its icon from the
     * customer flag.
     */
    class OwnerRow extends AbstractIdNameRow<Integer>{
        
        private int id;
        private final String name;
        private final boolean customer;

        OwnerRow(int id, String name, boolean customer) {
            super(id);
            this.id = id;
            this.name = name;
            this.customer = customer;
        }

        protected int compareToAbstractIdNameRow(IdNameRow<Integer> o) {
            return compareToAsInt(this, o);
        }

        /**
         * Returns the id as decimal text, so 42 becomes "42".
         */
        public String getId() {
            return Integer.toString(id);
        }

        public String getName() {
            return name;
        }

        /**
         * The customer flag chooses between the two icons: true gives the businessmen image and
         * false gives the factory image.
         */
        public Icon getIcon() {
            if(customer) {
                return GarrevexIcons.getIcon("images/16/businessmen.png");
            } else {
                return GarrevexIcons.getIcon("images/16/factory.png");
            }
        }
    }
}
