/*
 * Builds a pie chart of overdue unpaid amounts grouped by PURRENIVAA. createDataset runs one SQL
 * aggregate, maps each level to a label, sums the amounts per label and turns the totals into
 * chart points. getChart wraps those points in a ChartRecipe and shows them through a viewer made
 * by ViewerFactory, returning the viewer's Swing component.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.db.jData;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;
import com.garrevex.gui.javafx.chart.ChartDataPointNullSafe;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.viewer.chart.ChartRecipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class PurreChart {

    public static JComponent getChart() {
        // The dataset query runs here, so the chart reflects the data at the moment getChart is
        // called.
        ChartRecipe chartRecipe = new ChartRecipe(null, null, "Beløp", ChartComponent.ChartType.PIE_CHART, true, createDataset());
        ViewerController chartViewer = ViewerFactory.createViewer("purreChart");
        chartViewer.addDefaultViewerCustomizers();
        chartViewer.viewObject("6b5a5b80-fa8e-11e2-b778-0800200c9a66", chartRecipe);
        return chartViewer.getViewerComponent();
    }

    private static List<? extends ChartDataPoint> createDataset() {
        List<ChartDataPointNullSafe> rows = new ArrayList();
        Map<String, Double> totals = new LinkedHashMap<>();

        jData jdata = new jData();
        try {
            // Only rows with betalt=0, RESKONTROTYPE=0 and a due date before now count; each
            // result row holds a rounded amount sum for one combination of PURRENIVAA and
            // PURREANTNIVAA.
            jdata.query("select reskontroposter.PURRENIVAA,reskontroposter.PURREANTNIVAA ,  round(sum(belop)) as belop , count(reskontroposterid) from reskontroposter where betalt=0 and reskontroposter.FORFALLSDATO < now() and reskontroposter.RESKONTROTYPE=0 group by reskontroposter.PURRENIVAA,reskontroposter.PURREANTNIVAA ");

            if (jdata.gotoFirst()) {
                do {

                    int level = jdata.getPropertyint("PURRENIVAA");
                    int ant = jdata.getPropertyint("PURREANTNIVAA");

                    Double belop = jdata.getPropertyBigDecimalNotNull("belop").doubleValue();

                    String text;
                    // Only the combination 0/0 gets the fixed label; level 0 with a non-zero count
                    // still goes through getLevelText(0).
                    if (level == 0 && ant == 0) {
                        text = "Ikke purret";
                    } else {
                        // Rows with the same level but different counts are summed into one slice
                        // per label.
                        text = PurreFactory.getLevelText(level);
                    }

                    // Example: rows (1,1,500) and (1,2,300) produce one entry of 800 under level
                    // 1's label; the LinkedHashMap keeps labels in first-seen order, which becomes
                    // the slice order.
                    totals.merge(text, belop, Double::sum);
                } while (jdata.gotoNext());
            }
            for (Map.Entry<String, Double> entry : totals.entrySet()) {
                rows.add(new ChartDataPointNullSafe(entry.getKey(), "", entry.getValue()));
            }

        } finally {
            // The query handle is closed even when the query or a row read throws.
            jdata.close();
        }
        // An empty query result yields an empty list.
        return rows;
    }
}
