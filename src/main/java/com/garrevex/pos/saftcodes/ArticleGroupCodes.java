/*
 * Fixed list of article group codes, each pairing a numeric id with an English display name. Every
 * id is 4 followed by three digits, matching the id 4 of the BasicType that getParent returns.
 */
package com.garrevex.pos.saftcodes;

public enum ArticleGroupCodes{
	WithdrawalOfTreatmentServices(4001,"Withdrawal of treatment services"),
	WithdrawalOfGoodsUsedForTreatmentServices(4002,"Withdrawal of goods used for treatment services"),
	SaleOfGoods(4003,"Sale of goods"),
	SaleOfTreatmentServices(4004,"Sale of treatment services"),
	SaleOfHaircut(4005,"Sale of haircut"),
	Food(4006,"Food "),
	Beer(4007,"Beer"),
	Wine(4008,"Wine"),
	Liqour(4009,"Liquor"),
	AlcopopsAndCider(4010,"Alcopops/Cider"),
	SoftDrinksAndMineralWater(4011,"Soft drinks/Mineral water"),
	OtherDrinksTeaCoffeEtc(4012,"Other drinks (tea, coffe etc)"),
	Tobacco(4013,"Tobacco"),
	OtherGoods(4014,"Other goods"),
	EntranceFeeCoverCharge(4015,"Entrance fee (cover charge)"),
	FreeEntrance(4016,"Free entrance (members etc)"),
	CloakroomFee(4017,"Cloakroom fee"),
	FreeCloakroom(4018,"Free cloakroom"),
	AccomodationFullBoard(4019,"Accomodation - full board"),
	AccomodationHalfBoard(4020,"Accomodation - half board"),
	AccomodationWithBreakfast(4021,"Accomodation - with breakfast"),
	Other(4999,"Other")
	;
	private final int id;
	private final String name;
	private final String translatedName;

	/**
	 * The display name doubles as the translated name, so both fields hold the same text for every
	 * constant here.
	 */
	private ArticleGroupCodes(int id,String name) {
		this(id,name,name);
	}
	private ArticleGroupCodes(int id,String name,String translatedName){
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
	/**
	 * Every constant shares the single BasicType.articleGroupCodes instance, so parents can be
	 * compared with ==.
	 */
	public BasicType getParent(){
		return BasicType.articleGroupCodes;
	}
	public static void main(String[] args) {
		Liqour.getId();
	}

}
