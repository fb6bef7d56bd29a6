/*
 * An input dialog that edits the text of either an account entry or a ledger entry in place. Each
 * constructor stores the entry, seeds the text field from its current text, sets the banner
 * wording and then builds the field and the buttons. The field is created before createContents
 * runs because createContents adds it to the dialog. Ok writes the field back to the stored entry
 * and closes with OK; Cancel leaves the entry alone. Nothing here saves to the database.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

public class ChangeTextDialog extends InputDialog {

    final JTextField textField ;
    /**
     * Typed as Object so that one Ok handler serves both entry types; the handler tells them apart
     * by class.
     */
    private Object obj = null;

    public ChangeTextDialog(kontoposterObject konto) {
        super(Workbench.getMainFrame());
        this.obj = konto;
        this.textField = new JTextField(konto.getTekst());
        System.out.println("satt tekst til "+konto.getTekst());
        createBannerPanel(false);
        createContents();
    }

    public ChangeTextDialog(reskontroposterObject resKontro) {
        super(Workbench.getMainFrame());
        this.obj = resKontro;
        this.textField = new JTextField(resKontro.getTekst());
        System.out.println("satt tekst til "+resKontro.getTekst());
        createBannerPanel(true);
        createContents();
    }

    public void createBannerPanel(boolean resKontro) {
        setTitleAndIcons("Endre tekst", "Du har valgt å endre tekst på "+(resKontro?"reskontro post.":"konto post."),
                "images/16/edit.png", "images/32/edit.png");
    }

    public void createContents() {
        setColumnWidth(378);
        addInputField("Tekst: ", textField);
        addCancelButton("Avbryt", ZDialog.CANCEL);
        addButton(new JButton(new AbstractAction("Ok") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This is an exact class comparison, so an instance of a subclass of either type
                // matches neither branch and its text stays unchanged.
                if (ChangeTextDialog.this.obj.getClass() == kontoposterObject.class) {
                    ((kontoposterObject)ChangeTextDialog.this.obj).setTekst(textField.getText());

                }
                if (ChangeTextDialog.this.obj.getClass() == reskontroposterObject.class) {
                    ((reskontroposterObject)ChangeTextDialog.this.obj).setTekst(textField.getText());

                }
                // The result is set before dispose so that it is in place when the dialog closes.
                setResult(ZDialog.OK);
                dispose();
            }
        }),
                "AFFIRMATIVE");
    }

}
