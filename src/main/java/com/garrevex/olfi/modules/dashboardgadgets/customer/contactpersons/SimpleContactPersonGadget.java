/*
 * Shows the selected customer's contact persons in a bean table and offers a popup action to copy
 * a contact's email. customerChanged stores the new id and refreshes the table, whose
 * initializeRows reads that id. A null id gives no rows; otherwise the factory queries the
 * database. The popup customizer adds the copy item only when the selected contact has a non-empty
 * email.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.contactpersons;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.dashboard2.gadgets.RefreshableGadget;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class SimpleContactPersonGadget extends RefreshableGadget<BeanTable<SimpleContactPerson>> implements CustomerChangeListener {
    private String currentCustomer = null;
    private static final String name = "Kontaktpersoner";
    private static final String description = "Viser kundens kontaktpersoner i tabellform";
    private static final Icon icon = GarrevexIcons.getIcon("images/16/address_book2.png");
    /**
     * Created before the constructor body runs. Because initializeRows reads currentCustomer when
     * the table refreshes, the id must be stored first, as customerChanged does.
     */
    private BeanTable<SimpleContactPerson> table = new BeanTable<SimpleContactPerson>("customerContacts", new SimpleContactPerson()) {
        @Override
        public List initializeRows() {
            if (currentCustomer == null) {
                return new ArrayList();
            }
            return SimpleContactPersonFactory.createSimpleConactPersonsForCustomer(currentCustomer);
        }
    };

    public SimpleContactPersonGadget() {
        super(name, description, GarrevexIcons.getIcon("images/32/address_book2.png"), icon);
        table.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
            public void customizePopupMenu(JTable jtable, JPopupMenu jpm, int row, int col) {
                // If getSelectedObject throws NotFoundException, the catch below ignores it and
                // the popup opens without the copy item.
                try {
                    SimpleContactPerson cp = table.getSelectedObject();
                    if (!cp.getEmail().isEmpty()) {
                        jpm.add(new CopyEmail(cp));
                    }
                } catch (NotFoundException n) {
                }
            }
        });
        setContent(table);
    }

    @Override
    public void customerChanged(String newCustomer) {
        currentCustomer = newCustomer;
        // After the refresh reloads rows through initializeRows, updateUI makes the table repaint
        // with them.
        if (table != null) {
            table.refresh();
            table.updateUI();
        }
    }

    /**
     * Copies one contact's email to the clipboard. isEnabled is computed from the email each time
     * it is asked, so the action is disabled while the email is null or empty.
     */
    class CopyEmail extends AbstractAction {
        private SimpleContactPerson contact;

        @Override
        public boolean isEnabled() {
            return contact.getEmail() != null && !contact.getEmail().isEmpty();
        }

        public CopyEmail(SimpleContactPerson contact) {
            super();
            this.contact = contact;
            this.putValue(NAME, "Kopier epost");
            this.putValue(SHORT_DESCRIPTION, "Kopier epost adresse");
            this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
        }
        @Override
        public void actionPerformed(ActionEvent ae) {
            ClipboardUtil.putStringInClipboard(contact.getEmail());
        }
    }
}
