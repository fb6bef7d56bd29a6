/*
 * Dialog that edits the tekst of one kontoposterObject or reskontroposterObject in place. Each
 * constructor keeps the post in obj, prefills the text field from it, sets the banner for that
 * post kind and then builds the contents. Only the Ok action writes the field back to the post, so
 * cancelling leaves the post unchanged.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.dialog.model.InputDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

public class ChangeTextDialog extends InputDialog {
    final JTextField textField;
    /**
     * Typed as Object so that one Ok action can serve both post kinds.
     */
    private Object obj = null;
        
    public ChangeTextDialog(kontoposterObject konto){
        super(Workbench.getMainFrame());
        obj = konto;
        textField = new JTextField(konto.getTekst());
        System.out.println("satt tekst til " + konto.getTekst());
        createBannerPanel(false);
        // Must run after textField is assigned, because createContents adds that field to the
        // dialog.
        createContents();
    }
    
    public ChangeTextDialog(reskontroposterObject reskontro){
        super(Workbench.getMainFrame());
        obj = reskontro;
        textField = new JTextField(reskontro.getTekst());
        System.out.println("satt tekst til " + reskontro.getTekst());
        createBannerPanel(true);
        createContents();
    }

    public void createBannerPanel(boolean isReskontro) {
        setTitleAndIcons("Endre tekst", "Du har valgt å endre tekst på " + (isReskontro?"reskontro post.":"konto post."),
                "images/16/edit.png", "images/32/edit.png");
    }

    public void createContents() {
        setColumnWidth(378);
        addInputField("Tekst: ", textField);
        addCancelButton("Avbryt", 0);
        addButton(new JButton(new AbstractAction("Ok") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only one of these instanceof checks can match, since obj is set by exactly one
                // constructor. After the write, result 3 is set and the dialog closes.
                if (obj instanceof kontoposterObject) {
                    ((kontoposterObject) obj).setTekst(textField.getText());
                }
                if (obj instanceof reskontroposterObject) {
                    ((reskontroposterObject) obj).setTekst(textField.getText());
                }
                setResult(3);
                dispose(); 
            }

        }), "AFFIRMATIVE");
        
    }
    
}
