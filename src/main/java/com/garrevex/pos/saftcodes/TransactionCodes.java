/*
 * Transaction codes 11001 to 11999, each with an English name, a Norwegian translated name and a
 * target table. toString returns the English name, and find and getById look up a constant by its
 * id, given as a string or an int.
 */
package com.garrevex.pos.saftcodes;

import com.garrevex.core.util.NotNull;

//legger opplysningen i hode-tabellen, om ikke annen tabell er oppgitt.
public enum TransactionCodes implements SaftCode{
	CashSale(11001,"Cash sale"		  ,"Kontantsalg"),
	CreditSale(11002,"Credit sale"    ,"Kredittsalg"),
	Purchase(11003,"Purchase"         ,"Kjøp av varer fra leverandører"),
	Payment(11004,"Payment"           ,"Betaling"),
	ReceivingPayment(11005,"Receiving payment"  ,"Innbetaling fra kunde"),
	ReturnPayment(11006,"Return payment", "Utbetaling til kunde ved vareretur"),
	CashDeclaration(11007,"Cash declaration" ,"Inngående vekselbeholdning"),
	CashDifference(11008,"Cash difference"  , "Kassefifferanse ved opptelling"),
	Correction(11009,"linje","Correction","Korrigere bong"),
	/**
	 * OutPayment and InPayment use the four-argument form with a null table, so they fall back
	 * to "hode"; the trailing comment holds the description text.
	 */
	OutPayment(11010,null,"Out Payment","Utbetaling"), // Ansatte/virksomheten selv tar ut penger
	InPayment(11011,null,"In Payment","Innbetaling"), // Ansatte/virksomheten selv setter inn penger
	TradeInExchange( 11012, "Trade-in, exchange","Kjøp av vare fra kunde, og salg av ny vare"),
	ReturnProducts( 11013,"Return products"     ,"Tidligere solgt vare i retur og ny vare med seg"),
	InventoryStock( 11014, "Inventory, stock"   ,"Inventar, lager"),
	Other( 11999,"Other"                        ,"Øvrige"),
	;
	private final int id;
	private final String name;
	private final String translatedName;

	/**
	 * Matches the decimal text of each id exactly, so "11005" gives ReceivingPayment; no match
	 * returns null, and a null argument throws NullPointerException.
	 */
	public static TransactionCodes find(String code) {
		for(TransactionCodes object :  TransactionCodes.values()) {
				if(code.equals(Integer.toString(object.getId())))
				return object;
		}
		return null;
	}

	private TransactionCodes(int id,String name){
		this(id,null,name);
	}
	private TransactionCodes(int id, String name,String translatedName){
		this(id,null,name,translatedName);
	}
	private TransactionCodes(int id,String table,String name,String translatedName){
		this.id = id;
		// Only Correction passes a table, "linje"; every other constant passes null, which goes to
		// NotNull.notEmpty with "hode" as the alternative.
		this.targetTable = NotNull.notEmpty(table,"hode");
		this.name = name;
		this.translatedName = translatedName;
	}
	/**
	 * Instance field initializers run before the constructor body wherever they sit in the source,
	 * so the assignment in the constructor overrides this default.
	 */
	private String targetTable = "hode";
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getTranslatedName() {
		return translatedName;
	}
	public BasicType getParent(){
		return BasicType.transactionCodes;
	}
	/**
	 * Same search as find but on the int id, returning null for an id no constant has, such as
	 * 11015.
	 */
	public static TransactionCodes getById(final int id){
		for(TransactionCodes t : values()){
			if(t.getId() == id){
				return t;
			}
		}
		return null;
	}
	public static void main(String[] args) {
		Payment.getId();
	}
	@Override
	public String toString() {
		return name;
	}
	@Override
	public String getTargetTable() {
		return targetTable;
	}

}
