/*
 * Static helpers that create an InputDialog through createInputBox, place one or more input
 * components in it, show it, and return what was entered only when the result is ZDialog.OK, or
 * null or false otherwise. Overloads without a parent use SystemProperties.getMainFrame(), and
 * shorter overloads pass nulls or defaults on to a fuller one. Every variant follows the same
 * order: create the dialog, setTopText, addInputField, optional focus wiring through UiUtils,
 * showDialog, then read the components. The class holds no fields, and each call builds its own
 * dialog.
 */
package com.garrevex.gui.utilities;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

public class InputBox {
	
	/**
	 * Oppretter en boks med tittel og Avbryt/OK knapper
	 * 
	 * @return En InputDialog som kan tilføye knapper til.
	 */
	public static InputDialog createInputBox(Component frame, String title) {
		
		// The dialog is given the window that UiUtils.findWindow resolves from frame, and the
		// title is passed both here and to setTitle below.
		InputDialog dialog = new InputDialog(UiUtils.findWindow(frame),
				title);
		
		dialog.setTitle(title);
		
		// Every show method below tells OK from cancel by comparing the dialog result with
		// ZDialog.OK, so it relies on this Cancel and affirmative button pair.
		dialog.addCancelButton();
		dialog.addDefaultAffirmativeButton();
		
		return dialog;
	}
	
	public static InputDialog createInputBox(String title) {
		return createInputBox(SystemProperties.getMainFrame(), title);
	}
	
	public static String showTextInputBox(String title, String topText, String helpFieldText) {
		return showTextInputBox(SystemProperties.getMainFrame(), title, topText, helpFieldText);
	}

	public static String showTextInputBoxSingleLine(String title, String topText, String helpFieldText) {
		return showTextInputBoxSingleLine(SystemProperties.getMainFrame(), title, topText, helpFieldText, null);
	}

	public static String showTextInputBoxSingleLine(String title, String topText, String helpFieldText,
			String defaultvalue) {
		return showTextInputBoxSingleLine(SystemProperties.getMainFrame(), title, topText, helpFieldText, defaultvalue);
	}
	
	public static String showTextInputBoxSingleLine(Component parent, String title, String topText, String helpFieldText) {
		// The window is resolved here and again inside createInputBox.
		return showTextInputBoxSingleLine(UiUtils.findWindow(parent), title, topText, helpFieldText, null);
	}

	public static String showTextInputBoxSingleLine(Component parent, String title, String topText,
			String helpFieldText, String defaultvalue) {
		
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);
		
		JTextField field = new JTextField();
		// A null default leaves the field empty.
		if (defaultvalue != null)
			field.setText(defaultvalue);

		// The help text is applied after any default text has been set.
		UiUtils.applyHelpFieldText(field, helpFieldText);

		dialog.addInputField("", field);
		
		dialog.showDialog();
		
		// Cancel or any other result gives null, so callers can tell cancelling apart from an OK
		// with an empty field, which returns "".
		if (dialog.getResult() == ZDialog.OK) {
			return field.getText();
		}
		
