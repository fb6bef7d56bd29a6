package com.garrevex.handyman.model.checklist;

/**
 * This is the rules object in checklists.
 * TODO: Find more information regarding the different flags
 * */
public class Rules {
	/**
	 * If the check is calculated on the print of the order-sheet
	 */
	private int print;
	
	/**
	 * If hours has to be checked and approved manually
	 */
	private int checkMaterialsHours;
	
	/**
	 * If input is required
	 */
	private int inputRequired;
	
	/**
	 * If information is required
	 */
	private int infoRequired;
	
	/**
	 * If a registration has to take place or not
	 */
	private int initialRegistrationRequied;
	
	/**
	 * If should print the value on the document
	 */
	private int printOnDocument;
	
	/**
	 * Set whether this check is a headline or not
	 */
	private int heading;
	
	/**
	 * If yes = true, then the system expects a Yes or No and not a date etc
	 */
	private int yesNo;
	
	/**
	 * If order description is required
	 */
	private int orderDescriptionRequired;
	
	/**
	 * If a measured value is required
	 */
	private int measuringValueRequired;
	
	/**
	 * If we should not print on document
	 */
	private int dontPrintNotRelevant;
	
	/**
	 * Every flag starts at 0 (off), matching the int default; the explicit calls keep that visible
	 * if defaults change.
	 */
	public Rules(){
		setPrint(0);
		setCheckMaterialsHours(0);
		setInputRequired(0);
		setInfoRequired(0);
		setInitialRegistrationRequied(0);
		setPrintOnDocument(0);
		setHeading(0);
		setYesNo(0);
		setOrderDescriptionRequired(0);
		setMeasuringValueRequired(0);
		setDontPrintNotRelevant(0);
	}
	
	public int getCheckMaterialsHours() {
		return this.checkMaterialsHours;
	}

	public void setCheckMaterialsHours(int checkHours) {
		this.checkMaterialsHours = checkHours;
	}

	public int getDontPrintNotRelevant() {
		return this.dontPrintNotRelevant;
	}

	public void setDontPrintNotRelevant(int dontPrintNotRelevant) {
		this.dontPrintNotRelevant = dontPrintNotRelevant;
	}

	public int getHeading() {
		return this.heading;
	}

	public void setHeading(int heading) {
		this.heading = heading;
	}

	public int getInfoRequired() {
		return this.infoRequired;
	}

	public void setInfoRequired(int infoRequired) {
		this.infoRequired = infoRequired;
	}

	/**
	 * The name keeps its spelling in both accessors, so callers must use it exactly as written.
	 */
	public int getInitialRegistrationRequied() {
		return this.initialRegistrationRequied;
	}

	public void setInitialRegistrationRequied(int initialRegistrationRequied) {
		this.initialRegistrationRequied = initialRegistrationRequied;
	}

	public int getInputRequired() {
		return this.inputRequired;
	}

	public void setInputRequired(int inputRequired) {
		this.inputRequired = inputRequired;
	}

	public int getMeasuringValueRequired() {
		return this.measuringValueRequired;
	}

	public void setMeasuringValueRequired(int measuringValueRequired) {
		this.measuringValueRequired = measuringValueRequired;
	}

	public int getOrderDescriptionRequired() {
		return this.orderDescriptionRequired;
	}

	public void setOrderDescriptionRequired(int orderDescriptionRequired) {
		this.orderDescriptionRequired = orderDescriptionRequired;
	}

	public int getPrint() {
		return this.print;
	}

	public void setPrint(int print) {
		this.print = print;
	}

	public int getPrintOnDocument() {
		return this.printOnDocument;
	}

	public void setPrintOnDocument(int printOnDocument) {
		this.printOnDocument = printOnDocument;
	}

	/**
	 * When nonzero, the check expects a yes or no answer instead of a value such as a date.
	 */
	public int getYesNo() {
		return this.yesNo;
	}

	public void setYesNo(int yesNo) {
		this.yesNo = yesNo;
	}
}
