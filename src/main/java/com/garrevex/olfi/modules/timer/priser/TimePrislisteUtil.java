/*
 * Supplies the rows, cells and lookups for the kostpris grid. getPriser pairs each selger that has
 * ansatt=1 with its stored lonnsartpriserObject, or with a new disabled one.
 * getHeaderComponentsForTimePris and getComponentsForTimePris return four cells each, in matching
 * order. save writes the rows back, and getKost resolves the kostpris for one selger and
 * lonnsartid.
 */
package com.garrevex.olfi.modules.timer.priser;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.lonnsartpriserObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TimePrislisteUtil
{

	/**
	 * Stores every row, including the new disabled rows made by getPriser. A null array is
	 * ignored.
	 */
	public static void save(lonnsartpriserObject[] p)
	{
		if (p == null)
			return;

		DBService s = new DBService<lonnsartpriserObject>(lonnsartpriserObject.class);
		for (int i = 0; i < p.length; i++)
		{
			lonnsartpriserObject o = p[i];

			s.lagre(o);

		}

	}

	/**
	 * Returns one row per selger with ansatt=1, in query order, so stored prices for other selgere
	 * are not shown. Selger ids are compared ignoring case, and if several stored rows match, the
	 * last one wins. Example: three such selgere and one stored price give three rows, two of them
	 * new with enabled false.
	 */
	public static lonnsartpriserObject[] getPriser(lonnsartObject lo)
	{

		lonnsartpriserObject[] priser = new lonnsartpriserObject[0];
		DBService s = new DBService<lonnsartpriserObject>(lonnsartpriserObject.class);
		s.addPersistentWhere("lonnsartid", lo.getLonnsartid(), "=");

		Model[] existingPrices = s.getListFromModel();
		DBService selger = new DBService<selgerObject>(selgerObject.class);
		selger.addPersistentWhere("ansatt", "1", "=");

		Model[] selgere = selger.getListFromModel();

		priser = new lonnsartpriserObject[selgere.length];
		for (int i = 0; i < selgere.length; i++)
		{
			selgerObject o = (selgerObject) selgere[i];
			lonnsartpriserObject ox = null;
			for (int u = 0; u < existingPrices.length; u++)
			{

				lonnsartpriserObject oxx = (lonnsartpriserObject) existingPrices[u];
				if (oxx.getSelgerid().equalsIgnoreCase(o.getSelgerid()))
				{
					ox = (lonnsartpriserObject) existingPrices[u];
				}
			}
			if (ox == null)
			{
				ox = new lonnsartpriserObject();
				ox.setSelgerid(o.getSelgerid());
				ox.setLonnsartid(lo.getLonnsartid());
				ox.setEnabled(false);
			}
			priser[i] = ox;

		}
		return priser;

	}

	/**
	 * The check box and the field are bound through a PresentationModel to the row object itself.
	 * Edits therefore land in the array that save writes later.
	 */
	public static JComponent[] getComponentsForTimePris(lonnsartpriserObject o)
	{
		PresentationModel m = new PresentationModel(o);

		JLabel selgerid = new JLabel(o.getSelgerid(), SwingConstants.RIGHT);
		JLabel navn = new JLabel(RecordNameUtil.getSelgerNavn(o.getSelgerid()));
		JCheckBox enabled = CustomComponentFactory.createCheckBox(m.getModel("enabled"), "");
		enabled.setBackground(Color.WHITE);
		// Marks the focused check box with a grey background and left padding, and restores both
		// when focus is lost.
		enabled.addFocusListener(new FocusListener()
		{

			public void focusGained(FocusEvent e)
			{
				enabled.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

				enabled.setBackground(Color.lightGray);
			}

			public void focusLost(FocusEvent e)
			{
				enabled.setBorder(null);

				enabled.setBackground(Color.white);
			}
		});
		JFormattedTextField kostpris = CustomComponentFactory.createBigDecimalField(m
				.getModel("kostpris"));
		kostpris.setColumns(9);
		JComponent[] x = { selgerid, navn, enabled, kostpris };
		return x;

	}

	/**
	 * Must return as many cells, in the same order, as getComponentsForTimePris, because the grid
	 * derives its column count from the cell total.
	 */
	public static JComponent[] getHeaderComponentsForTimePris()
	{
		JComponent selgerid = new JLabel("Nr.", SwingConstants.RIGHT);

		JComponent navn = new JLabel("Navn");

		JComponent enabled = new JLabel("Aktiv");

		JComponent kostpris = new JLabel("Kostpris", SwingConstants.RIGHT);

		JComponent[] x = { selgerid, navn, enabled, kostpris };
		return x;

	}

	/**
	 * Uses an enabled selger-specific row first, then the kostpris of the lonnsart itself. No
	 * match, or a null lonnsartid, gives zero. Example: if there is no enabled row for selger 7
	 * and the lonnsart kostpris is 300, the result is 300.
	 */
	public static BigDecimal getKost(String selgerid, String lonnsartid)
	{
		BigDecimal retur = BigDecimal.ZERO;
		if (lonnsartid == null)
			return retur;
		// Quotes are doubled so the values stay inside their SQL literals
		String selgeridSql = String.valueOf(selgerid).replace("'", "''");
		String lonnsartidSql = lonnsartid.replace("'", "''");
		jData jdata = new jData();
		try
		{
			jdata.query("SELECT kostpris FROM lonnsartpriser WHERE SELGERID = '"
					+ selgeridSql + "' AND LONNSARTID = '" + lonnsartidSql
					+ "' and enabled=1 ");
			if (jdata.gotoFirst())
			{
				retur = jdata.getPropertyBigDecimalNotNull("kostpris");
			} else
			{
				jdata.query("select kostpris from lonnsart where lonnsartid='" + lonnsartidSql + "'");
				if (jdata.gotoFirst())
				{
					retur = jdata.getPropertyBigDecimalNotNull("kostpris");
				}

			}
		} finally
		{
			jdata.close();
		}
		return retur;

	}
}
