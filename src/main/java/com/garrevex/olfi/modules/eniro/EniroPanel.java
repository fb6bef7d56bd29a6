/*
 * Puts a search field with placeholder text into a form layout. Pressing Enter switches to the
 * "1880" view, passes the typed text as that view's key and then clears the field. The field is
 * disabled without the isEniro() licence, and FixEvalLabel may make the label, the field and the
 * logo open the order view.
 */
package com.garrevex.olfi.modules.eniro;

import com.jeta.forms.components.panel.FormPanel;
import com.garrevex.core.Workbench;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EniroPanel extends JPanel {

	private final static String defaultValue = "S\u00F8k 1880";

	public EniroPanel() {
		final JTextField search = new JTextField();

		UiUtils.applyHelpFieldText(search, defaultValue);

		if (!Workbench.isEniro())
			search.setEnabled(false);

		FormPanel text = new FormPanel("forms/ENIRO.jfrm");
		text.getFormAccessor().replaceBean("SEARCH", search);

		EniroGUIUtil.FixEvalLabel(text.getFormAccessor().getLabel("EVAL"),
				search, (JComponent) text.getComponentByName("LOGO"));

		UiUtils.enterPressesWhenFocused(search, new AbstractAction() {

			public void actionPerformed(ActionEvent e) {

				if (search.getText().equals(defaultValue) || search.getText().isEmpty())
					return;

				UpdateManager.INSTANCE.setCurrentView("1880");
				UpdateManager.INSTANCE.getMainForm().setKey("1880",
						search.getText());

				// Clearing is queued with invokeLater, so it runs after the current event, once
				// the key has already been read from the field.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						search.setText("");
					}

				});

			}

		});
		this.add(text);

	}

}
