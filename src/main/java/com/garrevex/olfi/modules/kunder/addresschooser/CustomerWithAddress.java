package com.garrevex.olfi.modules.kunder.addresschooser;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A customer number with the name and address to use for it: the customer's own address, a
 * delivery address, or what the user typed. Bound setters notify listeners with the property name;
 * "customer" is fired with the chosen customer after its values are filled in, and
 * "chainMainOfficeSet" with the chain member when the customer is replaced by its head office.
 */
public class CustomerWithAddress implements Observable {

	/**
	 * Copy-on-write, so a listener may add or remove listeners while an event is being fired; the
	 * loop runs over the list as it was when firing began.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Starts with number 0 and empty texts, so the getters return no null until a setter is given
	 * one.
	 */
	private int customerNo = 0;
	private String customerName = "";
	private String address1 = "";
	private String address2 = "";
	private String postalCode = "";
	private String postalCity = "";

	/**
	 * Fires even when old and new values are equal, as the service order model does.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for (PropertyChangeListener c : listeners) {
			c.propertyChange(propertyChangeEvent);
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener pl) {
		listeners.add(pl);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener pl) {
		listeners.remove(pl);
	}

	public int getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(int customerNo) {
		int oldValue = this.customerNo;
		// Stored before firing, so listeners that read the getter get the new number.
		// CustomerChooserComponent relies on this to ignore its own echo.
		this.customerNo = customerNo;
		firePropertyChange("customerNo", oldValue, customerNo);
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		String oldValue = this.customerName;
		this.customerName = customerName;
		firePropertyChange("customerName", oldValue, customerName);
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		String oldValue = this.address1;
		this.address1 = address1;
		firePropertyChange("address1", oldValue, address1);
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		String oldValue = this.address2;
		this.address2 = address2;
		firePropertyChange("address2", oldValue, address2);
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		String oldValue = this.postalCode;
		this.postalCode = postalCode;
		firePropertyChange("postalCode", oldValue, postalCode);
	}

	public String getPostalCity() {
		return postalCity;
	}

	public void setPostalCity(String postalCity) {
		String oldValue = this.postalCity;
		this.postalCity = postalCity;
		firePropertyChange("postalCity", oldValue, postalCity);
	}

	/**
	 * Takes the customer's name and address, then its number, and last tells listeners which
	 * customer was chosen.
	 */
	public void setCustomer(kundeObject customer) {
		setCustomerName(customer.getNavn());
		setAddress1(customer.getAdresse1());
		setAddress2(customer.getAdresse2());
		setPostalCode(customer.getPostnrid());
		setPostalCity(customer.getPoststed());
		// The number is set after the address, so a listener reacting to customerNo already reads
		// the new name and address.
		setCustomerNo(customer.getKundeid());
		firePropertyChange("customer", null, customer);
	}

	/**
	 * Takes the name and address of one of the customer's delivery addresses; the customer number
	 * is the address's customer.
	 */
	public void setDeliveryAddress(leveringsadrObject address) {
		setCustomerName(address.getNavn());
		setAddress1(address.getAdresse1());
		setAddress2(address.getAdresse2());
		setPostalCode(address.getPostnrid());
		setPostalCity(address.getPoststed());
		// No "customer" event is fired here, so listeners on it are not told of a delivery
		// address.
		setCustomerNo(address.getKundeid());
	}

	/**
	 * Tells listeners that the chain member given was replaced by its head office; the member's
	 * number is both the old and the new value.
	 */
	public void setChainMainOfficeSet(int memberCustomerNo) {
		// This only reaches listeners because firePropertyChange does not drop equal old and new
		// values.
		firePropertyChange("chainMainOfficeSet", memberCustomerNo, memberCustomerNo);
	}
}
