/*
 * Writes audit entries for a hode record through LogUtil. The change, save, create and delete
 * methods first read from the database on a SwingWorker thread. They read either the stored
 * ordretypeid or the number of linje rows for the hode, then call LogUtil, which queues its own
 * background save. The other methods call LogUtil directly. Nothing waits for the entries, so
 * callers get no result or error back.
 */
package com.garrevex.dataObjects.log;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;

import javax.swing.SwingWorker;

public class HodeLog {

	public static void logHode(final hodeObject h)
	{
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
				{
					protected Void doInBackground() throws Exception 
					{ 
						jData d = new jData();
						try 
						{
							// h is read when the worker runs, not when logHode is called, so later
							// changes to h before then are what get compared.
							d.query("select ordretypeid,kundeid from hode where hodeid=" + h.getHodeid());
							if(d.gotoFirst())
							{
								int ordretypeid = d.getPropertyint("ordretypeid");
								// Only a difference is logged, as a CHANGE holding the new order
								// type. When no row has this hodeid, nothing is logged.
								if( h.getOrdretypeid()!=ordretypeid)
									LogUtil.createChangeLog(h, "ordretypeid", Integer.toString(h.getOrdretypeid()));
							}
						} 
						finally
						{
							// Closing in finally releases jData even when the query throws. That
							// exception then stays inside the SwingWorker, which no code here
							// reads.
							d.close();
						}
						return null;
					}
				};
				sw.execute();
	}

	public static void logHodeForsendelse(hodeObject h,String format,String id)
	{
		LogUtil.createForsendelseLog(h,format,id);
	}

	public static void logHodeSave(final hodeObject h)
	{

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
				{
					protected Void doInBackground() throws Exception 
					{ 
						jData d= new jData();
						try 
						{
							// ant stays 0 when the count query gives no row.
							int ant = 0;
							d.query("select count(*) as ant from linje where linje.hodeid="+ h.getHodeid());
							if(d.gotoFirst())
							{
								ant = d.getPropertyint("ant");
							}
							// With 3 linje rows, the message is the amount from getBelopeks
							// followed by ", Antall linjer: 3".
							LogUtil.createSaveLog(h, "hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: " + ant );
						}
						finally
						{
							d.close();
						}
						return null;
					}
				};
				sw.execute();
	}

	public static void logHodeCreate(final hodeObject h)
	{
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
				{
					protected Void doInBackground() throws Exception 
					{ 
						jData d= new jData();
						try 
						{
							int ant = 0;
							d.query("select count(*) as ant from linje where linje.hodeid="+ h.getHodeid());
							if( d.gotoFirst())
							{
								ant = d.getPropertyint("ant");
							}
							// This has the same shape as the save log, but LogUtil records it with
							// code CREATE.
							LogUtil.createCreateLog(h, "hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: " + ant);
						} 
						finally
						{
							d.close();
						}
						return null;
					}
				};
				sw.execute();
	}

	public static void logHodeDelete(final hodeObject h)
	{
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
				{
					protected Void doInBackground() throws Exception 
					{ 	
						jData d= new jData();
						try 
						{
							int ant = 0;
							d.query("select count(*) as ant from linje where linje.hodeid="+ h.getHodeid());
							if (d.gotoFirst())
							{
								ant = d.getPropertyint("ant");
							}
							// This has the same shape as the save log, with code DELETE. The count
							// is taken when the worker runs, so it reflects the linje rows present
							// at that moment.
							LogUtil.createDeleteLog(h, "hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: " + ant );
						} 
						finally
						{
							d.close();
						}
						return null;
					}
				};
				sw.execute();


	}

	public static void logHodeFakturanr(hodeObject h)
	{
		// getFakturanr is read here on the caller's thread, while the table and key of h are read
		// later by LogUtil's worker.
		LogUtil.createChangeLog(h, "fakturanr", Integer.toString(h.getFakturanr()));

	}
	public static void logHodeSplitt(hodeObject h,hodeObject h2)
	{
		// The entry is filed under h, and its message names the hodeid of h2.
		LogUtil.createSplittLog(h, "hode","Splittet ut til: " +h2.getHodeid());

	}

	public static void logHodePrint(String hodeid,String rapport)
	{
		// "hode" is used as both the target table and the type, with hodeid as the target id and
		// the report name as the message.
		LogUtil.createPrintLog("hode", hodeid, "hode", rapport);

	}

}
