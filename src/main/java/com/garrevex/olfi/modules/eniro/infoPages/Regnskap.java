/*
 * Shows a company's accounts as a table with one column per year, newest first, covering up to six
 * years, in the "accounting" slot of a form layout. opprettTabell builds a fresh model and
 * renderer on every call. It walks the row ids from getDataSource, looks each one up with
 * getAccountObject, and fills the year cells. If full reports are allowed, clicking the header
 * label flips expandedView and rebuilds, so the short and long id lists swap in place. The fields
 * k and r hold the customer and report that each rebuild reads.
 */
package com.garrevex.olfi.modules.eniro.infoPages;

import com.jeta.forms.components.panel.FormPanel;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.TableUtils;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.spantable.RowColor;
import com.garrevex.gui.components.spantable.GarrevexCell;
import com.garrevex.gui.components.spantable.GarrevexSpanRenderer;
import com.garrevex.gui.components.spantable.GarrevexTable;
import com.garrevex.gui.components.spantable.GarrevexTableModel;
import com.garrevex.olfi.services.regnskap.domain.AccountingRow;
import com.garrevex.olfi.services.regnskap.domain.AccountingYear;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;
import com.garrevex.olfi.services.regnskap.domain.RowDescription;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Regnskap extends JPanel
{
	/**
	 * Chooses which id list getDataSource returns. It is flipped only by the header label's mouse
	 * handler.
	 */
	private boolean expandedView = false;
	public kundeObject k = null;
	public CompanyReport r = null;
	private FormPanel p;
	private JLabel lbl_expandedView;
	/**
	 * Cleared when a row lookup throws. Nothing here sets it back to true, so once cleared, every
	 * later rebuild of this panel shows the "no figures" label.
	 */
	private boolean hasAccountingNumbers = true;
	
	/**
	 * The "detalj" label doubles as the toggle. When full reports are not allowed, its text is
	 * blanked and lbl_expandedView stays null.
	 */
	public Regnskap(kundeObject k, CompanyReport r, boolean allowFullReport)
	{
		this.k = k;
		this.r = r;
		
		this.setLayout(new BorderLayout());
		p = new FormPanel("forms/ENIROREGNSKAP.jfrm");
		this.add(p, BorderLayout.CENTER);

		if (allowFullReport)
		{
			lbl_expandedView = (JLabel)p.getFormAccessor("header").getComponentByName("detalj");
			lbl_expandedView.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent ee)
				{
					// Each press rebuilds the whole table from r with the other id list.
					expandedView = !expandedView;
					opprettTabell();
				}
			});
		}
		else
			((JLabel)p.getFormAccessor("header").getComponentByName("detalj")).setText("");
		opprettTabell();
	}

	/**
	 * Returns the row ids in display order. "BLANK" gives a spacer row, and RESULTATR, BALANSE,
	 * REGNSKAPSANALYSE and LEDERLONN give section titles. LEDERLOENN is the id of an actual data
	 * row under the LEDERLONN title.
	 */
	public String[] getDataSource()
	{
		String[] data;
		
		if (expandedView)
		{
			String[] dataToAdd =
			{
				"RESULTATR", "SI", "ADI", "SDI", "VF", "BE", "LTP", "ORA", "NVD", "ADK", "DR", "FI", "FK", "ORS", "SKO", "OR", "SKR", "AARS", "KB", "BLANK", "BALANSE", "GLA", "SIA", "MOA", "SVD", "SVD", "SAM", "SV", "KUF","SIV",  "KBP", "SOM", "SED", "AK", "BLANK", "REGNSKAPSANALYSE", "TOTALKAPITALRENTABILITET", "RESULTATGRAD", "LIKVIDITETSGRAD_1", "EGENKAPITALANDEL", "BLANK", "LEDERLONN", "LEDERLOENN"
			};
			
			data = dataToAdd;
			
		}
		else
		{
			String[] dataToAdd =
			{
				"RESULTATR", "ADI", "SDI", "DR", "ORS", "AARS", "BLANK", "BALANSE", "SAM", "SOM", "SEK", "SG", "BLANK", "REGNSKAPSANALYSE", "TOTALKAPITALRENTABILITET", "RESULTATGRAD", "LIKVIDITETSGRAD_1", "EGENKAPITALANDEL", "BLANK", "LEDERLONN", "LEDERLOENN"			
			};
			
			data = dataToAdd;
		}

		return data;
	}

	/**
	 * Used for section titles: bold and one size step larger than the table font.
	 */
	private void headerFormat(GarrevexCell c)
	{
		c.setHorizontalAdjustment(2);
		c.setBold(true);
		c.setRelativeFontSize(1);
	}

	private void rowHeaderFormat(GarrevexCell c)
	{
		c.setHorizontalAdjustment(2);
	}

	public void opprettTabell()
	{
			GarrevexSpanRenderer myRenderer;
			myRenderer = new GarrevexSpanRenderer();

		GarrevexTableModel tableModel = new GarrevexTableModel();

		// Maps a year string to its column header cell. The cell is then used as the column key
		// when values are placed.
		HashMap<String, GarrevexCell> years = new HashMap<>();
		int noOfYears = 0;
		int ant = r.getAccounting().getAccountingYears().getAccountingYears().size();
		
		// show at most the six most recent years
		int diff = 0;
		// Example: with eight years listed, diff is 2, so m runs 7 down to 2. The last six entries
		// become columns 0 to 5, the last entry first.
		if (ant > 6)
			diff = ant -6;
		
		for (int m = ant -1; m>=diff; m--)
		{
			ArrayList l = new ArrayList(r.getAccounting().getAccountingYears().getAccountingYears());
			String y = (String)l.get(m);
			
			GarrevexCell c;
			years.put(y, c = new GarrevexCell(new Integer(y)));
			c.setBold(true);
			c.setHorizontalAdjustment(GarrevexCell.RIGHT);
			tableModel.setColumnHeader(noOfYears++, c);
		}
		RowColor rc;
		// Row 0 of the renderer is forced grey with white text, overriding any colours set on its
		// cells.
		myRenderer.addRowColor(rc = new RowColor(0, Color.GRAY, Color.white));
		rc.setOverrideCellColors(true);

		// Counts ids that produced no row, so that later ids move up and leave no gap.
		int skippedRows = 0;
		try
		{
			ArrayList<String> smallList = new ArrayList<>();
			
			String[] dataToAdd = getDataSource();
			for (int j=0; j < dataToAdd.length; j++)
				smallList.add(dataToAdd[j]);

			
			for (int ix = 0; ix < smallList.size(); ix++)
			{
				// Example: if "SI" is missing, skippedRows becomes 1, and "ADI" at ix 2 lands on
				// row 1.
				int value = ix - skippedRows;

				if (smallList.get(ix).equalsIgnoreCase("BLANK"))
					tableModel.addDataRow(new Object[]{ "" });
				else if(smallList.get(ix).equalsIgnoreCase("LEDERLONN"))
				{
					GarrevexCell c;
					// The row header uses value, while the span, stripe skip and light grey colour
					// use value+1, one index higher on the renderer side.
					tableModel.setRowHeader(value, c = new GarrevexCell("LEDERLØNN"));
					tableModel.addSpan(value+1, 0, value+1, noOfYears);
					myRenderer.addRowStripeSkip(value+1);
					myRenderer.addRowColor(rc = new RowColor(value+1, Color.lightGray));
					rc.setOverrideCellColors(true);
					headerFormat(c);
				}
				else if(smallList.get(ix).equalsIgnoreCase("BALANSE"))
				{
					GarrevexCell c;
					tableModel.setRowHeader(value, c = new GarrevexCell("BALANSEREGNSKAP"));
					tableModel.addSpan(value+1, 0, value+1, noOfYears);
					myRenderer.addRowStripeSkip(value+1);
					myRenderer.addRowColor(rc = new RowColor(value+1, Color.lightGray));
					rc.setOverrideCellColors(true);
					headerFormat(c);
				}
				else if (smallList.get(ix).equalsIgnoreCase("RESULTATR"))
				{
					GarrevexCell c;
					tableModel.setRowHeader(value, c = new GarrevexCell("RESULTATREGNSKAP"));
					tableModel.addSpan(value+1, 0, value+1, noOfYears);
					myRenderer.addRowStripeSkip(value+1);
					myRenderer.addRowColor(rc = new RowColor(value+1, Color.lightGray));
					rc.setOverrideCellColors(true);
					headerFormat(c);
				}
				else if (smallList.get(ix).equalsIgnoreCase("REGNSKAPSANALYSE"))
				{
					GarrevexCell c;
					tableModel.setRowHeader(value, c = new GarrevexCell("REGNSKAPSANALYSE"));
					tableModel.addSpan(value+1, 0, value+1, noOfYears);
					myRenderer.addRowStripeSkip(value+1);
					myRenderer.addRowColor(rc = new RowColor(value+1, Color.lightGray));
					rc.setOverrideCellColors(true);
					headerFormat(c);
				}
				else
				{
					try
					{
						// Any exception here, including a report with no accounting table, ends up
						// in the catch that clears hasAccountingNumbers.
						AccountingRow x = getAccountObject(r, smallList.get(ix));
		
						if (x != null)
						{
							RowDescription rd = x.getRowDescription();
							// Rows whose description is null or only one character long are
							// counted as skipped and take no table row.
							if (rd != null && rd.getDescription() != null && rd.getDescription().length()>1)
							{
								int rowIndex = ix - skippedRows;
								GarrevexCell row = new GarrevexCell(rd.getDescription());
								this.rowHeaderFormat(row);
								row.setTooltipText(rd.getDescription());
									
								tableModel.setRowHeader(ix - skippedRows, row);
		
								for (Iterator iterator = x.getAccountingYears().getAccountingYears().iterator(); iterator.hasNext();)
								{
									AccountingYear y = (AccountingYear)iterator.next();
									try
									{
										// Values that already contain a decimal point are shown as
										// given, with no formatting and no scaling.
										if (y.getValue() != null && y.getValue().indexOf(".")!= -1)
										{
											GarrevexCell c;
											tableModel.setValue(row, years.get(y.getYear()), c = new GarrevexCell(new BigDecimal(y.getValue())));
											c.setDecimalFormat(null);
										}
										else
										{
											try
											{
												// lederlønn skal ikke multipliseres med 1000
												if (x.getRowDescription().getId().equalsIgnoreCase("LEDERLOENN"))
												{
													GarrevexCell c;
													// Example: "850000" stays 850000 and is formatted
													// with grouping.
													tableModel.setValue(row, years.get(y.getYear()), c = new GarrevexCell(new Integer(y.getValue())));	
													c.setDecimalFormat(new DecimalFormat("###,###.##"));
												}
												else // de andre skal
												{
													GarrevexCell c;
													// BigDecimal math keeps large values exact when
													// multiplied by 1000.
													tableModel.setValue(row, years.get(y.getYear()), c = new GarrevexCell(BigDecimal.valueOf(Long.parseLong(y.getValue())).multiply(BigDecimal.valueOf(1000))));	
													// Example: "1234" becomes 1234000 and is shown with
													// grouping separators, such as 1,234,000 depending
													// on the locale.
													c.setDecimalFormat(new DecimalFormat("###,###.##"));
												}
											}
											catch (Exception e)
											{
											}
										}
									}
									catch (Exception e)
									{
										e.printStackTrace();
									}
		
								}
							}
							else
								skippedRows++;
						}
						else
							skippedRows++;
					}
					catch (Exception e)
					{
						// This replaces the whole table with the "Ingen regnskaps tall" label when
						// the panel is built.
						hasAccountingNumbers = false;
					}
				}
			}
			
			// When the toggle was not wired, lbl_expandedView is null. The resulting
			// NullPointerException is caught below after all rows are already built.
			if (expandedView)
				lbl_expandedView.setText("Minimal rapport");
			else
				lbl_expandedView.setText("Full rapport");
		}
		catch (java.lang.NullPointerException e)
		{
			// er ok, hopp over
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (hasAccountingNumbers)
		{
			// A fresh table replaces the "accounting" component on each rebuild. Columns are
			// auto-sized to their contents with no margins.
			final JideTable _table = new GarrevexTable(tableModel.getModel());
			_table.setDefaultRenderer(Object.class, myRenderer);
			myRenderer.setDefaultBackground(Color.white);
			myRenderer.setStandardFontSize(10);
			myRenderer.setDefaultNegativeNumberColor(Color.RED);
			_table.setAutoResizeMode(JideTable.AUTO_RESIZE_OFF);
			TableUtils.autoResizeAllColumns(_table, true);
			_table.setRowMargin(0);
			_table.getColumnModel().setColumnMargin(0);
			p.getFormAccessor("MASTER").replaceBean("accounting", _table);
			_table.setName("accounting");
		}
		else
		{
			JLabel l;
			p.getFormAccessor("MASTER").replaceBean("accounting", l = new JLabel("Ingen regnskaps tall for dette selskapet"));
			l.setName("accounting");
			// The toggle label is cleared too, as there is nothing to expand.
			if (lbl_expandedView != null)
				lbl_expandedView.setText("");
		}
	}

	/**
	 * Returns the first row whose description id matches id, ignoring case, or null when none
	 * does.
	 */
	private static AccountingRow getAccountObject(CompanyReport r, String id)
	{
		for (Iterator iterator = r.getAccounting().getAccountingTable().getAccountingRows().iterator(); iterator.hasNext();)
		{
			AccountingRow a = (AccountingRow)iterator.next();
			if (id.equalsIgnoreCase(a.getRowDescription().getId()))
				return a;
		}
		return null;
	}

}
