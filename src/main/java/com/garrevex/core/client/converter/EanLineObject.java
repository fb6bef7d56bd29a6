/*
 * Extends an order line with the trade identifiers and flags a converter needs: EAN, NOBB number,
 * GTIN, SSCC, VAT rate, net unit cost and whether the product is freight. Building one from a
 * plain line copies that line's bean properties. If a product id is then present, five lookups run
 * at once on a thread pool, and the constructor waits until all of them have finished. Each lookup
 * writes its own fields, so they do not overwrite one another. Everything else is plain getters
 * and setters.
 */
package com.garrevex.core.client.converter;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

import org.apache.commons.beanutils.BeanUtils;

public class EanLineObject extends linjeObject
{
	private String eanID=null;
	private BigDecimal netUnitCost=null;
	public BigDecimal getNetUnitCost() {
		return netUnitCost;
	}

	public void setNetUnitCost(BigDecimal netUnitCost) {
		this.netUnitCost = netUnitCost;
	}

	/**
	 * Starts at zero rather than null, so a line whose rate is never set reads as 0%.
	 */
	private BigDecimal vatPercentage=BigDecimal.ZERO;
	private boolean freightLine=false;
	private String varegruppeid=null;
	private String nobbNr=null; 
	private String GTIN=null;
	/**
	 * Stays 0 when no SSCC row is found for the line.
	 */
	private int frakt_sscc_id=0;
	private String errorInfo=null;
	
	private String priceType = null;

	public EanLineObject()
	{

	}

	public EanLineObject(linjeObject l)
	{
		try
		{
			// Copies the matching properties from l. An exception here or later in the constructor
			// is printed and swallowed, so the caller gets an object with only the steps that ran
			// applied.
			BeanUtils.copyProperties(this,l);

			// Without a product id no lookup runs: eanID, nobbNr and GTIN stay null, frakt_sscc_id
			// stays 0 and freightLine stays false.
			if(getVareid() != null) {
				List<SwingWorker> triggerlist = new ArrayList<>();

				// Each worker is handed to the executor below as a Runnable, so only its
				// doInBackground body matters here.
				SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						EanLineObject.this.setEanID(vareUtil.getEanID(EanLineObject.this.getVareid()));
						return null;
					}
				};
				triggerlist.add(sw);

				SwingWorker<Void, Void> sw1 = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						EanLineObject.this.setNobbNr(vareUtil.getNobbNr(EanLineObject.this.getVareid()));
						return null;
					}
				};
				triggerlist.add(sw1);


				SwingWorker<Void, Void> sw2 = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						// Depends on both the product id and the unit, which were copied from l
						// just above.
						EanLineObject.this.setGTIN(vareUtil.getGTIN(EanLineObject.this.getVareid(), EanLineObject.this.getEnhet()));
						return null;
					}
				};
				triggerlist.add(sw2);

				SwingWorker<Void, Void> sw3 = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {

						try (jData ssccData = new jData()) {
							// Links the line's stock FIFO rows to freight SSCC rows through
							// frakt_sscc_id. Only the first matching row is used.
							ssccData.query("select frakt_sscc.SSCC, frakt_sscc.frakt_sscc_id from frakt_sscc inner join varefifo on(varefifo.linjeid=" + l.getLinjeid() + " and frakt_sscc.frakt_sscc_id=varefifo.frakt_sscc_id)");
							// If no row matches, sscc keeps the value copied from l and
							// frakt_sscc_id stays 0.
							if (ssccData.gotoFirst()) {
								EanLineObject.this.setSscc(ssccData.getPropertyString("SSCC"));
								EanLineObject.this.setFrakt_sscc_id(ssccData.getPropertyint("frakt_sscc_id"));
							}

						}
						return null;
					}
				};

				triggerlist.add(sw3);

				SwingWorker<Void, Void> sw4 = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						jData jdata = new jData();
						try {

							// quotes are doubled so the id cannot break out of the SQL literal
							String query = "SELECT varer.VAREID " +
									"FROM " +
									"varer " +
									"WHERE " +
									"varer.VAREID = '" + String.valueOf(EanLineObject.this.getVareid()).replace("'", "''") + "' AND " +
									"varer.FRAKTVARE = 1";
							jdata.query(query);
							if (jdata.gotoFirst()) {
								// True only when a product row with this id has FRAKTVARE = 1.
								// ConverterUtil.moveFrieghtEdiLines splits orders on this flag.
								EanLineObject.this.freightLine = true;
							} else {
								EanLineObject.this.freightLine = false;
							}
						} finally {
							jdata.close();
						}
						return null;
					}
				};
				triggerlist.add(sw4);
				
				if(!triggerlist.isEmpty()) {
					// One thread per worker, five in all, so every lookup runs at the same time.
					ExecutorService executor = Executors.newFixedThreadPool(triggerlist.size());
					for (SwingWorker swingWorker : triggerlist) {
						// submit keeps an exception from a worker inside its Future, and that
						// Future is never read. A failed lookup therefore just leaves its fields
						// unset, without reaching the catch below.
						executor.submit(swingWorker);
					}
					// shutdown accepts no new tasks but lets the submitted ones finish. The loop
					// then polls until they have, so the constructor returns only after every
					// lookup is done.
					executor.shutdown();
					while (!executor.isTerminated()) { }
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	public String getVaregruppeid() {
		return varegruppeid;
	}

	public void setVaregruppeid(String varegruppeid) {
		this.varegruppeid = varegruppeid;
	}

	public String getEanID()
	{
		return eanID;
	}

	public void setEanID(String eanID)
	{
		this.eanID=eanID;
	}

	public BigDecimal getVatPercentage()
	{
		return vatPercentage;
	}
	public void setVatPercentage(BigDecimal vatPercentage)
	{
		this.vatPercentage=vatPercentage;
	}

	/**
	 * @return the freightLine
	 */
	public boolean isFreightLine() {
		return freightLine;
	}
	
	public String getGTIN() {
		return GTIN;
	}

	public void setGTIN(String gTIN) {
		GTIN = gTIN;
	}

	/**
	 * @param freightLine the freightLine to set
	 */
	public void setFreightLine(boolean freightLine)
	{		
		this.freightLine = freightLine;
	}

	/**
	 * @return the nobbNr
	 */
	public String getNobbNr() {
		return nobbNr;
	}

	/**
	 * @param nobbNr the nobbNr to set
	 */
	public void setNobbNr(String nobbNr) {
		this.nobbNr = nobbNr;
	}

	public String getPriceType(){
		return priceType;
	}

	public void setPriceType(String priceType){
		this.priceType = priceType;
	}

	public int getFrakt_sscc_id() {
		return frakt_sscc_id;
	}

	public void setFrakt_sscc_id(int frakt_sscc_id) {
		this.frakt_sscc_id = frakt_sscc_id;
	}

	/**
	 * @return the errorInfo
	 */
	public String getErrorInfo() {
		return errorInfo;
	}

	/**
	 * @param errorInfo the errorInfo to set
	 */
	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
