package com.garrevex.extendedataobjects;

/**
 * Used for interacting with alternate merchandise items
 */
public class MerchandiseAlternate {
	private String main = null;
	private String alternate = null;
	/**
	 * Comparing this with interchangeableInitial decides whether saving adds or removes the
	 * reverse link.
	 */
	private boolean interchangeable = false;
	/**
	 * the interchangeable flag as it was initially loaded
	 */
	private boolean interchangeableInitial = false;
	/**
	 * if this flag is set, this alternativ is to be considered deleted
	 */
	private boolean deleted = false;
	
	
	/**
	 * Gets varenummer of  alternative zVare Element
	 * @return Varenummer
	 */
	public String getAlternate() {
		return alternate;
	}
	/**
	 * sets varenummer of alternative zVare Element
	 * @param alternate Varenummer
	 */
	public void setAlternate(String alternate) {
		this.alternate = alternate;
	}
	/**
	 * gets the flag, whether this alternative item is interchangable with the Main
	 * @return 	true if this alternative item is inter changable with the main item, false otherwise
	 */
	public boolean isInterchangeable() {
		return interchangeable;
	}
	/**
	 * sets the flag defining whether the alternate is interchangable with the main.
	 * @param interchangeable 	true if main is to be interchangable with this alternate, false otherwise
	 */
	public void setInterchangeable(boolean interchangeable) {
		this.interchangeable = interchangeable;
	}
	/**
	 * gets main varenummer of this zVare
	 * @return	main varenummer of this zVare
	 */
	public String getMain() {
		return main;
	}
	/**
	 * sets the main varenummer of this zVare
	 * @param main	main Varenummer of current zVare
	 */
	public void setMain(String main) {
		this.main = main;
	}
	/**
	 * gets the value of the initially loaded interchangeable flag
	 * @return true if this item was initially interchangeable, false otherwise
	 */
	public boolean isInterchangeableInitial() {
		return interchangeableInitial;
	}
	/**
	 * sets the value of the initially loaded interchangeable flag
	 * @param interchangeableInitial	true if this item was initially interchangeable
	 */
	public void setInterchangeableInitial(boolean interchangeableInitial) {
		this.interchangeableInitial = interchangeableInitial;
	}
	/**
	 * gets deleted flag of this item
	 * @return	true if this is deleted, false otherwise
	 */
	public boolean isDeleted() {
		return deleted;
	}
	/**
	 * sets deleted flag of this item
	 * @param deleted	true if this item is to be considered deleted
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
}
