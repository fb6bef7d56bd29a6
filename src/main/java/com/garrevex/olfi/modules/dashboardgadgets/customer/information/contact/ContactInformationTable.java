/*
 * Adds right-click menus to the e-mail and website rows of the contact table. hasPopup decides
 * which rows get a menu, and createPopupMenu fills it based on the row. The row positions follow
 * the model's fixed order: 0 phone, 1 mobile, 2 fax, 3 e-mail, 4 website. The value shown in
 * column 1 is read when the menu is built. The e-mail row offers sending through the internal
 * composer, sending through the system mail program, or copying, while the website row offers
 * opening the address.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.contact;

import com.garrevex.core.Workbench;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dashboardgadgets.customer.information.AbstractInformationTable;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

public class ContactInformationTable extends AbstractInformationTable {

    public ContactInformationTable(final TableModel model) {
        super(model);
    }

    @Override
    protected boolean hasPopup(int selectedRow) {
        // Only rows 3 and 4 qualify, because the model has exactly five rows. For example, row 2
        // (fax) returns false.
        return selectedRow > 2;
    }

    @Override
    protected void createPopupMenu(final JPopupMenu menu, final int selectedRow) {
        // A row number matches at most one of these checks, so a menu never gets both sets of
        // items.
        if (selectedRow == 3) {
            addEmailPopup(menu);
        }
        if (selectedRow == 4) {
            addWebistePopup(menu);
        }
    }

    private void addEmailPopup(final JPopupMenu menu) {
        // Reads the value cell of the e-mail row through the table, in view coordinates. The
        // action classes capture this value, so they use the address as it was when the menu was
        // built.
        final String email = (String) getValueAt(3, 1);
        // A null or empty address adds no items at all.
        if (email != null && !email.isEmpty()) {
            menu.add(new AbstractAction("Send epost") {
                {
                    putValue("SmallIcon", GarrevexIcons.getIcon("images/16/mail.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Opens the internal composer for the "generalEmail" type, with the address as
                    // recipient and a subject built from the company name held by Workbench.
                    final EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
                    emailComposerController.getEmailMessageController().addToAddress(email);
                    emailComposerController.getEmailMessageController().setSubject("Informasjon fra " + Workbench.getFirma().getNavn());
                    emailComposerController.showComposer();
                }
            });
            menu.add(new AbstractAction("Send epost eksternt") {
                {
                    putValue("SmallIcon", GarrevexIcons.getIcon("images/16/mail_out.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The inner catch handles an address that cannot form a mailto URI. The outer
                    // catch handles Desktop.mail's IOException, which it throws when no default
                    // mail program can be found or launched.
                    try {
                        try {
                            Desktop.getDesktop().mail(new URI("mailto:" + email));
                        } catch (URISyntaxException ex) {
                            SimpleAlert.showAlert("Ugyldig epost", ContactInformationTable.this);
                        }
                    } catch (IOException ex) {
                        SimpleAlert.showAlert("Kunne ikke finne eksternt epost program", ContactInformationTable.this);
                        ex.printStackTrace();
                    }
                }
            });
            // The separator sets the copy action apart from the two send actions.
            menu.addSeparator();
            menu.add(new AbstractAction("Kopier") {
                {
                    putValue("SmallIcon", GarrevexIcons.getIcon("images/16/copy.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    ClipboardUtil.putStringInClipboard(email);
                }
            });
        }
    }

    private void addWebistePopup(final JPopupMenu menu) {
        // The stored website text is passed to UrlLauncher unchanged.
        final String website = (String) getValueAt(4, 1);
        if (website != null && !website.isEmpty()) {
            menu.add(new AbstractAction("Besøk") {
                {
                    putValue("SmallIcon", GarrevexIcons.getIcon("images/16/document_view.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    UrlLauncher.openURL(website);
                }
            });
        }
    }

}
