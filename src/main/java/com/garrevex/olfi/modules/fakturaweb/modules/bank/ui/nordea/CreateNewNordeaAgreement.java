/*
 * Shows a dialog holding the agreement panel. When OK is pressed it binds the panel into the
 * model, validates it, fills the PDF, writes it to a temporary file and opens it for printing and
 * signing. A failed validation or a fill error leaves the dialog open, so the user can correct the
 * input and press OK again. Only a successful run disposes the dialog with exit value true.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

import com.lowagie.text.DocumentException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreateNewNordeaAgreement
{
    public static boolean showNordeaAgreement()
    {
        final NordeaPdfModel netsPdfModel = new NordeaPdfModel();
        // No owner component is passed, and the panel and this method share the one model
        // instance.
        final NordeaOcrControllerPDF netsOcrControllerPDF = new NordeaOcrControllerPDF(null, netsPdfModel);
        final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog("Fyll inn", netsOcrControllerPDF);

        createWrapperDialog.addAffirmativeButton(new AbstractOkAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                final NordeaPdfModel bind = netsOcrControllerPDF.bind();
                if (NordeaPDFFormFiller.validateModel(bind))
                {
                    try
                    {
                        final byte[] filledPDF = NordeaPDFFormFiller.getFilledPDF(bind);
                        // Each successful OK creates a new temporary file, and this code does not
                        // delete it.
                        File file = File.createTempFile("nordeasocr", ".pdf");
                        try (FileOutputStream fos = new FileOutputStream(file))
                        {
                            fos.write(filledPDF);
                        }
                        FileUtil.executeFile(file);
                        MessageBox.showMessageBox(createWrapperDialog, "Skjema", "Print ut følgende skjema og signer det.\n\n" +
                                "Skjema sendes så til adressen spesifisert i skjema.");
                        createWrapperDialog.dispose();
                        createWrapperDialog.setExitValue(true);
                    }
                    catch (IOException | DocumentException ex)
                    {
                        // The dialog stays open after this error, so the user can retry.
                        MessageBox.createErrorMessageBox(createWrapperDialog, "Feil", "Kunne ikke fylle ut Nordea skjema grunnet feil: " + ex.getMessage(), ex).showDialog();
                    }
                }
            }
        });
        return createWrapperDialog.showDialogInCenter() != null;
    }
}
