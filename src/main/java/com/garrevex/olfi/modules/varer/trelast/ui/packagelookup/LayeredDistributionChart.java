/*
 * Draws a horizontal layered bar chart of a package's length distribution from an array of
 * PackageDistanceData. The constructor turns the array into a category dataset, builds the chart
 * and adds it to this panel in a ChartPanel. Each length type becomes one category with two
 * overlaid bars: its length and its count.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.olfi.modules.varer.trelast.PackageDistanceData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LayeredBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

public class LayeredDistributionChart extends ZPanel {
	
	private final PackageDistanceData model[];
	
	public LayeredDistributionChart( PackageDistanceData model[] ){
		this.model = model;
		CategoryDataset dataset = createDataset( false );
		JFreeChart chart = createChart(dataset);
		ChartPanel chartPanel = new ChartPanel(chart);
		add(chartPanel);
	}
	
	/**
	 * The constructor passes false, so every entry is charted; true would keep only entries that
	 * are not null and whose antall is set and not equal to BigDecimal.ZERO.
	 */
	private CategoryDataset createDataset( boolean hideEmpty ) {
		List<PackageDistanceData> dataset;
		
		if( hideEmpty ){
			dataset = new ArrayList<PackageDistanceData>();
			
			for (PackageDistanceData p : model) {
				if( p != null && p.getAntall() != null && !p.getAntall().equals(BigDecimal.ZERO)  ){
					dataset.add( p );
				}
			}
		}else{
			dataset = Arrays.asList( model );
		}
		
		DefaultCategoryDataset cd = new DefaultCategoryDataset();
		
		// Each entry adds two values in its category: with lengdeType 42 and antall 7, category
		// "42 dm" gets 42 in series "Lengde" and 7 in series "Antall".
		for(PackageDistanceData p : dataset) {
			cd.addValue(p.getLengdeType().doubleValue(),"Lengde",p.getLengdeType()+" dm");
			cd.addValue(p.getAntall().doubleValue(),"Antall",p.getLengdeType()+" dm");
		}
		
		return cd;
	}
	
	private JFreeChart createChart(CategoryDataset dataset) {

		CategoryAxis categoryAxis = new CategoryAxis("");
		ValueAxis valueAxis = new NumberAxis("");

		CategoryPlot plot = new CategoryPlot(dataset, categoryAxis, valueAxis,
				new LayeredBarRenderer());
		plot.setOrientation(PlotOrientation.HORIZONTAL);

		JFreeChart chart = new JFreeChart(null,
				JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setBackgroundPaint(Color.white);

		LayeredBarRenderer renderer = (LayeredBarRenderer) plot.getRenderer();
		// In layered bars the wide series 0 (length) sits behind and the narrow series 1 (count)
		// is drawn over it, so both stay visible in one row.
		renderer.setSeriesBarWidth(0, 1.6); // first bar is wider
		renderer.setSeriesBarWidth(1, 0.75); // next bar is narrower

		renderer.setSeriesOutlinePaint(1, Color.blue);
		renderer.setSeriesOutlinePaint(0, Color.red);

		renderer.setSeriesOutlineStroke(1, new BasicStroke(0f));
		renderer.setSeriesStroke(1, new BasicStroke(0f));
		renderer.setSeriesOutlineStroke(0, new BasicStroke(0f));
		renderer.setSeriesStroke(0, new BasicStroke(0f));

		renderer.setMaximumBarWidth(1.0);
		renderer.setBaseItemLabelsVisible(false, false);
		renderer.setItemLabelsVisible(false, false);
		renderer.setItemLabelPaint(Color.white);

		// Space the bars in each category somewhat evenly.
		renderer.setItemMargin(0.0);
		// Zero margins let the categories fill the whole axis with no gaps between them or at
		// either end.
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryMargin(0.0);
		domainAxis.setUpperMargin(0.0);
		domainAxis.setLowerMargin(0.0);
		
		chart.setAntiAlias(true);
		return chart;
	}

}
