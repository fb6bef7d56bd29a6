/*
 * Draws a table cell as one horizontal stacked bar on a fixed 0 to 100 scale. The cell value gives
 * a delivered percentage, and the row's header object gives the percentage reserved in purchases.
 * What is left of 100 forms the last segment. The same panel is reused for every cell, with its
 * dataset replaced on each call.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.grid.tableView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.ui.RectangleInsets;

	/**
	 * 
	 * Prosent lagerstatus. Begynner med ordre, lager, innkjøp, restordre
	 * 
	 *
	 */
	public class LeveringsgradCellRenderer2 extends ChartPanel implements TableCellRenderer {
		private static String[] columnNames = {"Reservert", "Reservert i innkjøp", "Ikke tilgjengelig"};


		private static Color[] colors = {Color.blue, Color.yellow, Color.red};

	    /**
	     * One-value placeholder, replaced on the first render.
	     */
	    public LeveringsgradCellRenderer2() {
	    	super(null);
	        setChart(createChart(createCategoryDataset()));
	        setPreferredSize(new Dimension(50, 50));
	    }

		@Override
		public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			Integer leveringsgrad = 0;
			BigDecimal innkjop = BigDecimal.ZERO;
			Integer innkjopI = 0;
			
			// A value that is not an Integer throws ClassCastException, which is caught and leaves
			// 0. Null also becomes 0, and a negative value is flipped, so -40 draws as 40.
			try {
				leveringsgrad =  (Integer) value;
			} catch (Exception e) {
			}
			if (leveringsgrad == null)
				leveringsgrad = 0;
			if (leveringsgrad < 0)
				leveringsgrad = leveringsgrad * -1;
			
			// Assumes the table is a tableView whose rows are hodeObject. Any other table throws
			// ClassCastException here, outside any try.
			hodeObject hode = (hodeObject) ((tableView)table).getObject(row);
			try {
				// Purchase reservation over ordered quantity, rounded to two decimals, then made a
				// whole percent: 3 of 8 gives 0.38, then 38. A zero or null order count throws
				// inside the try and leaves 0.
				innkjop = hode.getAntreservertinnkjop().divide(hode.getAntbest(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(0, BigDecimal.ROUND_HALF_DOWN);
				innkjopI = (Integer) innkjop.intValue();
			} catch (Exception e) {
			}
			
			CategoryPlot plot = (CategoryPlot)getChart().getPlot();
			// Series 1 and 3 are always zero, so only three segments show. The last is 100 less
			// the other two and goes negative when they add up to more than 100.
			double[][] data = new double[][] {
					{leveringsgrad.doubleValue()},
					{0D}, 
					{innkjopI.doubleValue()},
					{0D},
					{100D - leveringsgrad.doubleValue() - innkjopI.doubleValue()}
			};

			String noKey = null;
			plot.setDataset(DatasetUtilities.createCategoryDataset(noKey, noKey, data));
			return this;
		}

		private JFreeChart createChart(CategoryDataset dataset) {

	        JFreeChart chart = ChartFactory.createStackedBarChart(
	            null, 
	            null, 
	            null,
	            dataset, 
		        PlotOrientation.HORIZONTAL, 
		        false,
		        false, 
		        false 
		    );

	        CategoryPlot plot = (CategoryPlot) chart.getPlot();
	        plot.getRangeAxis().setAutoRange(false);
	        plot.getRangeAxis().setRange(0D, 100D);
		    plot.getRangeAxis().setVisible(false);
		    plot.getDomainAxis().setVisible(false);
	        plot.setInsets(new RectangleInsets(0,0,0,0));
	        
	        // set the color of each series in the chart
		    GradientPaint gp0 = new GradientPaint(
		        0.0f, 0.0f, new Color(0, 0, 204), 
		        0.0f, 0.0f, new Color(204, 204, 255));
		    GradientPaint gp2 = new GradientPaint(
			        0.0f, 0.0f, new Color(204, 0, 0), 
			        0.0f, 0.0f, new Color(255, 204, 204));
		    GradientPaint gp4 = new GradientPaint(
			        0.0f, 0.0f, new Color(255, 255, 0), 
			        0.0f, 0.0f, new Color(255, 255, 204));
		    
		    StackedBarRenderer renderer = (StackedBarRenderer)plot.getRenderer();

		    // Series 1 and 3 get plain colours, but they always carry zero.
		    renderer.setSeriesPaint(0, gp0);
		    renderer.setSeriesPaint(1, Color.green);
		    renderer.setSeriesPaint(2, gp4);
		    renderer.setSeriesPaint(3, Color.orange);
		    renderer.setSeriesPaint(4, gp2);

		    return chart;
	    }

		private static CategoryDataset createCategoryDataset() {
			double[][] data = new double[][] {
					{20D},
			};
			String noKey = null;
			return DatasetUtilities.createCategoryDataset(noKey, noKey, data);
		}
}
