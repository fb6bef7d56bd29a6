/*
 * Shows the order's totals as a three-column table of label, discount percent and amount, built
 * from a fixed list of summary rows. The constructor fills that list once, in an order set by
 * project mode and the property setting, then wraps it in a model and a column filter. sumLinjer
 * walks the visible order lines, writes the totals into those rows by index and sets the header's
 * invoice type, and updateTable then rebuilds the model. The row order in addLines and the indexes
 * used in sumLinjer must stay in step.
 */
package com.garrevex.olfi.modules.ordre.bunn;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.IntrospectionException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableColumnModelListener;

public class OrdreSumTable extends JTable
{

	private OrdreSumTableModel	tableModel;
	private OrdreSumTableFilter	filteredModel;
	/**
	 * Holds only OrdreSumLinje rows, read by position, so inserting a row shifts every index that
	 * sumLinjer writes to.
	 */
	private List					linjer	= new Vector();
	OrdreForm					form	= null;
	OrdreDAO					dao		= null;

	public OrdreSumTable(OrdreForm form) throws IntrospectionException
	{
		super();
		this.form = form;
		dao = form.hodedata;
		addLines(form);
		tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);
		setModel(filteredModel);
		format();
	}

	public void sumLinjer()
	{
		OrdreUtils.calcOrdreSummer(dao.getHodeModel(), dao.getOrdreLinjer().getLinjer());
		// Beregn linjer
		BigDecimal sum = new BigDecimal("0.00");
		BigDecimal mva = new BigDecimal("0.00");
		BigDecimal mvagrunnlag = new BigDecimal("0.00");
		BigDecimal suminkrabatt = new BigDecimal("0.00");
		BigDecimal sumkost = new BigDecimal("0.00");
		BigDecimal bbrabatt = dao.getHodeModel().getBbrabattbelop();

		for (int i = 0; i < dao.getOrdreLinjer().getAntallLinjer(); i++)
		{
			linjeObject o = dao.getOrdreLinjer().getLinje(i);
			if (o.getSynlig())
			{
				if (o.getVareid() != null && !o.getVareid().isEmpty())
				{
					if (o.getMvakodeid() == 11) // Kun 50% MVAgrunnlag for
												// bruksrett.
					{
						if (o.getBelop().compareTo(BigDecimal.ZERO) != 0)
						{
							// For example, an amount of 101.25 adds 101.25 / 2 = 50.625, rounded
							// half up to 50.63; a zero amount adds nothing.
							BigDecimal bru = o.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP);
							mvagrunnlag = mvagrunnlag.add(bru.divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP));
						}
					}
					else
					{
						mvagrunnlag = mvagrunnlag.add(o.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
					}
					// sum collects amounts before discount and suminkrabatt amounts after it, each
					// rounded per line; cost and VAT are added unrounded, and VAT is rounded once
					// below.
					sum = sum.add(o.getBelopeksrabatt().setScale(2, BigDecimal.ROUND_HALF_UP));
					suminkrabatt = suminkrabatt.add(o.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
					sumkost = sumkost.add(o.getSumkostpris());
					mva = mva.add(o.getBelopmva());
				}
			}
		}

		// Set MVA to 2 desimaler med avrunning
		mva = mva.setScale(2, BigDecimal.ROUND_HALF_UP);
		// For example, 1000.00 before and 900.00 after gives a discount of 100.00.
		BigDecimal rabatt = sum.subtract(suminkrabatt);

		// Sett i tabell
		BigDecimal valutaFaktor = dao.getHodeModel().getVfaktor();

		// Unngå divide på 0!
		if (valutaFaktor.compareTo(BigDecimal.ZERO) == 0)
			valutaFaktor = new BigDecimal("1.0");

		// Ved prosjekt viser vi kun summen
		if (dao.isProsjekt())
		{
			// Project mode has only one row, and it gets the cost total without the currency
			// factor applied.
			getLineAtIndex(0).setKolonne3(sumkost);
		}
		else
		{
			getLineAtIndex(0).setKolonne3(sum.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(1).setKolonne3(rabatt.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			// From here sum is the amount after discount, e.g. 1000.00 - 100.00 = 900.00, and it
			// also feeds the invoice type check below.
			sum = sum.subtract(rabatt);
			getLineAtIndex(2).setKolonne3(sum.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(3).setKolonne3(mvagrunnlag.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			getLineAtIndex(4).setKolonne3(mva.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			// This is the same setting that decided in addLines whether the Bruksrettrabatt row
			// exists; with it, row 5 holds that discount and row 6 the total less it.
			if (!Workbench.isEiendom())
			{
				getLineAtIndex(5).setKolonne3((sum.add(mva)).divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			}
			else
			{
				getLineAtIndex(5).setKolonne3(bbrabatt.divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
				getLineAtIndex(6).setKolonne3((sum.add(mva).subtract(bbrabatt)).divide(valutaFaktor, 2, BigDecimal.ROUND_HALF_UP));
			}
		}
		// Unless the type is P, zero or more for sum plus VAT gives F and a negative total gives
		// K. With a fixed price, the sign of invoice amount plus fixed price decides instead. In
		// project mode, sum has not had the discount taken off.
		if (dao.getHodeModel().getFakturatype() == null || (!dao.getHodeModel().getFakturatype().equalsIgnoreCase("P")))
		{
			if ((sum.add(mva)).compareTo(BigDecimal.ZERO) >= 0)
			{
				dao.getHodeModel().setFakturatype("F");
			}
			else
			{
				if (dao.getHodeModel().getFastprisstatus())
				{
					BigDecimal b = ((dao.getHodeModel().getFakturabelop().add(dao.getHodeModel().getFastpris())));
					if (b.compareTo(BigDecimal.ZERO) >= 0)
					{
						dao.getHodeModel().setFakturatype("F");
					}
					else
					{
						dao.getHodeModel().setFakturatype("K");
					}
				}
				else
				{
					dao.getHodeModel().setFakturatype("K");
				}
			}
		}
	}

	/**
	 * Produces one row in project mode, and otherwise six rows, or seven when the Bruksrettrabatt
	 * row is inserted before Ordresum. Only the Fakturarabatt row at index 1 carries a percent and
	 * a property change listener.
	 */
	public void addLines(OrdreForm form)
	{
		if (form.getOrdreDao().isProsjekt())
		{
			OrdreSumLinje ol = new OrdreSumLinje();
			ol.setKolonne1("Sum total:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
		}
		else
		{
			OrdreSumLinje ol = new OrdreSumLinje();
			ol.setKolonne1("Grunnlag fakturarabatt:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol = new OrdreSumLinje();
			ol.setKolonne1("Fakturarabatt:");
			ol.setKolonne2(new BigDecimal("0.0"));
			ol.setKolonne3(new BigDecimal("0.0"));
			ol.addPropertyChangeListener(new EventOrdreSum(form));
			linjer.add(ol);
			ol = new OrdreSumLinje();
			ol.setKolonne1("Ordrebeløp etter rabatt:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol = new OrdreSumLinje();
			ol.setKolonne1("Grunnlag mva:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			ol = new OrdreSumLinje();
			ol.setKolonne1("MVA beløp:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
			if (Workbench.isEiendom())
			{
				ol = new OrdreSumLinje();
				ol.setKolonne1("Bruksrettrabatt:");
				ol.setKolonne3(new BigDecimal("0.0"));
				linjer.add(ol);
			}
			ol = new OrdreSumLinje();
			ol.setKolonne1("Ordresum:");
			ol.setKolonne3(new BigDecimal("0.0"));
			linjer.add(ol);
		}

	}

	/**
	 * Every exception is caught, so an out-of-range index or a non-OrdreSumLinje entry yields null
	 * instead of an error.
	 */
	public OrdreSumLinje getLineAtIndex(int idx)
	{
		OrdreSumLinje retOl = null;
		try
		{
			if (linjer.get(idx) == null)
				return null;
			retOl = (OrdreSumLinje) linjer.get(idx);
		}
		catch (Exception e)
		{
			return null;
		}
		return retOl;
	}

	/**
	 * The new array holds the same row objects that sumLinjer writes to.
	 */
	public OrdreSumLinje[] linjerToArray()
	{
		OrdreSumLinje[] l = new OrdreSumLinje[linjer.size()];
		for (int i = 0; i < linjer.size(); i++)
		{
			l[i] = (OrdreSumLinje) linjer.get(i);
		}
		return l;
	}

	/**
	 * The widths, headers and renderers are applied again, because format runs on the new model.
	 */
	public void updateTable() throws IntrospectionException
	{
		tableModel = new OrdreSumTableModel(linjerToArray());
		filteredModel = new OrdreSumTableFilter(tableModel);
		setModel(filteredModel);
		format();
	}

	public OrdreSumTable(OrdreSumTableModel tableModel)
	{
		super();
		this.tableModel = tableModel;
		filteredModel = new OrdreSumTableFilter(tableModel);
		setModel(filteredModel);

	}

	/**
	 * When the model throws IndexOutOfBoundsException for the selected rows, an empty array is
	 * returned.
	 */
	public Object[] getSelectedObjects()
	{
		Object[] selection;
		try
		{
			selection = tableModel.getObjects(getSelectedRows());
		}
		catch (IndexOutOfBoundsException e)
		{
			selection = new Integer[0];
		}
		return selection;
	}

	public Object getSelectedObject()
	{
		Object selection;
		try
		{
			selection = tableModel.getObject(getSelectedRow());
		}
		catch (IndexOutOfBoundsException e)
		{
			selection = null;
		}
		return selection;
	}

	/**
	 * A fresh filter is built each time, so only the columns named in this call are shown.
	 */
	public void showColumns(String columns)
	{
		filteredModel = new OrdreSumTableFilter(tableModel);
		filteredModel.showColumns(columns);
		setModel(filteredModel);
	}

	/**
	 * Column indexes 0 to 2 are the three shown columns in the order named, and the discount
	 * column appends a literal percent sign.
	 */
	private void format()
	{
		showColumns("kolonne1,kolonne2,kolonne3");
		DecimalFormat formatter = new DecimalFormat("###, ##0.00");
		DecimalFormat ptformatter = new DecimalFormat("###, ##0.00'%'");
		getColumnModel().getColumn(0).setPreferredWidth(80);
		getColumnModel().getColumn(0).setHeaderValue("");
		getColumnModel().getColumn(1).setPreferredWidth(50);
		getColumnModel().getColumn(1).setHeaderValue("Rabatt");
		getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(ptformatter));
		getColumnModel().getColumn(2).setPreferredWidth(80);
		getColumnModel().getColumn(2).setHeaderValue("Sum");
		getColumnModel().getColumn(2).setCellRenderer(new DecimalRenderer(formatter));
	}

	public void setResizeListener(TableColumnModelListener resizeListener)
	{
		getColumnModel().addColumnModelListener(resizeListener);

	}

	class TableMouseListener extends MouseAdapter
	{
		JTable table = null;

		public TableMouseListener(JTable table)
		{
			this.table = table;
		}

		@Override
		public void mouseClicked(MouseEvent evt)
		{
			// Starts editing the selected cell; if the editor is a text field, its whole text is
			// selected and focused so that typing replaces the value.
			table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
			if (table.getEditorComponent() instanceof JTextField)
			{
				JTextField tf = (JTextField) table.getEditorComponent();
				tf.selectAll();
				tf.requestFocus();
			}
		}
	}

	/**
	 * The percent is copied only when row 1 exists, which excludes project mode. Totals are then
	 * recomputed before the table is rebuilt, so the new values show.
	 */
	public void updateTable(boolean refreshLinjer, OrdreDAO hodedata) throws Exception
	{
		if (getLineAtIndex(1) != null)
			getLineAtIndex(1).setKolonne2(hodedata.getHodeModel().getRabattprosent());
		sumLinjer();
		updateTable();
	}

}
