/*
 * Builds a Swing dashboard that explains how the price and discount for one order line were
 * chosen. showDialog has OrderLinePriceDecisionUtil analyze the line into a report, and every
 * builder then reads from that one report. The layout has four metric cards across the top and a
 * split center: on the left a candidate table with four context cards below it, on the right a
 * plain-language explanation above the full formatted report. A coloured footer says whether the
 * line's current values match what the pricing engine calculates now. formatDecimal and
 * formatString turn null values into "0" and "" so that missing figures still render.
 */
package com.garrevex.olfi.modules.ordre.pricing;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;

/**
 * Visualiserer en pris- og rabattbeslutning i et dashboard bygget over eksisterende prisrapport.
 *
 * <p>Dialogen baserer seg på {@link OrderLinePriceDecisionUtil} og presenterer tall, kontekst,
 * kandidater og forklaring.</p>
 */
public class OrderLinePriceDecisionDialog {

    /**
     * The private constructor means the class is never instantiated, and all of its behaviour is
     * reached through the static showDialog.
     */
    private OrderLinePriceDecisionDialog() {
    }

    /**
     * Åpner et dashboard med beslutningsgrunnlag for den valgte ordrelinjen.
     */
    public static void showDialog(Component parent, OrdreDAO ordreDAO, linjeObject line) {
        // The analysis runs once per call, before any component exists, so every card, table and
        // text area in the dialog shows figures from the same analysis run.
        OrderLinePriceDecisionReport report = OrderLinePriceDecisionUtil.analyzeOrderLine(ordreDAO, line);

        StandardDialog dialog = new StandardDialog(
                parent,
                "Prisbeslutning",
                "Visualisering av prisbeslutning for valgt ordrelinje",
                GarrevexIcons.getIcon("images/32/column-chart.png"),
                true);
        dialog.setView(buildDashboard(report));
        // The preferred size is set after the view is attached and before showDialogInCenter, so
        // the dialog is shown and centred at 1180 by 760.
        dialog.setPreferredSize(new Dimension(1180, 760));
        dialog.showDialogInCenter();
    }

    /**
     * Places the header in NORTH, the split center in CENTER and the footer in SOUTH, with
     * 12-pixel gaps and an equal empty margin on all sides.
     */
    private static Component buildDashboard(OrderLinePriceDecisionReport report) {
        JPanel root = new JPanel(new BorderLayout(12, 12));
        root.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        root.add(buildHeader(report), BorderLayout.NORTH);
        root.add(buildCenter(report), BorderLayout.CENTER);
        root.add(buildFooter(report), BorderLayout.SOUTH);

        return root;
    }

    /**
     * The first card's subtitle and accent colour both follow isCurrentMatchesCalculated. It is
     * green with "Matcher prismotor" when the flag is true and orange-red otherwise, the same
     * colour pair the footer uses.
     */
    private static Component buildHeader(OrderLinePriceDecisionReport report) {
        JPanel grid = new JPanel(new GridLayout(1, 4, 10, 10));
        grid.add(createMetricCard(
                "Gjeldende pris",
                formatDecimal(report.getCurrentUnitPrice()),
                report.isCurrentMatchesCalculated() ? "Matcher prismotor" : "Avviker fra prismotor",
                report.isCurrentMatchesCalculated() ? new Color(31, 119, 74) : new Color(176, 72, 30)));
        // Discount cards append " %" to the formatted value, so a null discount displays as "0 %".
        grid.add(createMetricCard(
                "Gjeldende rabatt",
                formatDecimal(report.getCurrentLineDiscount()) + " %",
                "Linjerabatt på linjen",
                new Color(67, 103, 153)));
        // The subtitle names the selected price source, and it is blank when the report has none.
        grid.add(createMetricCard(
                "Beregnet pris nå",
                formatDecimal(report.getCalculatedDisplayPrice()),
                formatString(report.getSelectedPriceSource()),
                new Color(75, 89, 161)));
        grid.add(createMetricCard(
                "Beregnet rabatt nå",
                formatDecimal(report.getCalculatedDisplayDiscount()) + " %",
                "Valgt av prismotor",
                new Color(122, 88, 34)));
        return grid;
    }

