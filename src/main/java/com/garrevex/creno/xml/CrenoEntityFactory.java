/*
 * Turns parsed Creno XML data and free text into the application's own case records. An incoming
 * remittance line becomes a CrenoCaseRemittance linked to the file it came from. A message becomes
 * an unsent CrenoCaseNote credited to the current Workbench user.
 */
package com.garrevex.creno.xml;

import com.garrevex.core.Workbench;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.data.CrenoCaseRemittance;
import com.garrevex.creno.data.CrenoXMLFile;

import java.util.Date;

import no.creno.ns.File;

public class CrenoEntityFactory {

    public static CrenoEntityFactory instance = new CrenoEntityFactory();

    public CrenoCaseRemittance getCrenoCaseRemittance(
            File.Creditor.Cases.Case.Remittance.Remit remittance,
            CrenoXMLFile file)
    {
        CrenoCaseRemittance crenoRemit = new CrenoCaseRemittance();
        crenoRemit.setAmount(remittance.getAmount());
        crenoRemit.addCrenoFileUid(file);
        crenoRemit.setInvoiceId(remittance.getReference());
        crenoRemit.setOutgoing(false);
        // The pay date is converted from the XML calendar to a Date through GregorianCalendar. The
        // timestamp below records when this record was built, not when the payment arrived.
        crenoRemit.setPaymentReceived(remittance.getPayDate().toGregorianCalendar().getTime());
        crenoRemit.setTimestamp(new Date());
        crenoRemit.setType(remittance.getType());
        return crenoRemit;
    }

    public CrenoCaseNote getCrenoNote(String message) {
        CrenoCaseNote newNote = new CrenoCaseNote();
        // The author is the user name followed by a contact in parentheses: the trimmed email when
        // it is non-blank, otherwise the company name, e.g. name N with email " e " gives "N(e)".
        newNote.setAuthor(Workbench.getUser().getNavn() + "(" + (
                (Workbench.getUser().getEmail() != null &&
                 Workbench.getUser().getEmail().trim().length() > 0) ?
                 Workbench.getUser().getEmail().trim() :
                Workbench.getFirma().getNavn()) + ")");
        newNote.setNote(message);
        newNote.setSent(false);
        newNote.setTimestamp(new Date());
        newNote.setType(11);
        return newNote;
    }

}
