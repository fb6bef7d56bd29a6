/*
 * Supplies a dashboard gadget whose content is the chart component obtained from PurreChart, with
 * a title, a description and a large and a small pie-chart icon handed to the LazyGadget base.
 */
package com.garrevex.olfi.modules.purre.gadgets.chart;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyGadget;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreChart;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

public class PurreChartGadget extends LazyGadget {

    public PurreChartGadget() {
        super("Purre / Inkassostatus",
                "Grafvisning av fordeling av poster mellom de forksjellige statusene",
                GarrevexIcons.getIcon("images/32/pie-chart.png"),
                GarrevexIcons.getIcon("images/16/pie-chart.png"));
    }

    @Override
    public Component createContentPane() {
        JComponent chart = PurreChart.getChart();
        // The 300 by 300 pixel preferred size is set on the chart before it is returned as the
        // content pane.
        chart.setPreferredSize(new Dimension(300, 300));
        
        return chart;
    }
}
