/*
 * Swing action labelled "Adressebok". It opens an SmsAddressBook and, when its completion code
 * reads APPROVED after setVisible returns, prints a line to standard output.
 */
package com.garrevex.olfi.modules.eniro.sms.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.eniro.sms.SmsAddressBook;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowAddressBook extends AbstractAction {

    private String[] selectedNumbers = null;

    public ShowAddressBook() {
        putValue(NAME, "Adressebok");
        putValue(SHORT_DESCRIPTION, "Hent opp informasjon fra adresseboken");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book2.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SmsAddressBook smb = new SmsAddressBook();
        smb.setVisible(true);
        if(smb.getCompletionCode() == SmsAddressBook.APPROVED){
            System.out.println("sett nummere");
        }
    }
}
