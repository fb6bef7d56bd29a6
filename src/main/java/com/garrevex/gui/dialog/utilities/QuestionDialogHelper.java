package com.garrevex.gui.dialog.utilities;

import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.border.EmptyBorder;

/**
 * A helper class for creating and showing the various types of base dialogs
 * 
 * 
 */
public class QuestionDialogHelper {

	/**
	 * Passes a null parent to the dialog constructor.
	 */
	public static <T> StandardDialog<T> createQuestionDialogTemplate(String title, String subTitle, String questionText) {
		return createQuestionDialogTemplate(null, title, subTitle, questionText);
	}

	/**
	 * Builds the dialog but does not show it; the caller shows it and reads the result of type T.
	 */
	public static <T> StandardDialog<T> createQuestionDialogTemplate(Component parent, String title, String subTitle, String questionText) {
		StandardDialog<T> standardDialog = new StandardDialog<T>(parent, title, subTitle,
				GarrevexIcons.getIcon("images/32/question.png"), true);
		MultilineLabel multilineLabel = new MultilineLabel(questionText);
		// Gives the question text a 20 pixel margin on every side.
		multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));

		standardDialog.setView(multilineLabel);
		return standardDialog;
	}

	public static <T> StandardDialog<T> createQuestionDialogStyledTemplate(String title, String subTitle, String styledQuestionText) {
		return createQuestionDialogStyledTemplate(null, title, subTitle, styledQuestionText);
	}

	/**
	 * The question text is parsed as styled-label markup instead of plain text.
	 */
	public static <T> StandardDialog<T> createQuestionDialogStyledTemplate(Component parent, String title, String subTitle, String styledQuestionText) {
		StandardDialog<T> standardDialog = new StandardDialog<T>(parent, title, subTitle, GarrevexIcons.getIcon("images/32/question.png"), true);
		StyledLabel multilineLabel = new StyledLabel();
		StyledLabelBuilder.setStyledText(multilineLabel, styledQuestionText);
		multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));

		standardDialog.setView(multilineLabel);
		return standardDialog;
	}

	public static boolean showQuestionMessageBox(Component parent, String title, String text) {
		return showQuestionMessageBox(parent, title, text, true);
	}

	/**
	 * Shows a question dialog with a "Yes" and a "No" and a text with a title
	 * it returns true if yes is pressed, otherwise false
	 * 
	 * @param text
	 *            The text to be shown
	 * @param showSynchronized
	 *            True if dialog is shown synchronized
	 * @return True if "Yes" selected
	 */
	public static boolean showQuestionMessageBox(Component parent, String title, String text, boolean showSynchronized) {
		ZDialog dialog = MessageBox.createQuestionMessageBox(UiUtils.findWindow(parent), title, text);
		// A result of 2 is read as "Yes"; every other result, including closing the dialog, counts
		// as "No".
		return ((2 == DialogHelper.showDialog(dialog, showSynchronized)));
	}

	/**
	 * Shows a question dialog with a "Yes" and a "No" and a text with a title
	 * it returns true if yes is pressed, otherwise false
	 * 
	 * @param text
	 *            The text to be shown
	 * @param showSynchronized
	 *            True if dialog is shown synchronized
	 * @return True if "Yes" selected
	 */
	public static boolean showQuestionMessageBox(String title, String text, boolean showSynchronized) {
		// Uses the main frame as the parent for window lookup.
		return showQuestionMessageBox(SystemProperties.getMainFrame(), title, text, showSynchronized);
	}

	public static boolean showQuestionMessageBox(String title, String text) {
		return showQuestionMessageBox(title, text, true);
	}

	/**
	 * Shows a question whose answer can be remembered permanently (config)
	 */
	public static boolean showQuestionMessageBoxAndAllowRememberingOfAnswer(String title, String question, String id) {
		return showQuestionMessageBoxAndAllowRememberingOfAnswer(SystemProperties.getMainFrame(), title, question, id);
	}

	/**
	 * Shows a question whose answer can be remembered permanently (config)
	 */
	public static boolean showQuestionMessageBoxAndAllowRememberingOfAnswer(Component parent, String title, String question, String id) {
		// A stored answer for this id in "QuestionUtil" skips the dialog entirely; absence is
		// signalled by null.
		String savedAnswer = ConfigManager.getPropertyStore().getGlobalValue(id, "QuestionUtil");
		boolean reply;
		if (savedAnswer == null) {
			Dialog d = MessageBox.createQuestionMessageBox(UiUtils.findWindow(parent), title, question);
			JCheckBox rememberAnswer = new JCheckBox("Alltid svar følgende");
			d.getButtonPanel().add(rememberAnswer, "HELP");
			// Shown directly on the calling thread, not through DialogHelper.
			reply = d.showDialog() == ZDialog.YES;
			if (rememberAnswer.isSelected()) {
				// The answer is saved as "true" or "false", so a remembered "No" also suppresses
				// later dialogs.
				ConfigManager.getPropertyStore().putGlobalValue(id, Boolean.toString(reply), "QuestionUtil");
			}
		} else {
			System.out.println("Lagret svar til '" + title + "' - '" + question + "' (" + id + ") = " + savedAnswer);
			// Any stored value other than "true", ignoring case, is read as "No".
			reply = Boolean.parseBoolean(savedAnswer);
		}
		return reply;
	}
	
	/**
	 * Shows a question with an extra "always yes" button; choosing it is
	 * remembered permanently (config)
	 */
	public static boolean showQuestionMessageBoxWithAlwaysYes(String title, String question, String id) {
		// Shares the "QuestionUtil" store with the remembering variant, so an answer saved by
		// either is reused by both.
		String savedAnswer = ConfigManager.getPropertyStore().getGlobalValue(id, "QuestionUtil");
		if (savedAnswer == null) {
			final Dialog d = MessageBox.createQuestionMessageBox(title, question);
			JButton alwaysYesButton = new JButton(new AbstractAction("Alltid ja") {
				
				{
					putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_L);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// 98765 marks the "always yes" choice, kept apart from the normal "Yes" result
					// of 2.
					d.setResult(98765);
				}
			}) ;
			d.getButtonPanel().add(alwaysYesButton, "HELP");
			int showDialog = d.showDialog();
			// Only the "always yes" choice is remembered; a plain "Yes" or "No" asks again next
			// time.
			if (showDialog == 98765) {
				ConfigManager.getPropertyStore().putGlobalValue(id, "true", "QuestionUtil");
			}
			// Both the plain "Yes" and the "always yes" choice count as yes.
			return showDialog == ZDialog.YES || showDialog == 98765;
		} else {
			System.out.println("Lagret svar til '" + title + "' - '" + question + "' (" + id + ") = " + savedAnswer);
			return Boolean.parseBoolean(savedAnswer);
		}
	}

	/**
	 * Shows a question dialog with default yes/no button a question and a title
	 * 
	 * @param text
	 *            The question
	 * @param isYesDefaultButton
	 *            if true yes is the default button otherwise no is
	 * @param showSynchronized
	 *            True if dialog is shown synchronized
	 * @return True if yes is the answer
	 */
	public static boolean showQuestionMessageBox(String title, String text, boolean isYesDefaultButton,
        boolean showSynchronized) {
		ZDialog dialog = MessageBox.createQuestionMessageBox(SystemProperties.getMainFrame(), title, text,
            isYesDefaultButton);
		// A result of 2 is treated as "Yes", matching the other question overloads.
		return (2 == DialogHelper.showDialog(dialog, showSynchronized));
	}

}
