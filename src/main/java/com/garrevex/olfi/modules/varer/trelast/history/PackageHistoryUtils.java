/*
 * Holds the display name and numeric type id of each package history event, paired by a shared
 * prefix such as sold_name with sold_TypeId. The 18 ids are all distinct, taking 1, 40 to 57, 61
 * and 62, so a new event needs an id not taken here. None of the fields is final, so any code can
 * reassign them at runtime.
 */
package com.garrevex.olfi.modules.varer.trelast.history;

public class PackageHistoryUtils {
	
	public static String created_name = "Opprettet";
	public static int created_TypeId = 1;
	
	public static String sold_name = "Solgt";
	public static int sold_TypeId = 50;
	
	public static String deleted_name = "Slettet";
	public static int deleted_TypeId = 51;
	
	public static String split_name = "Splittet";
	public static int split_TypeId = 52;
	
	public static String res_name = "Reservert ordre";
	public static int res_TypeId = 54;
	
	public static String transfer_name = "Overført";
	public static int transfer_TypeId = 40;
	
	public static String adjustment_name = "Endret";
	public static int adjustment_TypeId = 42;
	
	public static String prod_name = "Produksjon";
	public static int prod_TypeId = 43;
	
	public static String imp_name = "Produksjon import";
	public static int imp_TypeId = 41;
	
	public static String man_name = "Manuelt opprettet";
	public static int man_TypeId = 44;
	
	public static String unDeleted_name = "Opphevet sletting";
	public static int unDeleted_TypeId = 53;
	
	public static String bryt_name = "Brutt";
	public static int bryt_TypeId = 49;
	
	public static String avregistrert_name = "Avregistrert";
	public static int avregistrert_TypeId = 47;
	
	public static String internsalg_name = "Internsalg";
	public static int internsalg_TypeId = 55;
	
	public static String internkjop_name = "Internkjop";
	public static int internkjop_TypeId = 56;
	
	public static String opptelling_name = "Opptelling";
	public static int opptelling_TypeId = 57;
	
	/**
	 * The two reservation-state events use 61 and 62, leaving 58 to 60 unused here.
	 */
	public static String pakke_reservert_name = "Pakke reservert";
	public static int pakke_reservert_TypeId = 61;
	
	public static String pakke_frigitt_name = "Pakke frigitt";
	public static int pakke_frigitt_TypeId = 62;

}
