/*
 * Paints a horizontal bar split into gradient segments whose widths follow each value's share of
 * the total, with an HTML tooltip listing each value, its percentage and the total. The
 * constructor sums the values in init. createTooltip both builds the tooltip and fills
 * distribution with each share, and paintComponent reads those shares on every repaint. Values,
 * titles and colours are matched by index. getPieChartOfBarChart reuses the same arrays for a pie
 * chart.
 */
package com.garrevex.olfi.modules.ordre.detailedline.ui;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.math.BigDecimal;

import javax.swing.JPanel;

public class SimpleStackedBarChart extends JPanel {

    /**
     * Keeps the RGB but sets alpha to 40 of 255; this is the pale end of each gradient.
     */
    public static Color getTransparentColorFromColor(Color color) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 40);
    }
    private final String[] columnTitles;
    private final BigDecimal[] values;
    private final Color[] colors;
    /**
     * Appended to and never cleared; init calls createTooltip once.
     */
    private StringBuilder tooltipBuilder = new StringBuilder();
    private final String pieChartTitle;
    /**
     * Each value's share of the total, filled by createTooltip; the entries stay 0 when the total
     * is not positive.
     */
    private final double[] distribution;
    /**
     * Scratch state for painting; the segment loop resets it on every paint.
     */
    private int column = 0;
    private int currentColumnStart = 0;
    private int currentWidth, currentHeight, lastColumnPainted;
    private BigDecimal totalValues = BigDecimal.ZERO;

    public SimpleStackedBarChart(String[] columnTitles, BigDecimal[] values, Color[] colors, String pieChartTitle) {
        this.columnTitles = columnTitles;
        this.values = values;
        this.colors = colors;
        this.pieChartTitle = pieChartTitle;
        distribution = new double[values.length];
        // Must run after distribution is allocated, because createTooltip writes into it.
        init();
    }

    @Override
    protected void paintComponent(Graphics g) {
        currentWidth = getWidth();
        currentHeight = getHeight();
        // A zero total paints the whole bar as one gradient in colors[0].
        if (totalValues.compareTo(BigDecimal.ZERO) == 0) {
            JideSwingUtilities.fillGradient((Graphics2D) g, new Rectangle(0, 0, currentWidth, currentHeight),
                    getTransparentColorFromColor(colors[0]), colors[0], true);
        } else {
            currentColumnStart = 0;
            lastColumnPainted = 0;
            for (column = 0; column < distribution.length; column++) {
                // Widths are truncated; for example, width 100 and shares 0.3333 each give three
                // 33-pixel segments ending at x=99.
                int columnWidth = (int) (currentWidth * distribution[column]);
                // Segments that truncate to zero width are skipped and do not become
                // lastColumnPainted.
                if (columnWidth > 0) {
                    JideSwingUtilities.fillGradient((Graphics2D) g, new Rectangle(currentColumnStart, 0, columnWidth, currentHeight),
                            getTransparentColorFromColor(colors[column]), colors[column], true);
                    lastColumnPainted = column;
                    currentColumnStart += columnWidth;
                }
            }
            // In the example above, start 99 and width 100 give a 4-pixel strip at x=99 in the
            // last painted colour, covering the pixels lost to truncation.
            if (currentColumnStart <= currentWidth) {
                JideSwingUtilities.fillGradient((Graphics2D) g, new Rectangle(currentColumnStart, 0,
                        currentColumnStart - currentWidth + 5, currentHeight),
                        getTransparentColorFromColor(colors[lastColumnPainted]), colors[lastColumnPainted], true);
            }
        }
    }

    public Color[] getColors() {
        return colors;
    }

    public String[] getColumnTitles() {
        return columnTitles;
    }

    public String getPieChartTitle() {
        return pieChartTitle;
    }

    public BigDecimal[] getValues() {
        return values;
    }

    protected String createTooltip() {
        tooltipBuilder.append("<html>");
        if (totalValues.compareTo(BigDecimal.ZERO) > 0) {
            for (int i = 0; i < values.length; i++) {
                // Shares are rounded half-up to four decimals; for example, 1 out of a total of 4
                // gives 0.25.
                distribution[i] = values[i].divide(totalValues, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
                // The title prefix appears only when a title exists for that index; 0.25 is then
                // shown as "(25.0%)".
                tooltipBuilder.append(columnTitles != null && columnTitles.length > i ? columnTitles[i] + ": " : "").
                        append(values[i]).append(" (").append(scaleDouble(distribution[i])).append("%)").append("<br>");
            }
            return tooltipBuilder.
                    append("Totalt: ").append(totalValues).toString();
        } else {
            return getNoDataTooltip();
        }
    }

    protected String getNoDataTooltip() {
        return "Ingen data";
    }

    public BigDecimal getTotalValues() {
        return totalValues;
    }

    private double scaleDouble(double value) {
        // Turns a fraction into a percentage truncated, not rounded, to three decimals: 0.25
        // becomes 25000 and then 25.0.
        return ((int) (value * 100000)) / 1000D;
    }

    private void init() {
        for (int i = 0; i < values.length; i++) {
            totalValues = totalValues.add(values[i]);
        }
        setToolTipText(createTooltip());
    }

    /**
     * Builds the pie from the same arrays and title, so both charts show identical data.
     */
    public SimplePieChart getPieChartOfBarChart() {
        return new SimplePieChart(columnTitles, values, colors, pieChartTitle);
    }
}
