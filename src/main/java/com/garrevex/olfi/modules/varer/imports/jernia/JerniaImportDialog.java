/*
 * Reads up to four semicolon separated files chosen in a dialog and hands their contents to
 * JerniaToGarrevexMapper in a fixed order: merchandise groups, suppliers, items, then campaigns.
 * The dialog only collects file paths, an item number prefix, a markup and the excluded supplier
 * numbers. Pressing Importer queues an ImportJob on a progress dialog, and the job reads those
 * text fields when it runs. readRows turns each file into one column-name-to-value map per line,
 * and integer and decimal convert the text values. Any failure ends the whole job with one error
 * message.
 */
package com.garrevex.olfi.modules.varer.imports.jernia;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Imports Jernia merchandise groups, suppliers, items and campaigns through JerniaToGarrevexMapper.
 * <p>
 * Each file is semicolon separated text whose first line names the columns after the properties
 * of the Jernia object it holds (for example varegruppe;varegruppenavn for the groups). In the
 * item file innpris and utpris are the prices and additionalEans is a comma separated list; in
 * the campaign file each line is one campaign line (kampanjeNr, kampanjeNavn, idNrOrVareNr,
 * tilbudspris, fraDato, tilDato, dates as dd.MM.yyyy). A file left empty is skipped.
 */
public class JerniaImportDialog extends StandardDialog {

    /**
     * Each path field is trimmed before use, and a blank field skips its whole import step.
     */
    private final JTextField groupFile = new JTextField(30);
    private final JTextField supplierFile = new JTextField(30);
    private final JTextField merchandiseFile = new JTextField(30);
    private final JTextField campaignFile = new JTextField(30);
    /**
     * The prefix is passed trimmed to importMerchandise, and an empty prefix is allowed.
     */
    private final JTextField prefix = new JTextField();
    /**
     * The markup is parsed by decimal, so "12,5" becomes 12.5 and a blank field becomes zero. It
     * is only parsed when an item file is given, so a bad markup fails only that step.
     */
    private final JTextField markup = new JTextField("0");
    /**
     * The excluded supplier numbers are parsed once at the start of the job and passed to both the
     * supplier and item imports.
     */
    private final JTextField excludedSuppliers = new JTextField();

