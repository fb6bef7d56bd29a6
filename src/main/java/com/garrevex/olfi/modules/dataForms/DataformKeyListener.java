/*
 * Handles key presses on a form's fields. Each press first fills d and m lazily from the form's
 * data, then goes through an else-if chain in which the first matching case wins. Shift+F8 in
 * developer mode opens a form configuration sub-form. Shift+F12 shows field details and copies the
 * field name to the clipboard. Plain F9 runs a search. On text fields and zCombo, Ctrl+Enter,
 * Ctrl+K and Alt+K open FieldPopUp actions.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class DataformKeyListener extends KeyAdapter {
	dataForm form;
	ObjectData d;
	PresentationModel m;

	public DataformKeyListener(dataForm form) {
		super();
		this.form = form;
	}

	/**
	 * The d and m given here are kept as they are. Fields left null are filled from form.data on
	 * the first key press.
	 */
	public DataformKeyListener(dataForm form, ObjectData d, PresentationModel m) {
		super();
		this.form = form;
		this.d = d;
		this.m = m;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (d == null)
			d = form.data;
		// A failed presentation lookup is ignored, m stays null, and the lookup is retried on the
		// next press.
		if (m == null) {
			try {
				m = form.data.getPresentation();
			} catch (Exception ex) {}
		}
		int keyCode = e.getKeyCode();
		// The modifier check compares for equality, so only Shift on its own matches;
		// Ctrl+Shift+F8 does not.
		if ((e.getKeyCode() == KeyEvent.VK_F8) && (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK) && (Workbench.isDeveloperMode())) {

			// The config form is tied to this form and the source component. It is activated,
			// given the main form as its super form, and then shown through the (JTextComponent,
			// dataForm) overload with no text component.
			FormFormConfig of = new FormFormConfig(form, (java.awt.Component) e.getSource());
			of.activate();
			of.setSuperForm(form.getMainForm(), null);
			form.setNewMainPanel(null, of);

		} else if ((keyCode == KeyEvent.VK_F12) && (e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK)) {
			String message = null;
			// If the component has no name, the text "null" appears in the message.
			message = "Field name: " + ((Component) e.getSource()).getName() + '\n';
			Toolkit.getDefaultToolkit().getSystemClipboard()
			    .setContents(new StringSelection(((Component) e.getSource()).getName()), null);
			System.out.println(((Component) e.getSource()).getName());
			// The form class line is added only while UpdateManager has a main form.
			if (UpdateManager.INSTANCE.getMainForm() != null)
				message = message + "Form Class: " + UpdateManager.INSTANCE.getMainForm().getClass().getName() + "\n";
			message = message + "Form name: " + form;
			JOptionPane.showMessageDialog(Workbench.getMainFrame(), message, "Field Info", JOptionPane.PLAIN_MESSAGE);

		} else if ((e.getKeyCode() == KeyEvent.VK_F9) && (e.getModifiers() == 0)) {
			// Falls back to getComponent when the source is null, and searches only if the
			// component has no search installed already.
			java.awt.Component c = (Component) e.getSource();
			if (c == null)
				c = e.getComponent();
			if ((c != null) && (!sokObject.isSearchInstalled(c)))
				SearchFieldUtil.searchNow(d, (Component) e.getSource(), m);
		} else if ((e.getSource() instanceof JTextField)
		    || (e.getSource() instanceof JFormattedTextField)
		    || (e.getSource() instanceof zCombo)){
			JTextComponent cv = null;
			if (e.getSource() instanceof zCombo) {
				try {
					// If the combo's editor component is not a JTextComponent, the cast throws,
					// the exception is swallowed and cv stays null.
					cv = ((JTextComponent) ((zCombo) e.getSource()).getEditor().getEditorComponent());
					// Copies the combo's name to an unnamed editor so the popup sees the field
					// name.
					if (cv.getName() == null)
						cv.setName(((Component) e.getSource()).getName());
				} catch (Exception ve) {}
			} else
				cv = (JTextComponent) e.getSource();
			if ((e.getModifiers() == KeyEvent.CTRL_MASK) && (e.getKeyCode() == KeyEvent.VK_ENTER)) {
				// Consuming the event keeps Ctrl+Enter from reaching later listeners or the
				// field's own Enter handling.
				e.consume();
				FieldPopUp p = new FieldPopUp(cv, form);
				p.gotoSubForm(form);
			}
			if ((e.getModifiers() == KeyEvent.CTRL_MASK) && (e.getKeyCode() == KeyEvent.VK_K)) {

				FieldPopUp p = new FieldPopUp(cv, form);
				p.openCalc();
			}
			if ((e.getModifiers() == KeyEvent.ALT_MASK) && (e.getKeyCode() == KeyEvent.VK_K)) {

				FieldPopUp p = new FieldPopUp(cv, form);
				p.openVCalc();
			}
			if ((e.getModifiers() == KeyEvent.SHIFT_MASK) && (e.getKeyCode() == KeyEvent.VK_F9)) {

			}
		}
	}
}
