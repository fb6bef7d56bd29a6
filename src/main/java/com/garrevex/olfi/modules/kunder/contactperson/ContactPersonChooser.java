/*
 * Dialog for picking contact persons that belong to a given set of owner ids. Its exit value is 1
 * when the user confirms a non-empty selection and 0 otherwise. All constructors lead into the
 * list version, which builds a ContactPersonTable filtered by those owners. One confirm action is
 * wired to the button, the default open action and the table's key and mouse listeners. Side
 * actions let the user edit the selected person and, when owners are given, create a new one and
 * refresh the table. Callers read the chosen rows through getSelectedContactPerson.
 */
package com.garrevex.olfi.modules.kunder.contactperson;

import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class ContactPersonChooser extends StandardDialog<Integer> {

    /**
     * Filled only by the confirm action. It stays null until a non-empty selection is confirmed
     * and is set back to null on an empty one.
     */
    private List<kontaktpersObject> selectedObjects;

    /**
     * Single-selection dialog for one owner id.
     */
    public ContactPersonChooser(int parent) {
        this(false, Arrays.asList(parent));
    }

    public ContactPersonChooser(boolean multipleSelect, Integer... parents) {
        this(multipleSelect, Arrays.asList(parents));
    }

    /**
     * The owner list goes straight to the table as its filter; an empty list makes the table load
     * the contact persons of every owner.
     */
    public ContactPersonChooser(boolean multipleSelect, List<Integer> parents) {
        super("Kontaktperson", "Velg kontaktperson fra tabellen", GarrevexIcons.getIcon("images/32/businessmen.png"));
        final ContactPersonTable contactPersonTable = new ContactPersonTable();
        setExitValue(0);
        contactPersonTable.setOwners(parents);
        setPreferredSize(new Dimension(800, 400));
        setView(contactPersonTable);
        // Single selection is forced through a table customizer that sets the JTable's selection
        // mode. In multiple mode the table keeps its own setting.
        if (!multipleSelect) {
            contactPersonTable.addTableCustomizer(new TableCustomizer() {

                @Override
                public void customize(JTable t) {
                    t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                }
            });
        }
        setEscapeEnabled(true);
        // Confirm action, with mnemonic O and the platform menu shortcut plus O as accelerator.
        AbstractAction ok = new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {

            {
                putValue(MNEMONIC_KEY, (int) 'O');
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('O', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            }

            @Override
            public void actionPerformed(ActionEvent ae) {
                selectedObjects = new ArrayList<kontaktpersObject>(contactPersonTable.getSelectedObjects());
                // An empty selection keeps the dialog open: the list is cleared to null, an error
                // is shown and the exit value stays 0.
                if (selectedObjects.isEmpty()) {
                    selectedObjects = null;
                    MessageBox.createErrorMessageBox("Velg kontaktperson",
                                                     "Du må velge en kontaktperson!").showDialog();
                    setExitValue(0);
                    return;
                }
                // Exit value 1 marks a confirmed choice, and this is the only place the dialog
                // disposes itself.
                setExitValue(1);
                dispose();
            }
        };

        // The same action confirms from the button, from the default open action and from the key
        // and mouse listeners enabled below.
        contactPersonTable.setDefaultOpenAction(ok);
        contactPersonTable.addVerticalBarMenuGroup("Rutiner",
                                                   new Action[]{new EditContactPerson(null) {
                                                       @Override
                                                       public void actionPerformed(ActionEvent ae) {
                                                           try {
                                                               setModel((kontaktpersObject) contactPersonTable.getSelectedObject());
                                                               super.actionPerformed(ae);
                                                           } catch (NotFoundException ex) {
                                                               ex.printStackTrace();
                                                           }

                                                       }
                                                   }
                                                   });
        contactPersonTable.setAddVerticalBarMenuGroupsToMousePopup(true);

        contactPersonTable.setAddDefaultOpenKeyListener(true);
        contactPersonTable.setAddDefaultOpenMouseListener(true);

        contactPersonTable.addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {

            }

            @Override
            public void progressFinished() {

                // Once loading finishes, a focus request for the JTable is queued on the event
                // thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            contactPersonTable.getTable().requestFocusInWindow();
                        } catch (IllegalAccessException ex) {
                        }

                    }
                });
            }
        });

        //Legger til ok knapp
        addAffirmativeButton(ok);

        // Creating is offered only when owners are known, since the new person needs one of them
        // as owner.
        if (parents != null && !parents.isEmpty()) {

            // One model object is shared by every use of the create button.
            kontaktpersObject contactPerson = new kontaktpersObject();
            //Legg til ny
            addOtherButton(new CreateNewContactPerson(contactPerson, parents) {

                {
                    putValue(MNEMONIC_KEY, (int) 'N');
                    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke('N', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
                }

                public void actionPerformed(ActionEvent ae) {
                    super.actionPerformed(ae);
                    // Reloads the table only when the create run reached its save.
                    if (isContactPersonCreated()) {
                        contactPersonTable.refresh();
                    }

                }
            });
        }
        // The exit value is 0 when the dialog opens; only the confirm action raises it to 1.
        setExitValue(0);
        addDefaultAbortButton();
    }

    /**
     * Returns a copy of the table selection taken at confirmation, or null if nothing was
     * confirmed.
     */
    public List<kontaktpersObject> getSelectedContactPerson() {
        return selectedObjects;
    }
}
