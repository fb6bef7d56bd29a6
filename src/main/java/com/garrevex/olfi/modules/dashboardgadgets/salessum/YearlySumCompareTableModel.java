/*
 * Table model comparing two yearly series month by month. Rows 0 to 11 show each month's template
 * value, compare value, their difference (compare minus template) and their ratio, and row 12
 * shows the same figures for the yearly totals. Months missing from a short list read as zero. The
 * totals are summed on first use and cached in fields, so every later read of the total row
 * returns the first result. Columns 1 and 2 take their headers from the constructor, and the
 * context methods tell the JIDE grid how each cell is rendered.
 */
package com.garrevex.olfi.modules.dashboardgadgets.salessum;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.garrevex.core.startup.cellrenders.BigDecimalHideZeroValueRenderer;
import com.garrevex.core.startup.cellrenders.BigDecimalPercentage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class YearlySumCompareTableModel extends AbstractTableModel implements ContextSensitiveTableModel
{
	private List<BigDecimal> templateYear, compareYear;
	
	/**
	 * The last entry is the total row; getValueAt treats any row below rowNames.length - 1 as a
	 * month index into both lists.
	 */
	private static String[] rowNames = {"Jan", "Feb", "Mar", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dec", "Totalsum"};
	/**
	 * Entries 1 and 2 are never shown because getColumnName substitutes the constructor headers,
	 * but the array length still fixes the column count at 5.
	 */
	private static String[] columnNames = {"M\u00e5ned", "x", "y", "Differanse", "% differanse"};
	
	private final String templateHeader, compareHeader;
	
	public YearlySumCompareTableModel(List<BigDecimal> templateYear, List<BigDecimal> compareYear, String templateHeader, String compareHeader)
	{
		this.templateYear = templateYear;
		this.compareYear = compareYear;
		this.templateHeader = templateHeader;
		this.compareHeader = compareHeader;
	}

	@Override
	public String getColumnName(int column)
	{
		return column == 1 ? templateHeader : column == 2 ? compareHeader : columnNames[column];
	}
	
	@Override
	public int getRowCount()
	{
		return rowNames.length;
	}

	@Override
	public int getColumnCount()
	{
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		switch(columnIndex)
		{
		case 0:
			return rowNames[rowIndex];

		case 1:
			if(rowIndex < rowNames.length - 1)
				return getTemplateValue(rowIndex);
			else
				return getTemplateSum();

		case 2:
			if(rowIndex < rowNames.length - 1)
				return getCompareValue(rowIndex);
			else
				return getCompareSum();

		case 3:
			if(rowIndex < rowNames.length - 1)
				return getTemplateToCompareDifference(rowIndex);
			else
				return getTemplateSumToCompareSumDifference();

		case 4:
			if(rowIndex < rowNames.length - 1)
				return getTemplateToComarePercentageDifference(rowIndex);
			else
				return getTemplateSumToCompareSumPercentageDifference();			
		}

		return null;
	}
	
	private BigDecimal getTemplateValue(int rowIndex)
	{
		// An index past the end of the list gives zero, so a list of 8 values leaves Sep to Dec at
		// zero both in their cells and in the total.
		return templateYear.size() > rowIndex ? templateYear.get(rowIndex) : BigDecimal.ZERO;
	}
	
	private BigDecimal templateSum = null;
	/**
	 * Sums the twelve month values only on the first call and returns the cached sum afterwards;
	 * synchronized so concurrent callers do not build the cache at the same time.
	 */
	private synchronized BigDecimal getTemplateSum()
	{
		if(templateSum == null)
		{
			templateSum = BigDecimal.ZERO;
			for(int i=0; i<rowNames.length-1; i++)
			{
				templateSum = templateSum.add(getTemplateValue(i));
			}
		}
		
		return templateSum;
	}

	private BigDecimal getCompareValue(int rowIndex)
	{
		return compareYear.size() > rowIndex ? compareYear.get(rowIndex) : BigDecimal.ZERO;
	}
	
	private BigDecimal compareSum = null;
	private synchronized BigDecimal getCompareSum()
	{
		if(compareSum == null)
		{
			compareSum = BigDecimal.ZERO;
			for(int i=0; i<rowNames.length-1; i++)
			{
				compareSum = compareSum.add(getCompareValue(i));
			}
		}
		
		return compareSum;
	}
	
	private BigDecimal getTemplateToCompareDifference(int rowIndex)
	{
		BigDecimal templateValue = getTemplateValue(rowIndex);
		BigDecimal compareValue = getCompareValue(rowIndex);
		
		// Compare minus template, so a template of 100 and a compare of 120 give 20.
		return compareValue.subtract(templateValue);
	}
	
	private BigDecimal getTemplateSumToCompareSumDifference()
	{
		BigDecimal templateSum = getTemplateSum();
		BigDecimal compareSum = getCompareSum();

		return compareSum.subtract(templateSum);
	}

	private BigDecimal getTemplateToComarePercentageDifference(int rowIndex)
	{
		BigDecimal templateValue = getTemplateValue(rowIndex);
		
		// A zero template would make divide throw ArithmeticException, so the cell gets null
		// instead.
		if(templateValue.compareTo(BigDecimal.ZERO) == 0)
			return null;
		BigDecimal compareValue = getCompareValue(rowIndex);
		
		// Produces the ratio of compare to template: 250 over 200 gives 1.2500 at four decimals,
		// which is passed to BigDecimalPercentage as a double.
		return new BigDecimalPercentage(compareValue.divide(templateValue, 4, RoundingMode.HALF_UP).doubleValue());
	}
	
	private BigDecimal getTemplateSumToCompareSumPercentageDifference()
	{
		BigDecimal templateSum = getTemplateSum();
		
		// Same zero guard as the monthly cells, applied to the cached template total.
		if(templateSum.compareTo(BigDecimal.ZERO) == 0)
			return null;
		
		BigDecimal compareSum = getCompareSum();

		return new BigDecimalPercentage(compareSum.divide(templateSum, 4, RoundingMode.HALF_UP).doubleValue());
	}

	@Override
	public ConverterContext getConverterContextAt(int rowIndex, int columnIndex)
	{
		return null;
	}

	@Override
	public EditorContext getEditorContextAt(int rowIndex, int columnIndex)
	{
		// Columns 1 to 3 (the two values and their difference) use the hide-zero renderer context;
		// the month names and the percentage column get none.
		if(columnIndex > 0 && columnIndex < 4)
			return BigDecimalHideZeroValueRenderer.CONTEXT;
		
		return null;
	}
	
	@Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex)
    {
		switch (columnIndex){
	      case 0: return String.class;
	      case 4: return BigDecimalPercentage.class;
	      default: return BigDecimal.class;
		}
    }
}
