/*
 * Classifies selection field names, ignoring case, into the result kinds that
 * FormulaTranslator.processFormula(String, String) returns: year for names in aar, period for
 * periode, combined year and period for periodeaar, and date for any other name.
 */
package com.garrevex.olfi.modules.utvalg.formula;

public class FormulaUtil {

	public static String aar[] = {"foringsaar", "regnskapsaar"};
	
	public static String periode[] = {"foringsperiode", "regnskapsperiode"};
	
	public static String periodeaar[] = {"foring"};
	
	public static int dato_type = 0;
	public static int aar_type = 1;
	public static int periode_type = 2;
	public static int periode_aar_type = 3;
	
	public static boolean isFormula(String field)
	{
		field = field.toLowerCase();
		
		for(int i=0;i<aar.length;i++)
		{
			if(aar[i].equalsIgnoreCase(field))
				return true;
		}
		
		for(int i=0;i<periode.length;i++)
		{
			if(periode[i].equalsIgnoreCase(field))
				return true;
		}
		
		for(int i=0;i<periodeaar.length;i++)
		{
			if(periodeaar[i].equalsIgnoreCase(field))
				return true;
		}
		
		return false;
	}
	
	/**
	 * The lists are checked in the order aar, periode, periodeaar, so a name in two lists gets the
	 * type of the first. A null field throws.
	 */
	public static int getFormulaType(String field)
	{
		field = field.toLowerCase();
		
		for(int i=0;i<aar.length;i++)
		{
			if(aar[i].equalsIgnoreCase(field))
				return aar_type;
		}
		
		for(int i=0;i<periode.length;i++)
		{
			if(periode[i].equalsIgnoreCase(field))
				return periode_type;
		}
		
		for(int i=0;i<periodeaar.length;i++)
		{
			if(periodeaar[i].equalsIgnoreCase(field))
				return periode_aar_type;
		}
		
		return 0;
	}
}