    public JerniaImportDialog() {
        super("Jernia import", "Importer varegrupper, leverandører, varer og kampanjer fra Jernia", GarrevexIcons.getIcon("images/32/import.png"));
        // A GridLayout with zero rows and two columns grows by one row per label and field pair,
        // so each label must be added directly before its field.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Varegrupper:"));
        fields.add(fileField(groupFile));
        fields.add(new JLabel("Leverandører:"));
        fields.add(fileField(supplierFile));
        fields.add(new JLabel("Varer:"));
        fields.add(fileField(merchandiseFile));
        fields.add(new JLabel("Kampanje:"));
        fields.add(fileField(campaignFile));
        fields.add(new JLabel("Prefiks på varenr:"));
        fields.add(prefix);
        fields.add(new JLabel("Påslag % på utpris:"));
        fields.add(markup);
        fields.add(new JLabel("Utelat leverandørnr (kommaseparert):"));
        fields.add(excludedSuppliers);
        // Placing the grid in NORTH keeps its rows at their preferred height when the dialog is
        // enlarged.
        JPanel view = new JPanel(new BorderLayout());
        view.add(fields, BorderLayout.NORTH);
        setView(view);

        // The job receives the progress bar as its worker, so setProgressText and the completion
        // or error messages go to that bar. The dialog is disposed after showDialog is called.
        addAffirmativeButton(new AbstractAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ZProgressDialog bar = MessageBox.createProgressBar("Jernia import");
                bar.addTask(new ImportJob(bar));
                bar.showDialog();
                dispose();
            }
        });
        addDefaultAbortButton("Avbryt");
    }

    /**
     * Wraps a path field with a "..." button on its east side. Approving the chooser overwrites
     * the field with the absolute path, and cancelling leaves the text unchanged.
     */
    private JPanel fileField(final JTextField field) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(field);
        panel.add(new JButton(new AbstractAction("...") {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showOpenDialog(JerniaImportDialog.this) == JFileChooser.APPROVE_OPTION) {
                    field.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        }), BorderLayout.EAST);
        return panel;
    }

    /**
     * An inner class, so it reads the dialog's text fields at the moment run is called.
     */
    private class ImportJob extends ProgressRunnable {

        /**
         * The varargs workers are forwarded unchanged to ProgressRunnable.
         */
        ImportJob(ProgressWorker... worker) {
            super("Jernia import", worker);
        }

        /**
         * Each step runs only when its path is filled in. A step's rows are all read into memory
         * before the mapper is called. If a later step fails, the earlier steps have already been
         * handed to the mapper, and nothing here undoes them.
         */
        @Override
        public void run() {
            try {
                // For example, "5, 7,,9" gives [5, 7, 9], and a blank field gives an empty list
                // because the single blank piece is skipped. A non-numeric entry throws
                // NumberFormatException before any file is read.
                List<Integer> excluded = new ArrayList<Integer>();
                for (String nr : excludedSuppliers.getText().split(",")) {
                    if (!nr.trim().isEmpty()) {
                        excluded.add(Integer.valueOf(nr.trim()));
                    }
                }
                if (!groupFile.getText().trim().isEmpty()) {
                    setProgressText("Importerer varegrupper");
                    List<JerniaMerchandiseGroup> groups = new ArrayList<JerniaMerchandiseGroup>();
                    for (Map<String, String> row : readRows(groupFile.getText().trim())) {
                        JerniaMerchandiseGroup g = new JerniaMerchandiseGroup();
                        g.setVaregruppe(integer(row.get("varegruppe")));
                        g.setVaregruppenavn(row.get("varegruppenavn"));
                        groups.add(g);
                    }
                    JerniaToGarrevexMapper.importMerchandiseGroup(groups);
                }
                if (!supplierFile.getText().trim().isEmpty()) {
                    setProgressText("Importerer leverandører");
                    List<JerniaSupplier> suppliers = new ArrayList<JerniaSupplier>();
                    for (Map<String, String> row : readRows(supplierFile.getText().trim())) {
                        JerniaSupplier s = new JerniaSupplier();
                        s.setLeverandorNr(integer(row.get("leverandornr")));
                        s.setOrgnummer(row.get("orgnummer"));
                        s.setLeverandorNavn(row.get("leverandornavn"));
                        s.setLeverandorAddresse1(row.get("leverandoraddresse1"));
                        s.setLeverandorAddresse2(row.get("leverandoraddresse2"));
                        s.setLeverandorAddresse3(row.get("leverandoraddresse3"));
                        s.setPostnr(integer(row.get("postnr")));
                        s.setPoststed(row.get("poststed"));
                        s.setTelefon(row.get("telefon"));
                        s.setTelefax(row.get("telefax"));
                        s.setEmail(row.get("email"));
                        s.setKonto(row.get("konto"));
                        // Boolean.parseBoolean ignores case, so "TRUE", "true" and "1" mark the
                        // supplier deleted. Any other value, or a missing column, leaves it false.
                        s.setDelete(Boolean.parseBoolean(row.get("delete")) || "1".equals(row.get("delete")));
                        suppliers.add(s);
                    }
                    JerniaToGarrevexMapper.importSuppliers(suppliers, excluded);
                }
                if (!merchandiseFile.getText().trim().isEmpty()) {
                    setProgressText("Importerer varer");
                    List<JerniaMerchandise> merchandise = new ArrayList<JerniaMerchandise>();
                    for (Map<String, String> row : readRows(merchandiseFile.getText().trim())) {
                        JerniaMerchandise m = new JerniaMerchandise();
                        m.setIdOrEan(row.get("idorean"));
                        m.setVarenavn1(row.get("varenavn1"));
                        m.setVarenavn2(row.get("varenavn2"));
                        m.setBongTekst(row.get("bongtekst"));
                        m.setLeverandor(integer(row.get("leverandor")));
                        m.setLeverandorsVareNummer(row.get("leverandorsvarenummer"));
                        m.setVaregruppe(integer(row.get("varegruppe")));
                        m.setSortiment(row.get("sortiment"));
                        m.setEnhet(row.get("enhet"));
                        // A missing antallperenhet column defaults to one per unit, while the
                        // other quantities default to zero.
                        m.setAntallPerEnhet(decimal(row.get("antallperenhet"), BigDecimal.ONE));
                        m.setMinsteBestillingsEnhet(decimal(row.get("minstebestillingsenhet"), BigDecimal.ZERO));
                        m.setKubikk(decimal(row.get("kubikk"), BigDecimal.ZERO));
                        m.setVekt(decimal(row.get("vekt"), BigDecimal.ZERO));
                        m.setNobbNr(row.get("nobbnr"));
                        m.setInnkjopsAvtale(row.get("innkjopsavtale"));
                        m.setErstatningsvare(row.get("erstatningsvare"));
                        m.setUtgatt1(integer(row.get("utgatt1")));
                        m.setUtgatt2(integer(row.get("utgatt2")));
                        m.getPriceInformation().setInnpris(decimal(row.get("innpris"), BigDecimal.ZERO));
                        m.getPriceInformation().setUtpris(decimal(row.get("utpris"), BigDecimal.ZERO));
                        String eans = row.get("additionaleans");
                        // split drops trailing empty pieces, so "111,222," adds two EANs. Pieces
                        // are not trimmed, so a space after a comma stays in the entry.
                        if (eans != null && !eans.isEmpty()) {
                            m.getAdditionalEans().addAll(Arrays.asList(eans.split(",")));
                        }
                        merchandise.add(m);
                    }
                    JerniaToGarrevexMapper.importMerchandise(merchandise, decimal(markup.getText().trim(), BigDecimal.ZERO), prefix.getText().trim(), excluded);
                }
                if (!campaignFile.getText().trim().isEmpty()) {
                    setProgressText("Importerer kampanjer");
                    // Rows are grouped by kampanjenr even when rows of the same campaign are not
                    // adjacent. The LinkedHashMap keeps campaigns in the order their numbers first
                    // appear, and the name is taken from each campaign's first row. Rows with no
                    // number are collected under campaign 0.
                    Map<Integer, JerniaMerchandiseCampaign> campaigns = new LinkedHashMap<Integer, JerniaMerchandiseCampaign>();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                    for (Map<String, String> row : readRows(campaignFile.getText().trim())) {
                        int nr = integer(row.get("kampanjenr"));
                        JerniaMerchandiseCampaign campaign = campaigns.get(nr);
                        if (campaign == null) {
                            campaign = new JerniaMerchandiseCampaign();
                            campaign.setKampanjeNr(nr);
                            campaign.setKampanjeNavn(row.get("kampanjenavn"));
                            campaigns.put(nr, campaign);
                        }
                        JerniaMerchandiseCampaignLine line = new JerniaMerchandiseCampaignLine();
                        line.setIdNrOrVareNr(row.get("idnrorvarenr"));
                        line.setTilbudspris(decimal(row.get("tilbudspris"), BigDecimal.ZERO));
                        // A date not in dd.MM.yyyy form throws ParseException, which ends the
                        // whole job.
                        line.setFraDato(dateFormat.parse(row.get("fradato")));
                        line.setTilDato(dateFormat.parse(row.get("tildato")));
                        campaign.getCampaignLines().add(line);
                    }
                    // Campaigns go to the mapper one at a time, only after the whole file has been
                    // grouped.
                    for (JerniaMerchandiseCampaign campaign : campaigns.values()) {
                        JerniaToGarrevexMapper.importCampaign(campaign);
                    }
                }
                addCompletionMessage("Jernia import er fullført");
            } catch (IOException | ParseException | RuntimeException ex) {
                addErrorMessage("Jernia import feilet: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * One map per data line, keyed by the lower-cased column names of the first line.
     */
    private static List<Map<String, String>> readRows(String fileName) throws IOException {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(new File(fileName).toPath()), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null) {
                return rows;
            }
            // The -1 limit keeps trailing empty columns, so every header name keeps its position.
            String[] header = line.split(";", -1);
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] values = line.split(";", -1);
                Map<String, String> row = new HashMap<String, String>();
                // A short line leaves its missing columns out of the map, so row.get returns null
                // and integer and decimal fall back to their defaults. Values beyond the header
                // are dropped. If a header name repeats, the later column overwrites the earlier
                // one in the map.
                for (int i = 0; i < header.length && i < values.length; i++) {
                    row.put(header[i].trim().toLowerCase(), values[i].trim());
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A null or empty value gives 0, for example when a column is missing. Otherwise
     * Integer.parseInt is used, so "0150" becomes 150 and "12,5" throws.
     */
    private static int integer(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /**
     * The comma is turned into a decimal point, so "1,25" becomes 1.25. A null or empty value
     * returns the given default instead.
     */
    private static BigDecimal decimal(String value, BigDecimal empty) {
        return value == null || value.isEmpty() ? empty : new BigDecimal(value.replace(',', '.'));
    }
}
