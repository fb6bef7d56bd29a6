/*
 * Keeps one address book per client, loaded lazily from client config under AddressBook.CONFIG_ID
 * and held in a static cache until reloadBook clears it. The add and remove methods change the
 * cached book in place and then write the whole book back through putAddressBook, so the cache and
 * the stored copy match after each call. The field builders give each email text field an email
 * input verifier. Each field also gets either intellihints or a search action, opened by F9 or a
 * border button, that shows a four-tab lookup dialog.
 */
package com.garrevex.olfi.modules.addressbook;

import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.emailcomposer.search.AddressbookSearchList;
import com.garrevex.olfi.modules.emailcomposer.search.CustomerOrSupplierSearchEmailComponent;
import com.garrevex.olfi.modules.emailcomposer.search.GarrevexUserEmailSearchComponent;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.apache.commons.validator.EmailValidator;

public class AddressBookUtil {

    /**
     * Null means the next getAddressBook call reads the book from config.
     */
    private static AddressBook book = null;

    public static void reloadBook() {
        book = null;
    }

    public static AddressBook getAddressBook() {
        if (book == null) {
            // The load is timed only for the debug message below.
            long start = System.currentTimeMillis();
            book = ConfigUtil.getClientConfig(false, false, AddressBook.CONFIG_ID, AddressBook.class);
            AlertHandler.showDebug("Epost adressebok", "Hentet adressebok fra db " + (System.currentTimeMillis() - start) + " ms");
        }
        return book;
    }

    public static void putAddressBook(AddressBook addressBook) {
        ConfigUtil.putClientConfig(addressBook, false, false, AddressBook.CONFIG_ID);
    }

    /**
     * Adds email to addressbook
     */
    public static void addEmail(ProgressRunnable dialog, List<String> emails) {
        // Each input email costs one progress step whether or not it was added. The book is
        // written once at the end, even if nothing changed. Duplicates inside the list are dropped
        // too, since emailExists sees elements added earlier in this loop.
        AddressBook addressBook = getAddressBook();
        for (String email : emails) {
            if (!emailExists(addressBook, email) && isEmail(email)) {
                AddressBookElement element = new AddressBookElement();
                element.setEmail(email);
                addressBook.getEmails().addEmailElements(element);
                AlertHandler.showDebug("Epost adressebok", "Adding '" + email + "' to addressbook");
            }
            if (dialog != null) {
                dialog.addProgress();
            }
        }
        putAddressBook(addressBook);
    }

    /**
     * Add an email adress to our addressbook Only unique elements in the
     * addressbook is allowed. Also only valid mail addresses
     */
    public static boolean addEmail(String email) {
        // Unlike the list variant, this writes the book on each successful call, and it returns
        // false without saving for an invalid or already present address.
        AddressBook addressBook = getAddressBook();

        // Check if valid
        if (!isEmail(email)) {
            return false;
        }

        //here we check if entry is unique
        if (emailExists(addressBook, email)) {
            return false;
        }

        //Add the object to our addressbook
        AddressBookElement element = new AddressBookElement();
        element.setEmail(email);
        addressBook.getEmails().addEmailElements(element);

        putAddressBook(addressBook);
        //Return a positive answer
        return true;
    }

    public static List<String> removeEmail(ProgressRunnable dialog, List<String> emails) {
        AddressBook addressBook = getAddressBook();
        ArrayList<AddressBookElement> emailElements = addressBook.getEmails().getEmailElements();
        List<String> removedEmails = new ArrayList<String>();
        for (String email : emails) {
            // Iterating a snapshot lets removals hit the live list without a
            // ConcurrentModificationException. getAddressBook returns the same cached object as
            // addressBook here.
            for (AddressBookElement e : new ArrayList<AddressBookElement>(emailElements)) {
                if (email.equalsIgnoreCase(e.getEmail())) {
                    getAddressBook().getEmails().removeEmailElements(e);
                    removedEmails.add(email);
                }
            }
            if (dialog != null) {
                dialog.addProgress();
            }
        }
        putAddressBook(addressBook);
        return removedEmails;
    }

    /**
     * Checks if the emailadress already exist in the addressbook
     */
    public static boolean emailExists(AddressBook addressBook, String email) {
        for (AddressBookElement object : addressBook.getEmails().getEmailElements()) {
            // The comparison is exact and case-sensitive, so addresses differing only in case
            // count as distinct when adding, while removeEmail treats them as one.
            if (object.getEmail().equals(email)) {
                return true;
            }
        }
        return false;
    }

