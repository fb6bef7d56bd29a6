/*
 * Swing action that shows the report chosen in a ReportPanel on screen, either in a separate
 * window or in a new main-window tab, as a user setting decides. actionPerformed defers all its
 * work with SwingUtilities.invokeLater. The deferred code disables the component that fired the
 * event and wraps a GenerateReportRunnable in a ProgressPanel, whose initializeContent generates
 * the report and then re-enables that component. The panel is placed in the container the setting
 * selects.
 */
package com.garrevex.olfi.modules.report.actions;

import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardFrame;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.runnable.GenerateReportRunnable;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PrintToScreenAction extends AbstractAction
{
    private final ReportPanel panel;

    public PrintToScreenAction(ReportPanel panel)
    {
        super();
        putValue(Action.NAME, "Til Skjerm");
        putValue(Action.SHORT_DESCRIPTION, "Vis på skjerm");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/24/tv.png"));
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent evt)
    {
        panel.requestFocus();
        // evt is final so that the deferred runnable can still read its source after
        // actionPerformed has returned.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Disable the triggering component while the report is generated
                final Object source = evt.getSource();
                if (source != null && source instanceof JComponent)
                {
                    ((JComponent) source).setEnabled(false);
                }
                final rapporterObject rapport = panel.getRappoerterObject();
                final GenerateReportRunnable reportGenerator = new GenerateReportRunnable(rapport, panel.getUtvalgObject());
                // initializeContent supplies the component that the progress panel displays. The
                // report is generated there, not here, so generation starts only when the progress
                // panel asks for its content.
                ProgressPanel progressPanel = new ProgressPanel()
                {
                    public Component initializeContent()
                    {
                        try
                        {
                            setFont(getFont().deriveFont(30f).deriveFont(Font.BOLD));
                            setTextToPrint("Generer rapport");
                            // Generation runs synchronously on whichever thread calls
                            // initializeContent. getReport is checked afterwards, and a null
                            // result means there is nothing to show.
                            reportGenerator.run();
                            if (reportGenerator.getReport() != null)
                            {
                                return reportGenerator.getReport();
                            }
                            else
                            {
                                // When getReport returns null, a centred label in the same bold
                                // 30-point font is returned instead, so the view is never left
                                // empty.
                                JPanel root = new JPanel(new FlowLayout(FlowLayout.CENTER));
                                JLabel label = new JLabel("Ingen resultater");
                                root.add(label);
                                label.setFont(getFont());
                                return root;
                            }
                        }
                        finally
                        {
                            // Because re-enabling happens in finally, the source becomes usable
                            // again even if generation throws. If initializeContent is never
                            // called, the source stays disabled.
                            if (source != null && source instanceof JComponent)
                            {
                                ((JComponent) source).setEnabled(true);
                            }
                        }
                    }
                };
                if (UserGeneralSettingsController.isUseDialogForReport())
                {
                    // Location and size are remembered under the key "report", which every report
                    // shown this way shares. 800x600 is only the preferred size.
                    StandardFrame attachmentDialog = new StandardFrame(null, null, GarrevexIcons.getIcon("images/32/document_view.png"));

                    attachmentDialog.setRememberWindowPreferences("report");
                    attachmentDialog.setRememberLocation(true);
                    attachmentDialog.setRememberSize(true);
                    attachmentDialog.setButtonPanelVisible(false);
                    attachmentDialog.setPreferredSize(new Dimension(800, 600));
                    attachmentDialog.setTitle(rapport.getNavn());
                    attachmentDialog.setView(progressPanel);
                    attachmentDialog.showDialog();
                }
                else
                {
                    // The tab name is derived from the report name by UpdateManager and passed as
                    // both MainForm arguments.
                    String tabNameForReport = UpdateManager.getNextFreeTabName(rapport.getNavn());
                    MainForm x = new MainForm(tabNameForReport, tabNameForReport);
                    x.setLayout(new BorderLayout());
                    x.add(progressPanel, BorderLayout.CENTER);

                    // The form is installed as the main page's view and activated, and then the
                    // main frame is repainted to show it.
                    UpdateManager.INSTANCE.getMainPage().setTestView(x);
                    x.activate();
                    UpdateManager.mainFrame().repaint();
                }
            }
        });
    }
}
