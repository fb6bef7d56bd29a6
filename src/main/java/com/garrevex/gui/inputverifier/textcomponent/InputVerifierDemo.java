/*
 * Builds a test dialog of labeled text fields, each given a verifier from one shared factory that
 * beeps and draws an error border on invalid input. Three fields use hinting verifiers that also
 * show an alert with the rule text and keep focus on bad input. The other fields only get the
 * border and beep. main builds the panel, fills it and then shows the dialog.
 */
package com.garrevex.gui.inputverifier.textcomponent;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Demo dialog showing the text component input verifiers
public class InputVerifierDemo {
	public static void main(String[] args) {
		JPanel testComponent = new JPanel(new FlowLayout());

		// Both flags are true, so every verifier below is wrapped in the error border and beep
		// layers.
		TextComponentInputVerifierFactory factory = new TextComponentInputVerifierFactory(true, true);

		{
			JTextField field = new JTextField();
			// keepFocus is true, so leaving with invalid text, for example six characters, keeps
			// focus in the field and shows the length hint.
			field.setInputVerifier(factory.getHintingMaximumLengthInputVerifier(0, 5, true));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("string 0-5"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			field.setInputVerifier(factory.getHintingASCIIWordCharactersInputVerifier(0, 5, true));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("ascii 0-5"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			// The minimum of 1 makes an empty field fail, unlike the fields built with a minimum
			// of 0.
			field.setInputVerifier(factory.getHintingASCIIAndNorwegianCharactersInputVerifier(1, 5, true));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("ascii + norwegian 1-5"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			// Same length rule as the first field but without a hint, so invalid text gives only
			// the border and beep, with no alert.
			field.setInputVerifier(factory.getMaximumLengthInputVerifier(0, 5));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("string 0-5"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			// true allows a leading minus sign; the next field rejects it.
			field.setInputVerifier(factory.getIntegerInputVerifier(0, 5, true));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("int 0-5 negative true"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			field.setInputVerifier(factory.getIntegerInputVerifier(0, 5, false));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("int 0-5 negative false"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			field.setInputVerifier(factory.getDecimalInputVerifier(0, 5, 0, 5, true));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("desimal 0-5,0-5 negative true"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			field.setInputVerifier(factory.getDecimalInputVerifier(0, 5, 0, 5, false));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("desimal 0-5,0-5 negative false"));
			testComponent.add(field);
		}
		{
			JTextField field = new JTextField();
			field.setInputVerifier(factory.getIntegerInputVerifier(0, 5, false));
			field.setPreferredSize(new Dimension(60, 18));
			testComponent.add(new JLabel("Strict int 0-5 negative false"));
			testComponent.add(field);
		}

		JDialog dialog = new JDialog();
		
		
		dialog.getContentPane().add(testComponent);
		
		// Minimum size of 140 by 480 is set before pack, which sizes the dialog to its content.
		dialog.setMinimumSize(new Dimension(140, 480));
		// Closing the dialog disposes it.
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
		
		
	}
}