    public static boolean emailExists(String email) {
        // Reads the book straight from client config on each call rather than from the static
        // cache.
        return emailExists(ConfigUtil.getClientConfig(false, false, AddressBook.CONFIG_ID, AddressBook.class), email);
    }

    /**
     * Simple utility method for checking valid email
     */
    public static boolean isEmail(String email) {
        // Null is rejected here, so the validator only sees non-null input.
        if (email != null) {
            return EmailValidator.getInstance().isValid(email);
        } else {
            return false;
        }
    }

    public static JTextComponent createEmailTextField() {
        return createEmailTextField(true);
    }

    /**
     * addSearch chooses between the two extras: with search the field gets no intellihints, and
     * without it the field gets hints and no search action.
     */
    public static JTextComponent createEmailTextField(boolean addSearch) {
        final JTextField emailField = new JTextField();

        //Add intellihints and inputVerifier
        addEmailInputVerifier(emailField, !addSearch);

        if (addSearch) {
            AbstractAction abstractAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A new dialog is built on each invocation, and each of the four tabs is given
                    // the target field and this dialog.
                    StandardDialog standardDialog = new StandardDialog(UiUtils.findWindow(emailField), "Finn epost", "Søk opp epost adresse", GarrevexIcons.getIcon("images/32/mail_preferences.png"), true);

                    StaticTabbedPane staticTabbedPane = new StaticTabbedPane("emailFieldSearch");
                    ArrayList<TabComponentConstructor> tabList = new ArrayList<TabComponentConstructor>();
                    tabList.add(new NonLazyTabComponentConstructor("Tidligere brukte", new Color(138, 168, 228), Color.BLACK, GarrevexIcons.getIcon("images/16/address_book2.png"), new AddressbookSearchList(emailField, standardDialog)));
                    tabList.add(new NonLazyTabComponentConstructor("Kunde", new Color(180, 158, 222), Color.BLACK, GarrevexIcons.getIcon("images/16/businessmen.png"), new CustomerOrSupplierSearchEmailComponent(emailField, standardDialog, true)));
                    tabList.add(new NonLazyTabComponentConstructor("Leverandør", new Color(255, 216, 105), Color.BLACK, GarrevexIcons.getIcon("images/16/factory.png"), new CustomerOrSupplierSearchEmailComponent(emailField, standardDialog, false)));
                    tabList.add(new NonLazyTabComponentConstructor("Ziriusbrukere", new Color(183, 201, 151), Color.BLACK, GarrevexIcons.getIcon("images/logos/logo_16x16.png"), new GarrevexUserEmailSearchComponent(emailField, standardDialog)));
                    staticTabbedPane.initStaticTabbedPane(tabList);

                    standardDialog.setView(staticTabbedPane);
                    standardDialog.setEscapeEnabled(true);
                    standardDialog.setPreferredSize(new Dimension(800, 400));
                    standardDialog.getButtonPanel().setVisible(false);
                    standardDialog.pack();
                    // Placement is computed for an 800x440 area next to the field, kept inside the
                    // field's screen.
                    standardDialog.setLocation(UiUtils.setLocationRelativeToComponentInsideGraphicsDevice(new Dimension(800, 440), emailField));
                    standardDialog.showDialog();
                }
            };
            // F9 works only while the field has focus; the border button runs the same action.
            emailField.registerKeyboardAction(abstractAction, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), JComponent.WHEN_FOCUSED);
            emailField.setBorder(UiUtils.createButtonizedBorder(emailField, abstractAction));
        }
        return emailField;
    }

    public static void addEmailInputVerifier(JTextField emailField) {
        // The single-argument form always adds hints.
        addEmailInputVerifier(emailField, true);
    }

    /**
     * @param emailField JTextField to add inputVerifier and hints to
     * @param addHints If set to true, intellihint is added
     */
    public static void addEmailInputVerifier(final JTextField emailField, boolean addHints) {
        // The verifier is installed regardless of addHints.
        emailField.setInputVerifier(new EmailInputVerifier(false, true));
        if (addHints) {
            addHints(emailField);
        }
    }

    public static EmailIntelliHints addHints(JTextField emailField) {
        // Installs select-all on the field before attaching hints. The returned hints object is
        // not kept here, so callers that need it must hold the return value.
        SelectAllUtils.install(emailField);
        return new EmailIntelliHints(emailField);
    }
}
