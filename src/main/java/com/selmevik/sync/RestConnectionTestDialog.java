/*
 * Shows a modal dialog that tests the Handyman REST connection by reading each export register's
 * record count in the background. A blank key or endpoint stops early with a message box.
 * Otherwise the dialog is built, and a SwingWorker reads the counts through an API client from the
 * options page. Its done callback then fills the table and status line on the event thread, and
 * shows an error box if the whole read fails.
 */
package com.selmevik.sync;

import com.velreza.ui.options.HandymanOptionsPage;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

public final class RestConnectionTestDialog {
    private RestConnectionTestDialog() {
    }

    public static void show(Component parent, String key, String endpoint, boolean debug) {
        // Whitespace-only values count as missing, so no API client is created and no network call
        // is made.
        if (key == null || key.trim().isEmpty()
                || endpoint == null || endpoint.trim().isEmpty()) {
            MessageBox.createMessageBox("Test REST kobling",
                            "Legg inn API-adresse og nøkkel i Handyman-oppsettet først.")
                    .showDialog();
            return;
        }

        // The dialog is modal, so the setVisible call at the end blocks until it is closed.
        JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(parent), "Test REST kobling", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JPanel content = new JPanel(new BorderLayout(0, 16));
        content.setBorder(BorderFactory.createEmptyBorder(20, 20, 16, 20));
        JPanel heading = new JPanel(new BorderLayout(0, 6));
        JLabel title = new JLabel("Handyman · REST-kobling");
        title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
        JLabel status = new JLabel("Henter registeroversikt fra serveren …");
        heading.add(title, BorderLayout.NORTH);
        heading.add(status, BorderLayout.CENTER);
        heading.add(new JLabel("Antall registrerte poster på Handyman-serveren"),
                BorderLayout.SOUTH);
        content.add(heading, BorderLayout.NORTH);

        DefaultTableModel model = new DefaultTableModel(
                new String[]{"Register", "Antall / resultat", "Status"}, 0) {
            // Cells are read-only because the table only displays results.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        JTable table = new JTable(model);
        table.setRowHeight(30);
        table.setFillsViewportHeight(true);
        table.getTableHeader().setReorderingAllowed(false);
        table.getColumnModel().getColumn(0).setPreferredWidth(110);
        table.getColumnModel().getColumn(1).setPreferredWidth(390);
        table.getColumnModel().getColumn(2).setPreferredWidth(80);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(660, 270));
        content.add(scroll, BorderLayout.CENTER);

        JPanel footer = new JPanel(new BorderLayout(0, 8));
        JProgressBar progress = new JProgressBar();
        // The indeterminate bar runs while the worker is busy and is hidden in done once results
        // arrive.
        progress.setIndeterminate(true);
        footer.add(progress, BorderLayout.NORTH);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        JButton close = new JButton("Lukk");
        close.addActionListener(event -> dialog.dispose());
        buttons.add(close);
        footer.add(buttons, BorderLayout.SOUTH);
        content.add(footer, BorderLayout.SOUTH);

        dialog.setContentPane(content);
        // Making Lukk the default button lets Enter close the dialog.
        dialog.getRootPane().setDefaultButton(close);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);

        SwingWorker<RestExportRegistryCounts.Result, Void> worker =
                new SwingWorker<RestExportRegistryCounts.Result, Void>() {
                    // Runs off the event thread, so the dialog stays responsive during the network
                    // calls.
                    @Override
                    protected RestExportRegistryCounts.Result doInBackground()
                            throws Exception {
                        return RestExportRegistryCounts.read(
                                HandymanOptionsPage.getApiClient(key, endpoint, debug));
                    }

                    @Override
                    protected void done() {
                        // If the user closed the dialog before the read finished, it has been
                        // disposed and is no longer displayable, so the results are dropped and no
                        // error box appears.
                        if (!dialog.isDisplayable()) return;
                        progress.setIndeterminate(false);
                        progress.setVisible(false);
                        try {
                            // get rethrows a doInBackground failure wrapped in ExecutionException.
                            // Because read records each register's failure itself, mainly a
                            // failure outside those reads, such as building the API client,
                            // reaches the catch.
                            RestExportRegistryCounts.Result result = get();
                            for (String[] row : result.getRows()) {
                                model.addRow(row);
                            }
                            // Per-register failures already appear as rows. Example: 6 successes
                            // and 2 failures give "6 registre lest · 2 registre feilet".
                            status.setText(result.getFailures() == 0
                                    ? "Tilkobling OK – alle eksportregistre kunne leses"
                                    : result.getSuccesses() + " registre lest · "
                                            + result.getFailures() + " registre feilet");
                        } catch (Exception ex) {
                            status.setText("REST-koblingen feilet");
                            model.addRow(new String[]{"Tilkobling",
                                    "Kunne ikke hente registeroversikten", "Feil"});
                            MessageBox.createErrorMessageBox("Test REST kobling",
                                            "REST-koblingen feilet", ex)
                                    .showDialog();
                        }
                    }
                };
        // The worker must start before setVisible, because that call blocks on the modal dialog.
        worker.execute();
        dialog.setVisible(true);
    }
}
