/*
 * Recalculates discount percentages and price groups for one supplier's items from stored Nelfo
 * discount agreements, then may adjust item sale prices. run first makes sure the fixed discount
 * group, net group, shared price agreement and their price rows exist. It then passes every
 * varelev row of the supplier through updateRabatt, which saves a discount percent on the row,
 * queues a price group change in sqlPriceGroup and calls setFaktorPaaVare. The queued updates run
 * together in one committed batch at the end. Agreement and varelev lookups use in-memory buffers
 * that are filled on first use.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.nelforabattavtaleObject;
import com.garrevex.dataObjects.prisavtaleObject;
import com.garrevex.dataObjects.priserObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NelfoRabattImport extends ProgressRunnable
{

	/**
	 * UPDATE statements for varer.prisgruppeid, collected by oppdaterPrisgruppe. Nothing is
	 * written until savePricegroup runs them as one batch after every item has been handled.
	 */
	private List<String> sqlPriceGroup = new ArrayList<String>();
	
	/**
	 * Set on the first getVarelevObject call. From then on bufferII holds the varelev rows for the
	 * supplier id given in that call and is not reloaded.
	 */
	boolean initBuffervarelev=false;
	List<varelevObject> bufferII = new ArrayList<varelevObject>();
	
	/**
	 * Same lazy pattern for buffer, which holds every nelforabattavtale row of all suppliers and
	 * is loaded once by getNelforabattavtaleObject.
	 */
	boolean initBufferNelfo = false;
	List<nelforabattavtaleObject> buffer = new ArrayList<nelforabattavtaleObject>();


	private int levid = 0;
	/**
	 * Fixed ids for the shared price agreement, the discount group, the net group and the price
	 * rows that link them. checkPrisAvtale and checkPrisAvtaleNetto create records under these ids
	 * only when none exist.
	 */
	int prisavtaleid = 989;
	int prisgruppeid = 988;
	int prisgruppeidnetto = 888;
	int priserid = 990;
	int priseridnetto = 890;
	nelfoHode nelfoHode = null;

	/**
	 * gruppedata and prisdata both load prisgruppe records: gruppedata for the discount group and
	 * prisdata for the net group. priserdata is reused for every price row this class creates, so
	 * each ny call replaces its model.
	 */
	DBService gruppedata = new DBService(prisgruppeObject.class);
	DBService prisdata = new DBService(prisgruppeObject.class);
	DBService priserdata = new DBService(priserObject.class);
	DBService avtaledata = new DBService(prisavtaleObject.class);


	/**
	 * Chooses how setFaktorPaaVare gets the price factor: false derives it from the item's
	 * purchase price, true takes the header factor as it is.
	 */
	private final boolean updatePriceFromCost;

	/**
	 * Reports progress through the given dialog; the other constructor runs with no progress
	 * worker.
	 */
	public NelfoRabattImport(int leverandorid, ZProgressDialog dialog, nelfoHode h, boolean updatePriceFromCost)
	{
		super("Nelfo rabatt import", new ProgressWorker[]
		{ dialog });
		this.levid = leverandorid;
		this.nelfoHode = h;
		this.updatePriceFromCost = updatePriceFromCost;
	}

	public NelfoRabattImport(int leverandorid, nelfoHode h, boolean updatePriceFromCost)
	{
		super("Nelfo rabatt import", new ProgressWorker[] {});
		this.levid = leverandorid;
		this.nelfoHode = h;
		this.updatePriceFromCost = updatePriceFromCost;
	}

	/**
	 * The order matters: the fixed groups and the agreement are ensured before items are assigned
	 * to them, and the queued group updates run only after all items are handled. A batch failure
	 * is printed without ending the method. Any other Throwable ends the run and is printed, and
	 * jData.debug is reset in both cases.
	 */
	public void run()
	{

		

		setIndeterminate(true);
		try
		{
			setProgressText("Beregner rabatt på varer...");

			checkPrisAvtale();
			checkPrisAvtaleNetto();
			setRabattPaaVaren();
			
			try {
				savePricegroup();
			} catch (Exception e)
			{
				e.printStackTrace();
			}


		} catch (Throwable t)
		{
			System.err.println("\n\n\n\nAAAAAAA::: " +t);
			t.printStackTrace();
			System.out.println("\n\n\n\n\n");
		}
		jData.debug = false;
	}


	/**
	 * Reads each varerlevid of the supplier and handles it on its own. A failing item adds a
	 * completion message and the loop moves on to the next row. If the query itself fails, the
	 * error is printed and no item is handled; the cursor is closed in every case.
	 */
	private void setRabattPaaVaren()
	{
		jData.debug = false;
		jData jdata = new jData();
		try
		{
			jdata.query("SELECT varerlevid FROM varelev where leverandorid= " + levid);

			if (jdata.gotoFirst())
			{
				do
				{
					try
					{
						updateRabatt(jdata.getPropertyint("varerlevid"), levid);
					} catch (Exception e){
						
						addCompletionMessage("Får ikke satt rabatt på varelev:  " + jdata.getPropertyint("varerlevid") + "\n");
						System.err.println("Går feil i rabatt: " + jdata.getPropertyint("varerlevid") +", " + e);
					}
				} while (jdata.gotoNext());

			}
			
			

		} catch (Exception e)
		{
			System.err.println("Går feil i rabatt: "+ e);

		}finally
		{
			jdata.close();
		}

	}

	
	
	
	/**
	 * A type B agreement matching the supplier item number, or the vareid, takes priority. The
	 * item's own rabattavtale is looked up as type A only when no type B match exists. Items
	 * missing from the buffer are skipped. Any exception is rethrown unchecked so
	 * setRabattPaaVaren can report the item.
	 */
	private void updateRabatt(int varerlevid, int levid)
	{
		try
		{
			varelevObject varelev = getVarelevObject(varerlevid, levid);
			if (varelev == null){
				return;
			}
			nelforabattavtaleObject x = getNelforabattavtaleObject(levid, varelev.getLeverandorvarenr(), "B", varelev.getVareid());

			if (x != null)
			{
				
				/**
				 * EN prisgruppe for netto varer. 
				 * EN prisgruppe for rabatt varer. 
				 * 
				 * Lage en tabell pr rabatt for å slippe priser på varer.
				 */

				BigDecimal nyPris = x.getVerdi();
				// Discount percent from a net price is 100 minus net/purchase*100, with the ratio
				// rounded to 4 places. Purchase 200 and net 150 give 0.7500, then 75.0000, then
				// 25.0000. A zero purchase price makes divide throw, and the caller then reports
				// the item.
				BigDecimal test = new BigDecimal("100").subtract((nyPris.divide(varelev.getInnkjopspris(), 4, BigDecimal.ROUND_HALF_UP)).multiply(new BigDecimal("100")));
				varelev.setRabattprosent(test);
				varelevdata.lagre(varelev);
				// Net-priced items go to the net group; the change is only queued here.
				oppdaterPrisgruppe(prisgruppeidnetto, varelev.getVareid());
				setFaktorPaaVare(varelev);
				/**
				 * Leveres alltid netto pris her.
				 */

			} else
			{
				if (varelev.getRabattavtale() != null)
				{
					// Looks up the agreement code stored on the item, as type A.
					x = getNelforabattavtaleObject(levid, varelev.getRabattavtale(), "A", varelev.getVareid());
					if (x != null)
					{

						if (x.getRabattype().equalsIgnoreCase("A"))
						{

							varelev.setRabattprosent(x.getVerdi());
							varelevdata.lagre(varelev);
							try
							{
								/*
								 * Setter i praksis inn rabattid som prisgruppeid, og
								 * fyller inn prisavtalene for denne prisgruppen.
								 */
								PutRabattInTabell(x.getNelforabattavtaleid(), x.getTekst());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							
							oppdaterPrisgruppe(x.getNelforabattavtaleid(), varelev.getVareid());
							setFaktorPaaVare(varelev);
						} 
						else
						{
							oppdaterPrisgruppe(prisgruppeidnetto, varelev.getVareid());
							setFaktorPaaVare(varelev);
						}
					} else
					{
						// No agreement exists for the code: the row is saved without a new
						// discount, and a completion message names the code, its name and the
						// item.
						if (varelev.getRabattavtale() != null)
						{
							varelevdata.lagre(varelev);
							addCompletionMessage("Finner ikke avtale:  " + varelev.getRabattavtale() + " / " + varelev.getRabattavtalenavn() + " for vareid: " + varelev.getVareid() + "," + varelev.getVarenavn() + "\n");
						}
						
					}
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}		
		

	}

	/**
	 * Creates a price group under the agreement id, named after the agreement text, plus one
	 * active price row with factor 2 for every existing price agreement. If a group with that id
	 * already exists, nothing is done, so rows are added only the first time an agreement id is
	 * seen.
	 */
	private void PutRabattInTabell(int rabattid, String txt)
	{

		DBService prisdatax = new DBService(prisgruppeObject.class);
		prisdatax.hente(ModelObject.DATA_EQUAL, rabattid + "");
		if (((ObjectDataKey) prisdatax.getModel()).getDbkey() == null)
		{
			// -- pristabell finnes ikke - opprett
		} else
		{
			
			return;
		}
		jalla++;
		// -- lage prisgruppe
		prisdatax.ny();
		((prisgruppeObject) prisdatax.getModel()).setPrisgruppeid(rabattid);
		((prisgruppeObject) prisdatax.getModel()).setNavn(txt);
		prisdatax.lagre(((prisgruppeObject) prisdatax.getModel()));
		// --- fylle opp prisavtaletabellen

		jData jdata = new jData();

		try
		{
			jdata.query("SELECT prisavtaleid FROM prisavtale");

			if (jdata.gotoFirst())
			{
				do
				{
					priserdata.ny();
					((priserObject) priserdata.getModel()).setPrisavtaleid(jdata.getPropertyint("prisavtaleid"));
					((priserObject) priserdata.getModel()).setPrisgruppeid(rabattid);
					((priserObject) priserdata.getModel()).setFaktor(new BigDecimal("2"));
					((priserObject) priserdata.getModel()).setInnkjpospris(true);
					((priserObject) priserdata.getModel()).setAktiv(true);
					priserdata.lagre(((priserObject) priserdata.getModel()));
					priserdata.getPresentation().resetChanged();
				} while (jdata.gotoNext());

			}

		} finally
		{
			jdata.close();
		}
		prisdata.getPresentation().resetChanged();
	}

	// Dobler apostrofer slik at verdien kan stå trygt i en SQL-streng
	private static String sqlText(String s)
	{
		// Null is returned as null; O'Neil becomes O''Neil.
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Runs only when the header is marked as main; otherwise the item's prices are left alone.
	 * Both branches read kostpris from the varer row and write prisfaktor and salgspris back for
	 * that vareid. Nothing happens when no varer row matches.
	 */
	private void setFaktorPaaVare(varelevObject v)
	{
		if (nelfoHode.isHoved())
		{
			jData d = new jData();
			try
			{
				d.query("select innkjopspris,kostpris from varer where vareid='" + sqlText(v.getVareid()) + "'");

				if (d.gotoFirst())
				{
					BigDecimal innkjop = BigDecimal.ZERO;
					if (v != null)
						innkjop = v.getInntakskost();
					else
						innkjop = d.getPropertyBigDecimalNotNull("innkjopspris");

					if (!updatePriceFromCost)
					{
						try
						{
							// The factor is the purchase price in system currency times the header
							// factor, divided by inntakskost to 5 places. For example, 100 * 1.5 =
							// 150, over 120 gives 1.25000, and kostpris 80 then gives salgspris
							// 100.00. Failures here, such as a zero inntakskost, are printed and
							// the row is left unchanged.
							BigDecimal veilinnkjop = v.getInnkjopsprissystemvaluta().multiply(nelfoHode.getFaktor());
							BigDecimal fakt = veilinnkjop.divide(innkjop, 5, BigDecimal.ROUND_HALF_UP);
							BigDecimal kostpris = d.getPropertyBigDecimalNotNull("kostpris");
							BigDecimal salgspris = kostpris.multiply(fakt).setScale(2, java.math.RoundingMode.HALF_UP);
							d.queryUpdateInt("update varer set prisfaktor=" + fakt + ", salgspris=" + salgspris + " where vareid='" + sqlText(v.getVareid()) + "'");
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					} else
					{
						// The header factor is used directly: with factor 1.5 and kostpris 80, the
						// sale price becomes 120.00.
						BigDecimal fakt = nelfoHode.getFaktor();
						BigDecimal kostpris = d.getPropertyBigDecimalNotNull("kostpris");
						BigDecimal salgspris = kostpris.multiply(fakt).setScale(2, java.math.RoundingMode.HALF_UP);
						d.queryUpdateInt("update varer set prisfaktor=" + fakt + ", salgspris=" + salgspris + " where vareid='" + sqlText(v.getVareid()) + "'");
					}
				}
			} finally
			{
				d.close();
			}
		}
	}

	/**
	 * Runs every queued statement in one JDBC batch inside one transaction on the jData
	 * connection, commits, then turns auto-commit back on. Exceptions propagate to run.
	 */
	private void savePricegroup() throws Exception {
		
		jData d = new jData();
		try {
			
			Connection conn = d.conn;
			
			conn.setAutoCommit(false);
			

			Statement st = conn.createStatement();Iterator<String> z =sqlPriceGroup.iterator();
			while(z.hasNext()) {
				st.addBatch(z.next());
			}
			
			st.executeBatch();
			
			conn.commit();
			conn.setAutoCommit(true);
		} finally {
			d.close();
		}
		
		
	}
	
	/**
	 * Only queues the UPDATE. Duplicates for the same vareid are all kept and run in the order
	 * added, so the last one queued decides the group.
	 */
	private void oppdaterPrisgruppe(int prisgruppe, String vareid)
	{
		jData jdata = new jData();
		try
		{
 			sqlPriceGroup.add("UPDATE varer SET prisgruppeid = " + prisgruppe + " where vareid = '" + sqlText(vareid) + "'");
			

		} finally
		{
			jdata.close();
		}

	}


	//Har varer uten rabatt
	private void checkPrisAvtaleNetto()
	{

		// Each record is created only when a lookup by its fixed id finds no database key, so
		// repeated runs leave existing records as they are. The net price row links the shared
		// agreement to the net group with factor 2 and innkjpospris false, unlike the discount
		// row.
		prisdata.hente(ModelObject.DATA_EQUAL, prisgruppeidnetto + "");
		if (((ObjectDataKey) prisdata.getModel()).getDbkey() == null)
		{
			// -- pristabell finnes ikke - opprett

			// -- lage prisgruppe
			prisdata.ny();
			((prisgruppeObject) prisdata.getModel()).setPrisgruppeid(prisgruppeidnetto);
			((prisgruppeObject) prisdata.getModel()).setNavn("Nelfo Netto varer");
			prisdata.lagre(((prisgruppeObject) prisdata.getModel()));
		}

		avtaledata.hente(ModelObject.DATA_EQUAL, prisavtaleid + "");

		if (((ObjectDataKey) avtaledata.getModel()).getDbkey() == null)
		{

			// -- lage prisavtale
			avtaledata.ny();
			((prisavtaleObject) avtaledata.getModel()).setPrisavtaleid(prisavtaleid);
			((prisavtaleObject) avtaledata.getModel()).setNavn("Standard avtale");
			avtaledata.lagre(avtaledata.getModel());

		}
		avtaledata.getPresentation().resetChanged();

		priserdata.hente(ModelObject.DATA_EQUAL, priseridnetto + "");

		if (((ObjectDataKey) priserdata.getModel()).getDbkey() == null)
		{
			priserdata.ny();
			((priserObject) priserdata.getModel()).setPriserid(priseridnetto);
			((priserObject) priserdata.getModel()).setPrisavtaleid(prisavtaleid);
			((priserObject) priserdata.getModel()).setPrisgruppeid(prisgruppeidnetto);
			((priserObject) priserdata.getModel()).setFaktor(new BigDecimal("2"));
			((priserObject) priserdata.getModel()).setInnkjpospris(false);
			((priserObject) priserdata.getModel()).setAktiv(true);
			priserdata.lagre(((priserObject) priserdata.getModel()));
		}
		priserdata.getPresentation().resetChanged();

		prisdata.getPresentation().resetChanged();

	}

	/**
	 * Makes the same existence checks for the discount group, the shared agreement and the
	 * discount price row, which has factor 2 and innkjpospris true. This runs first in run, so an
	 * absent agreement is created here and checkPrisAvtaleNetto then finds it.
	 */
	private void checkPrisAvtale()
	{

		gruppedata.hente(ModelObject.DATA_EQUAL, prisgruppeid + "");
		if (((ObjectDataKey) gruppedata.getModel()).getDbkey() == null)
		{
			// -- pristabell finnes ikke - opprett

			// -- lage prisgruppe
			gruppedata.ny();
			((prisgruppeObject) gruppedata.getModel()).setPrisgruppeid(prisgruppeid);
			((prisgruppeObject) gruppedata.getModel()).setNavn("Nelfo rabatt varer");
			gruppedata.lagre(((prisgruppeObject) gruppedata.getModel()));
		}
		
		

		DBService e = new DBService(prisavtaleObject.class);

		e.hente(ModelObject.DATA_EQUAL, prisavtaleid + "");
		if (((ObjectDataKey) e.getModel()).getDbkey() == null)
		{
			// -- lage prisavtale
			e.ny();
			((prisavtaleObject) e.getModel()).setPrisavtaleid(prisavtaleid);
			((prisavtaleObject) e.getModel()).setNavn("Standard avtale");
			e.lagre(e.getModel());

		}

		DBService f = new DBService(priserObject.class);
		f.hente(ModelObject.DATA_EQUAL, priserid + "");
		if (((ObjectDataKey) f.getModel()).getDbkey() == null)
		{
			f.ny();
			((priserObject) f.getModel()).setPriserid(priserid);
			((priserObject) f.getModel()).setPrisavtaleid(prisavtaleid);
			((priserObject) f.getModel()).setPrisgruppeid(prisgruppeid);
			((priserObject) f.getModel()).setFaktor(new BigDecimal("2"));
			((priserObject) f.getModel()).setInnkjpospris(true);
			((priserObject) f.getModel()).setAktiv(true);
			f.lagre(f.getModel());
		}

		gruppedata.getPresentation().resetChanged();
	}

	/**
	 * Scans the buffered agreements of the given supplier for rows of the given type whose
	 * rabattid equals either the code or the vareid, ignoring case. A vareid match takes priority
	 * over a code match, and among several matches of one kind the last one in the buffer wins.
	 * Returns null when nothing matches.
	 */
	private nelforabattavtaleObject getNelforabattavtaleObject(int levid, String rabattid, String rabatttype, String vareid)
	{
		
		if (!initBufferNelfo)
		{
			initBufferNelfo = true;
			DBService rd = new DBService(nelforabattavtaleObject.class);
			ModelList m = rd.getAll(false, 0);
			for (Object o : m.getLinjer())
			{
				buffer.add((nelforabattavtaleObject)o);
			}
		}
		
		
		
		nelforabattavtaleObject rabatt = null;
		nelforabattavtaleObject v_rabatt = null;
		for (nelforabattavtaleObject n : buffer)
		{
			int i = n.getLeverandorid();
			if (i == levid)
			{
				
				if (n.getRabattid().equalsIgnoreCase(rabattid) && n.getRabattype().equalsIgnoreCase(rabatttype))
				{
					// prioritet rabatt
					rabatt = n;
				}
				if (n.getRabattid().equalsIgnoreCase(vareid) && n.getRabattype().equalsIgnoreCase(rabatttype))
				{
					// prioritet rabatt
					v_rabatt = n;
				}
			}
		}

		if (v_rabatt != null)
			return v_rabatt;

		return rabatt;
	}
	/**
	 * The supplier filter is set on varelevdata only at the first call, so the buffer reflects
	 * that call's levid. For an id not in the buffer, prints a notice and returns null.
	 */
	private varelevObject getVarelevObject( int varelevid, int levid)
	{
			

		if (!initBuffervarelev)
		{
			varelevdata.addPersistentWhere("leverandorid", levid, "=");
			initBuffervarelev = true;
			List<varelevObject> result = varelevdata.getResult();
			bufferII.addAll(result);
		}
		
		for (varelevObject n : bufferII)
		{
			if (n.getVarerlevid() == varelevid)
			{
				return n;
			}
		}
		
		System.err.println("Finner ikke!!!!! varelev!");
		
		return null;
	}
	/**
	 * Incremented once for each group PutRabattInTabell creates; it is static, so the count adds
	 * up across instances.
	 */
	public static int jalla = 0;

	/**
	 * Used both for the buffer load and for every lagre of a varelev row.
	 */
	DBService<varelevObject> varelevdata = new DBService<varelevObject>(varelevObject.class);

}
