/*
 * Builds the e-mail body editor: a wrapping text area bound to the given ValueModel, inside a
 * scroll pane, with a popup menu of items from BeanParamPopupBuilder for the group id. The popup
 * is built once, at construction.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The body text of a shipment e-mail, bound to its model, with a popup that inserts the
 * parameters of the format group.
 */
public class EmailBody extends JPanel {

	public EmailBody(String groupId, ValueModel emailText) {
		super(new BorderLayout());
		// The text area comes from CustomComponentFactory bound to emailText, so the text it shows
		// is bound to that model.
		final JTextArea text = CustomComponentFactory.createTextArea(emailText);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		// Eight rows set the area's preferred height inside the scroll pane.
		text.setRows(8);

		final JPopupMenu popup = new JPopupMenu();
		// The menus are fetched once, for the groupId given at construction, and are not rebuilt
		// later.
		for (JMenu menu : BeanParamPopupBuilder.getPopupItems(text, groupId)) {
			popup.add(menu);
		}
		// Both press and release are checked because platforms differ in which of the two events
		// is the popup trigger.
		text.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}

			private void showPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					// Consuming the event keeps other listeners from handling the same trigger
					// click.
					e.consume();
					popup.show(text, e.getX(), e.getY());
				}
			}
		});
		add(new JScrollPane(text), BorderLayout.CENTER);
	}
}
