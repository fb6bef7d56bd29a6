/*
 * Stacks the incoming and outgoing account panels top to bottom, building only those its two flags
 * ask for. The constructor fills each panel from one account. save then has the same panels write
 * their inputs into the account it is given, which need not be the one used for display.
 */
package com.garrevex.olfi.modules.email.manager.ui;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.olfi.modules.email.manager.EmailAccount;

public class EmailEditor extends WhitePanel {
    private OutgoingAccountController outgoingAccountController;
    private IncomingAccountController incomingAccountController;
    private final boolean smtp;
    private final boolean incomingAccount;

    public EmailEditor(EmailAccount accountToEdit, boolean smtp, boolean incomingAccount) {
        super(new VerticalFlowLayout(VerticalFlowLayout.TOP));
        this.smtp = smtp;
        this.incomingAccount = incomingAccount;
        // The incoming panel is added first, so it sits above the outgoing one.
        if (incomingAccount) {
            this.incomingAccountController = new IncomingAccountController(accountToEdit);
            this.add(this.incomingAccountController);
        }

        if (smtp) {
            this.outgoingAccountController = new OutgoingAccountController(accountToEdit);
            this.add(this.outgoingAccountController);
        }

    }

    public boolean isIncomingAccount() {
        return this.incomingAccount;
    }

    public boolean isSmtp() {
        return this.smtp;
    }

    /**
     * Each flag guards its controller, which stays null when that flag was false; with both flags
     * false, save changes nothing.
     */
    public void save(EmailAccount account) {
        if (this.smtp) {
            this.outgoingAccountController.save(account);
        }

        if (this.incomingAccount) {
            this.incomingAccountController.save(account);
        }

    }
}
