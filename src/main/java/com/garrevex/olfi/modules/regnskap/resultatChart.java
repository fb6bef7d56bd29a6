/*
 * Builds a panel holding a JFreeChart time-series chart with two running monthly totals: the
 * chosen year and the year before, both plotted on the same months. The constructor stores type,
 * period range and year in fields and sets the shared title. It then calls createDataset, which
 * builds one series per year through getTimeSerie, and createChart, which formats the month axis.
 * The result is wrapped in a zoomable ChartPanel. Each series sums kontoposter amounts for
 * accounts in report groups found through the kontosort tree for the given type.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.db.jData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class resultatChart
        extends JPanel
{

    /**
     * Static, so every instance shares it, and it is read in createChart. A type other than 0 or 1
     * leaves the title from the last chart built.
     */
    public static String tittel = "";
    public static String tittelx = "Periode";
    public static String tittely = "Kroner";
    public int type = 1;
    public int fraperiode = 1;
    public int tilperiode = 12;
    public int aar = 2005;

    public resultatChart(int type, int fraperiode, int tilperiode, int aar) {
        this(type, fraperiode, tilperiode, aar, null);

    }

    /**
     * With d null, the ChartPanel keeps its default preferred size.
     */
    public resultatChart(int type, int fraperiode, int tilperiode, int aar, Dimension d) {

        JFreeChart chart;
        setOpaque(false);


        this.type = type;
        this.fraperiode = fraperiode;
        this.tilperiode = tilperiode;
        this.aar = aar;

        if (type == 0) {
            tittel = "Balanse " + aar;
        }
        if (type == 1) {
            tittel = "Resultat " + aar;
        }

        // The fields above must already be set here, because createDataset and createChart read
        // type, fraperiode, tilperiode and aar.
        XYDataset dataset = createDataset();
        chart = createChart(dataset);
        ChartPanel chartPanel = new ChartPanel(chart, false);
        chartPanel.setOpaque(false);
        if (d != null) {
            chartPanel.setPreferredSize(d);
        }
        chartPanel.setMouseZoomable(true, true);
        setLayout(new BorderLayout());
        add(chartPanel, BorderLayout.CENTER);
    }

    private JFreeChart createChart(XYDataset dataset) {

        JFreeChart chart = ChartFactory.createTimeSeriesChart(
                tittel,
                tittelx,
                tittely,
                dataset,
                true,
                true,
                false);
        chart.setBackgroundPaint(null);

        XYPlot plot = (XYPlot) chart.getPlot();

        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);

        XYItemRenderer r = plot.getRenderer();
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;


        }

        // customise the domain axis...
        DateAxis axis = (DateAxis) plot.getDomainAxis();
        // Calendar months start at 0, hence the minus 1. For aar 2005, fraperiode 1 and tilperiode
        // 12, the axis runs from 1 January to 1 December 2005. The time of day comes from the
        // current clock, since set leaves those fields as they are.
        axis.setDateFormatOverride(new SimpleDateFormat("MM"));
        Calendar cal = Calendar.getInstance();
        cal.set(aar, fraperiode - 1, 1); // first day of the month...
        Date start = cal.getTime();
        cal.set(aar, tilperiode - 1, 1); // first day of the month...
        Date slutt = cal.getTime();
        axis.setRange(start, slutt);
        axis.setTickUnit(new DateTickUnit(DateTickUnit.MONTH, 1));


        return chart;

    }

    private XYDataset createDataset() {

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        dataset.addSeries(getTimeSerie("Resultat i \u00e5r", aar));
        // Last year's points are plotted with aar as their year, so both lines sit over the same
        // months and can be compared.
        dataset.addSeries(getTimeSerie("Resultat i fjor", aar - 1));

        dataset.setDomainIsPointsInTime(true);

        return dataset;
    }

    private TimeSeries getTimeSerie(String name, int year) {
        TimeSeries series = new TimeSeries(name, Month.class);
        // With fraperiode 1 and tilperiode 12 the series keeps at most 12 items, one for each
        // plotted month.
        series.setMaximumItemCount(tilperiode - fraperiode + 1);
        jData DataModel1 = new jData();

        // Comma-separated ids of the top-level kontosort rows (parent 0) of the chart's type, for
        // example "3,7".
        String kontosortIds = "";

        try {
            DataModel1.query("SELECT kontosortid FROM kontosort where type=" + type + " and parent = 0");
            if (DataModel1.gotoFirst()) {
                // A comma is added before every id except the first.
                boolean first = false;
                do {
                    if (first == true) {
                        kontosortIds += ",";
                    }

                    first = true;
                    kontosortIds += DataModel1.getPropertyint("kontosortid");
                } while (DataModel1.gotoNext());
            }
        } finally {
            DataModel1.close();
        }

        jData DataModel = new jData();
        try {

            // The joins walk two levels down the tree. kontosort2 is a child of a top-level group,
            // kontosort1 is a child of kontosort2, and accounts are matched on kontosort1 as their
            // RAPPORTGRUPPEID. Periods 1 through tilperiode are summed one per row, in period
            // order.
            String sql = " SELECT kontoposter1.foringsperiode p, sum(kontoposter1.belop) sum"
                    + " FROM kontosort kontosort2"
                    + " INNER JOIN kontosort kontosort1 ON (kontosort2.KONTOSORTID = kontosort1.PARENT)"
                    + " INNER JOIN konto ON (kontosort1.KONTOSORTID = konto.RAPPORTGRUPPEID)"
                    + " LEFT OUTER JOIN kontoposter kontoposter1 ON (konto.kontoid = kontoposter1.kontoid)"
                    + " WHERE (kontosort2.parent in( " + kontosortIds + ")) AND "
                    + " (kontoposter1.foringsaar = " + year + ") AND "
                    + " (kontoposter1.foringsperiode >= " + 1 + ") AND "
                    + " (kontoposter1.foringsperiode <= " + tilperiode + ") "
                    + " group by "
                    + " kontoposter1.foringsperiode order by kontoposter1.foringsperiode ";

            DataModel.query(sql);


            // The running total flips the sign for type 1 and keeps it for type 0. Periods before
            // fraperiode still add to the total but get no point of their own. For type 1, period
            // sums of 100 and -50 give points of -100 and -50.
            if (DataModel.gotoFirst()) {
                long sum = 0;
                long add = -1;
                if (type == 0) {
                    add = 1;
                }

                do {
                    sum += add * DataModel.getPropertylong("sum");
                    if (DataModel.getPropertyint("p")>=fraperiode)
                        series.add(new Month(DataModel.getPropertyint("p"), aar), sum);
                } while (DataModel.gotoNext());
            }
        } finally {
            DataModel.close();
        }
        return series;
    }
}
