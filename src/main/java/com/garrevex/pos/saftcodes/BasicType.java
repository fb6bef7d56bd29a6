/*
 * Sixteen shared category objects with ids 1 to 16, which the code enums return from getParent to
 * mark which family a code belongs to; for example, EventCodes ids 13001 to 13999 sit under
 * eventCodes, whose id is 13.
 */
package com.garrevex.pos.saftcodes;

public class BasicType{
	/**
	 * Created once when the class loads; because equals is not overridden, two separate BasicType
	 * objects with the same id are not equal.
	 */
	public static final BasicType costCodes = new BasicType(1,"Cost codes");
	public static final BasicType productCodes = new BasicType(2,"Product codes");
	public static final BasicType projectCodes = new BasicType(3,"Project codes");
	public static final BasicType articleGroupCodes = new BasicType(4,"Article Group codes");
	public static final BasicType ticketlineCodes = new BasicType(5,"Ticketline codes");
	public static final BasicType loggingCodes = new BasicType(6,"Logging codes");
	public static final BasicType savingsCodes = new BasicType(7,"Saving codes");
	public static final BasicType discountCodes = new BasicType(8,"Dicount codes");

	public static final BasicType quantityCodes = new BasicType(9,"Quantity codes / quantity ID");
	public static final BasicType raiseCodes = new BasicType(10,"Raise codes");
	public static final BasicType transactionCodes = new BasicType(11,"Transaction codes");
	public static final BasicType paymentCodes = new BasicType(12,"Payment codes");
	public static final BasicType eventCodes = new BasicType(13,"Event codes");
	public static final BasicType serviceCodes = new BasicType(14,"Service codes");
	public static final BasicType userCodes = new BasicType(15,"User codes");
	public static final BasicType otherCodes = new BasicType(16,"Other codes");


	private final int id;
	private final String name;
	private final String translatedName;
	/**
	 * Private shortcut used by the constants above; it copies name into translatedName.
	 */
	private BasicType(int id,String name){
		this(id,name,name);
	}
	/**
	 * Public, so code outside the class can build further categories with a distinct translated
	 * name.
	 */
	public BasicType(int id,String name,String translatedName){
		this.id = id;
		this.name = name;
		this.translatedName = translatedName;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}

}
