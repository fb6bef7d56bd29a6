/*
 * Builds a list of the address book's email strings, with a quick filter, and adds a right-click
 * popup that deletes the selected addresses. The emails are copied into a string list and handed
 * to EmailListComponent, which does the filtering and writes picks into the email field. This
 * panel adds only the delete path. That path passes the selection to AddressBookUtil.removeEmail,
 * then removes from the list model each returned string that matches an email loaded when the
 * panel was built.
 */
package com.garrevex.olfi.modules.emailcomposer.search;

import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.olfi.modules.addressbook.AddressBookElement;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.addressbook.EmailAddresses;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * Displays the address book email entries (String) in a list with quick filter,
 * with a popup to delete selected entries.
 */
public class AddressbookSearchList extends ZPanel {

	private final EmailListComponent component;

	
	public AddressbookSearchList(JTextField emailField,StandardDialog dialog) {
		List<String> arrayList = new ArrayList<String>();

		EmailAddresses emails = AddressBookUtil.getAddressBook().getEmails();
		
		//get elements already set
		final ArrayList<AddressBookElement> emailElements = new ArrayList<AddressBookElement>(emails.getEmailElements());
		
		for (AddressBookElement e : emailElements) {
			arrayList.add(e.getEmail());
		}
		component = new EmailListComponent(arrayList,emailField, dialog);
		final JList list = component.getList();

		list.addMouseListener(new PopupTrigger() {

			@Override
			public void triggerPopup(MouseEvent event) {
				// The selection is read when the popup opens. The delete action works on this
				// captured list, not on whatever is selected when the menu item is clicked.
				List<String> selectedValuesList = list.getSelectedValuesList();
				// With nothing selected no menu is shown, so the delete action always has at least
				// one address.
				if (!selectedValuesList.isEmpty()) {
					//show popup to delete information
					JPopupMenu popupMenu = new JPopupMenu();
					popupMenu.add(new AbstractDeleteAction() {

						@Override
						public void actionPerformed(ActionEvent e) {
							DefaultListModel m = component.getListModel();
							// Only the strings this call returns are taken out of the list model.
							// Anything it does not report stays visible.
							List<String> removeEmail = AddressBookUtil.removeEmail(null,selectedValuesList);
							
							for (String s : removeEmail) {

								//remove emails
								for (AddressBookElement email : emailElements) {
									if (s.equals(email.getEmail())) {
										// This changes the full, unfiltered model that the filter
										// field wraps, so the total count also drops.
										m.removeElement(s);
									}
								}

							}
						}
						
					});
					
					popupMenu.show(list, event.getX(), event.getY());
				}
			}
		});

		this.add(component);

		
	}



	public EmailListComponent getComponent() {
		return component;
	}
}
