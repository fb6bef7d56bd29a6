/*
 * Supports the posting of invoiced orders by loading invoice headers, setting line cost prices
 * from FIFO stock rows and removing posted invoices while settling their FIFO rows. It also saves
 * journal, daybook and scentrans rows and builds balancing lines for vouchers that do not sum to
 * zero. All methods are static, and each opens its own jData connection and closes it in a finally
 * block. The henteData methods return objects with only hodeid set, so hode and the line list must
 * be loaded before any method that reads them. moveInvoiceCopyTiStatt builds the
 * invoice-number-to-CMS-node map that moveCmsToDagbok later matches against each daybook row's
 * referansenr.
 */
package com.garrevex.olfi.modules.regnskap.oppdatering.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.scentransObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class OppdateringUtil {
/**
 * Maps each order's invoice number, as a string, to the id of a related CMS node in category
 * INVOICE; when several such nodes exist, the last one wins. Any exception is printed and ends the
 * scan, so the returned map may hold only the orders handled before it.
 */
public static Hashtable moveInvoiceCopyTiStatt(List<OrdreOppdateringObject> ordreliste) throws Exception
{
	Hashtable ebliste = new Hashtable();
	try
	{
		for (int i = 0; i < ordreliste.size(); i++)
		{
			OrdreOppdateringObject o = ordreliste.get(i);
			hodeObject h = o.hode;		
			Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedNodesTooObject(h);
			for (rep_nodeObject childFolder : childFolderList)
			{
				if(CmsDbTools.isMemberOfCategory(childFolder, "INVOICE"))
				{
					ebliste.put(h.getFakturanr()+"", childFolder.getNode_id());
				}
			}
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
	
	return ebliste;
}

/**
 * Runs the single-line fix over every line of every order, so each o.hode and line list must
 * already be loaded.
 */
public static void fixeInnkjopPris(List<OrdreOppdateringObject> ordreliste) throws Exception
{
	for (int ii = 0; ii < ordreliste.size(); ii++)
	{
		OrdreOppdateringObject o = ordreliste.get(ii);
		hodeObject h = o.hode;		
		List linjer = o.getLinjer().getLinjer();
		for (int i = 0; i < linjer.size(); i++)
		{
			linjeObject ll = (linjeObject) linjer.get(i);		
			fixeInnkjopPris(h.getHodeid(), ll);
		}
	}
}

/**
 * Standard cost wins only when the item uses both standard cost and stock control. Otherwise the
 * quantity-weighted FIFO average is used: 2 units at 10 and 3 at 20 give (20+60)/5 = 16.00.
 * Standard cost is the fallback when no row comes back or the average is not above zero.
 */
public static BigDecimal getFifoSnittPris(int hodeid, int linjeid ,String vareid)
{
	// Tester std kostpris over std fifo
	if(vareUtil.isStdKostpris(vareid) && vareUtil.isLagerstyring(vareid))
		return vareUtil.getStdKostprisForVare(vareid);
	
	jData jdata = new jData();
	try{	
		jdata.query("SELECT (sum(kostpris*antall) / sum(antall) )as snitt FROM varefifo where linjeid = "+linjeid+" and hodeid = "+hodeid);
		if(jdata.gotoFirst())
		{
			BigDecimal snitt = jdata.getPropertyBigDecimalNotNull("snitt");
			// Rounding to two decimals half-up happens before the sign test, so an average below
			// 0.005 counts as zero and falls back to standard cost.
			snitt = snitt.setScale(2, BigDecimal.ROUND_HALF_UP);
			if(snitt.compareTo(BigDecimal.ZERO)==1)
				return snitt;
		}
	}
	finally {
		jdata.close();
	}
	return vareUtil.getStdKostprisForVare(vareid);
}

/**
 * Lines with a blank vareid are left alone. Standard-cost items always get standard cost, whether
 * or not they are stock-controlled, unlike in getFifoSnittPris. Other lines change only when
 * stock-controlled and their FIFO average is above zero; then the object and the linje row get the
 * same value.
 */
public static void fixeInnkjopPris(int hodeid, linjeObject ll)
{
	if(ll.getVareid()==null||ll.getVareid().trim().length()==0)
		return;
	
	if(vareUtil.isStdKostpris(ll.getVareid()))
	{
		ll.setKostpris(vareUtil.getStdKostprisForVare(ll.getVareid()));
		
		jData d = new jData();
		// The update writes the value just set on the object, so the stored row and the object
		// agree.
		d.queryUpdateIntNoWarning("UPDATE linje SET kostpris="+ll.getKostpris()+" where linjeid="+ll.getLinjeid()+" and hodeid = "+hodeid);
		d.close();
	}
	else
	{	
		jData jdata = new jData();
		try{
			if(ll.getLagerstyring())
			{			
				jdata.query("SELECT (sum(kostpris*antall) / sum(antall) )as snitt FROM varefifo where linjeid = "+ll.getLinjeid()+" and hodeid = "+hodeid);
				if(jdata.gotoFirst())
				{
					BigDecimal snitt = jdata.getPropertyBigDecimalNotNull("snitt");
					snitt = snitt.setScale(2, BigDecimal.ROUND_HALF_UP);
					if(snitt.compareTo(BigDecimal.ZERO)==1)
					{
						jdata.queryUpdateIntNoWarning("UPDATE linje SET kostpris="+snitt+" where linjeid="+ll.getLinjeid()+" and hodeid = "+hodeid);
						ll.setKostpris(snitt);
						System.out.println("Snitt: "+snitt);
					}
				}
			}
		}
		finally {
			jdata.close();
		}	
	}
}

/**
 * Uses the same FIFO average as fixeInnkjopPris but changes only the line objects, never the
 * database. It also skips the standard-cost and blank-vareid checks, and one connection serves
 * every query.
 */
public static void fixeInnkjopPrisNoSave(List<OrdreOppdateringObject> ordreliste) throws Exception
{
	jData jdata = new jData();
	try{	
		for (int ii = 0; ii < ordreliste.size(); ii++)
		{
			OrdreOppdateringObject o = ordreliste.get(ii);
			hodeObject h = o.hode;		
			List linjer = o.getLinjer().getLinjer();
			
			for (int i = 0; i < linjer.size(); i++)
			{
				linjeObject line = (linjeObject) linjer.get(i);
				
				if(line.getLagerstyring())
				{
					jdata.query("SELECT (sum(kostpris*antall) / sum(antall) )as snitt FROM varefifo where linjeid = "+line.getLinjeid()+" and hodeid = "+h.getHodeid());
					if(jdata.gotoFirst())
					{
						BigDecimal snitt = jdata.getPropertyBigDecimalNotNull("snitt");
						snitt = snitt.setScale(2, BigDecimal.ROUND_HALF_UP);
						if(snitt.compareTo(BigDecimal.ZERO)==1)
							line.setKostpris(snitt);
					}
				}
			}
		}	
	}
	finally {
		jdata.close();
	}	
}
/**
 * Returns one object per order of type 900 with a nonzero invoice number, sorted by invoice
 * number. notKontant takes precedence and picks non-cash invoices; onlykontant alone picks cash
 * invoices; both false picks all. A row that fails to convert is printed and skipped.
 */
public static List<OrdreOppdateringObject> henteData(boolean notKontant,boolean onlykontant)
{
	List<OrdreOppdateringObject> ordreliste = new ArrayList<OrdreOppdateringObject>();
	jData jdata = new jData();
	try{
		if(notKontant)
			jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and kontantfaktura=0 order by fakturanr");
		else if(onlykontant)
			jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and kontantfaktura=1 order by fakturanr");
		else
			jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 order by fakturanr");
		if(jdata.gotoFirst())
		{
			do
			{
				try{
					OrdreOppdateringObject o = new OrdreOppdateringObject();
					o.setHodeid(jdata.getPropertyint("HODEID"));
					ordreliste.add(o);
				}catch (Exception e) {
					e.printStackTrace();
				}				
			}while(jdata.gotoNext());
		}
	}
	finally {
		jdata.close();
	}	
	return ordreliste;	
}

/**
 * Same selection for one header id; the list is empty when that header is not an invoiced type-900
 * order.
 */
public static List<OrdreOppdateringObject> henteData(int hodeid)
{
	List<OrdreOppdateringObject> ordreliste = new ArrayList<OrdreOppdateringObject>();
	jData jdata = new jData();
	try{
			jdata.query("SELECT HODEID FROM hode where ordretypeid=900 and fakturanr!=0 and hodeid="+hodeid+"  " +
					 " order by fakturanr");
		if(jdata.gotoFirst())
		{
			do
			{
				try{
					OrdreOppdateringObject o = new OrdreOppdateringObject();
					o.setHodeid(jdata.getPropertyint("HODEID"));
					ordreliste.add(o);
				}catch (Exception e) {
					e.printStackTrace();
				}				
			}while(jdata.gotoNext());
		}
	}
	finally {
		jdata.close();
	}	
	return ordreliste;	
}

/**
 * For each order, deletes its lines and header, then settles FIFO rows bound to that header.
 * Internal-customer orders under the new routine get their FIFO rows returned to the internal
 * warehouse's default location and detached from the order. Other orders log a sale, delete rows
 * whose innkjopstatus is 0 and mark the remaining rows as status2 2 with customer and journal
 * number. o.hode must be loaded.
 */
public static boolean slettFakturaer(List<OrdreOppdateringObject> ordreliste, int journalnr)
{
	boolean finished = false;
	boolean feilet = false;
	jData jdata = new jData();
	try{
		for (int i = 0; i < ordreliste.size(); i++)
		{
			OrdreOppdateringObject o = ordreliste.get(i);
			int hodeid = o.hodeid;	
			// Customer id comes from the loaded header object, so the delete just below does not
			// affect it.
			int kundeid = o.hode.getKundeid();
			jdata.queryUpdateInt("DELETE FROM linje WHERE hodeid="+hodeid+"");
			jdata.queryUpdateInt("DELETE FROM hode WHERE hodeid="+hodeid);

			if(hodeid!=0)
			{
				if(o.getHode().getInternkunde() && CustomerOptions.useNewInternkunderutine())
				{
					try {
						DBService<varefifoObject> s = new DBService<varefifoObject>(varefifoObject.class);
						s.addPersistentWhere("hodeid", hodeid, "=");
						List<varefifoObject> result = s.getResult();
						for (varefifoObject object : result) {
							// Location is looked up per item in the internal warehouse before the
							// row is moved there.
							int defaultLokasjon = LagerUtil.getDefaultLokasjon(object.getVareid(), o.hode.getLagerid_intern());
							object.setLagerid(o.hode.getLagerid_intern());
							object.setLokasjonid(defaultLokasjon);
							// Zeroing linjeid, hodeid and status2 unbinds the row from the deleted
							// order, so later queries by hodeid no longer find it.
							object.setLinjeid(0);
							object.setHodeid(0);
							object.setStatus2(0);
							s.lagre(object);
						}
					} catch (Exception e) {
						e.printStackTrace();
						feilet = true;
					}
				}
				else
				{
						try {
							FifoLogger.createFifoLogRecord(FifoLogger.type_sold, hodeid, "OppdateringUtil", kundeid, journalnr);
						
							// The log record is written before the delete; if either step throws,
							// continue skips the status update for this invoice only.
							jdata.queryUpdateInt("DELETE FROM varefifo WHERE HODEID ="+hodeid +" and innkjopstatus=0");
						} catch (Exception e) {
							e.printStackTrace();
							feilet = true;
							continue;
						}
						// This runs only when the logging and the delete above succeeded.
						jdata.queryUpdateInt(" UPDATE varefifo SET status2 = 2, kundeid="+kundeid+", journalnr="+journalnr+" where hodeid="+hodeid);	
				}
			}
		}
		// This is reached only when no exception escaped the loop; a FIFO step that failed for an
		// invoice makes the result false, while the other invoices are still done.
		finished = !feilet;
	}
	finally {
		jdata.close();
	}	
	return finished;	
}

/**
 * Saves every invoice-journal row, then every non-null ledger row. A failure in the first part
 * returns false before any ledger row is saved. Rows already saved are not undone here.
 */
@SuppressWarnings("unchecked")
public static boolean saveFaktAndHovedboksJournal(List<faktjournalObject> faktjournalList, List<hovedbokjournalObject> hovedbokliste)
{
	try
	{
		DBService o = new DBService(faktjournalObject.class);
		for (int i = 0; i < faktjournalList.size(); i++)
			o.lagre((Model)faktjournalList.get(i));
	}
	catch (Exception e)
	{
		e.printStackTrace();
		System.err.println("Feil i lagring Fjournal.. "+e);
		return false;		
	}		
	
	try
	{
		DBService o = new DBService(hovedbokjournalObject.class);
		for (int i = 0; i < hovedbokliste.size(); i++)
		{
			if(hovedbokliste.get(i)!=null)
				o.lagre((Model)hovedbokliste.get(i));
		}
		
		return true;
	}
	catch (Exception e)
	{
		e.printStackTrace();
		System.err.println("Feil i lagring Fjournal.. "+e);
		return false;
	}
}

/**
 * Removes every ledger journal row with that journal number and returns what
 * queryUpdateIntNoWarning reports.
 */
public static int deleteHovedboksjournal(int journalid)
{
	int retur = 0;
	jData jdata = new jData();
	try {
		retur = jdata.queryUpdateIntNoWarning("delete from hovedbokjournal where journalnr="+journalid);			
	}finally {
		jdata.close();
	}
	
	return retur;
}

/**
 * Removes the daybook rows of one login id; a null user becomes the text null inside the quotes
 * through string concatenation.
 */
public static int deleteDagbok(String bruker)
{
	int retur = 0;
	jData jdata = new jData();
	try {
		// Quotes are doubled so the user name stays inside the SQL literal
		String safeBruker = bruker == null ? null : bruker.replace("'", "''");
		retur = jdata.queryUpdateIntNoWarning("delete from dagbok where dagbok.LOGINID='"+safeBruker+"'");			
	}finally {
		jdata.close();
	}
	
	return retur;
}

/**
 * Saves the non-null ledger rows and returns false on the first failure, which is only printed to
 * stderr without a stack trace.
 */
@SuppressWarnings("unchecked")
public static boolean saveHovedboksJournal( List<hovedbokjournalObject> hovedbokliste)
{
	boolean finished = false;
	try
	{
		DBService o = new DBService(hovedbokjournalObject.class);
		for (int i = 0; i < hovedbokliste.size(); i++)
		{
			if(hovedbokliste.get(i)!=null)
				o.lagre((Model)hovedbokliste.get(i));
		}
		
		finished = true;
	}
	catch (Exception e)
	{
		System.err.println("Feil i lagring Fjournal.. "+e);
	}
	return finished;		
}

/**
 * Saves every daybook row; exceptions are not caught and reach the caller.
 */
public static void saveDagbok( List<dagbokObject> d)
{
	DBService o = new DBService(dagbokObject.class);
	for (dagbokObject f : d)
		o.lagre(f);
}
/**
 * Saves each daybook row, then relates the CMS node stored under its referansenr to that row's key
 * and table. A relation failure is printed and ignored. A save failure returns false, and rows
 * saved before it stay saved.
 */
@SuppressWarnings("static-access")
public static boolean moveCmsToDagbok(List<dagbokObject> dagbok_fjournal, Hashtable ebliste)
{
	try
	{
		DBService o = new DBService(dagbokObject.class);
		for (int i = 0; i < dagbok_fjournal.size(); i++)
		{
			dagbokObject dd = dagbok_fjournal.get(i);
			o.lagre((dagbokObject)dd);
			try{
			String b =(String)ebliste.get(dd.getReferansenr());
			if(b!=null)
				CmsDbTools.addRelation(b, dd.getDbkey(), dd.getTable());	
			}catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return true;
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return false;
	}
}

@SuppressWarnings("unchecked")
public static boolean saveScenTrans(List<scentransObject> scentrans)
{
	try
	{
		DBService o = new DBService(scentransObject.class);
		for (int i = 0; i < scentrans.size(); i++)
			o.lagre((scentransObject)scentrans.get(i));
		
		return true;
	}
	catch (Exception e)
	{
		e.printStackTrace();
		return false;
	}	
}

/**
 * Groups lines by bilagsnr in first-seen order and returns one balancing line per unbalanced
 * voucher. For example, voucher numbers 5, 7, 5 give groups [5, 5] and [7].
 */
public static List<dagbokObject> getDiffObject( List<dagbokObject> l)
{
	List<dagbokObject> differ = new ArrayList<dagbokObject>();
	List<Integer> bilagsnr = new ArrayList<Integer>();
	for (dagbokObject object : l)
	{
		int b = object.getBilagsnr();
		if(!bilagsnr.contains(b))
			bilagsnr.add(b);
	}
	
	for (Integer integer : bilagsnr)
	{
		List<dagbokObject> ll = new ArrayList<dagbokObject>();
		for (dagbokObject object : l)
		{
			if(object.getBilagsnr()==integer)
				ll.add(object);
		}
		dagbokObject d = getDiffSingleObject(ll);
		// d is null both for a balanced voucher and for a failed clone; the zero test guards the
		// amount as well.
		if(d!=null && d.getBelop().compareTo(BigDecimal.ZERO)!=0)
			differ.add(d);
	}
	return differ;
}

// Builds a balancing line against the rounding-difference account when the voucher lines do not sum to zero
public static dagbokObject getDiffSingleObject( List<dagbokObject> l)
{
	// Debits add and credits subtract, so a line with both accounts set nets to zero; a debit of
	// 100.00 against a credit of 99.99 leaves diff 0.01.
	BigDecimal diff = BigDecimal.ZERO;
	for (dagbokObject dag : l)
	{
		if(dag.getKreditkontonr()!=0)
			diff = diff.subtract(dag.getBelop());
		if(dag.getDebetkontonr()!=0)
			diff = diff.add(dag.getBelop());	
	}
	
	if(diff.compareTo(BigDecimal.ZERO)!=0)
	{
		dagbokObject dd = null;
		try {
			// The first line of the voucher is copied so its voucher fields carry over; key, id,
			// KID and ledger names are then cleared so the copy does not keep the source row's
			// identity.
			dd = (dagbokObject)BeanUtils.cloneBean(l.get(0));
			dd.setDbkey(null);
			dd.setDagbokid(0);
			dd.setKid("");
			dd.setReferansenr(dd.getBilagsnr()+"");
			dd.setDebetreskontronavn("");
			dd.setKreditreskontronavn("");
			
			// Zero was excluded above, so this branch means diff is negative: credits exceed
			// debits and the new line debits the rounding account. A debit of 100.00 with a credit
			// of 100.01 gives a debit line of 0.01. A positive diff credits that account instead.
			if(diff.compareTo(BigDecimal.ZERO)!=1)
			{
				dd.setKreditkontonr(0);
				dd.setKreditreskontronr(0);
				dd.setKredittype(9);
				dd.setKredit(0);
				dd.setDebetreskontronr(0);
				dd.setDebetkontonr(regnskapUtil.getOresDiffKonto());
				dd.setDebetkontonavn(RecordNameUtil.getKontoNavn(regnskapUtil.getOresDiffKonto()));
				dd.setKreditkontonavn("");
				dd.setDebettype(2);
			}
			else
			{
				dd.setDebettype(0);
				dd.setDebetkontonr(0);
				dd.setDebetreskontronr(0);
				dd.setDebettype(0);
				dd.setDebet(0);
				dd.setKreditreskontronr(0);
				dd.setKreditkontonr(regnskapUtil.getOresDiffKonto());
				dd.setKreditkontonavn(RecordNameUtil.getKontoNavn(regnskapUtil.getOresDiffKonto()));
				dd.setDebetkontonavn("");
				dd.setKredittype(2);
			}
			
			dd.setReferansenr(dd.getBilagsnr()+"");
			dd.setTekst(RecordNameUtil.getKontoNavn(regnskapUtil.getOresDiffKonto()));
			// The amount is stored unsigned, and the side that is set gives its direction.
			// Currency is cleared with rate 1, so valutabelop equals belop.
			dd.setBelop(diff.abs());
			dd.setValutakode(null);
			dd.setValutakurs(BigDecimal.ONE);
			dd.setValutabelop(diff.abs());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return dd;
	}
	return null;
}
}
