/*
 * Keeps a structure-item line's derived fields in step with its inputs. On load, on a new item id
 * or on a stock-location change, it pulls name, prices, cost and stock from the varer table, or
 * from StrukturVareUtil for structured items. After quantity, price or discount edits it
 * recomputes belop, sumkostpris and db. The inherited hentet flag is cleared when loading starts
 * and set on load or creation, so field events during loading trigger none of these steps. The
 * lagerLookUp flag switches stock lookups off for the rest of this listener's life.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.server.db.DbUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class strukturvareListener extends Listener implements PropertyChangeListener {

	public strukturvareListener(JDataProvider dataProvider) {
		super(dataProvider);
	}

	public strukturvareListener() {

	}
	
	/**
	 * Starts true and is only ever set to false, by a "lagerLookUp" event. While it is false,
	 * lager changes don't refresh defaults, and no stock figures or structured-item prices are
	 * fetched.
	 */
	private boolean lagerLookUp = true;

	public void propertyValueChange(PropertyChangeEvent evt) {
		strukturvareObject strukturvare = (strukturvareObject) evt.getSource();
		String pname = evt.getPropertyName();

		if (evt.getPropertyName().equalsIgnoreCase(evt_henter)) {
			hentet = false;
		}

		if (evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
			hentet = true;
			setDefaultValues(strukturvare, 0);
		}
		
		if (evt.getPropertyName().equalsIgnoreCase("lagerLookUp")) {
			lagerLookUp = false;
		}

		if (pname.equalsIgnoreCase(evt_ny)) {
			hentet = true;
		}

		if (hentet) {
			// Only a record without a dbkey gets type 1, which lets the newly chosen item's price
			// overwrite even a locked price.
			if (pname.equalsIgnoreCase("vareid") && strukturvare.getDbkey() == null) {			
				setDefaultValues(strukturvare, 1);
			}			
			
			if (pname.equalsIgnoreCase("lager") && lagerLookUp) {			
				setDefaultValues(strukturvare, 0);
			}			
			
			// Structured items take their price from their components, so a price lock on them is
			// undone at once.
			if (pname.equalsIgnoreCase("laastpris") && strukturvare.getIsstruktur()) {			
				strukturvare.setLaastpris(false);
			}		

			if (pname.equalsIgnoreCase("pris") || pname.equalsIgnoreCase("antall")
					|| pname.equalsIgnoreCase("rabatt") || evt.getPropertyName().equalsIgnoreCase(evt_hentet)) {
				try {
					BigDecimal hundre = new BigDecimal("100");

					// belop = antall × pris × (100 − rabatt) / 100, rounded to two decimals. For
					// example, 3 × 10.00 with rabatt 15 gives 30.00 × 85 / 100 = 25.50; with
					// kostpris 6.00, sumkostpris is 18.00 and db is 7.50. If a getter returns
					// null, the exception is swallowed and the remaining steps are skipped.
					BigDecimal sum = strukturvare.getAntall().multiply(strukturvare.getPris());
					BigDecimal prosent = strukturvare.getRabatt().subtract(hundre).negate();

					sum = sum.multiply(prosent).divide(hundre, 2, BigDecimal.ROUND_HALF_DOWN);
					sum = sum.setScale(2, BigDecimal.ROUND_HALF_UP);
					strukturvare.setBelop(sum);
					strukturvare.setSumkostpris(
							strukturvare.getKostpris().multiply(strukturvare.getAntall()).setScale(2, BigDecimal.ROUND_HALF_UP));

					BigDecimal db = strukturvare.getBelop().subtract(strukturvare.getSumkostpris())
							.setScale(2, BigDecimal.ROUND_HALF_UP);
					strukturvare.setDb(db);
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Handles only the not-found case, marking the line as an unknown item; a found name is set
	 * afterwards by setDefaultValues from its own query.
	 */
	private void setVareNavn(strukturvareObject strukturvareIn) {
		jData jdata = new jData();
		try {

			jdata.query("select varenavn from varer where vareid = '" + (DbUtil.addEscapes(String.valueOf(strukturvareIn.getVareid()), false) + "'"));

			if (!jdata.gotoFirst()) {
				strukturvareIn.setVarenavn("Ukjent vare");
				strukturvareIn.setVareok(false);
			}

		} finally {
			jdata.close();
		}


	}

	/**
	 * Type 0 keeps a locked price and type 1 replaces it. A missing item clears vareok and, unless
	 * the price is kept, sets the price to 0.00.
	 */
	private void setDefaultValues(strukturvareObject strukturMerch, int type) {
		if (strukturMerch.getDbkey() == null) {
			setVareNavn(strukturMerch);
		}

		jData jdata = new jData();
		try {
			jdata.query(
					"SELECT salgspris,vareid, varenavn,kostpris,lagerstyring,strukturvare "
							+ " FROM varer where vareid ='" + DbUtil.addEscapes(String.valueOf(strukturMerch.getVareid()), false) + "'");
			if (jdata.gotoFirst()) {
				strukturMerch.setVarenavn(jdata.getPropertyString("varenavn"));
				strukturMerch.setVareid(jdata.getPropertyString("vareid"));
				strukturMerch.setVareok(true);
				// Plain items take cost, stock control and, unless the price is kept, the sales
				// price straight from the row. Stock on hand comes from lager only while
				// lagerLookUp is set.
				if (!jdata.getPropertyboolean("strukturvare")) {
					strukturMerch.setIsstruktur(false);
					strukturMerch.setKostpris(jdata.getPropertyBigDecimal("KOSTPRIS"));
					strukturMerch.setLagerstyring(jdata.getPropertyboolean("lagerstyring"));
					/*
					 * Only set the price if it is not locked or if the item was just
					 * chosen on a new record.
					 */
					if (!strukturMerch.getLaastpris() || type == 1) {
						strukturMerch.setPris(jdata.getPropertyBigDecimal("SALGSPRIS"));
					}
					if (lagerLookUp) {
						strukturMerch.setAntpaalager(
								lager.antallPaaLagerUtenInnkjop(strukturMerch.getVareid(), strukturMerch.getLager(), jdata));
					}

				} else {
					// Structured item: prices and stock come from its components
					if (lagerLookUp) {
						// Structured items get price, cost, stock control and stock from their
						// components and are marked unlocked and structured. None of this happens
						// while lagerLookUp is false.
						StrukturVareUtil strukturVareUtil = new StrukturVareUtil(strukturMerch.getVareid(), lagerLookUp, strukturMerch.getLager());
						strukturMerch.setPris(strukturVareUtil.getSalgspris());
						strukturMerch.setKostpris(strukturVareUtil.getKostpris());
						strukturMerch.setLaastpris(false);
						strukturMerch.setLagerstyring(strukturVareUtil.isLagerstyring());
						strukturMerch.setAntpaalager(strukturVareUtil.getAntPaaLager());
						strukturMerch.setIsstruktur(true);
					}

				}
			} else {
				strukturMerch.setVareok(false);
				if (!strukturMerch.getLaastpris() || type == 1) {
					strukturMerch.setPris(new BigDecimal("0.00"));
				}
			}

		} finally {
			jdata.close();
		}

	}
}
