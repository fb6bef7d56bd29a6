/*
 * Shows the note column of a customer's kunde row in an editable text area and writes edits back
 * to that column. The area sits in a scroll pane's viewport, and each customer change throws the
 * old area away and builds a new one with its own Store. Because a Store's customerId is final, it
 * only ever writes to the customer it was created for. With no customer, the area is shown
 * disabled and no saving is wired up.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.note;

import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.kunder.frontpage.CustomerChangeListener;

import javax.swing.Icon;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CustomerNoteGadget extends GarrevexGadget implements CustomerChangeListener {

    static final String gadgetName = "Notat";
    static final String gadgetDescription = "Notat på kunden";
    static final Icon icon = GarrevexIcons.getIcon("images/16/note.png");
    private final ScrollPane wrapper = new ScrollPane();

    public CustomerNoteGadget() {
        super(CustomerNoteGadget.gadgetName, CustomerNoteGadget.gadgetDescription, GarrevexIcons.getIcon("images/32/note_pinned.png"), GarrevexIcons.getIcon("images/16/note_pinned.png"));
        setContent(wrapper);
        // At construction there is no customer, so the view starts disabled; the lookup still runs
        // with the literal text null, and the note stays empty when no row matches.
        wrapper.getViewport().add(createView(null));
    }

    @Override
    public void customerChanged(String newCustomer) {
        wrapper.getViewport().removeAll();
        wrapper.getViewport().add(createView(newCustomer));
        // Revalidate and repaint follow the swap of the viewport child so the new area is laid out
        // and drawn in place of the old one.
        wrapper.getViewport().revalidate();
        wrapper.getViewport().repaint();
    }

    private JTextArea createView(String customer) {
        String note = "";
        final jData sql = new jData();
        try {
            sql.query("select NOTATER from kunde where kundeid = '" + literalText(customer) + "'");
            if (sql.gotoFirst()) {
                // Only the first matching row is read; when no row exists, the note stays the
                // empty string.
                note = sql.getPropertyNotNull("NOTATER");
            }
        } finally {
            sql.close();
        }

        final JTextArea noteArea = new JTextArea(note);
        if (customer != null && !customer.isEmpty()) {
            final Store saver = new Store(noteArea, customer);
            noteArea.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    // Every insert and every removal triggers a save, so a shortened or cleared
                    // note is stored too.
                    if (noteArea.getDocument().getLength() > 0) {
                        saver.saveEventReceived();
                    }
                }

                public void removeUpdate(DocumentEvent e) {
                    saver.saveEventReceived();
                }

                // Attribute changes do not alter the text, so they do not trigger a save.
                public void changedUpdate(DocumentEvent e) {
                }
            });
            noteArea.setLineWrap(true);
            noteArea.setWrapStyleWord(true);
        } else {
            noteArea.setEnabled(false);
        }
        return noteArea;
    }

    private static String literalText(String value) {
        // String.valueOf turns a null id into the text null, and each single quote is doubled, so
        // ab'c becomes ab''c.
        return String.valueOf(value).replace("'", "''");
    }

    class Store extends AbstractMultipleEventStorer {

        private final String customerId;
        private final JTextArea noteArea;
        /**
         * Text of the last successful write. It starts null, so the first save always writes;
         * later saves are skipped while the text is unchanged.
         */
        private String savedText = null;

        public Store(JTextArea noteArea, String customerId) {
            this.noteArea = noteArea;
            this.customerId = customerId;
        }

        @Override
        public void save() {
            String textToSave = noteArea.getText();
            if (textToSave.equals(savedText)) {
                return;
            }
            jData sql = new jData();
            try {
                System.out.println("saver " + textToSave);
                // Quotes in the note and the customer id are doubled so the text stays inside the SQL literal
                sql.queryUpdateIntNoWarning("update kunde set NOTATER = '" + textToSave.replace("'", "''") + "' where kundeid='" + literalText(customerId) + "'");
                // Set only after the update returns, so a failed write is attempted again on the
                // next save.
                savedText = textToSave;
            } finally {
                sql.close();
            }
        }
    }
}
