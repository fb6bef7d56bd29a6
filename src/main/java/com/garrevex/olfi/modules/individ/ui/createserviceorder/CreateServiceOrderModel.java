/*
 * Holds the form state for creating a service order as a JavaBean whose setters notify registered
 * PropertyChangeListeners, so a binding layer or view can follow edits. Each notifying setter
 * stores the new value first and then calls firePropertyChange with the old and new values under
 * the property's name, so a listener that reads the model back sees the updated state. The invoice
 * address, work address and PO number setters send no event, so observers see those only by
 * calling the getters. Most strings start empty, numbers start at zero, both dates start at
 * creation time, and four fields start null.
 */
package com.garrevex.olfi.modules.individ.ui.createserviceorder;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.individObject;
import com.garrevex.olfi.modules.kunder.addresschooser.CustomerWithAddress;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CreateServiceOrderModel implements Observable {

	/**
	 * Copy-on-write list: firing iterates over a snapshot, so a listener that adds or removes
	 * listeners during a notification affects only later dispatches. Duplicates are kept, so a
	 * listener registered twice is called twice per change.
	 */
	private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * Sends one event object to every listener in registration order, with no check that old and
	 * new differ, so setting the same value again still notifies. A listener that throws ends the
	 * setter and skips the remaining listeners, after the field has already been changed.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
		for (PropertyChangeListener c : listeners) {
			c.propertyChange(propertyChangeEvent);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener pl) {
		listeners.add(pl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pl) {
		// Removes only the first matching registration; a listener added twice stays registered
		// once.
		listeners.remove(pl);
	}

	private String email = "";
	private String phone = "";
	private String reference = "";
	private String PONumber = "";
	private CustomerWithAddress invoiceAddress = new CustomerWithAddress();
	private CustomerWithAddress workAddress = new CustomerWithAddress();
	private String merchandiseId = "";
	private String regnr = "";
	private int projectGroup = 0;
	private int projectType = 0;
	private int individGroup = 0;
	private int individType = 0;
	/**
	 * Both dates default to the moment the model is built, as two separate Date objects, so
	 * changing one in place leaves the other untouched.
	 */
	private Date turnInDate = new Date(System.currentTimeMillis());
	private Date repairedDate = new Date(System.currentTimeMillis());
	private boolean warranty = false;
	private String repairPerson = "";
	private BigDecimal estimatedMerchandisePrice = BigDecimal.ZERO;
	private BigDecimal estimatedHoursPrice = BigDecimal.ZERO;
	private String internalNote = "";
	private String externalNote = "";
	private String sollutionNote = "";
	private int lagerid  = 0;
	/**
	 * These four start as null rather than empty, so code reading them must handle null until
	 * their setters run.
	 */
	private String avdelingid;
	private String serviceName;
	private String serienr;
	private individObject individ;

	public void setIndivid(individObject individ) {
		individObject oldValue = this.individ;
		this.individ = individ;
		firePropertyChange("individ", oldValue, individ);
	}

	public void setEmail(String email) {
		String oldValue = this.email;
		this.email = email;
		firePropertyChange("email", oldValue, email);
	}

	public void setPhone(String phone) {
		String oldValue = this.phone;
		this.phone = phone;
		firePropertyChange("phone", oldValue, phone);
	}

	public void setReference(String reference) {
		String oldValue = this.reference;
		this.reference = reference;
		firePropertyChange("reference", oldValue, reference);
	}

	public CustomerWithAddress getInvoiceAddress() {
		return invoiceAddress;
	}

	public void setInvoiceAddress(CustomerWithAddress invoiceAddress) {
		// Replaces the reference without firing an event, so listeners are not told; anything that
		// read the previous CustomerWithAddress keeps that object.
		this.invoiceAddress = invoiceAddress;

	}

	public CustomerWithAddress getWorkAddress() {
		return workAddress;
	}

	public void setWorkAddress(CustomerWithAddress workAddress) {
		this.workAddress = workAddress;
	}

	public String getPONumber() {
		return PONumber;
	}

	public void setPONumber(String PONumber) {
		// No event is fired here either, unlike the other string setters.
		this.PONumber = PONumber;
	}

	public void setMerchandiseId(String merchandiseId) {
		String oldValue = this.merchandiseId;
		this.merchandiseId = merchandiseId;
		firePropertyChange("merchandiseId", oldValue, merchandiseId);
	}

	public String getRegnr() {
		return regnr;
	}

	public void setRegnr(String regnr) {
		String oldValue = this.regnr;
		this.regnr = regnr;
		firePropertyChange("regnr", oldValue, regnr);
	}

	public void setProjectGroup(int projectGroup) {
		int oldValue = this.projectGroup;
		this.projectGroup = projectGroup;
		// The int values are boxed for the event; changing 0 to 5 sends Integer 0 as old and
		// Integer 5 as new.
		firePropertyChange("projectGroup", oldValue, projectGroup);
	}

	public void setProjectType(int projectType) {
		int oldValue = this.projectType;
		this.projectType = projectType;
		firePropertyChange("projectType", oldValue, projectType);
	}

	public void setTurnInDate(Date turnInDate) {
		Date oldValue = this.turnInDate;
		this.turnInDate = turnInDate;
		firePropertyChange("turnInDate", oldValue, turnInDate);
	}

	public void setRepairedDate(Date repairedDate) {
		Date oldValue = this.repairedDate;
		this.repairedDate = repairedDate;
		firePropertyChange("repairedDate", oldValue, repairedDate);
	}

	public void setWarranty(boolean warranty) {
		boolean oldValue = this.warranty;
		this.warranty = warranty;
		firePropertyChange("warranty", oldValue, warranty);
	}

	public void setRepairPerson(String repairPerson) {
		String oldValue = this.repairPerson;
		this.repairPerson = repairPerson;
		firePropertyChange("repairPerson", oldValue, repairPerson);
	}

	public void setInternalNote(String internalNote) {
		String oldValue = this.internalNote;
		this.internalNote = internalNote;
		firePropertyChange("internalNote", oldValue, internalNote);
	}

	public void setExternalNote(String externalNote) {
		String oldValue = this.externalNote;
		this.externalNote = externalNote;
		firePropertyChange("externalNote", oldValue, externalNote);
	}

	public String getSollutionNote() {
		return sollutionNote;
	}

	/**
	 * The event name uses the same spelling as the field and accessors, sollutionNote, so
	 * listeners filtering by name must match it exactly.
	 */
	public void setSollutionNote(String sollutionNote) {
		String oldValue = this.sollutionNote;
		this.sollutionNote = sollutionNote;
		firePropertyChange("sollutionNote", oldValue, sollutionNote);
	}

	public void setServiceName(String serviceName) {
		String oldValue = this.serviceName;
		this.serviceName = serviceName;
		firePropertyChange("serviceName", oldValue, serviceName);
	}

	public String getServiceName() {
		return serviceName;
	}

	public individObject getIndivid() {
		return individ;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getReference() {
		return reference;
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public int getProjectGroup() {
		return projectGroup;
	}

	public int getProjectType() {
		return projectType;
	}

	public Date getTurnInDate() {
		// Returns the stored Date itself, so changing it in place alters the model without any
		// event; passing a new Date to setTurnInDate is what notifies listeners.
		return turnInDate;
	}

	public Date getRepairedDate() {
		return repairedDate;
	}

	public boolean isWarranty() {
		return warranty;
	}

	public String getRepairPerson() {
		return repairPerson;
	}

	public String getInternalNote() {
		return internalNote;
	}

	public String getExternalNote() {
		return externalNote;
	}

	public BigDecimal getEstimatedMerchandisePrice() {
		return estimatedMerchandisePrice;
	}

	/**
	 * Stored as given, with no scale or rounding applied, so BigDecimal 10 and 10.00 are kept as
	 * different values and both appear as-is in the event.
	 */
	public void setEstimatedMerchandisePrice(BigDecimal estimatedMerchandisePrice) {
		BigDecimal oldValue = this.estimatedMerchandisePrice;
		this.estimatedMerchandisePrice = estimatedMerchandisePrice;
		firePropertyChange("estimatedMerchandisePrice", oldValue, estimatedMerchandisePrice);
	}

	public BigDecimal getEstimatedHoursPrice() {
		return estimatedHoursPrice;
	}

	public void setEstimatedHoursPrice(BigDecimal estimatedHoursPrice) {
		BigDecimal oldValue = this.estimatedHoursPrice;
		this.estimatedHoursPrice = estimatedHoursPrice;
		firePropertyChange("estimatedHoursPrice", oldValue, estimatedHoursPrice);
	}

	public int getIndividGroup() {
		return individGroup;
	}

	public void setIndividGroup(int individGroup) {
		int oldValue = this.individGroup;
		this.individGroup = individGroup;
		firePropertyChange("individGroup", oldValue, individGroup);
	}

	public int getIndividType() {
		return individType;
	}

	public void setIndividType(int individType) {
		int oldValue = this.individType;
		this.individType = individType;
		firePropertyChange("individType", oldValue, individType);
	}

	public String getSerienr() {
		return serienr;
	}

	public void setSerienr(String serienr) {
		String oldValue = this.serienr;
		this.serienr = serienr;
		firePropertyChange("serienr", oldValue, serienr);
	}

	public int getLagerid() {
		return lagerid;
	}

	/**
	 * Takes an int while the related avdelingid is a String; the default is 0 until set.
	 */
	public void setLagerid(int lagerid) {
		int oldValue = this.lagerid ;
		this.lagerid = lagerid;
		firePropertyChange("lagerid", oldValue, lagerid);
	}

	public String getAvdelingid() {
		return avdelingid;
	}

	public void setAvdelingid(String avdelingid) {
		String oldValue = this.avdelingid;
		this.avdelingid = avdelingid;
		// On the first call the old value is null because the field starts null, as with
		// serviceName, serienr and individ, so listeners must accept a null old value.
		firePropertyChange("avdelingid", oldValue, avdelingid);
	}

}