    private static Component buildCenter(OrderLinePriceDecisionReport report) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(buildLeftPanel(report));
        splitPane.setRightComponent(buildRightPanel(report));
        // A resize weight of 0.62 gives the left side 62 percent of any extra width when the
        // dialog is resized.
        splitPane.setResizeWeight(0.62);
        splitPane.setBorder(null);
        return splitPane;
    }

    private static Component buildLeftPanel(OrderLinePriceDecisionReport report) {
        JPanel panel = new JPanel(new BorderLayout(0, 10));

        panel.add(createSectionTitle("Kandidatoversikt"), BorderLayout.NORTH);

        // The model keeps a reference to the report and reads the candidate list on every call
        // instead of copying it.
        JTable candidateTable = new JTable(new CandidateTableModel(report));
        candidateTable.setFillsViewportHeight(true);
        candidateTable.setRowHeight(24);
        // Columns cannot be dragged, so they always appear in the order of the model's column
        // array.
        candidateTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane tableScroll = new JScrollPane(candidateTable);
        tableScroll.setBorder(BorderFactory.createLineBorder(new Color(210, 214, 220)));
        panel.add(tableScroll, BorderLayout.CENTER);

        panel.add(buildContextPanel(report), BorderLayout.SOUTH);

        return panel;
    }

    private static Component buildContextPanel(OrderLinePriceDecisionReport report) {
        // The 2x2 grid fills row by row: customer and agreement cards on top, merchandise and
        // controlling settings below.
        JPanel panel = new JPanel(new GridLayout(2, 2, 10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

        // The IDs are joined with plain string concatenation and not passed through formatString,
        // so a null ID shows as the text "null".
        panel.add(createInfoCard("Kundegrunnlag",
                "Kunde: " + report.getCustomerId() + "\n"
                        + "Bestilt av: " + report.getOrderedByCustomerId() + "\n"
                        + "Effektiv rabattkunde: " + report.getEffectiveDiscountCustomerId()));

        panel.add(createInfoCard("Avtaler",
                "Ordreprisavtale: " + report.getOrderPriceAgreementId() + "\n"
                        + "Std prisavtale firma: " + report.getCompanyStandardPriceAgreementId() + "\n"
                        + "Std fastpris firma: " + report.getCompanyStandardFixedPriceAgreementId()));

        panel.add(createInfoCard("Varegrunnlag",
                "Salgspris: " + formatDecimal(report.getMerchandiseSalesPrice()) + "\n"
                        + "Kostpris: " + formatDecimal(report.getMerchandiseCostPrice()) + "\n"
                        + "Strukturpris: " + formatDecimal(report.getStructureSalesPrice())));

        // The boolean settings are printed as the words true or false.
        panel.add(createInfoCard("Styrende valg",
                "Alltid bruk prisavtale: " + report.isCompanyAlwaysUsePriceAgreement() + "\n"
                        + "Linjerabatt fra hode: " + report.isCompanyUseHeaderLineDiscount() + "\n"
                        + "Rabattvare: " + report.isDiscountMerchandise()));

        return panel;
    }

    private static Component buildRightPanel(OrderLinePriceDecisionReport report) {
        JPanel panel = new JPanel(new BorderLayout(0, 10));

        panel.add(createSectionTitle("Hvorfor er gjeldende pris valgt?"), BorderLayout.NORTH);

        // The explanation is a short summary written by buildExplanation, while the text area
        // below holds the util's complete formatted report.
        JTextArea explanation = new JTextArea(buildExplanation(report));
        explanation.setEditable(false);
        explanation.setLineWrap(true);
        explanation.setWrapStyleWord(true);
        explanation.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 13));
        explanation.setBackground(new Color(248, 250, 252));
        explanation.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(210, 214, 220)),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        JTextArea detailText = new JTextArea(OrderLinePriceDecisionUtil.formatReport(report));
        detailText.setEditable(false);
        // Line wrapping is off so that each report line stays on one line, and the scroll pane
        // scrolls horizontally for long lines.
        detailText.setLineWrap(false);
        detailText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(explanation),
                new JScrollPane(detailText));
        // The explanation pane gets 45 percent of any extra height and the detailed report gets
        // the rest.
        split.setResizeWeight(0.45);
        split.setBorder(null);

        panel.add(split, BorderLayout.CENTER);
        return panel;
    }

    private static Component buildFooter(OrderLinePriceDecisionReport report) {
        // The footer's text, background and foreground all depend on the same match flag as the
        // first header card, so the two always agree.
        JLabel footer = new JLabel(report.isCurrentMatchesCalculated()
                ? "Gjeldende ordrelinje matcher det prismotoren ville valgt akkurat nå."
                : "Gjeldende ordrelinje avviker fra det prismotoren ville valgt akkurat nå. Sjekk om linjen er manuelt endret eller trenger oppdatering.");
        footer.setOpaque(true);
        footer.setHorizontalAlignment(JLabel.LEFT);
        footer.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        footer.setBackground(report.isCurrentMatchesCalculated() ? new Color(232, 244, 234) : new Color(253, 238, 230));
        footer.setForeground(report.isCurrentMatchesCalculated() ? new Color(31, 119, 74) : new Color(176, 72, 30));
        return footer;
    }

    private static Component createSectionTitle(String title) {
        JLabel label = new JLabel(title);
        // deriveFont keeps the label's current font family and changes only the style to bold and
        // the size to 16 points.
        label.setFont(label.getFont().deriveFont(Font.BOLD, 16f));
        return label;
    }

    /**
     * Lays out a metric card as a grey title on top, the value in bold 22-point accent colour in
     * the middle, and the subtitle at the bottom, on a white background.
     */
    private static Component createMetricCard(String title, String value, String subtitle, Color accent) {
        JPanel card = new JPanel(new BorderLayout(0, 6));
        card.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(210, 214, 220)),
                BorderFactory.createEmptyBorder(10, 12, 10, 12)));
        card.setBackground(Color.WHITE);

        JLabel titleLabel = new JLabel(title);
        titleLabel.setForeground(new Color(80, 80, 80));

        JLabel valueLabel = new JLabel(value);
        valueLabel.setFont(valueLabel.getFont().deriveFont(Font.BOLD, 22f));
        valueLabel.setForeground(accent);

        JLabel subtitleLabel = new JLabel(subtitle);
        subtitleLabel.setForeground(new Color(105, 105, 105));

        card.add(titleLabel, BorderLayout.NORTH);
        card.add(valueLabel, BorderLayout.CENTER);
        card.add(subtitleLabel, BorderLayout.SOUTH);
        return card;
    }

    private static Component createInfoCard(String title, String text) {
        // The area is read-only and wraps at word boundaries, so multi-line text fits the card
        // width instead of widening the grid.
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setBackground(Color.WHITE);
        area.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));

        JPanel card = new JPanel(new BorderLayout(0, 6));
        card.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(210, 214, 220)),
                BorderFactory.createEmptyBorder(8, 10, 8, 10)));

        JLabel titleLabel = new JLabel(title);
        card.add(titleLabel, BorderLayout.NORTH);
        card.add(area, BorderLayout.CENTER);
        return card;
    }

    /**
     * Assembles the summary in a fixed order: the selected source, its reason, the current and
     * calculated price and discount, an optional fixed-price trace, and then the numbered notes.
     */
    private static String buildExplanation(OrderLinePriceDecisionReport report) {
        StringBuilder sb = new StringBuilder();
        sb.append("Valgt kilde: ").append(formatString(report.getSelectedPriceSource())).append("\n\n");
        sb.append(formatString(report.getSelectedPriceReason())).append("\n\n");
        sb.append("Gjeldende linjepris: ").append(formatDecimal(report.getCurrentUnitPrice())).append("\n");
        sb.append("Beregnet pris nå: ").append(formatDecimal(report.getCalculatedDisplayPrice())).append("\n");
        sb.append("Gjeldende rabatt: ").append(formatDecimal(report.getCurrentLineDiscount())).append(" %\n");
        sb.append("Beregnet rabatt nå: ").append(formatDecimal(report.getCalculatedDisplayDiscount())).append(" %\n\n");

        // The fixed-price section is added only when the report has a fixed-price source.
        if(report.getFixedPriceSource() != null) {
            sb.append("Fastprisspor: ").append(report.getFixedPriceSource()).append("\n\n");
        }

        // isEmpty is called directly, so getNotes must never return null. Notes are numbered from
        // 1, so two notes come out as "1. …" and "2. …".
        if(report.getNotes().isEmpty() == false) {
            sb.append("Observasjoner:\n");
            int index = 1;
            for(String note : report.getNotes()) {
                sb.append(index++).append(". ").append(note).append("\n");
            }
        }

        return sb.toString();
    }

    private static String formatDecimal(BigDecimal value) {
        // stripTrailingZeros followed by toPlainString avoids scientific notation. For example,
        // 125.50 becomes "125.5" and 100.00 becomes "100", where 100.00 stripped alone would print
        // as 1E+2. A null value becomes "0", so on screen it looks the same as a real zero.
        return value == null ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String formatString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The table model exposes the report's candidate list as rows, so the row count always equals
     * the list's size.
     */
    private static final class CandidateTableModel extends AbstractTableModel {

        private final OrderLinePriceDecisionReport report;
        /**
         * The order of this array must match the case numbers in getValueAt, because the column
         * index selects both the header and the field shown.
         */
        private final String[] columns = {
                "Kilde",
                "Detaljer",
                "Grunnlag",
                "Faktor",
                "Fastpris",
                "Rabatt %",
                "Effektiv"
        };

        private CandidateTableModel(OrderLinePriceDecisionReport report) {
            this.report = report;
        }

        @Override
        public int getRowCount() {
            return report.getCandidates().size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // The candidate is fetched again for each cell. Source and details are returned
            // unchanged, while the five numeric columns pass through formatDecimal, so a null
            // amount shows as "0".
            OrderLinePriceDecisionCandidate row = report.getCandidates().get(rowIndex);
            switch(columnIndex) {
                case 0:
                    return row.getSource();
                case 1:
                    return row.getDetails();
                case 2:
                    return formatDecimal(row.getBasePrice());
                case 3:
                    return formatDecimal(row.getFactor());
                case 4:
                    return formatDecimal(row.getFixedPrice());
                case 5:
                    return formatDecimal(row.getLineDiscount());
                case 6:
                    return formatDecimal(row.getEffectivePrice());
                // Any column index outside 0 to 6 produces an empty cell instead of an exception.
                default:
                    return "";
            }
        }
    }
}