		return null;
	}

	public static Pair<String, String> showIdNameInputBox(String title, String topText, boolean integerId) {
		return showIdNameInputBox(SystemProperties.getMainFrame(), title, topText, integerId);
	}

	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText, boolean integerId) {
		return showIdNameInputBox(parent, title, topText, null, null, null, null, integerId);
	}

	/**
	 * Viser en boks med en id og et navn.
	 * @return Et par med id og navn, eller null hvis brukeren avbrøt.
	 * 
	 * @see #showIdNameInputBox(Component, String, String, String, String, String, String)
	 */
	public static Pair<String, String> showIdNameInputBox2(Component parent, String title, String topText, int defaultId, String defaultName) {
		return showIdNameInputBox(parent, title, topText, defaultId, defaultName, null, null);
	}
	
	/**
	 * Viser en boks med en id og et navn.
	 * @return Et par med id og navn, eller null hvis brukeren avbrøt.
	 * 
	 * @see #showIdNameInputBox(Component, String, String, String, String, String, String)
	 */
	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText, String defaultId, String defaultName) {
		return showIdNameInputBox(parent, title, topText, defaultId, defaultName, null, null);
	}
	
	/**
	 * Viser en boks med en id (heltall) og et navn.
	 * @return Et par med id og navn, eller null hvis brukeren avbrøt.
	 * 
	 * @see #showIdNameInputBox(Component, String, String, String, String, String, String)
	 */
	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText, int defaultId, String defaultName, String idLabel, String nameLabel) {
		return showIdNameInputBox(parent, title, topText, 
				Integer.toString(defaultId), defaultName, idLabel, nameLabel, true);
	}
	
	/**
	 * Viser en boks med en id og et navn.
	 * @return Et par med id og navn, eller null hvis brukeren avbrøt.
	 */
	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText, String defaultId, String defaultName, String idLabel, String nameLabel) {
		return showIdNameInputBox(parent, title, topText, defaultId, defaultName, idLabel, nameLabel, false);
	}
	
	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText, String defaultId, String defaultName, String idLabel, String nameLabel, boolean integerid) {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);

		JTextField idField;
		
		if (integerid) {
			// With integerid, a null defaultId becomes 0, and a non-numeric defaultId makes
			// Integer.parseInt throw NumberFormatException before any dialog is shown.
			int defaultIdInt = (defaultId != null) ? Integer.parseInt(defaultId) : 0;
			// Assigning it to idField means RememberingIntegerSelector is a JTextField subclass,
			// so getText works on it below.
			idField = new RememberingIntegerSelector(defaultIdInt);
		} else {
			idField = new JTextField(20);
			idField.setText(defaultId);
		}
		
		// Without idLabel, the label reads "Id(Heltall)" for integer ids and "Id" otherwise.
		dialog.addInputField(idLabel != null ? idLabel : "Id" + (integerid ? "(Heltall)" : ""), idField);
		
		JTextField nameField = new JTextField(30);
		nameField.setText(defaultName);
		
		dialog.addInputField(nameLabel != null ? nameLabel : "Navn", nameField);

		UiUtils.enterNextFocus(idField, nameField);

		UiUtils.selectAllText(idField, nameField);

		// Both fields start with their whole text selected, so typing replaces the defaults.
		idField.selectAll();
		nameField.selectAll();
		
		int result = dialog.showDialog();
		if (result == ZDialog.OK) {
			String text = idField.getText();
			
			if (integerid) {
				// Spaces are stripped before parsing, so "1 000" passes and is returned as "1000".
				text = text.replaceAll(" ", "");
				
				try {
					// The parsed value is discarded because the call only validates. Empty text,
					// letters or values outside int range, such as "3000000000", all fail.
					Integer.parseInt(text);
				} catch (Exception e) {
					// Ugyldig heltall: vis feilmelding og spør på nytt
					MessageBox.createErrorMessageBox(parent, "Feil", "Id må være et heltall!").showDialog();
					// On failure, the dialog is rebuilt from scratch by a recursive call with the
					// original defaultId and defaultName rather than the rejected text. Each
					// further failure repeats this.
					return showIdNameInputBox(parent, title, topText, defaultId, defaultName, idLabel, nameLabel, integerid);
				}
			}
			// For integer ids the returned id is the space-stripped text. Otherwise it is the raw
			// field text.
			return new Pair<String, String>(text, nameField.getText());
		}
		
		return null;
	}

	public static <T extends JComponent> T showInputBoxForComponent(Component parent, String title, String topText,
			T component) {
		// A null field name is passed on to addInputField.
		return showInputBoxForComponent(parent, title, topText, null, component);
	}
	
	public static <T extends JComponent> T showInputBoxForComponent(Component parent, String title, String topText,String inputFieldName,
			T component) {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);
		
		dialog.addInputField(inputFieldName, component);
		
		UiUtils.enterNextFocus(component);

		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) {
			// The same component instance the caller passed in comes back, so the caller reads its
			// state from it. Cancel gives null instead.
			return component;
		}
		
		return null;
	}
	
	
	public static String showPasswordInputBox(String title, String topText) {
		return showPasswordInputBox(SystemProperties.getMainFrame(), title, topText);
	}
	
	public static String showPasswordInputBox(Component frame, String title, String topText) {
		InputDialog dialog = createInputBox(frame, title);
		dialog.setTopText(topText);

		JPasswordField field = new JPasswordField();
		JToggleButton jToggleButton = new JToggleButton();
		
		// passwordField and field refer to the same object. The action uses one name and the
		// result uses the other.
		final JPasswordField passwordField = field;
		
		// Selecting the toggle sets echo char 0, which JPasswordField treats as showing the typed
		// text. Deselecting sets '*' rather than restoring whatever echo character the field
		// started with.
		jToggleButton.setAction(new AbstractAction("Vis") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (jToggleButton.isSelected()) {
					passwordField.setEchoChar((char) 0);
				} else {
					passwordField.setEchoChar('*');
				}
			}
		});
		
		UiUtils.enterNextFocus(passwordField);
		// Keeping the toggle unfocusable leaves keyboard focus on the password field.
		jToggleButton.setFocusable(false);
		
		ZPanel zPanel = new ZPanel(new BorderLayout(2, 0));
		zPanel.add(passwordField);
		// The password field fills the centre, and the toggle sits to its east with a 2-pixel
		// horizontal gap.
		zPanel.add(jToggleButton, java.awt.BorderLayout.EAST);
		
		dialog.addInputField("", zPanel);
		
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) {
			// The password is returned as a String on OK, or null otherwise.
			return field.getText();
		}
		
		return null;
	}

	public static Pair<String, String> showUsernamePasswordInputBox(String title, String topText) {
		return showUsernamePasswordInputBox(SystemProperties.getMainFrame(), title, topText);
	}

	public static Pair<String, String> showUsernamePasswordInputBox(Component frame, String title, String topText) {
		InputDialog dialog = createInputBox(frame, title);
		dialog.setTopText(topText);

		JTextField username = new JTextField();
		JPasswordField field = new JPasswordField();
		JToggleButton jToggleButton = new JToggleButton();
		
		final JPasswordField passwordField = field;
		
		jToggleButton.setAction(new AbstractAction("Vis") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (jToggleButton.isSelected()) {
					passwordField.setEchoChar((char) 0);
				} else {
					passwordField.setEchoChar('*');
				}
			}
		});
		
		// Username comes first in the focus chain, then the password field inside the panel.
		UiUtils.enterNextFocus(username, passwordField);
		jToggleButton.setFocusable(false);
		
		ZPanel zPanel = new ZPanel(new BorderLayout(2, 0));
		zPanel.add(passwordField);
		zPanel.add(jToggleButton, java.awt.BorderLayout.EAST);
		
		dialog.addInputField("Brukernavn", username);
		dialog.addInputField("Passord", zPanel);
		
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) {
			// Both values are read only after OK. Cancel gives null, never a pair of empty
			// strings.
			return new Pair<String, String>(username.getText(), passwordField.getText());
		}
		
		return null;
	}

	public static String showTextInputBox(Component frame, String title, String topText, String helpFieldText) {
		return showTextInputBox(frame, title, topText, helpFieldText, null);
	}
	
	public static String showTextInputBox(Component frame, String title, String topText, String helpFieldText, String defaultValue) {
		InputDialog input = createInputBox(frame, title);
		
		input.setTopText(topText);

		// Sized at 10 rows by 20 columns. The scroll pane below handles longer text.
		JTextArea textArea = new JTextArea(10,20) {
			@Override
			public boolean isManagingFocus() {
				return false;
			}
		};
		// Word-style wrapping only takes effect because line wrap is also turned on, and together
		// they break lines at word boundaries.
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		
		textArea.setText(defaultValue);
		
		UiUtils.applyHelpFieldText(textArea, helpFieldText);
		
		ScrollPane scrollPane = new ScrollPane(textArea);
		scrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
				Color.GRAY));
		
		input.addInputField("", scrollPane);
		
		textArea.requestFocusInWindow();
		
		// Here the result is taken from showDialog's return value rather than from getResult, and
		// the two are compared the same way.
		if (input.showDialog() == ZDialog.OK) {
			return textArea.getText();
		} else {
			return null;
		}
	}
	
	

	/**
	 * @return true dersom OK ble trykket.
	 */
	public static boolean showComponentInputBox(Component frame, String title, String topText, JComponent component) {
		InputDialog dialog = createInputBox(frame, title);
		dialog.setTopText(topText);

		// The caller keeps its own reference to component and reads its state after a true return.
		dialog.addInputField("", component);

		return dialog.showDialog() == ZDialog.OK;
	}
	
	public static Pair<String, String> showIdNameInputBox2(Component parent, String title, String topText,
			String defaultId, String defaultName) {
		// A null verifier means the id field accepts any text.
		return showIdNameInputBox(parent, title, topText, defaultId, defaultName, null);
	}

	public static Pair<String, String> showIdNameInputBox(Component parent, String title, String topText,
			String defaultId, String defaultName, InputVerifier idVerifier) {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);

		JTextField idField = new JTextField();
		idField.setInputVerifier(idVerifier);
		// The id field is set to 40 columns while the name field keeps its default width.
		idField.setColumns(40);
		if (defaultId != null)
			idField.setText(defaultId);
		
		
		idField.selectAll();
		dialog.addInputField("Id: ", idField);

		JTextField nameField = new JTextField();
		if (defaultName != null)
			nameField.setText(defaultName);
		dialog.addInputField("Navn: ", nameField);

		// The fields are passed as name then id, the reverse of the order in which they were added
		// to the dialog.
		UiUtils.enterNextFocus(nameField, idField);
		
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) {
			return new Pair<String, String>(idField.getText(), nameField.getText());
		}
		
		return null;
	}

	/**
	 * Viser dialog med input for id/navn, med standard inputVerifier som kun tilllater tall.
	 * @throws NumberFormatException Tall som id krever at den inneholder et tall.
	 */
	public static Pair<Integer, String> showIdNameInputBox(Component parent, String title, String topText,
			int defaultId, String defaultName)
			throws NumberFormatException {
		
		// The verifier rejects any text Integer.parseInt cannot read, including empty text and
		// surrounding spaces, and shows an alert at the field. Returning false makes the default
		// shouldYieldFocus keep focus in the field.
		InputVerifier inputVerifier = new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				// The cast requires the verified component to be a JTextComponent, which holds for
				// the JTextField it is attached to.
				String text = ((JTextComponent) input).getText();

				try {
					Integer.parseInt(text);
					return true;
				} catch (Exception e) {
					SimpleAlert.showAlert("Ugyldig input", input);
					return false;
				}
			}
			
			@Override
			public boolean shouldYieldFocus(JComponent input) {
				return super.shouldYieldFocus(input);
			}
		};
		
		return showIdNameInputBox(parent, title, topText, defaultId, defaultName, inputVerifier);
	}
	
	/**
	 * Viser dialog med input for id/navn
	 * @throws NumberFormatException idVerifier må sikre at denne input må inneholde et tall.
	 */
	public static Pair<Integer, String> showIdNameInputBox(Component parent, String title, String topText,
			int defaultId, String defaultName, InputVerifier idVerifier) throws NumberFormatException {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);

		// The default id starts as its decimal text, for example 42 becomes "42".
		JTextField idField = new JTextField(Integer.toString(defaultId));
		idField.setInputVerifier(idVerifier);
		idField.setColumns(40);
		dialog.addInputField("Id: ", idField);

		JTextField nameField = new JTextField();
		if (defaultName != null)
			nameField.setText(defaultName);
		idField.selectAll();
		dialog.addInputField("Navn: ", nameField);

		UiUtils.enterNextFocus(nameField, idField);

		dialog.showDialog();

		if (dialog.getResult() == ZDialog.OK) {
			// The id is parsed again after OK. Non-integer text that still reaches this point
			// throws NumberFormatException to the caller, as the method declares.
			return new Pair<Integer, String>(Integer.parseInt(idField.getText()), nameField.getText());
		}
		
		return null;
	}

	/**
	 * Viser en dialogboks med flere inputfelter.
	 * Se {@link InputDialog}.
	 * @param components Komponentene som legges til dialogboksen, med feltnavnet som nøkkel.
	 * @return true hvis OK ble valgt.
	 */
	public static boolean showInputBoxForComponents(Component parent,
			String title, String topText,
			Map<String, JComponent> components) {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);

		// Fields are added in the map's iteration order, so a LinkedHashMap keeps insertion order
		// while a HashMap gives no fixed order.
		for (Map.Entry<String, JComponent> entrySet : components.entrySet()) {
			String key = entrySet.getKey();
			JComponent value = entrySet.getValue();

			dialog.addInputField(key, value);
		}

		// UiUtils.enterNextFocus receives the parent component here, not the added fields.
		UiUtils.enterNextFocus(parent);
		
		dialog.showDialog();

		// Only a boolean is returned, and the caller reads the values from the components it
		// passed in.
		if (dialog.getResult() == ZDialog.OK) {
			return true;
		}
		
		return false;
	}
	
	public static boolean showInputBoxForComponents(Component parent,
			String title, String topText,
			List<JComponent> components) {
		InputDialog dialog = createInputBox(parent, title);
		dialog.setTopText(topText);

		for (JComponent entrySet : components) {
			// Every component is added with an empty label, in list order. An empty list shows
			// only the top text and the buttons.
			dialog.addInputField("", entrySet);
		}

		UiUtils.enterNextFocus(parent);
		
		dialog.showDialog();
		
		if (dialog.getResult() == ZDialog.OK) {
			return true;
		}
		
		return false;
	}
}
