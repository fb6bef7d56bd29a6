/*
 * Draws a table cell as one horizontal stacked bar showing how an ordered quantity is covered. The
 * quantity still open after existing reservations is filled from free stock first, then from free
 * incoming purchases. Whatever neither covers is the remainder. The five amounts replace the
 * chart's dataset, and the axis spans the ordered quantity. The same panel is returned for every
 * cell, so each call overwrites the previous cell's data.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.olfi.modules.lager.util.lagerstatusObject;

import java.awt.Color;
import java.awt.Component;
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
public class LagerGradCellRenderer extends ChartPanel implements TableCellRenderer {
    /**
     * Starts with a placeholder dataset that sums to 100, matching the 0 to 100 range that
     * createChart sets.
     */
    public LagerGradCellRenderer() {
    	super(null);
        setChart(createChart(createCategoryDataset()));
        setToolTipText("Dette er en test. Her må vi få inn HTML og darger med riktige tall");
    }

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// The value must be a lagerstatusObject. Any other type throws ClassCastException here.
		lagerstatusObject status = (lagerstatusObject)value;
		// Open quantity is the ordered units less what is already reserved on the order and in
		// purchases.
		BigDecimal rest = status.getBestilt_enhet().subtract(status.getReservertordre()).subtract(status.getInnkjopReservert());
		BigDecimal lagerb = BigDecimal.ZERO;
		BigDecimal innkjb = BigDecimal.ZERO;

		// compareTo == 1 below means strictly greater, so free stock of zero or less takes
		// nothing. Example: ordered 10 with 2 reserved on the order and 1 in purchases leaves 7.
		// Stock 5 less 1 and 2 gives 2, which stock covers, leaving 5. Incoming 4 less 0 and 1
		// gives 3, which incoming covers, leaving 2.
		BigDecimal paalager = status.getLager().subtract(status.getResandre()).subtract(status.getReservertordre());
		BigDecimal innkjopReal = status.getInnkjop().subtract(status.getInnkjopReservertAndre()).subtract(status.getInnkjopReservert());
				// Hvor mye kan vi levere av lager
		if (paalager.compareTo(BigDecimal.ZERO) == 1){
			//Vi har lager
			if (paalager.compareTo(rest)==1){	// Har mere enn vi skal levere. Fyll opp bestilling
				lagerb = rest;
				rest = BigDecimal.ZERO;
			} else {	// Skal levere mere enn vi har på lager. Fyll opp og trekke fra lager
				lagerb = paalager;
				rest = rest.subtract(lagerb);
			}
		}
		
		// Incoming purchases only cover what stock left open.
		if (rest.compareTo(BigDecimal.ZERO) == 1){	// Fremdeles plass på lina
			if (innkjopReal.compareTo(BigDecimal.ZERO) == 1){
				//Vi har innkjøp
				if (innkjopReal.compareTo(rest)==1){	// Har mere enn vi skal levere. Fyll opp bestilling
					innkjb = rest;
					rest = BigDecimal.ZERO;
				} else {	// Skal levere mere enn vi har i innkjøp. Fyll opp og trekke fra innkjøp
					innkjb = innkjopReal;
					rest = rest.subtract(innkjb);
				}
			}
		}
		CategoryPlot plot = (CategoryPlot)getChart().getPlot();


		// Series order fixes both the stacking and the colours from createChart: order
		// reservation, from stock, purchase reservation, from incoming, remainder. With the
		// example above the segments are 2, 2, 1, 3 and 2, which fill the 0 to 10 range.
		double[][] data = new double[][] {
				{status.getReservertordre().doubleValue()}, 
				{lagerb.doubleValue()},
				{status.getInnkjopReservert().doubleValue()}, 
				{innkjb.doubleValue()},
				{rest.doubleValue()}
		};

		// Typed as String so the call resolves to the prefix-based overload; a bare null literal
		// would match more than one.
		String noKey = null;
		try {
			plot.setDataset(DatasetUtilities.createCategoryDataset(noKey, noKey, data));
			// The axis spans the ordered quantity, so the bar is full when the segments add up to
			// it. On any failure the item is logged and the panel is still returned.
			plot.getRangeAxis().setRange(0, status.getBestilt_enhet().doubleValue());
		} catch (Exception e) {
			System.err.println("Her er verdien som går galt:"+
					status.getBestilt() + " " +
					status.getVarenr() + " - " + status.getVarenavn());
			e.printStackTrace();
		}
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
        
        StackedBarRenderer renderer = (StackedBarRenderer)plot.getRenderer();
	    plot.getRangeAxis().setVisible(false);
	    plot.getDomainAxis().setVisible(false);
        plot.setInsets(new RectangleInsets(0,0,0,0));
        
	    // set the color of each series in the chart
	    GradientPaint gp0 = new GradientPaint(
	        0.0f, 0.0f, new Color(0, 0, 204), 
	        0.0f, 0.0f, new Color(204, 204, 255));
	    GradientPaint gp1 = new GradientPaint(
		        0.0f, 0.0f, new Color(0, 153, 0), 
		        0.0f, 0.0f, new Color(204, 255, 204));
	    GradientPaint gp2 = new GradientPaint(
		        0.0f, 0.0f, new Color(204, 0, 0), 
		        0.0f, 0.0f, new Color(255, 204, 204));
	    GradientPaint gp3 = new GradientPaint(
		        0.0f, 0.0f, new Color(255, 204, 0), 
		        0.0f, 0.0f, new Color(255, 255, 153));
	    GradientPaint gp4 = new GradientPaint(
		        0.0f, 0.0f, new Color(255, 255, 0), 
		        0.0f, 0.0f, new Color(255, 255, 204));
	    // Series 2 gets gp4 and series 4 gets gp2, so the remainder is drawn with the red paint.
	    renderer.setSeriesPaint(0, gp0);
	    renderer.setSeriesPaint(1, gp1);
	    renderer.setSeriesPaint(2, gp4);
	    renderer.setSeriesPaint(3, gp3);
	    renderer.setSeriesPaint(4, gp2);

	    return chart;
    }

	public static CategoryDataset createCategoryDataset() {
		double[][] data = new double[][] {
				{20D}, 
				{20D},
				{20D}, 
				{10D},
				{30D}
		};

		String noKey = null;

		return DatasetUtilities.createCategoryDataset(noKey, noKey, data);
	}
    
}
