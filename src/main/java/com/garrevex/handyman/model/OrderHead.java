/*
 * A plain mutable holder for the header values of one order: dates kept as unparsed strings, int
 * flags and codes, prices and rates as doubles, contact details and references to a Location, a
 * Department and a KB_ValueList. Every setter stores its argument as given, with no range, null or
 * date checks. The constructor is the only place that sets non-default starting values; every
 * other field keeps Java's default (null, 0 or 0.0) until a setter runs. Callers fill the object
 * field by field, so no order of setter calls is required.
 */
package com.garrevex.handyman.model;

public class OrderHead {
	/**
	 * Held as a String and never parsed here, so any text, including null or an empty string, is
	 * accepted as a date.
	 */
	private String orderDate;
	private int orderType;
	private String startDate;
	private String finishDate;
	private String def_KB1;
	private String def_KB2;
	private String def_Phase;
	/**
	 * Created in the constructor, so getKBValueList on a new header returns a usable list; it
	 * becomes null only if setKBValueList(null) is called.
	 */
	private KB_ValueList kBValueList;
	private String message;
	private String workplace;
	private String contactName;
	private String telephone1;
	private String telephone2;
	private int quote;
	/**
	 * Doubles are stored unrounded; setFixedPrice(19.99) keeps whatever binary value 19.99
	 * becomes, and no total is computed in this class.
	 */
	private double  fixedPrice;
	private double vATRate;
	private int completed;
	private double estimatedHours; 
	/**
	 * Both start at 1 through the constructor, while usePhase on the next line stays at the int
	 * default 0, so the three flags differ on a fresh header.
	 */
	private int useKB1, useKB2;
	private int usePhase;
	private int kBInputRequired;
	private String requsition;
	private int priority;
	private String manager;
	private Location location;
	private Department department;
	/**
	 * The explicit 0 matches the int default; the capitalised name is reached only through
	 * getInternalOrder and setInternalOrder.
	 */
	private int InternalOrder = 0;

	
	
	
	
	public int getInternalOrder() 
	{
		return InternalOrder;
	}

	
	public void setInternalOrder(int internalOrder) 
	{
		InternalOrder = internalOrder;
	}
	
	
	/**
	 * Runs the defaults in this order: a new KB_ValueList, completed 0, priority 1, and useKB1 and
	 * useKB2 both 1.
	 */
	public OrderHead(){
		super();
		kBValueList = new KB_ValueList();
		setCompleted(0);
		// Priority starts at 1, not 0, so code that reads it from an unfilled header gets 1.
		setPriority(1);
		setUseKB1(1);
		setUseKB2(1);
	}

	public String getRequsition() {
		return requsition;
	}

	public void setRequsition(String requsition) {
		this.requsition = requsition;
	}

	public String getFinishDate() {
		return finishDate;
	}

	/**
	 * No check ties this to startDate, so a finish date earlier than the start date is stored
	 * unchanged.
	 */
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getDef_KB1() {
		return def_KB1;
	}

	public void setDef_KB1(String def_KB1) {
		this.def_KB1 = def_KB1;
	}

	public String getDef_KB2() {
		return def_KB2;
	}

	public void setDef_KB2(String def_KB2) {
		this.def_KB2 = def_KB2;
	}

	public String getDef_Phase() {
		return def_Phase;
	}

	public void setDef_Phase(String def_Phase) {
		this.def_Phase = def_Phase;
	}

	public int getCompleted() {
		return completed;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public double getEstimatedHours() {
		return estimatedHours;
	}

	public void setEstimatedHours(double estimatedHours) {
		this.estimatedHours = estimatedHours;
	}

	public double getFixedPrice() {
		return fixedPrice;
	}

	public void setFixedPrice(double fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public int getKBInputRequired() {
		return kBInputRequired;
	}

	public void setKBInputRequired(int inputRequired) {
		kBInputRequired = inputRequired;
	}

	/**
	 * Returns the held list itself, so changes made through the result show up in this header.
	 */
	public KB_ValueList getKBValueList() {
		return kBValueList;
	}

	/**
	 * Replaces the list created by the constructor; passing null is accepted and later calls to
	 * getKBValueList return null.
	 */
	public void setKBValueList(KB_ValueList valueList) {
		kBValueList = valueList;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getQuote() {
		return quote;
	}

	public void setQuote(int quote) {
		this.quote = quote;
	}

	public String getTelephone1() {
		return telephone1;
	}

	public void setTelephone1(String telephone1) {
		this.telephone1 = telephone1;
	}

	public String getTelephone2() {
		return telephone2;
	}

	public void setTelephone2(String telephone2) {
		this.telephone2 = telephone2;
	}

	public int getUseKB1() {
		return useKB1;
	}

	public void setUseKB1(int useKB1) {
		this.useKB1 = useKB1;
	}

	public int getUseKB2() {
		return useKB2;
	}

	public void setUseKB2(int useKB2) {
		this.useKB2 = useKB2;
	}

	public int getUsePhase() {
		return usePhase;
	}

	public void setUsePhase(int usePhase) {
		this.usePhase = usePhase;
	}

	public double getVATRate() {
		return vATRate;
	}

	public void setVATRate(double rate) {
		vATRate = rate;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
	
	
	
}
