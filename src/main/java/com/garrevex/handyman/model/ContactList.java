/*
 * Stores Contact objects in add order; getContacts gives the live list, which starts empty and is
 * never null after construction.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class ContactList {

	private Collection contactList;
	
	public ContactList(){
		contactList = new ArrayList();
	}
	
	public void addContact(Contact contact) {
		contactList.add(contact);
	}
	
	public Collection getContacts(){
		return contactList;
	}
	
}
