/*
 * Collects a from period and a to period (month and year), plus a contact name, e-mail, phone and
 * reference. It then asks for an export folder and builds a financial audit file in a progress
 * task. Each period is combined into a yyyymm integer, e.g. month 3 of 2019 becomes 201903. These
 * go to SaftFinancialUtils.createFinancialAuditFile with the contact fields, the chosen folder and
 * the running task. A finished export adds an open-file button, while a NotFoundException shows an
 * error box instead.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class SaftFinancialExportAction extends AbstractAction {

    public SaftFinancialExportAction() {
        super("SAF-T Financial eksport", GarrevexIcons.getIcon("images/32/export.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("Inne start i saft f");

        // Today's year and month seed all four period fields; a date in March 2019 gives 2019 and
        // 3.
        SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
        SimpleDateFormat MM = new SimpleDateFormat("MM");
        int yearInit = Integer.parseInt(yyyy.format(new Date()));
        int periodeInit = Integer.parseInt(MM.format(new Date()));
        System.out.println(yearInit + " - " + periodeInit);

        NumberFormat format = NumberFormat.getInstance();
        NumberFormatter formatter = new NumberFormatter(format);
        formatter.setValueClass(Integer.class);
        formatter.setMinimum(1970);
        formatter.setMaximum(2099);
        formatter.setAllowsInvalid(false);
        DefaultFormatterFactory defaultFormatterFactoryYear = new DefaultFormatterFactory(formatter);

        final IntegerField yearFrom = new IntegerField(yearInit, false);
        final IntegerField yearTo = new IntegerField(yearInit, false);
        yearFrom.setColumns(4);
        yearTo.setColumns(4);

        final IntegerField periodeFrom = new IntegerField(periodeInit, false);
        final IntegerField periodeTo = new IntegerField(periodeInit, false);
        periodeFrom.setColumns(2);
        periodeTo.setColumns(2);

        NumberFormat format2 = NumberFormat.getInstance();
        NumberFormatter formatter2 = new NumberFormatter(format2);
        formatter2.setValueClass(Integer.class);
        formatter2.setMinimum(1);
        formatter2.setMaximum(12);
        formatter2.setAllowsInvalid(false);

        periodeFrom.setPreferredSize(new Dimension(10, 20));
        periodeTo.setPreferredSize(new Dimension(10, 20));

        yearFrom.setPreferredSize(new Dimension(20, 20));
        yearTo.setPreferredSize(new Dimension(20, 20));

        UiUtils.selectAllText(new Component[]{periodeTo, periodeFrom, yearFrom, yearTo});
        UiUtils.enterNextFocus(new Component[]{periodeTo, periodeFrom, yearFrom, yearTo});

        // The contact, e-mail and phone fields start from the logged-in user's name, e-mail and
        // mobile, and the reference starts empty.
        RememberingTextField kontakt = new RememberingTextField("SAF-T_finacial_kontaktperson", Workbench.getUser().getNavn());
        RememberingTextField epost = new RememberingTextField("SAF-T_finacial_epost", Workbench.getUser().getEmail());
        RememberingTextField telefon = new RememberingTextField("SAF-T_finacial_telefon", Workbench.getUser().getMobil());
        RememberingTextField referanse = new RememberingTextField("SAF-T_finacial_referanse", "");

        // The month and year fields sit side by side with the month first, matching the label "Fra
        // periode/år".
        JPanel foringFrom = new JPanel();
        foringFrom.setLayout(new GridLayout(1, 2));
        foringFrom.add(periodeFrom);
        foringFrom.add(yearFrom);
        foringFrom.setPreferredSize(new Dimension(50, 20));

        JPanel foringTo = new JPanel();
        foringTo.setLayout(new GridLayout(1, 2));
        foringTo.add(periodeTo);
        foringTo.add(yearTo);
        foringTo.setPreferredSize(new Dimension(50, 20));

        Map<String, JComponent> components = new LinkedHashMap<>();
        components.put("Fra periode/\u00e5r", foringFrom);
        components.put("Til periode/\u00e5r", foringTo);
        // The empty key holds a blank label as a spacer row; putting another entry under "" would
        // replace it.
        components.put("", new JLabel(""));
        components.put("Kontaktperson", kontakt);
        components.put("E-Post", epost);
        components.put("Telefon/mobil", telefon);
        components.put("Referanse", referanse);

        if (InputBox.showInputBoxForComponents(null, "SAFT-T financial eksport", null, components)) {
            JFileChooser jFileChooser = new JFileChooser();
            // The chooser starts in the folder stored under "saftFinancialFolder", or else in the
            // file system view's default directory.
            File fileDirectory = FilePathManager.getNetworkStore().getFile("saftFinancialFolder", new File(jFileChooser.getFileSystemView().getDefaultDirectory().toString()));
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            jFileChooser.setCurrentDirectory(fileDirectory);
            jFileChooser.setDialogTitle("Velg eksportmappe");

            int retur = jFileChooser.showSaveDialog(null);
            if (retur == JFileChooser.APPROVE_OPTION) {
                // The chosen folder is stored back so the next export starts in the same place.
                FilePathManager.getNetworkStore().setFile("saftFinancialFolder", jFileChooser.getSelectedFile());
                final ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
                dialog.addTask(new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        try {
                            // The month is padded to two digits before it is appended to the year,
                            // so 3 gives "03" and 12 stays "12".
                            int pIntFrom = periodeFrom.getValueAsInteger();
                            String pStringFrom = pIntFrom + "";
                            if (pIntFrom < 10) {
                                pStringFrom = "0" + pIntFrom;
                            }
                            // Out-of-range months are clamped: 13 becomes "12", and 0 first
                            // becomes "00" and then "01" through the next check.
                            if (pIntFrom > 12) {
                                pStringFrom = "12";
                            }
                            if (pIntFrom < 1) {
                                pStringFrom = "01";
                            }
                            // This is string concatenation, so year 2019 plus "03" gives "201903",
                            // parsed as 201903.
                            int foringFrom = Integer.parseInt(yearFrom.getValueAsInteger() + pStringFrom);

                            int pIntTo = periodeTo.getValueAsInteger();
                            String pStringTo = pIntTo + "";
                            // The end period gets the same padding and clamping, e.g. month 11 of
                            // 2020 gives 202011.
                            if (pIntTo < 10) {
                                pStringTo = "0" + pStringTo;
                            }
                            if (pIntTo > 12) {
                                pStringTo = "12";
                            }
                            if (pIntTo < 1) {
                                pStringTo = "01";
                            }
                            int foringTo = Integer.parseInt(yearTo.getValueAsInteger() + pStringTo);

                            setProgressText("Starter fra " + foringFrom + " til " + foringTo);
                            // The folder selected above is passed in, along with this runnable
                            // itself as the last argument.
                            final File createFinancialAuditFile = SaftFinancialUtils.createFinancialAuditFile(foringFrom, foringTo, kontakt.getText(), epost.getText(), telefon.getText(), referanse.getText(), jFileChooser.getSelectedFile(), this);

                            addCompletionMessage("Ferdig");
                            // The open button is added only after the file exists, so it always
                            // opens the file just created.
                            dialog.addAffirmativeButton(new AbstractAction("\u00C5pne fil",
                                    GarrevexIcons.getIcon("images/16/document_view.png")) {

                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    if (Desktop.isDesktopSupported()) {
                                        try {
                                            Desktop.getDesktop().edit(createFinancialAuditFile);
                                        } catch (IOException ex) {
                                            Logger.getLogger(SaftFinancialExportAction.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }
                            });
                        } catch (NotFoundException ex) {
                            // A NotFoundException anywhere in the try block shows this error and
                            // skips the open button.
                            MessageBox.createErrorMessageBox("Feil format på \u00e5r/periode", "").showDialog();
                            Logger.getLogger(SaftFinancialExportAction.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });
                dialog.showDialog();
            }
            // This is printed whenever the input box is confirmed, whether or not a folder was
            // then chosen.
            System.out.println("saft  f end");
        }

    }
}
