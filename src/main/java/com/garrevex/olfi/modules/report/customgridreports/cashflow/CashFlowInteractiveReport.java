/*
 * Builds the Swing view for the cash flow report: a vertical split pane whose top half holds the
 * selection component and an OK button, and whose bottom half shows the generated report. Pressing
 * OK replaces the bottom area with a progress panel. That panel reads the current selection, asks
 * CashFlowReportBuilder for the table and the balance chart, and places them under a banner that
 * lists the selection. The top half is collapsed after each run and can be reopened from a banner
 * button. One divider position of 150 is shared by the initial layout and that toggle.
 */
package com.garrevex.olfi.modules.report.customgridreports.cashflow;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CashFlowInteractiveReport implements InteractiveReport {

    @Override
    public String getId() {
        return "cashFlow";
    }

    @Override
    public String getTitle() {
        return "Kontantstrøm";
    }

    @Override
    public String getDescription() {
        return "Viser kontantstrømmen i en bedrift innenfor et intervall";
    }

    @Override
    public Component getView() {
        // Divider position used both for the initial layout and as the open position of the Utvalg
        // toggle.
        final int dividerLocation = 150;
        final SplitPane splitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT);
        final JPanel reportArea = new JPanel(new BorderLayout());
        final JPanel topWrapper = new JPanel(new BorderLayout());

        // Selection pane
        final CashFlowSelectionComponent cashFlowSelectionComponent = new CashFlowSelectionComponent();

        // Button Panel
        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        // Final so the anonymous action and the progress panel inside it can disable and re-enable
        // it.
        final JButton ok = new JButton();

        UiUtils.enterPressesWhenFocused(ok);

        // The button is disabled before any work starts, so a second click cannot begin another
        // build while one is in progress; the finally block in initializeContent turns it back on.
        ok.setAction(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                //Disables the button for creating the report
                ok.setEnabled(false);

                //removes all content of the panel where reports are displayed
                reportArea.removeAll();

                //adds a progresspanel showing loadings as the data is prepared for display
                reportArea.add(new ProgressPanel() {

                    // Builds the whole report here, including the database queries made by
                    // CashFlowReportBuilder; the returned panel becomes the progress panel's
                    // content.
                    public Component initializeContent() {
                        try {
                            final JPanel jPanel = new JPanel(new BorderLayout());

                            //Creates a model of the selection for building and exporting the report
                            CashFlowSelectionModel selection = cashFlowSelectionComponent.getSelection();

                            //Creates and returns the report as a Ziriustable
                            final GarrevexTable<CashFlowReportRow> buildReport = CashFlowReportBuilder.buildReport(selection);

                            // Panel holding the banner buttons
                            final ZPanel topWrapper = new ZPanel(new FlowLayout());

                            // The table goes NORTH at its preferred height, and the chart is added
                            // without a constraint, so BorderLayout puts it in CENTER to fill the
                            // remaining space.
                            final JPanel tableWrapper = new JPanel(new BorderLayout());

                            tableWrapper.add(buildReport.getView(), BorderLayout.NORTH);

                            //builds the graph for the report
                            final ChartComponent buildGraph = CashFlowReportBuilder.buildGraph(buildReport);
                            buildGraph.loadLastUsedChartType(ChartComponent.ChartType.LINE_CHART);
                            tableWrapper.add(buildGraph);

                            // Adds to the inner banner panel declared just above, not to the outer
                            // topWrapper of the same name that holds the selection component.
                            topWrapper.add(new JButton(new AbstractAction("Utvalg", GarrevexIcons.getIcon("images/16/funnel.png")) {
                                @Override
                                public void actionPerformed(ActionEvent event) {
                                    // Any divider position below 150 counts as closed and opens to
                                    // 150; at 150 or more, the selection pane collapses to 0.
                                    if (splitPane.getDividerLocation(0) < dividerLocation) {
                                        splitPane.setDividerLocation(0, dividerLocation);
                                    } else {
                                        splitPane.setDividerLocation(0, 0);
                                    }
                                }
                            }));

                            // The same lines the builder stores for export become the banner
                            // subtitle, one per line with CRLF separators.
                            List<String> exportSelectionDescriptions = buildReport.getExportSelectionDescriptions();
                            StringBuilder newDescription = new StringBuilder();

                            for (String s : exportSelectionDescriptions) {
                                newDescription.append(s).append("\r\n");
                            }

                            jPanel.add(new ZBanner("Kontantstrøm", newDescription.toString(), topWrapper), BorderLayout.NORTH);
                            jPanel.add(tableWrapper);
                            return jPanel;
                        } finally {
                            // Runs whether the build returns or throws, so the user can change the
                            // selection and try again.
                            ok.setEnabled(true); // In case something goes wrong we can still remake selection
                        }
                    }
                });

                //refreshes the content of the panel
                reportArea.revalidate();
                // Revalidate and repaint are needed after removeAll and add so the layout shows
                // the new progress panel.
                reportArea.repaint();

                //sets the location of the divider so that the upper split panel is collapsed
                splitPane.setDividerLocation(0, 0);
            }
        });

        //button configuration
        buttonPanel.add(ok);
        // Added without a constraint, so the selection component takes CENTER with the button row
        // below it.
        topWrapper.add(cashFlowSelectionComponent);
        topWrapper.add(buttonPanel, BorderLayout.SOUTH);

        //splitpane configuration
        splitPane.add(topWrapper);
        splitPane.add(reportArea);

        // A zero minimum size lets the top pane shrink to nothing when the divider is set to 0.
        topWrapper.setMinimumSize(new Dimension(0, 0));

        // One entry, for divider index 0, the index used by every setDividerLocation call here.
        splitPane.setInitalDividerLocations(new int[]{dividerLocation});

        return splitPane;
    }

    @Override
    public Icon getLargeIcon() {
        return GarrevexIcons.getIcon("images/32/cashier.png");
    }
}
