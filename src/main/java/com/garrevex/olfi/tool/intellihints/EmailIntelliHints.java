/*
 * Offers e-mail address completions for a text field from the address book. updateHints collects
 * the stored addresses that start with the trimmed typed text and shows them as a list, and
 * acceptHint writes the chosen address into the field. Two caller-set flags decide whether
 * accepting also fires the field's action and moves focus on. removeEnterNextFocus takes ENTER out
 * of the field's focus navigation so the key can go to the hint popup.
 */
package com.garrevex.olfi.tool.intellihints;

import com.jidesoft.hints.AbstractListIntelliHints;
import com.garrevex.gui.adapters.EnterNextFocus;
import com.garrevex.olfi.modules.addressbook.AddressBook;
import com.garrevex.olfi.modules.addressbook.AddressBookElement;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

@SuppressWarnings("unchecked")
public class EmailIntelliHints extends AbstractListIntelliHints {

    /**
     * Fetched once per instance when it is constructed.
     */
    private final AddressBook book = AddressBookUtil.getAddressBook();

    private boolean executeAction = false;

    private boolean transferFocus = false;

    public EmailIntelliHints(JTextField textComponent) {
        super(textComponent);
    }

    public void removeEnterNextFocus() {
        JTextComponent textComponent = getTextComponent();

        if (textComponent != null) {
            KeyListener[] keyListeners = textComponent.getKeyListeners();

            if (keyListeners != null) {
                for (KeyListener e : keyListeners) {

                    // Only EnterNextFocus listeners are removed; other key listeners stay
                    // attached.
                    if (e instanceof EnterNextFocus) {

                        textComponent.removeKeyListener(e);
                    }

                }
            }
            // fjern ENTER fra tastene som flytter fokus fremover
            Set<AWTKeyStroke> set = textComponent.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
            KeyStroke forward = KeyStroke.getKeyStroke("ENTER");

            // Copied because getFocusTraversalKeys returns an unmodifiable set; the field is
            // updated only when ENTER was actually in it.
            Set<AWTKeyStroke> newSet = new HashSet<AWTKeyStroke>(set);

            if (newSet.remove(forward)) {
                textComponent.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newSet);
            }
        }
    }

    public boolean isTransferFocus() {
        return transferFocus;
    }

    public void setTransferFocus(boolean transferFocus) {
        this.transferFocus = transferFocus;
    }

    public boolean isExecuteAction() {
        return executeAction;
    }

    public void setExecuteAction(boolean executeAction) {
        this.executeAction = executeAction;
    }

    @Override
    public boolean updateHints(Object value) {

        // Returning false means no hint list is shown; input that is blank after trimming never
        // opens it.
        if (value == null)
            return false;

        String s = value.toString();

        // Ikke vis noen minibox uansett
        s = s.trim();
        if (s.length() == 0)
            return false;

        List<String> hints = new ArrayList<String>();

        for (AddressBookElement element : book.getEmails().getEmailElements()) {

            if (element.getEmail().startsWith(s)) {
                hints.add(element.getEmail());
            }
        }

        if (hints.size() == 0)
            return false;

        setListData(hints.toArray(new String[hints.size()]));

        return true;
    }

    @Override
    public void acceptHint(Object selected) {
        JTextComponent textComponent = getTextComponent();

        if (textComponent != null) {
            // The text is set before super.acceptHint, so the field already holds the address for
            // everything that follows.
            textComponent.setText(selected.toString());
            super.acceptHint(selected);

            if (executeAction) {
                // The constructor accepts only a JTextField, so this cast matches it; the action
                // is invoked with a null event.
                Action action = ((JTextField) textComponent).getAction();

                if (action != null) {
                    action.actionPerformed(null);

                }
            }

            // Focus moves only after the action has run.
            if (transferFocus) {

                textComponent.transferFocus();
            }
            // tving repaint/revalidate
            textComponent.revalidate();
            textComponent.repaint();
        }

    }
}
