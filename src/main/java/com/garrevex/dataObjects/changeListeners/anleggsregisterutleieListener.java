/*
 * Keeps a rental line's derived fields current: names looked up from ids, the rented-to id and
 * name chosen by the customer type, the billed day count from the date range, and the amount from
 * unit price times billed days. A load rebuilds the rented-to fields and the days billed earlier,
 * then sets hentet so that later property edits recalculate. A new record enables recalculation at
 * once.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.rent.AssetRentUtils;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

public class anleggsregisterutleieListener extends Listener	implements PropertyChangeListener
{
	public anleggsregisterutleieListener(JDataProvider provider)
	{
		super(provider);
	}

	public anleggsregisterutleieListener()
	{
		super();
	}

	public void propertyValueChange(PropertyChangeEvent evt)
	{
		anleggsregisterutleieObject anlegg = (anleggsregisterutleieObject) evt.getSource();
		String pname = evt.getPropertyName();
		if (evt.getPropertyName().equalsIgnoreCase(evt_lagrer))
		{
		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_henter))
			hentet = false;
		if (evt.getPropertyName().equalsIgnoreCase(evt_hentet))
		{
			hentet = true;
			// On load the rented-to fields are rebuilt from the current ids and names, and the
			// days billed earlier are fetched from AssetRentUtils.
			updateName(anlegg);
			setDager(anlegg);
		}
		if (evt.getPropertyName().equalsIgnoreCase(evt_ny))
			hentet = true;
		if (hentet)
		{
			if (evt.getPropertyName().equalsIgnoreCase("kundetype"))
			{
				updateName(anlegg);
			}

			if (evt.getPropertyName().equalsIgnoreCase("kundeid"))
			{
				// The name is set before updateName so that a customer-type line copies the new
				// name, not the old one.
				anlegg.setKundenavn(RecordNameUtil.getKundenavn(anlegg.getKundeid()));
				updateName(anlegg);
			}
			if (evt.getPropertyName().equalsIgnoreCase("avdelingid"))
			{
				anlegg.setAvdelingnavn(RecordNameUtil.getAvdelingNavn(anlegg.getAvdelingid()));
				updateName(anlegg);
			}
			if (evt.getPropertyName().equalsIgnoreCase("prosjektid"))
			{
				anlegg.setProsjektnavn(RecordNameUtil.getProsjektNavn(anlegg.getProsjektid()));
				updateName(anlegg);
			}
			if (evt.getPropertyName().equalsIgnoreCase("selgerid"))
			{
				anlegg.setSelgernavn(RecordNameUtil.getSelgerNavn(anlegg.getSelgerid()));
				updateName(anlegg);
			}
			if (evt.getPropertyName().equalsIgnoreCase("anleggsregisterid"))
			{
				anlegg.setAnleggsregisternavn(RecordNameUtil.getAnleggsregisterName(anlegg.getAnleggsregisterid()));
			}
			if (evt.getPropertyName().equalsIgnoreCase("fradato") || evt.getPropertyName().equalsIgnoreCase("tildato"))
			{
				calculateDager(anlegg);
			}
			if (evt.getPropertyName().equalsIgnoreCase("fakturertdager") || evt.getPropertyName().equalsIgnoreCase("enhetspris"))
			{
				calculate(anlegg);
			}
		}
	}


	private void calculateDager(anleggsregisterutleieObject anlegg)
	{
		// Billed days count both end dates, so one is added to the difference. Unless partial
		// billing is on, days billed earlier are subtracted first. For example, a difference of 9
		// with 3 days billed earlier gives 9 - 3 + 1 = 7.
		int dager = DateUtil.calculateDifference(anlegg.getFradato(),anlegg.getTildato());
		if (anlegg.getDelfakturering() == false)
		{
			dager = dager - anlegg.getTidligerefakturert();
		}
		dager++;
		anlegg.setFakturertdager(new BigDecimal(dager));
	}
	private void calculate(anleggsregisterutleieObject anlegg)
	{
		// The amount is unit price times billed days, for example 250 x 7 = 1750.
		BigDecimal pris = anlegg.getEnhetspris().multiply(anlegg.getFakturertdager());
		anlegg.setBelop(pris);
	}

		private void setDager(anleggsregisterutleieObject anlegg) {
		int d = AssetRentUtils.getTidligereFakturerteDager(anlegg);
		anlegg.setTidligerefakturert(d);
		// The day count is recomputed only when days were billed earlier; otherwise the stored
		// billed days are kept.
		if (d != 0)
			calculateDager(anlegg);
	}

	private void updateName(anleggsregisterutleieObject anlegg) {
		// The customer type, compared case-insensitively against each ExpensesType table name,
		// selects which id and name pair fills the rented-to fields. An unmatched type clears
		// both, and the numeric customer id is turned into text.
		String expensesType = anlegg.getKundetype();
		if (expensesType.equalsIgnoreCase(ExpensesType.CUSTOMER.getTableName())) {
			anlegg.setUtleidtilid(anlegg.getKundeid()+"");
			anlegg.setUtleidtilnavn(anlegg.getKundenavn());
		}
		else if (expensesType.equalsIgnoreCase(ExpensesType.DEPARTMENT.getTableName())) {
			anlegg.setUtleidtilid(anlegg.getAvdelingid());
			anlegg.setUtleidtilnavn(anlegg.getAvdelingnavn());
		}
		else if (expensesType.equalsIgnoreCase(ExpensesType.PROJECT.getTableName())) {
			anlegg.setUtleidtilid(anlegg.getProsjektid());
			anlegg.setUtleidtilnavn(anlegg.getProsjektnavn());
		}
		else if (expensesType.equalsIgnoreCase(ExpensesType.SALESPERSON.getTableName())) {
			anlegg.setUtleidtilid(anlegg.getSelgerid());
			anlegg.setUtleidtilnavn(anlegg.getSelgernavn());
		}
		else {
			anlegg.setUtleidtilid("");
			anlegg.setUtleidtilnavn("");
		}
		}
}
