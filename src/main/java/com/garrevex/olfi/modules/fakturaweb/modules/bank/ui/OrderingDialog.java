/*
 * A dialog that explains how to order the bank service. Its single affirmative button downloads
 * the registration form to a temporary file and opens it with the system's default application.
 * The dialog closes only when download and open both succeed; an IOException instead shows an
 * error box and leaves the dialog open.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import javax.swing.border.EmptyBorder;

public class OrderingDialog extends StandardDialog{

    public OrderingDialog() {
        // Passes a null parent to the main constructor.
        this(null);
    }

    public OrderingDialog(Component parent) {
        super(parent, "Velg tjenester", null, GarrevexIcons.getIcon("images/32/question.png"), true);
        MultilineLabel l = new MultilineLabel("For å ta i bruk denne tjenesten må du fylle ut skjema og sende dette inn til din bank.\n\n"
                + "Etter din bank har godkjent skjema tar du kontakt med Garrevex via epost og tjenesten bli aktivert. Du vil da få de tjenestene du har bestilt levert rett inn i Garrevex uten å måtte hente ned filer eller data fra nettbanken din.\n\n"
                + "All data vil fortsatt også være tilgjengelig via nettbanken.\n\n"
                + "\n\nTrykk under for å få tilgang til skjema og finne veiledning for utfylling");
        l.setBorder(new EmptyBorder(20, 20, 20, 20));
        l.setColumns(100);
        setView(l);

        addAffirmativeButton(new AbstractOkAction("Til skjema"){
            @Override
            public void actionPerformed(ActionEvent e) {
               
                try {
                    URL website = new URL("https://www.vendor.example/dms-static/696c986b-f184-423f-9dd1-61d9f6e4916a/Registreringskjema_Nets_OnlineBetaling.doc");
                    // The ".doc" suffix lets Desktop.open pick an application by file extension.
                    File f = File.createTempFile("nets", ".doc");
                    // The nested try-with-resources blocks close the file stream and then the
                    // network channel before Desktop.open runs, so the file is fully written when
                    // it is opened.
                    try (ReadableByteChannel rbc = Channels.newChannel(website.openStream())) {
                        try (FileOutputStream fos = new FileOutputStream(f)) {
                            // Writes from file position 0, with Long.MAX_VALUE as the count so the
                            // copy runs until the download stream ends.
                            fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
                        }
                    }
                    Desktop.getDesktop().open(f);
                    // Reached only after the file has opened; any IOException earlier skips this
                    // line and leaves the dialog visible.
                    OrderingDialog.this.dispose();
                } catch (IOException ex) {
                    // Shows the exception message in the text and passes the exception to the
                    // message box.
                    MessageBox.createErrorMessageBox("Feil", 
                            "Det oppstod en feil under nedlasting: " + ex.getMessage(), ex).showDialog();
                }
            }
        });
    }

}
