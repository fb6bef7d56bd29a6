/*
 * Lists the cash register article group codes, each with a numeric id (4001 to 4021, or 4999), an
 * English name and a translated name. It also offers a lookup by id.
 */
package com.garrevex.olfi.modules.regnskap.saft.cashregister;

public enum ArticleGroupCodes {

    WithdrawalOfTreatmentServices(4001, "Withdrawal of treatment services"),
    WithdrawalOfGoodsUsedForTreatmentServices(4002, "Withdrawal of goods used for treatment services"),
    SaleOfGoods(4003, "Sale of goods", "Salg av varer"),
    SaleOfTreatmentServices(4004, "Sale of treatment services"),
    SaleOfHaircut(4005, "Sale of haircut"),
    Food(4006, "Food "),
    Beer(4007, "Beer"),
    Wine(4008, "Wine"),
    Liqour(4009, "Liquor"),
    AlcopopsAndCider(4010, "Alcopops/Cider"),
    SoftDrinksAndMineralWater(4011, "Soft drinks/Mineral water"),
    OtherDrinksTeaCoffeEtc(4012, "Other drinks (tea, coffe etc)"),
    Tobacco(4013, "Tobacco"),
    OtherGoods(4014, "Other goods"),
    EntranceFeeCoverCharge(4015, "Entrance fee (cover charge)"),
    FreeEntrance(4016, "Free entrance (members etc)"),
    CloakroomFee(4017, "Cloakroom fee"),
    FreeCloakroom(4018, "Free cloakroom"),
    AccomodationFullBoard(4019, "Accomodation - full board"),
    AccomodationHalfBoard(4020, "Accomodation - half board"),
    AccomodationWithBreakfast(4021, "Accomodation - with breakfast"),
    Other(4999, "Other");
    private final int id;
    private final String name;
    private final String translatedName;

    /**
     * The two-argument constructor reuses the name as the translation; SaleOfGoods is the only
     * constant given a separate translated name.
     */
    private ArticleGroupCodes(int id, String name) {
        this(id, name, name);
    }

    private ArticleGroupCodes(int id, String name, String translatedName) {
        this.id = id;
        this.name = name;
        this.translatedName = translatedName;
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

    /**
     * Scans values() in declaration order and returns the first constant whose id matches. It
     * returns null for an id without a constant, such as 4500, so callers must handle null.
     */
    public static ArticleGroupCodes getById(int id) {
        for (ArticleGroupCodes t : values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * This demo looks up 4001 and prints WithdrawalOfTreatmentServices through the enum's default
     * toString.
     */
    public static void main(String[] args) {
        ArticleGroupCodes an = ArticleGroupCodes.Liqour;
        int id = an.getId();

        ArticleGroupCodes test = ArticleGroupCodes.getById(4001);
        System.out.println("ArticleGroupCodes " + test);
    }
}
