/*
 * Asks the user for a name and a description for a selection and, when Ok is pressed, writes both
 * into the UtvalgObject given to the constructor; the caller then reads the result of showDialog
 * to decide whether to save.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class SaveUtvalgDialog extends InputDialog {

	private UtvalgObject utvalg;

	private JTextField name = new JTextField("");
	private JTextArea desc = new JTextArea(10,4);

	public SaveUtvalgDialog(UtvalgObject utvalg) {
		this.utvalg = utvalg;
		
		setTitle("Lagre utvalg");
		addInputField("Skriv inn ønsket navn:", name);
		addInputField("Skriv inn ønsket beskrivelse:", new JScrollPane(desc));
		createButtons();
	}

	private void createButtons(){

		addDefaultCancelButton();

		addAffirmativeButton(new AbstractAction("Ok") {

			@Override
			public void actionPerformed(ActionEvent e) {

				// 3 marks the dialog as confirmed
				setResult(ZDialog.OK);

				// The text is copied as typed, so an empty name or description is stored as is.
				utvalg.setName(name.getText());
				utvalg.setDescription(desc.getText());

				// The result and both fields are set before dispose closes the dialog.
				dispose();

			}

		});
	}

}
