/*
 * Pairs a display name with a numeric type id for each kind of package history entry. The factory
 * always sets both values of a pair together on an entry, so changing a value here changes what
 * every entry of that kind reports.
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
    
    /**
     * The imp and man pairs never apply together: the factory uses man for manually created
     * packages and imp otherwise.
     */
    public static String imp_name = "Produksjon import";
    public static int imp_TypeId = 41;
    
    public static String man_name = "Manuelt opprettet";
    public static int man_TypeId = 44;
    
    public static String unDeleted_name = "Opphevet sletting";
    public static int unDeleted_TypeId = 53;
    
    
}
