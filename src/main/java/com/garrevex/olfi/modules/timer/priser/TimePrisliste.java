/*
 * Shows and edits the per-selger kostpris rows for one lonnsartObject as a grid with a header row
 * followed by one row per selger. build fills the panel and keeps the row objects in p. The fields
 * write into those same objects, and save stores them. update clears the panel and rebuilds it.
 */
package com.garrevex.olfi.modules.timer.priser;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.lonnsartpriserObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.SpringLayout;

public class TimePrisliste extends ZPanel
{

	/**
	 * Row objects behind the grid. This is null until build loads them, and update resets it, so
	 * save on an empty panel writes nothing.
	 */
	private lonnsartpriserObject[] p = null;

	public void update(lonnsartObject lo)
	{
		this.removeAll();
		p = null;
		this.build(lo);

	}

	public void save()
	{
		TimePrislisteUtil.save(p);
	}

	public TimePrisliste(lonnsartObject lo)
	{
		this.build(lo);
	}

	public void build(lonnsartObject lo)
	{
		if (lo == null || lo.getDbkey() == null)
			return;
		this.setLayout(new BorderLayout());
		ZPanel ps = new ZPanel();
		this.add(ps, BorderLayout.NORTH);
		ZPanel x = new ZPanel(new SpringLayout());
		ps.add(x, BorderLayout.WEST);
		p = TimePrislisteUtil.getPriser(lo);

		JComponent[] ff = TimePrislisteUtil.getHeaderComponentsForTimePris();
		for (int u = 0; u < ff.length; u++)
			x.add(ff[u]);

		for (int i = 0; i < p.length; i++)
		{

			JComponent[] n = TimePrislisteUtil.getComponentsForTimePris(p[i]);
			for (int u = 0; u < n.length; u++)
			{

				x.add(n[u]);
			}

		}
		// With 3 price rows there are 16 cells in 4 rows, which gives 4 columns. The division
		// holds only while every row has as many cells as the header.
		try
		{
			// One header row plus one row per price
			SpringUtilities.makeCompactGrid(x, p.length + 1, x.getComponentCount()
					/ (p.length + 1), 3, 3, 3, 3);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
