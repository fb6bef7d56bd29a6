/*
 * Chooses and looks up bank accounts for suppliers. getDefaultBankkontoForLeverandor tries
 * candidates in a fixed order: first the supplier's own account, then the company's domestic
 * remittance account for remittance suppliers, then the company's invoice account. Each candidate
 * must exist in the bankkonto table. The other lookups find an account by id or by account number,
 * comparing numbers after both sides pass through StringUtil.getNumbersFromString.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.util.List;

public class BankkontoUtil
{

   public static int getDefaultBankkontoForLeverandor(int leverandorid) throws Exception
  {
  	// Fails early when the bankkonto table has no rows at all, before any supplier lookup.
  	if(!doBankkontoExist())
  		throw new Exception("Eksiterer ingen bankkontoer");
  	
  	int bkonto=getBankkontoFromLeverandor(leverandorid);
  	// -1 means no supplier row was found. A supplier account id that has no matching bankkonto row
  	// falls through to the company accounts.
  	if(bkonto!=-1&&ExistUtils.doRecordExist(bkonto, "bankkonto"))
  		return bkonto;
  	
  	//remittert først dersom remitt-leverandør
  	if(isLeverandorRemit(leverandorid))
  	{
  		int rembankkontoidinnland=Workbench.getFirma().getRembankkontoidinnland();
  		if(ExistUtils.doRecordExist(rembankkontoidinnland, "bankkonto"))
  			return rembankkontoidinnland;
  	}
  	
  	   //fallback
    	int bankkontoidfaktura=Workbench.getFirma().getBankkontoidfaktura();
  		if(ExistUtils.doRecordExist(bankkontoidfaktura, "bankkonto"))
    			return bankkontoidfaktura;
  	// Reached when none of the candidate accounts exists, even though the table has rows.
  	throw new Exception("Eksiterer ingen bankkontoer");
  }
   
  /**
   * True only when a leverandor row with this id has REMITTERING equal to 1. A missing supplier
   * counts as false.
   */
  private static boolean isLeverandorRemit(int leverandorid)
  {
  	jData d= new jData();
  	try
  	{
			d.query("select 1 from leverandor where leverandorid="+leverandorid+" and leverandor.REMITTERING =1");
			if(!d.gotoFirst())
				return false;
  	}finally{
  		d.close();
  	}
		return true;
	}

	private static int getBankkontoFromLeverandor(int leverandorid)
	{
		jData d= new jData();
  	try
  	{
			d.query("select bankkontoid from leverandor where leverandorid="+leverandorid);
			if(!d.gotoFirst())
				return -1;
			return d.getPropertyint("bankkontoid");
		}finally{
  		d.close();
  	}
	}

	private static boolean doBankkontoExist()
  {
    	jData d= new jData();
    	try
    	{
    		d.query("select 1  from bankkonto");
        if(!d.gotoFirst())
        	return false;
    	}finally
    	{
    		d.close();
    	}
        return true;
  }

	

	/**
	 * Loads every bankkonto row and scans them linearly. Returns the id of the first row whose
	 * normalised number equals the normalised input, or 0 when nothing matches.
	 */
	public static int getBankkontoIdFromBankkonto(String kontonummer)
	{
		kontonummer = StringUtil.getNumbersFromString(kontonummer) ;
		DBService<bankkontoObject> S = new DBService<>(bankkontoObject.class);
		List<bankkontoObject> result = S.getResult();
		
		for (bankkontoObject bankkontoObject : result)
		{
			String b =bankkontoObject.getBankkontonr();
			b = StringUtil.getNumbersFromString(b);
			if (kontonummer.equals(b))
				return bankkontoObject.getBankkontoid();
		}
		return 0;
	}
	
	public static bankkontoObject getBankkontoById(int id) throws Exception
	{
		DBService<bankkontoObject> S = new DBService<>(bankkontoObject.class);
		S.addPersistentWhere("bankkontoid", id, "=");
		List<bankkontoObject> result = S.getResult();
		// An unknown id throws rather than returning null. If several rows match, only the first
		// is returned.
		if (result.isEmpty())
			throw new Exception ("Finnes ingen bankkonto med id "+id);
		return result.get(0);
	}
	
	/**
	 * Same scan as getBankkontoIdFromBankkonto, but returns the whole object, or null instead of 0
	 * when no number matches.
	 */
	public static bankkontoObject getBankkontoByBankkontoNr(String kontonummer) throws Exception
	{
		kontonummer = StringUtil.getNumbersFromString(kontonummer) ;
		DBService<bankkontoObject> S = new DBService<>(bankkontoObject.class);
		List<bankkontoObject> result = S.getResult();
		
		for (bankkontoObject bankkontoObject : result)
		{
			String b =bankkontoObject.getBankkontonr();
			b = StringUtil.getNumbersFromString(b);
			if (kontonummer.equals(b))
				return bankkontoObject;
		}
		return null;
	}
	
}
