/*
 * Raise codes 10001 and 10999 with English names. The constructor sets targetTable to "hode"
 * whatever arguments it gets, so getTargetTable returns the same value for both constants.
 */
package com.garrevex.pos.saftcodes;

//target table : hode
public enum RaiseCodes implements SaftCode {
	AmountFromGratuityTip(10001,"Amount from gratuity/tip")
	,Other(10999,"Other")
	;
	private final int id;
	private final String targetTable;
	private final String name;
	private final String translatedName;

	/**
	 * Uses the name as the translated name too.
	 */
	private RaiseCodes(int id,String name){
		this(id,name,name);
	}
	private RaiseCodes(int id,String name,String translatedName){
		this.id = id;
		this.name = name;
		this.targetTable = "hode";
		this.translatedName = translatedName;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public BasicType getParent(){
		return BasicType.raiseCodes;
	}
	@Override
	public String getTargetTable() {
		return targetTable;
	}
	public String getTranslatedName() {
		return translatedName;
	}

}
