/*
 * Event codes from 13001 to 13999, each with an English name and the table its entry targets,
 * which the SaftCode interface exposes through getTargetTable. find maps a code string back to its
 * constant.
 */
package com.garrevex.pos.saftcodes;

import com.garrevex.core.util.NotNull;

public enum EventCodes implements SaftCode{
	POSApplicationStart(13001,"POS application start"),
	POSApplicationShutDown(13002,"selger","POS application shut down"),
	EmployeeLogIn(13003,"selger","Employee log in"),
	EmployeeLogOut(13004,"selger","Employee log out"),
	OpenCashDrawer(13005,"selger","Open cash drawer"),
	CloseCashDrawer(13006,"selger","Close cash drawer"),
	UpdateOfPOSApplication(13007,"Update of POS application"),
	XReport(13008,"selger","X report"),
	ZReport(13009,"selger","Z report"),
	SuspendTransaction(13010,"hode","Suspend transaction"),
	ResumeTransaction(13011,"hode","Resume transaction"),
	SalesReceipt(13012,"hode","Sales receipt"),
	ReturnReceipt(13013,"hode","Return receipt"),
	CopyReceipt(13014,"hode","Copy receipt"),
	ProFormaReceipt(13015,"hode","Pro forma receipt"),
	DeliveryReceipt(13016,"hode","Delivery receipt"),
	TrainingReceipt(13017,"hode","Training receipt "),
	OtherReportOrReceipt(13018,"Other reports or receipts"),
	CashWithdrawl(13019,"hode","Cash withdrawal"),
	ExportOfJournalToExtrenalStorageCashRegister(13020,"Export of journal to external storage (cash register)"),
	PriceChange(13021,"hode","Price change"),
	PriceLookup(13022,"Price look-up "),
	TrainingModeOn(13023,"Training mode on "),
	TrainingModeOff(13024,"Training mode off"),
	MemoryFullCashRegister(13025,"Memory full (cash register)"),
	Other(13999,"Other");


	/**
	 * Linear scan comparing the string with each id printed in decimal, so "13008" returns XReport
	 * while "013008" or " 13008" return null; a null argument throws NullPointerException at
	 * code.equals.
	 */
	public static EventCodes find(String code) {
		for(EventCodes value : EventCodes.values()) {
			if(code.equals(Integer.toString(value.getId())))
				return value;
		}
		return null;
	}

	private final int id;
	private final String name;
	private final String translatedName;
	private final String targetTable;

	/**
	 * Entries with no table pass null here, and the four-argument constructor then hands that null
	 * to NotNull.notEmpty with "POS" as the alternative.
	 */
	private EventCodes(int id,String name) {
		this(id,null, name);
	}
	/**
	 * Copies name into translatedName, so for every constant getName and getTranslatedName return
	 * the same text.
	 */
	private EventCodes(int id,String table, String name) {
		this(id,table,name,name);
	}
	private EventCodes(int id,String table, String name,String translatedName){
		this.id = id;
		this.name = name;
		this.translatedName = translatedName;
		this.targetTable = NotNull.notEmpty(table,"POS");
	}
	public int getId() {
		return id;
	}
	public String getTranslatedName() {
		return translatedName;
	}
	public String getName() {
		return name;
	}
	public BasicType getParent(){
		return BasicType.eventCodes;
	}
	public static void main(String[] args) {
		POSApplicationStart.getId();
	}
	@Override
	public String getTargetTable() {
		return targetTable;
	}

}
