/*
 * Customer record built on kundeObject that also holds two in-memory lists: contact persons and
 * delivery addresses. DataUtil.getCustomer fills these lists from the database, and
 * DataUtil.saveCustomer walks them to store or delete each entry. The getters hand out the live
 * lists, so changes made through them change the customer directly.
 */
package com.garrevex.extendedataobjects;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;

import java.util.ArrayList;
import java.util.List;

public class Customer extends kundeObject implements Keys {

	private List<kontaktpersObject> ContactPersons = new ArrayList<kontaktpersObject>();

	private List<leveringsadrObject> DeliveryAddress = new ArrayList<leveringsadrObject>();

	public List<kontaktpersObject> getContactPersons() {
		return ContactPersons;
	}

	public void setContactPersons(List<kontaktpersObject> contactPersons) {
		// The reference is replaced, not copied, and a null list makes the add and index methods
		// throw.
		ContactPersons = contactPersons;
	}

	public List<leveringsadrObject> getDeliveryAddress() {
		return DeliveryAddress;
	}

	public void setDeliveryAddress(List<leveringsadrObject> deliveryAddress) {
		DeliveryAddress = deliveryAddress;
	}

	public boolean addContactPerson(kontaktpersObject e) {
		return ContactPersons.add(e);
	}

	public boolean addDeliveryAddress(leveringsadrObject e) {
		return DeliveryAddress.add(e);
	}
	
	public kontaktpersObject getContactPerson(int index)
	{
		// An index out of range throws IndexOutOfBoundsException from the list.
		return ContactPersons.get(index);
	}
	
	public leveringsadrObject getDeliveryAddress(int index)
	{
		return DeliveryAddress.get(index);
	}
		
}
