/*
 * Keeps a fixed-asset record's derived fields in step with its edits by reacting to lifecycle
 * events and property changes raised by the record. Before save it fills in missing ids, and on
 * creation it sets rental and depreciation defaults from the option pages. Once a load or a new
 * record sets the inherited hentet flag, edits to cost, lifetime, day counts or markup recompute
 * the hourly production price and the monthly and daily rent, while editing a price directly
 * back-solves its markup. Each recalculation clears hentet around its setters so that events those
 * setters may raise skip the guarded blocks.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.db.IDBroker;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.assets.ui.options.AssetDeprecationOptionPage;
import com.garrevex.olfi.modules.assets.ui.options.AssetRentOptionPage;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class anleggsregisterListener extends Listener	implements PropertyChangeListener
{
	public anleggsregisterListener(JDataProvider provider)
	{
		super(provider);
	}

	public anleggsregisterListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		anleggsregisterObject anlegg = (anleggsregisterObject) evt.getSource();
		String pname = evt.getPropertyName();
		if (evt.getPropertyName().equalsIgnoreCase(evt_lagrer))
		{
			// An id2 of zero means none has been assigned yet, so the next value of the
			// AnleggsregisterId2 sequence is taken from IDBroker.
			if (anlegg.getAnleggsregisterid2() == 0)
			{
				int i = IDBroker.getInstance().getNextID("AnleggsregisterId2");
				anlegg.setAnleggsregisterid2(i);
			}
			// The text id falls back to id2 in decimal, so id2 57 gives "57". This runs after the
			// id2 step so that a fresh record gets its new number.
			if (anlegg.getAnleggsregisterid() == null || anlegg.getAnleggsregisterid().length() == 0)
			{
				anlegg.setAnleggsregisterid(Integer.toString(anlegg.getAnleggsregisterid2()));
			}
		}
		// A load clears hentet so that fields set during the load start no recalculation, and
		// evt_hentet turns it back on.
		if (evt.getPropertyName().equalsIgnoreCase(evt_henter))
			hentet = false;
		if (evt.getPropertyName().equalsIgnoreCase(evt_hentet))
			hentet = true;
		if (evt.getPropertyName().equalsIgnoreCase(evt_ny))
		{
			// The defaults are 22 rent days per month, 12 rent months and a markup of 2. Accounts,
			// depreciation time, rent item and account code come from the option pages.
			hentet = true;
			anlegg.setLagerid(Workbench.getFirma().getLagerid());
			anlegg.setUtleiedagerprmnd(22);
			anlegg.setUtleiemnd(12);
			anlegg.setUtleiepaaslag(new BigDecimal(2));
			anlegg.setKontoavskriving(AssetDeprecationOptionPage.getActivationAccount());
			anlegg.setKontoakkavskriving(AssetDeprecationOptionPage.getAccumulatedDeprecationAccount());
			anlegg.setKontoakkavskriving(AssetDeprecationOptionPage.getAccumulatedDeprecationAccount());
			anlegg.setAvskrivingstid(AssetDeprecationOptionPage.getDeprecationTime());
			anlegg.setUtleievareid(AssetRentOptionPage.getStandardMerchandise());
			anlegg.setKontokodeid(AssetRentOptionPage.getAccountCode());
		}
		// Every property reaction below, the name lookups included, is skipped until hentet is
		// true.
		if (hentet)
		{
		if (evt.getPropertyName().equals("dagleie"))
		{
			try
			{
				hentet = false;

				// Back-solves the markup from an edited daily rent. The old rent divided by the
				// markup gives the base cost, and the new rent divided by that cost is the new
				// markup. For example, an old rent of 200 at markup 2 gives a cost of 100, so a
				// new rent of 250 yields 2.50. A zero markup throws, and the error is caught and
				// printed with the markup left unchanged.
				BigDecimal oldprice = (BigDecimal) evt.getOldValue();
				BigDecimal faktor = anlegg.getUtleiepaaslag();
				BigDecimal cost = oldprice.divide(faktor,7, BigDecimal.ROUND_HALF_UP);
				BigDecimal newPrice = anlegg.getDagleie();
				BigDecimal faktors = newPrice.divide(cost,2, BigDecimal.ROUND_HALF_UP);
				anlegg.setUtleiepaaslag(faktors);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			hentet = true;
		}
		if (evt.getPropertyName().equals("prodprisprtime"))
		{
			try
			{
				hentet = false;
				BigDecimal faktor = anlegg.getProduksjonpaaslag();
				// The same back-solve for the hourly production price, skipped when the production
				// markup is zero so the division cannot fail.
				if (faktor.compareTo(BigDecimal.ZERO) != 0)
				{
					BigDecimal oldprice = (BigDecimal) evt.getOldValue();
					BigDecimal cost = oldprice;
					cost = oldprice.divide(faktor,7, BigDecimal.ROUND_HALF_UP);
					BigDecimal newPrice = anlegg.getProdprisprtime();
					BigDecimal faktors = newPrice.divide(cost,2, BigDecimal.ROUND_HALF_UP);
					anlegg.setProduksjonpaaslag(faktors);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			hentet = true;
		}
		if (evt.getPropertyName().equals("produksjondagerprmnd") ||
			evt.getPropertyName().equals("innkjopsverdi") ||
			evt.getPropertyName().equals("produksjontimerprdag") ||
			evt.getPropertyName().equals("restverdi") ||
			evt.getPropertyName().equals("utleiekostnader") ||
			evt.getPropertyName().equals("utleieaar") ||
			evt.getPropertyName().equals("produksjonmnd") ||
			evt.getPropertyName().equals("produksjonpaaslag"))
		{
			// Production months and days per month must both be nonzero; otherwise the hourly
			// price is reset to zero.
			if (anlegg.getProduksjondagerprmnd() != 0 && anlegg.getProduksjonmnd() != 0)
			{
				if (evt.getPropertyName().equals("produksjonpaaslag"))
				{
					// An edited markup that equals the old one at two decimals returns early
					// without a new price.
					BigDecimal old = ((BigDecimal) evt.getOldValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
					BigDecimal newb = ((BigDecimal) evt.getNewValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
					if (old.compareTo(newb) == 0)
					return;
				}

					if (anlegg.getUtleieaar() != 0)
				{
					try
					{
						if (anlegg.getUtleieaar() != 0 && anlegg.getProduksjondagerprmnd() != 0)
						{
							hentet = false;
							int dagerpraar = 0;
							dagerpraar = anlegg.getProduksjonmnd() * anlegg.getProduksjondagerprmnd();
							// Yearly cost is (purchase value minus residual value) divided by
							// years, plus rental expenses. It is then divided by days per year,
							// then by hours per day, then multiplied by the markup. For example,
							// 120000 minus 20000 over 5 years is 20000, plus 4000 gives 24000. 12
							// months of 20 days is 240 days, giving 100.00 per day, 12.50 per hour
							// at 8 hours, and 18.75 at markup 1.5. Zero hours per day throws, and
							// the error is only printed.
							BigDecimal cost = anlegg.getInnkjopsverdi().subtract(anlegg.getRestverdi()).divide(new BigDecimal(anlegg.getUtleieaar()), 2, BigDecimal.ROUND_HALF_UP);
							cost = cost.add(anlegg.getUtleiekostnader());

							BigDecimal dpris = cost.divide(new BigDecimal(dagerpraar), 2, BigDecimal.ROUND_HALF_UP);
							dpris = dpris.divide(new BigDecimal(anlegg.getProduksjontimerprdag()), 2, BigDecimal.ROUND_HALF_UP);
							dpris = dpris.multiply(anlegg.getProduksjonpaaslag()).setScale(2, BigDecimal.ROUND_HALF_UP);
							anlegg.setProdprisprtime(dpris);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				hentet = true;
			}
			else
			{
				hentet = false;
				anlegg.setProdprisprtime(BigDecimal.ZERO);
				hentet = true;
			}
		}
		if (evt.getPropertyName().equals("utleiedagerprmnd") ||
			evt.getPropertyName().equals("innkjopsverdi") ||
			evt.getPropertyName().equals("restverdi") ||
			evt.getPropertyName().equals("utleiekostnader") ||
			evt.getPropertyName().equals("utleieaar") ||
			evt.getPropertyName().equals("utleiemnd") ||
			evt.getPropertyName().equals("utleiepaaslag"))
		{
			// Rent months and rent days per month must both be nonzero; otherwise the monthly and
			// daily rent are reset to zero.
			if (anlegg.getUtleiedagerprmnd() != 0 && anlegg.getUtleiemnd() != 0)
			{
				if (evt.getPropertyName().equals("utleiepaaslag"))
				{
					BigDecimal old = ((BigDecimal) evt.getOldValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
					BigDecimal newb = ((BigDecimal) evt.getNewValue()).setScale(2,BigDecimal.ROUND_HALF_UP);
					if (old.compareTo(newb) == 0)
						return;
				}

				if (anlegg.getUtleieaar() != 0)
				{
					try
					{
						hentet = false;
						int dagerpraar = 0;
						dagerpraar = anlegg.getUtleiemnd() * anlegg.getUtleiedagerprmnd();
						// Uses the same yearly cost as the production price. Monthly rent is
						// yearly cost over rent months times markup, with no rounding after the
						// multiply. Daily rent is yearly cost over (months times days per month)
						// times markup. For example, 24000 over 12 months is 2000.00, giving 4000
						// at markup 2; over 12 x 22 = 264 days it is 90.91, giving 181.82 per day.
						BigDecimal cost = anlegg.getInnkjopsverdi().subtract(anlegg.getRestverdi()).divide(new BigDecimal(anlegg.getUtleieaar()), 2, BigDecimal.ROUND_HALF_UP);
						cost = cost.add(anlegg.getUtleiekostnader());

						BigDecimal maanedskost = cost.divide(new BigDecimal(anlegg.getUtleiemnd()), 2, BigDecimal.ROUND_HALF_UP);
						BigDecimal pris = maanedskost.multiply(anlegg.getUtleiepaaslag());
						anlegg.setUtleieprmnd(pris);
	
						BigDecimal dpris = cost.divide(new BigDecimal(dagerpraar), 2, BigDecimal.ROUND_HALF_UP);
						dpris = dpris.multiply(anlegg.getUtleiepaaslag()).setScale(2, BigDecimal.ROUND_HALF_UP);
						anlegg.setDagleie(dpris);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				hentet = true;
			}
			else
			{
				hentet = false;
				anlegg.setUtleieprmnd(BigDecimal.ZERO);
				anlegg.setDagleie(BigDecimal.ZERO);
				hentet = true;
			}
		}
		if (evt.getPropertyName().equals("anleggsregistergruppeid"))
		{
			// Each lookup below refreshes a display name from the id just edited, reading the id
			// from the record rather than from the event.
			anlegg.setAnleggsregistergruppenavn(RecordNameUtil.getAnleggsregisterGruppeName(anlegg.getAnleggsregistergruppeid()));
		}
		if (evt.getPropertyName().equals("kontoavskriving"))
		{
			anlegg.setKontoavskrivingnavn(RecordNameUtil.getKontoNavn(anlegg.getKontoavskriving()));
		}
		if (evt.getPropertyName().equals("kontoanleggsmiddel"))
		{
			anlegg.setKontoanleggsmiddelnavn(RecordNameUtil.getKontoNavn(anlegg.getKontoanleggsmiddel()));
		}
		if (evt.getPropertyName().equals("kontoakkavskriving"))
		{
			anlegg.setKontoakkavskrivingnavn(RecordNameUtil.getKontoNavn(anlegg.getKontoakkavskriving()));
		}
		if (evt.getPropertyName().equals("kontokodeid"))
		{
			anlegg.setKontokodenavn(RecordNameUtil.getKontokodenavn(anlegg.getKontokodeid()));
		}
		if (evt.getPropertyName().equals("kontokodeidproduksjon"))
		{
			anlegg.setKontokodenavnproduksjon(RecordNameUtil.getKontokodenavn(anlegg.getKontokodeidproduksjon()));
		}
		if (evt.getPropertyName().equals("utleievareid"))
		{
			anlegg.setUtleievarenavn(RecordNameUtil.getVareNavn(anlegg.getUtleievareid()));
		}
		if (evt.getPropertyName().equals("ansvarlig"))
		{
			anlegg.setAnsvarlignavn(RecordNameUtil.getSelgerNavn(anlegg.getAnsvarlig()));
		}
		if (evt.getPropertyName().equals("avdelingid"))
		{
			anlegg.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(anlegg.getAvdelingid()));
		}
		if (evt.getPropertyName().equals("dimensjon1id"))
		{
			anlegg.setDimensjon1navn(RecordNameUtil.getDimensjon1Navn(anlegg.getDimensjon1id()));
		}
		if (evt.getPropertyName().equals("dimensjon2id"))
		{
			anlegg.setDimensjon2navn(RecordNameUtil.getDimensjon2Navn(anlegg.getDimensjon2id()));
		}
		if (evt.getPropertyName().equals("lagerid"))
		{
			anlegg.setLagernavn(RecordNameUtil.getLagerNavn(anlegg.getLagerid()));
		}
	}
}
}
