/*
 * Shows a VAT return and its submission envelope in a Swing panel, and walks the user through
 * validating, sending, signing, fetching the receipt and posting to the ledger. The constructor
 * reads the saved step state from the envelope through VATFactory, and run then calls buildUI,
 * which empties the host panel and redraws the code grid, the attachment list, the company and
 * period header, and the step links. Every action (adding or deleting an attachment, editing a
 * note, clicking a step, resetting, closing without delivering) first changes the envelope or the
 * state fields and then calls buildUI again. The state fields are therefore shared by every
 * builder method. Several steps run inside progress dialog tasks that write those fields before
 * the next rebuild reads them.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.ui;

import com.garrevex.gui.dialog.ZDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jidesoft.swing.JideButton;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.QuestionBox;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mva.ny.Factory.VATFactory;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.restclient.vat.model.Instance;
import com.garrevex.skattemelding.Skattemelding.Merknad;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.Skattemelding.MvaSpesifikasjonslinje;
import com.garrevex.skattemelding.Skattemelding.Skattleggingsperiode;
import com.garrevex.skattemelding.envelope.MvaMeldingInnsending;
import com.garrevex.skattemelding.envelope.Vedlegg;
import com.garrevex.skattemelding.envelope.Vedleggstype;
import com.garrevex.skattemelding.validering.Avvik;
import com.garrevex.skattemelding.validering.Avviksinformasjon;
import com.garrevex.skattemelding.validering.Avvikstype;
import com.garrevex.skattemelding.validering.Valideringsresultat;
import com.garrevex.vat.AltinnClient;
import com.garrevex.vat.kodelisterUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.MaskFormatter;
import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Builds the VAT return view into the given panel and drives the submission steps. The state
 * fields select which step is open: validateDocument (validated), egenref (sent; once set, editing
 * is locked), godkjent (signed), kvittering (receipt fetched) and oppdateringsnummer (posted to
 * the ledger). Each action updates these fields and then calls buildUI to redraw from scratch.
 */
public class VatFormFactory implements Runnable {
    /**
     * Host panel supplied by the caller. buildUI removes all of its children on every rebuild and
     * adds one scroll pane with the BorderLayout.CENTER constraint. The print button takes its
     * snapshot from this panel at its current on-screen size.
     */
    private JPanel panel = null;
    /**
     * Empty-border width in pixels, used around the labels in the company and period header built
     * by getHeaderpanel.
     */
    private static int jlabelBorder = 1;
    /**
     * Empty-border width in pixels, used around the grid cells, attachment rows, receipt links and
     * step links.
     */
    private static int jlabelBorderGrid = 3;
    /**
     * The return being displayed and delivered. The reset button replaces it with a freshly
     * created return for the same period, so other code must not keep a reference to the old one.
     */
    private MvaMeldingDto dto = null;
    private MvaMeldingInnsending envelope = null;
    /**
     * Pattern for the base and VAT amounts in the grid and for the total. It has no fraction
     * digits, so amounts are shown in whole units.
     */
    private static DecimalFormat df = new DecimalFormat("###,###");
    /**
     * Pattern with up to two fraction digits and grouping, so 1234.5 would be shown as 1,234.5
     * under a locale that uses comma grouping.
     */
    private static DecimalFormat df2 = new DecimalFormat("###,###.##");
    /**
     * Null until validated. A value whose deviation type is INGEN_AVVIK opens the send step. The
     * same object is passed to deliverTaxReport and written into the download zip.
     */
    private Valideringsresultat validateDocument = null;
    /**
     * Null until a receipt has been fetched and read back. A non-null value opens the posting step
     * and switches the download zip from the return files to the receipt files.
     */
    private Instance kvittering = null;
    /**
     * The period being reported. isManual selects the path that skips the tax authority, and the
     * period is also passed to markSent, revertCms and createMvaMelding.
     */
    private terminObject t = null;
    /**
     * Approval text read from the envelope at the start of every rebuild. Non-null means signed.
     * It is shown in the header in place of the validation outcome.
     */
    private String godkjent = null;
    /**
     * Posting number from the ledger transfer. Non-null means posted: the posting link then opens
     * the ledger lines with this number, and the header lists the journal report stored under it.
     */
    private String oppdateringsnummer = null;
    /**
     * Non-null once the return has been sent, or set to "manual". That value hides the drop target
     * and the delete buttons, disables the new-attachment button, makes notes read-only, and swaps
     * the close button for the reset button.
     */
    private String egenref = null;

    /**
     * Loads the saved state for the envelope. For a manual period, egenref, an empty validation
     * result and an empty receipt are set, so the view opens as already sent, validated and
     * receipted. When a lookup throws, the exception is only printed and that field stays null, so
     * the matching step shows as not done.
     */
    public VatFormFactory(MvaMeldingDto dto, MvaMeldingInnsending envelope, terminObject t, JPanel panel) {
        // The arguments are stored before the lookups below because every VATFactory call reads
        // the envelope field.
        this.envelope = envelope;
        this.panel = panel;
        this.dto = dto;
        this.t = t;
        // Runs before any state is read from the envelope.
        MvaUtil.hentOppgave(t);
        // A failing lookup for a non-manual period leaves egenref null, so the view opens as not
        // sent and editing stays allowed.
        if (!t.isManual()) {
            try {
                this.egenref = VATFactory.getEgenref(envelope);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Any non-null value counts as sent in the builders. For a manual period the process
            // panel is empty, so this value only locks editing and picks the reset button.
            this.egenref = "manual";
        }
        if (!t.isManual()) {
            try {
                // Only a non-null saved result replaces the field. A missing result keeps the view
                // at step 1.
                Valideringsresultat innsendtValidation = VATFactory.getInnsendtValidation(envelope);
                if (innsendtValidation != null) {
                    this.validateDocument = innsendtValidation;
                }
            } catch (DataFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            // getHeaderpanel shows validation text only when the deviation type is INGEN_AVVIK, or
            // when both the type and the deviation list are non-null. If neither holds for this
            // new object, no validation line is drawn for manual periods.
            this.validateDocument = new Valideringsresultat();
        }
        if (!t.isManual()) {
            try {
                // Only DataFormatException is caught here. Unchecked exceptions from this lookup
                // leave the constructor, and the object is then never built.
                this.kvittering = VATFactory.getSavedKvittering(envelope);
            } catch (DataFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            this.kvittering = new Instance();
        }
        // Read for manual periods too, because posting to the ledger applies to both paths.
        try {
            // Unlike the lookups above, every exception is caught here, so a failed read just
            // shows the period as not posted.
            this.oppdateringsnummer = VATFactory.getOppdateringsnr(envelope);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole view: removes every child of the panel, then lays out the code grid, the
     * attachment list and the header or process panel. Any exception, including one from a header
     * helper, is reported in a single error dialog, and the panel is then left empty.
     */
    private void buildUI() {
        // Everything below runs inside this try, so a failure in any row, header or helper ends
        // the rebuild at that point and leaves the host panel empty apart from the error dialog.
        try {
            // The panel is emptied first because the whole view is recreated from the state fields
            // on each call, not updated in place.
            panel.removeAll();
            // A new grid is made on every rebuild, so the drop target and all listeners attached
            // to the old grid are dropped along with it.
            JPanel grid = new JPanel();
            try {
                // Re-read on every rebuild so that a signing done since the last redraw shows up.
                // A failure is ignored and leaves the previous value in place.
                this.godkjent = VATFactory.getGodkjenning(envelope);
            } catch (Exception ex) {
            }
            // Slipper ikke å droppe fil etter signering.
            if (egenref == null) {
                // The drop target is attached only while the return is unsent. Because the grid is
                // recreated on each rebuild, sending removes the ability to drop files the next
                // time the view is drawn.
                new FileDrop(grid, new FileDrop.Listener() {
                    public void filesDropped(File[] files, Object source) {
                        // The accepted extensions come from AltinnClient, while the chooser filter
                        // and the help label keep their own lists.
                        List<String> types = AltinnClient.getAcceptedFileTypes();
                        // Every file is checked before any is stored. A single rejected file stops
                        // the whole drop, so none of the dropped files are added.
                        for (File file : files) {
                            String fileExtension = FileUtil.getFileExtension(file);
                            // The extension is lower-cased before the lookup, so upper-case
                            // extensions such as "PDF" are still matched.
                            if (!types.contains(fileExtension.toLowerCase())) {
                                // The dialog names the extension of the first rejected file only.
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil filtype " + fileExtension, "Rapporteringen støtter kun\npdf, png, jpg, xml, xlsx, xls, doc og docx").showDialog();
                                return;
                            }
                        }
                        // addFiles asks for one description and rebuilds the view, which also
                        // recreates this drop target.
                        addFiles(files);
                    }
                });
            }
            grid.setBackground(Color.white);
            // One constraints object is reused for every cell, so each block sets gridx, gridy,
            // ipady, anchor and gridwidth itself, and resets gridwidth to 1 after spanning so that
            // later cells do not inherit the span.
            GridBagLayout grids = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            grid.setLayout(grids);
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // Fills rows 0 and 1 and leaves gridwidth at 1 and ipady at 1 in the shared
            // constraints. The first body row sets ipady back to 7.
            getGridHeader(gbc, grid);
            // An empty list yields only the header, the total and the attachment section. A null
            // list makes the loop throw, and the outer catch then shows the report error.
            List<MvaSpesifikasjonslinje> mvaSpesifikasjonslinje = dto.getSkattegrunnlagOgBeregnetSkatt().getMvaSpesifikasjonslinje();
            // Linjenr
            int row = 2;
            for (MvaSpesifikasjonslinje linje : mvaSpesifikasjonslinje) {
                {
                    // The code is shown as stored, right-aligned in column 0.
                    JLabel mkodeLabel = new JLabel(linje.getMvaKode(), JLabel.RIGHT);
                    mkodeLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = mkodeLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                    mkodeLabel.setFont(headerFont);
                    gbc.gridx = 0;
                    gbc.ipady = 7;
                    gbc.gridy = row;
                    grid.add(mkodeLabel, gbc);
                }
                {
                    // The code is parsed as an int to look up its name. A non-numeric code throws
                    // here, and the outer catch then replaces the whole view with an error dialog.
                    JLabel navnLabel = new JLabel(kodelisterUtil.getSaftName(Integer.parseInt(linje.getMvaKode()), "no"));
                    navnLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = navnLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                    navnLabel.setFont(headerFont);
                    gbc.gridx = 1;
                    gbc.ipady = 7;
                    gbc.gridy = row;
                    grid.add(navnLabel, gbc);
                }
                // A null base leaves column 2 empty for this row. The cells to its right keep
                // their own columns, so the grid stays aligned.
                if (linje.getGrunnlag() != null) {
                    // The "###,###" pattern has no fraction digits, so amounts round to whole
                    // units with DecimalFormat's default HALF_EVEN mode. For example, 12345.5
                    // becomes 12,346 and 12344.5 becomes 12,344. Separators follow the default
                    // locale.
                    JLabel grunnlagLabel = new JLabel(df.format(linje.getGrunnlag()), JLabel.RIGHT);
                    grunnlagLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = grunnlagLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                    grunnlagLabel.setFont(headerFont);
                    gbc.gridx = 2;
                    // The anchor stays EAST for the cells that follow until another block sets it
                    // again.
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.ipady = 7;
                    gbc.gridy = row;
                    grid.add(grunnlagLabel, gbc);
                }
                // The rate is joined to "%" through string conversion, so a rate of 25 is shown as
                // "25%". A null rate leaves column 3 empty.
                if (linje.getSats() != null) {
                    JLabel satsLabel = new JLabel(linje.getSats() + "%", JLabel.RIGHT);
                    satsLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = satsLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                    satsLabel.setFont(headerFont);
                    gbc.gridx = 3;
                    gbc.ipady = 7;
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.gridy = row;
                    grid.add(satsLabel, gbc);
                }
                {
                    // When the VAT amount is null or zero, the label stays empty and is never
                    // added to the grid. It is still passed as the owner component for the note
                    // dialog.
                    JLabel mvaLabel = new JLabel("");
                    // compareTo is used instead of equals, so 0.00 also counts as zero.
                    // BigDecimal.equals would treat 0.00 and 0 as different because their scales
                    // differ.
                    if (linje.getMerverdiavgift() != null && linje.getMerverdiavgift().compareTo(BigDecimal.ZERO) != 0) {
                        // Only a non-zero VAT amount gets a formatted, bordered label in column 4.
                        mvaLabel = new JLabel(df.format(linje.getMerverdiavgift()), JLabel.RIGHT);
                        mvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                        Font baseFont = mvaLabel.getFont();
                        Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                        mvaLabel.setFont(headerFont);
                        gbc.gridx = 4;
                        gbc.anchor = GridBagConstraints.EAST;
                        gbc.ipady = 7;
                        gbc.gridy = row;
                        grid.add(mvaLabel, gbc);
                    }
                    {
                        // Column 5 holds the note button and lines up with the blank header in
                        // getGridHeader.
                        gbc.gridx = 5;
                        gbc.anchor = GridBagConstraints.EAST;
                        gbc.ipady = 7;
                        gbc.gridy = row;
                        // The note button is added on every line, even when the VAT cell is left
                        // out.
                        grid.add(getMerknadButton(linje, mvaLabel), gbc);
                    }
                }
                // Each specification line takes exactly one grid row, so row ends one past the
                // last line when the loop finishes.
                row++;
            }
            // print - linje
            {
                // A one-pixel black top border on an empty panel draws the rule under the code
                // lines.
                JPanel linjePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                linjePanel.setBackground(Color.WHITE);
                linjePanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
                gbc.ipady = 1;
                gbc.gridx = 0;
                gbc.gridy = row;
                // The rule spans columns 0 to 4. The note column is not underlined.
                gbc.gridwidth = 5;
                grid.add(linjePanel, gbc);
                // gridwidth is put back to 1 so the total label and amount below do not inherit
                // the five-column span.
                gbc.gridwidth = 1;
                row++;
            }
            // MVA - sum
            {
                {
                    // The bold caption spans columns 2 and 3 and is anchored east, so it ends just
                    // left of the total in column 4.
                    JLabel mvaLabel = new JLabel("Sum merverdiavgift ", JLabel.RIGHT);
                    mvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = mvaLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.BOLD, 12);
                    mvaLabel.setFont(headerFont);
                    gbc.gridx = 2;
                    gbc.gridwidth = 2;
                    gbc.ipady = 7;
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.gridy = row;
                    grid.add(mvaLabel, gbc);
                }
                // Reset so that the total amount below takes a single column.
                gbc.gridwidth = 1;
                // The total comes from the calculated return, not from summing the lines shown
                // above.
                if (dto.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift() != null) {
                    // The total is formatted like the line amounts, so it is rounded to whole
                    // units as well.
                    JLabel fastsattMvaLabel = new JLabel(df.format(dto.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift()), JLabel.RIGHT);
                    fastsattMvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = fastsattMvaLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.BOLD, 12);
                    fastsattMvaLabel.setFont(headerFont);
                    gbc.gridx = 4;
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.ipady = 7;
                    gbc.gridy = row;
                    grid.add(fastsattMvaLabel, gbc);
                }
                row++;
            }
            {
                // A matte border of zero width draws nothing, so this row only adds vertical space
                // before the attachment section.
                JPanel linjePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                linjePanel.setBackground(Color.WHITE);
                linjePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.BLACK));
                gbc.ipady = 1;
                gbc.gridx = 0;
                gbc.gridy = row;
                gbc.gridwidth = 1;
                grid.add(linjePanel, gbc);
                gbc.gridwidth = 1;
                row++;
            }
            {
                // A second blank spacer row, built the same way as the one above.
                JPanel linjePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                linjePanel.setBackground(Color.WHITE);
                linjePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, Color.BLACK));
                gbc.ipady = 1;
                gbc.gridx = 0;
                gbc.gridy = row;
                gbc.gridwidth = 1;
                grid.add(linjePanel, gbc);
                gbc.gridwidth = 1;
                row++;
            }
            {
                {
                    // The section caption spans columns 0 and 1 and is anchored west, so it is
                    // left-aligned under the code and name columns.
                    JLabel mvaLabel = new JLabel("Vedlegg:", JLabel.LEFT);
                    mvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = mvaLabel.getFont();
                    Font headerFont = new Font(baseFont.getName(), Font.BOLD, 12);
                    mvaLabel.setFont(headerFont);
                    gbc.gridx = 0;
                    gbc.gridwidth = 2;
                    gbc.ipady = 1;
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.gridy = row;
                    grid.add(mvaLabel, gbc);
                }
            }
            gbc.gridwidth = 1;
            row++;
            {
                // The MVA_MELDING attachment is the return itself, so it is left out of the list
                // of user attachments.
                List<Vedlegg> vedlegg = envelope.getVedlegg();
                // Each attachment other than the return itself produces one row with its link and
                // description. An envelope with no other attachments shows only the caption and
                // the add button.
                for (Vedlegg vedleggItem : vedlegg) {
                    if (vedleggItem.getVedleggstype() != Vedleggstype.MVA_MELDING) {
                        {
                            // This local panel shadows the field, which is why the delete button
                            // below is given VatFormFactory.this.panel.
                            JPanel panel = new JPanel(new BorderLayout());
                            panel.setOpaque(false);
                            // A final copy is needed because the anonymous mouse listener below
                            // captures this loop variable.
                            final Vedlegg vedleggItemFinal = vedleggItem;
                            // The link text is the stored name plus "." plus the extension, and
                            // the icon is picked from the extension. For example, "rapport" with
                            // "pdf" becomes "rapport.pdf".
                            final JLabel filnavn = new JLabel(vedleggItemFinal.getVedleggsfil().getFilnavn() + "." + vedleggItemFinal.getVedleggsfil().getFilekstensjon(), GarrevexIcons.getExternalFileTypeIcon(vedleggItemFinal.getVedleggsfil().getFilekstensjon(), false), JLabel.LEFT);
                            filnavn.setForeground(Color.BLUE.darker());
                            filnavn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                            filnavn.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    try {
                                        // The random UUID prefix keeps two openings of the same
                                        // attachment from writing to the same temp file. Illegal
                                        // characters are stripped because the attachment name
                                        // becomes part of the file name.
                                        File tempFile = FileUtil.getTempFile(FileUtil.removeIllegalChars(UUID.randomUUID().toString() + vedleggItemFinal.getVedleggsfil().getFilnavn() + "." + vedleggItemFinal.getVedleggsfil().getFilekstensjon()));
                                        // The bytes are looked up by name plus extension, so this
                                        // key has to match the one used by saveNewAttachment and
                                        // deleteFile.
                                        FileUtil.writeBytes(tempFile, VATFactory.getBinaryForFile(vedleggItemFinal.getVedleggsfil().getFilnavn() + "." + vedleggItemFinal.getVedleggsfil().getFilekstensjon(), envelope));
                                        // The temp file is removed only when the JVM exits, so
                                        // each click leaves one more copy in the temp directory
                                        // until then.
                                        tempFile.deleteOnExit();
                                        // The desktop application registered for the extension
                                        // opens the copy. Any failure, including a missing binary,
                                        // is only printed.
                                        Desktop.getDesktop().open(tempFile);
                                    } catch (Exception es) {
                                        es.printStackTrace();
                                    }
                                }

                                @Override
                                public void mouseEntered(MouseEvent e) {
                                    // The name is wrapped in an HTML link so that it is shown
                                    // underlined while hovered.
                                    filnavn.setText("<html><a href=''>" + vedleggItemFinal.getVedleggsfil().getFilnavn() + "." + vedleggItemFinal.getVedleggsfil().getFilekstensjon() + "</a></html>");
                                }

                                @Override
                                public void mouseExited(MouseEvent e) {
                                    // Leaving the label restores the plain text set when the row
                                    // was built.
                                    filnavn.setText(vedleggItemFinal.getVedleggsfil().getFilnavn() + "." + vedleggItemFinal.getVedleggsfil().getFilekstensjon());
                                }
                            });
                            // The delete button is created for every attachment but added to the
                            // row only before sending.
                            JideButton getDeleteVedleggButton = getDeleteVedleggButton(vedleggItemFinal, VatFormFactory.this.panel);
                            // Attachments can only be deleted before the return is sent.
                            if (egenref == null) {
                                panel.add(getDeleteVedleggButton, BorderLayout.WEST);
                            }
                            // The name sits in CENTER, so when the delete button is left out, the
                            // link shifts left into its place.
                            panel.add(filnavn, BorderLayout.CENTER);
                            filnavn.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                            Font baseFont = filnavn.getFont();
                            Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                            filnavn.setFont(headerFont);
                            gbc.gridx = 0;
                            gbc.gridwidth = 2;
                            gbc.ipady = 1;
                            gbc.anchor = GridBagConstraints.WEST;
                            gbc.gridy = row;
                            // The link panel spans columns 0 and 1 and is anchored west, like the
                            // section caption.
                            grid.add(panel, gbc);
                            gbc.gridwidth = 1;
                        }
                        {
                            // The description stored with the attachment is shown next to its
                            // name.
                            JLabel mvaLabel = new JLabel(vedleggItem.getVedleggsfil().getFilinnhold(), JLabel.LEFT);
                            mvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                            Font baseFont = mvaLabel.getFont();
                            Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                            mvaLabel.setFont(headerFont);
                            gbc.gridx = 2;
                            // The description spans columns 2 to 5, so long text can run past the
                            // VAT and note columns.
                            gbc.gridwidth = 4;
                            gbc.ipady = 1;
                            gbc.anchor = GridBagConstraints.WEST;
                            gbc.gridy = row;
                            grid.add(mvaLabel, gbc);
                        }
                        // Reset here because the description above spans four columns.
                        gbc.gridwidth = 1;
                        row++;
                    }
                }
            }
            {
                {
                    gbc.gridx = 0;
                    gbc.gridwidth = 2;
                    gbc.ipady = 1;
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.gridy = row;
                    // Another local panel that shadows the field. It only wraps the add button so
                    // the button keeps its preferred width.
                    JPanel panel = new JPanel(new BorderLayout());
                    panel.setOpaque(false);
                    {
                        // Always added, but getNyttvedleggButton disables it once the return is
                        // sent.
                        panel.add(getNyttvedleggButton(grid), BorderLayout.WEST);
                    }
                    grid.add(panel, gbc);
                    gbc.gridwidth = 1;
                    row++;
                }
                {
                    // This list is kept by hand. It has to match the file chooser filter and the
                    // drop error message.
                    JLabel mvaLabel = new JLabel("Gyldige filtyper: pdf, png, jpg, xml, xlsx, xls, doc, docx", JLabel.LEFT);
                    mvaLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                    Font baseFont = mvaLabel.getFont();
                    // Size 11 makes this hint smaller than the size 12 used in the grid rows.
                    Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 11);
                    mvaLabel.setFont(headerFont);
                    gbc.gridx = 0;
                    gbc.gridwidth = 2;
                    gbc.ipady = 1;
                    gbc.anchor = GridBagConstraints.WEST;
                    gbc.gridy = row;
                    JPanel panel = new JPanel(new BorderLayout());
                    panel.setOpaque(false);
                    {
                        panel.add(mvaLabel, BorderLayout.WEST);
                    }
                    grid.add(panel, gbc);
                    gbc.gridwidth = 1;
                    row++;
                }
            }
            {
                // White background so the area around the header and grid matches the white grid.
                JPanel totalPanel = new JPanel(new BorderLayout());
                totalPanel.setBackground(Color.WHITE);
                // The header panel holds the grid built above and also the process panel, so
                // getHeaderpanel must run after the grid is complete.
                totalPanel.add(getHeaderpanel(grid), BorderLayout.WEST);
                // The title and the action buttons go along the top, above the header and grid.
                totalPanel.add(getTopHeaderPanel(), BorderLayout.NORTH);
                // Putting the content in NORTH keeps it at its preferred height at the top instead
                // of stretching it to the viewport height.
                JPanel mainpanel = new JPanel(new BorderLayout());
                mainpanel.add(totalPanel, BorderLayout.NORTH);
                mainpanel.setBackground(Color.WHITE);
                // The scroll pane lets long code lists and attachment lists be reached when the
                // host panel is small.
                JScrollPane scrollPane = new JScrollPane();
                scrollPane.getViewport().add(mainpanel);
                panel.add(scrollPane, BorderLayout.CENTER);
                // revalidate and repaint are needed because children of an already shown panel
                // were replaced. Without them the old layout can stay on screen.
                panel.revalidate();
                panel.repaint();
                // updateUI makes the new scroll pane pick up the current look and feel after it
                // has been swapped in.
                scrollPane.updateUI();
            }
        } catch (Exception ex) {
            // The message names the report problem and passes the exception to the dialog. The
            // host panel stays empty until a later rebuild succeeds.
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Rapportfeil", "Det oppstod et problem med å hente mva rapport", ex).showDialog();
        }
    }
    JMenu rutineMenu = null;

    /**
     * Builds the title and the right-aligned button row: the login, PDF and download buttons every
     * time, then either the close-without-delivering button or the reset button, depending on
     * egenref.
     */
    private JPanel getTopHeaderPanel() {
        {
            JPanel headerpanel = new JPanel(new BorderLayout());
            JLabel heading = new JLabel("Innlevering av MVA melding. ");
            heading.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
            Font baseFont = heading.getFont();
            Font headerFont = new Font(baseFont.getName(), Font.BOLD, 13);
            heading.setFont(headerFont);
            JPanel jp = new JPanel();
            // Right-aligned flow with five-pixel gaps, so the buttons line up at the right edge of
            // the header.
            jp.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
            {
                JideButton getNotesButton = getIdPortenButton();
                jp.add(getNotesButton);
            }
            {
                JideButton getNotesButton = getPrintButton();
                jp.add(getNotesButton);
            }
            {
                JideButton getNotesButton = getDownloadFilesButton();
                jp.add(getNotesButton);
            }
            {
                // Closing without delivering is only offered before sending, and resetting only
                // after. The two buttons are never shown together.
                if (egenref == null) {
                    JideButton getNotesButton = getAvsluttPeriodeButton();
                    jp.add(getNotesButton);
                }
            }
            {
                if (egenref != null) {
                    JideButton getNotesButton = getResettLeveringButton();
                    jp.add(getNotesButton);
                }
            }
            // The title sits WEST and the buttons EAST within the same BorderLayout row.
            headerpanel.add(heading, BorderLayout.WEST);
            headerpanel.add(jp, BorderLayout.EAST);
            return headerpanel;
        }
    }

    // Anrop
    public void run() {
        // The first build of the view happens here. The constructor only loads state and does not
        // draw anything.
        buildUI();
    }
    /**
     * Kept as fields because the hover listeners read them later to rebuild the link text. Each
     * holds the text from the most recent build of its step.
     */
    String validationLabelText = null;
    String deliverLabelText = null;
    String sendLabelText = null;
    String kvittoLabelText = null;

    /**
     * Lists the numbered steps: validate, send, sign, fetch receipt and post. Each step appears
     * only when the one before it is done, and only open steps are clickable. For a manual period,
     * an empty panel is returned.
     */
    private JPanel getProcessPanel() {
        // The manual-period panel keeps the default background and is added to column 1 of the
        // header with no contents.
        JPanel gridPanel = new JPanel();
        if (t.isManual()) {
            return gridPanel;
        }
        gridPanel.setBackground(Color.white);
        GridBagLayout grids = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gridPanel.setLayout(grids);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The next free row of the step list. Each step block that is shown takes one row.
        int row = 0;
        {
            JPanel panel = new JPanel(new BorderLayout());
            panel.setOpaque(false);
            // The validation link is always built. It sits at row 0 and always has a click
            // listener, so validation can be run again at any time, even after sending.
            final JLabel deliver = new JLabel("");
            deliver.setForeground(Color.BLUE.darker());
            deliver.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // A null result means not validated yet. Any outcome other than INGEN_AVVIK is shown
            // as validated with errors, and the send step then stays hidden.
            if (validateDocument == null) {
                deliver.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
                validationLabelText = "1. Valider melding";
                deliver.setText(validationLabelText);
            } else if (validateDocument.getAvvikVedMeldingslevering() == Avvikstype.INGEN_AVVIK) {
                deliver.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                validationLabelText = "1. Melding validert OK";
                deliver.setText(validationLabelText);
            } else {
                deliver.setIcon(GarrevexIcons.getIcon("images/16/check_red_e.png"));
                validationLabelText = "1. Melding validert med feil";
                deliver.setText(validationLabelText);
            }
            deliver.setForeground(Color.BLUE.darker());
            deliver.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // Clicking opens a progress dialog, runs the validation as its task, and then rebuilds
            // so that the new result picks the icon and text of this step.
            deliver.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    try {
                        // The dialog title and the progress text are the same fixed string.
                        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Validerer melding");
                        createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                            @Override
                            public void run() {
                                try {
                                    createProgressBar.setProgressText("Validerer melding");
                                    // The result is stored in the field from the task's thread.
                                    // buildUI runs after showDialog returns and reads it there.
                                    // When validation throws, the previous result is kept.
                                    validateDocument = VATFactory.validateDocument(envelope, dto);
                                } catch (Exception ex) {
                                    // The error message is shown in the progress dialog. The view
                                    // is still rebuilt afterwards and shows the previous result.
                                    createProgressBar.addErrorMessage(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            }
                        });
                        createProgressBar.showDialog();
                        // Runs on the click's thread once the progress dialog has closed, so the
                        // rebuild sees whatever the task stored.
                        buildUI();
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    // Hover text uses the field rather than a local, so it matches the text set in
                    // the latest build.
                    deliver.setText("<html><a href=''>" + validationLabelText + "</a></html>");
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    deliver.setText(validationLabelText);
                }
            });
            panel.add(deliver, BorderLayout.CENTER);
            deliver.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
            Font baseFont = deliver.getFont();
            Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
            deliver.setFont(headerFont);
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            gbc.ipady = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridy = row;
            gridPanel.add(panel, gbc);
            gbc.gridwidth = row++;
        }
        {
            // Sending is offered only after a validation with no deviations.
            if (validateDocument != null && validateDocument.getAvvikVedMeldingslevering() == Avvikstype.INGEN_AVVIK) {
                JPanel panel = new JPanel(new BorderLayout());
                panel.setOpaque(false);
                final JLabel deliver2 = new JLabel("");
                deliver2.setForeground(Color.BLUE.darker());
                deliver2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                // Before sending, the step is blue and clickable. After sending, it shows the
                // check icon and gets no listener, so clicks do nothing even though the hand
                // cursor is still set.
                if (egenref == null) {
                    deliver2.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
                    deliverLabelText = "2. Send inn MVA melding";
                } else {
                    deliver2.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                    deliverLabelText = "2. MVA melding sendt";
                }
                deliver2.setText(deliverLabelText);
                deliver2.setForeground(Color.BLUE.darker());
                deliver2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                if (egenref == null) {
                    deliver2.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            try {
                                // After delivery, egenref is read back from the envelope. If that
                                // read fails, egenref stays null, the send step stays open and
                                // nothing is marked as sent.
                                deliverSkattemelding();
                                try {
                                    egenref = VATFactory.getEgenref(envelope);
                                    // The sent mark stores the reference just read together with
                                    // the period. It runs only when the read itself did not throw.
                                    VATFactory.markSent(envelope, egenref, t);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Rebuilding re-reads godkjent. With egenref set, the signing step
                                // appears and the delete and drop controls disappear.
                                buildUI();
                            } catch (Exception es) {
                                es.printStackTrace();
                            }
                        }

                        @Override
                        public void mouseEntered(MouseEvent e) {
                            deliver2.setText("<html><a href=''>" + deliverLabelText + "</a></html>");
                        }

                        @Override
                        public void mouseExited(MouseEvent e) {
                            deliver2.setText(deliverLabelText);
                        }
                    });
                }
                panel.add(deliver2, BorderLayout.CENTER);
                deliver2.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                Font baseFont = deliver2.getFont();
                Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 12);
                deliver2.setFont(headerFont);
                gbc.gridx = 0;
                gbc.gridwidth = 2;
                gbc.ipady = 1;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.gridy = row;
                gridPanel.add(panel, gbc);
                gbc.gridwidth = row++;
                // The signing step appears only after sending. Before signing, godkjent holds
                // null.
                if (egenref != null) {
                    {
                        JPanel panel2 = new JPanel(new BorderLayout());
                        panel2.setOpaque(false);
                        final JLabel deliver2b = new JLabel("");
                        deliver2b.setForeground(Color.BLUE.darker());
                        deliver2b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Blue and clickable until an approval text can be read from the envelope.
                        // After that the step shows as done and gets no listener.
                        if (godkjent == null) {
                            deliver2b.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
                            sendLabelText = "3. Signer MVA melding";
                        } else {
                            deliver2b.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                            sendLabelText = "3. MVA melding signert";
                        }
                        deliver2b.setText(sendLabelText);
                        deliver2b.setForeground(Color.BLUE.darker());
                        deliver2b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The listener is attached only before signing, so a signed return cannot
                        // be approved twice from this link.
                        if (godkjent == null) {
                            deliver2b.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    try {
                                        // When the approval succeeds, the rebuild re-reads
                                        // godkjent from the envelope.
                                        VATFactory.approveTaxReport(envelope);
                                        buildUI();
                                    } catch (Exception es) {
                                        // A failed approval shows the exception message. No
                                        // rebuild happens, so the step stays open for another try.
                                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feilmelding", "Det gikk feil under signering av MVA melding.\n" + es.getMessage()).showDialog();
                                        es.printStackTrace();
                                    }
                                }

                                @Override
                                public void mouseEntered(MouseEvent e) {
                                    deliver2b.setText("<html><a href=''>" + sendLabelText + "</a></html>");
                                }

                                @Override
                                public void mouseExited(MouseEvent e) {
                                    deliver2b.setText(sendLabelText);
                                }
                            });
                        }
                        panel2.add(deliver2b, BorderLayout.CENTER);
                        deliver2b.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                        Font baseFont2 = deliver2b.getFont();
                        Font headerFont2 = new Font(baseFont2.getName(), Font.PLAIN, 12);
                        deliver2b.setFont(headerFont2);
                        gbc.gridx = 0;
                        gbc.gridwidth = 2;
                        gbc.ipady = 1;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.gridy = row;
                        gridPanel.add(panel2, gbc);
                        gbc.gridwidth = row++;
                    }
                }
                // Both steps labelled "4." share kvittoLabelText. When both are shown, the hover
                // text of the first link uses the text of whichever step was built last.
                if (egenref != null && godkjent != null) {
                    {
                        JPanel panel3 = new JPanel(new BorderLayout());
                        panel3.setOpaque(false);
                        final JLabel deliver3 = new JLabel("");
                        deliver3.setForeground(Color.BLUE.darker());
                        deliver3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The receipt step appears only after both sending and signing. A receipt
                        // already read back makes it a done step with no listener.
                        if (kvittering == null) {
                            deliver3.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
                            kvittoLabelText = "4. Hent kvittering";
                        } else {
                            deliver3.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                            kvittoLabelText = "4. Kvittering hentet";
                        }
                        deliver3.setText(kvittoLabelText);
                        deliver3.setForeground(Color.BLUE.darker());
                        deliver3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The click listener exists only while no receipt is stored.
                        if (kvittering == null) {
                            deliver3.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseClicked(MouseEvent e) {
                                    try {
                                        try {
                                            // The receipt is fetched and then read back from
                                            // storage. Any failure on the way is reported as "not
                                            // yet processed by the tax authority", so the user can
                                            // simply try again.
                                            VATFactory.getKvittering(envelope);
                                            kvittering = VATFactory.getSavedKvittering(envelope);
                                            buildUI();
                                        } catch (Exception ess) {
                                            // The rebuild runs only inside the try above, so after
                                            // this message the view stays as it was.
                                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen tilbakemelding", "Skatteetaten har ikke ferdigbehandlet MVA melding.\nPrøv igjen senere.").showDialog();
                                        }
                                    } catch (Exception es) {
                                        es.printStackTrace();
                                    }
                                }

                                @Override
                                public void mouseEntered(MouseEvent e) {
                                    deliver3.setText("<html><a href=''>" + kvittoLabelText + "</a></html>");
                                }

                                @Override
                                public void mouseExited(MouseEvent e) {
                                    deliver3.setText(kvittoLabelText);
                                }
                            });
                        }
                        panel3.add(deliver3, BorderLayout.CENTER);
                        deliver3.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                        Font baseFont2 = deliver3.getFont();
                        Font headerFont2 = new Font(baseFont2.getName(), Font.PLAIN, 12);
                        deliver3.setFont(headerFont2);
                        gbc.gridx = 0;
                        gbc.gridwidth = 2;
                        gbc.ipady = 1;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.gridy = row;
                        gridPanel.add(panel3, gbc);
                        gbc.gridwidth = row++;
                    }
                }
                // Posting is offered once a receipt exists, including the empty receipt set for
                // manual periods. This step stays clickable after posting so that the posted
                // entries can be viewed.
                if (kvittering != null) {
                    {
                        JPanel panel3 = new JPanel(new BorderLayout());
                        panel3.setOpaque(false);
                        final JLabel deliver3 = new JLabel("");
                        deliver3.setForeground(Color.BLUE.darker());
                        deliver3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The text and icon reflect whether a posting number is stored. The
                        // listener below is attached in both cases.
                        if (oppdateringsnummer == null) {
                            deliver3.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
                            kvittoLabelText = "4. Bokfør";
                        } else {
                            deliver3.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                            kvittoLabelText = "4. Mva bokført";
                        }
                        deliver3.setText(kvittoLabelText);
                        deliver3.setForeground(Color.BLUE.darker());
                        deliver3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // One listener handles both states by checking oppdateringsnummer at click
                        // time rather than at build time.
                        deliver3.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                try {
                                    // Once the return has been posted, a click opens the ledger
                                    // entries for that posting number instead of posting again, so
                                    // the transfer runs at most once from this link.
                                    if (oppdateringsnummer != null) {
                                        // A service for ledger lines. The condition added next
                                        // narrows it to the lines of this posting.
                                        DBService<kontoposterObject> service = new DBService<kontoposterObject>(kontoposterObject.class);
                                        // Only ledger lines carrying this posting number are
                                        // shown.
                                        service.addPersistentWhere("oppdateringsnr", oppdateringsnummer, "=");
                                        final dataGrid ledgerGrid = new dataGrid(service, true, false);
                                        // Zero amounts are shown blank, and the grid cannot be
                                        // edited from this dialog.
                                        ledgerGrid.setVisualizeBigDecimalZeroValues(false);
                                        ledgerGrid.setReadOnly(true);
                                        final StandardDialog standardDialog = new StandardDialog(deliver3, "Kontoposter", "Bokførte poster for MVA melding", GarrevexIcons.getIcon("images/16/address_book.png"), true);
                                        standardDialog.setView(ledgerGrid);
                                        // The ledger dialog is requested at 800 by 600 pixels.
                                        standardDialog.setPreferredSize(new Dimension(800, 600));
                                        standardDialog.addDefaultAbortButton("Lukk");
                                        standardDialog.showDialogInCenter();
                                        ledgerGrid.UpdateGrid();
                                    } else {
                                        // The ledger transfer runs as a task in a progress dialog,
                                        // the same way as the validation step.
                                        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Leverer melding");
                                        createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                                            @Override
                                            public void run() {
                                                try {
                                                    createProgressBar.setProgressText("Oppdaterer til regnskap");
                                                    String oppdateringsnr = VATFactory.transferVatToLedger(dto, envelope);
                                                    // The number returned by the transfer is shown in
                                                    // the progress dialog as the finished task.
                                                    createProgressBar.addTasksDone(oppdateringsnr);
                                                    // The posting number is read back from the envelope
                                                    // rather than taken from the return value, so the
                                                    // view shows what was stored.
                                                    oppdateringsnummer = VATFactory.getOppdateringsnr(envelope);
                                                    // Unlike the validation step, the rebuild runs
                                                    // inside the task and only on success. A failed
                                                    // transfer leaves the view unchanged.
                                                    buildUI();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    createProgressBar.addErrorMessage(ex.getMessage());
                                                    System.err.println(ex.getMessage());
                                                }
                                            }
                                        });
                                        createProgressBar.showDialog();
                                    }
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void mouseEntered(MouseEvent e) {
                                deliver3.setText("<html><a href=''>" + kvittoLabelText + "</a></html>");
                            }

                            @Override
                            public void mouseExited(MouseEvent e) {
                                deliver3.setText(kvittoLabelText);
                            }
                        });
                        panel3.add(deliver3, BorderLayout.CENTER);
                        deliver3.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                        Font baseFont2 = deliver3.getFont();
                        Font headerFont2 = new Font(baseFont2.getName(), Font.PLAIN, 12);
                        deliver3.setFont(headerFont2);
                        gbc.gridx = 0;
                        gbc.gridwidth = 2;
                        gbc.ipady = 1;
                        gbc.anchor = GridBagConstraints.WEST;
                        gbc.gridy = row;
                        gridPanel.add(panel3, gbc);
                        gbc.gridwidth = row++;
                    }
                }
            }
        }
        return gridPanel;
    }

    /**
     * Removes the attachment both from the envelope list and from stored files, keyed by name plus
     * extension, and only after the user confirms.
     */
    private JideButton getDeleteVedleggButton(final Vedlegg vedlegg, final JComponent source) {
        ImageIcon imageIcon = null;
        String description = "";
        {
            imageIcon = GarrevexIcons.getIcon("images/16/garbage.png");
            description = "Slett vedlegg";
            // Icon-only action. The text stays empty and the tooltip on the button gives the
            // description.
            AbstractAction aa = new AbstractAction("", imageIcon) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Nothing changes unless the user confirms the question.
                    if (QuestionDialogHelper.showQuestionMessageBox("Slette vedlegg", "Ønsker du å slette fil?")) {
                        // The entry leaves the envelope list before the stored file is deleted.
                        // The rebuild runs only when both calls return without throwing.
                        envelope.getVedlegg().remove(vedlegg);
                        VATFactory.deleteFile(vedlegg.getVedleggsfil().getFilnavn() + "." + vedlegg.getVedleggsfil().getFilekstensjon(), envelope);
                        buildUI();
                    }
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    /**
     * The chooser filter limits what is shown in the dialog. addFiles itself does not check
     * extensions.
     */
    private JideButton getNyttvedleggButton(final JComponent source) {
        ImageIcon imageIcon = null;
        String description = "";
        {
            imageIcon = GarrevexIcons.getIcon("images/16/add.png");
            description = "Nytt vedlegg";
            AbstractAction aa = new AbstractAction("Nytt vedlegg", imageIcon) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    JFileChooser fileChooser = new JFileChooser();
                    fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
                    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fileChooser.setMultiSelectionEnabled(true);
                    // The filter only narrows what the dialog lists. A file typed by name can
                    // still have another extension, and addFiles stores it without checking.
                    FileNameExtensionFilter filter = new FileNameExtensionFilter("Vedlegg (*.pdf, *.png, *.jpg, *.xml, *.xlsx, *.xls, *.doc, *.docx) ", "pdf", "png", "jpg", "xml", "xlsx", "xls", "doc", "docx");
                    fileChooser.setFileFilter(filter);
                    // The dialog is placed relative to the grid passed in from buildUI.
                    int result = fileChooser.showOpenDialog(source);
                    // Only an explicit cancel returns early here. Any other result falls through
                    // to the empty-selection check below.
                    if (result == JFileChooser.CANCEL_OPTION) {
                        return;
                    }
                    // A null or empty selection ends here, before the description dialog is shown.
                    if (fileChooser.getSelectedFiles() == null || fileChooser.getSelectedFiles().length == 0) {
                        return;
                    }
                    File[] selectedFiles = fileChooser.getSelectedFiles();
                    addFiles(selectedFiles);
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            // Disabled rather than hidden once sent, so the button keeps its place in the row.
            if (egenref != null) {
                button.setEnabled(false);
            }
            return button;
        }
    }

    /**
     * Asks once for a description, stores every file with that same description, and then rebuilds
     * the view.
     */
    private void addFiles(File[] selectedFiles) {
        // The description field is read after the dialog closes, so its text is whatever the user
        // left in it.
        final JTextArea in = new JTextArea("");
        List<Pair<String, Component>> comps = new ArrayList<Pair<String, Component>>();
        comps.add(new Pair<String, Component>("Beskrivelse", in));
        // The dialog is placed over the host panel and holds the single labelled description
        // field.
        StandardDialog<List<Pair<String, Component>>> createInputDialog = StandardDialog.createInputDialog(panel, "Beskrivelse ", "Legg inn beskrivelse av filen(e)", comps);
        createInputDialog.showDialogInCenter();
        for (File selectedFile : selectedFiles) {
            // The text is read after the dialog has closed, so every file gets whatever was typed
            // last.
            VATFactory.saveNewAttachment(selectedFile, in.getText(), envelope);
        }
        // One rebuild after all files are stored, so the new rows appear together.
        buildUI();
    }

    /**
     * Starts the flow again after a delivery. The ledger posting is optionally reversed, the
     * stored files are reverted, a new return is built for the period, and all step state is
     * cleared.
     */
    private JideButton getResettLeveringButton() {
        ImageIcon imageIcon = null;
        String description = "";
        {
            imageIcon = GarrevexIcons.getIcon("images/16/refresh.png");
            description = "Resett levering";
            AbstractAction aa = new AbstractAction("", imageIcon) {
                {
                    // Kept empty. The button's own tooltip, set after it is created, gives the
                    // description.
                    putValue(Action.SHORT_DESCRIPTION, "");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The first question decides whether anything happens at all.
                        QuestionBox createQuestionMessageBox = MessageBox.createQuestionMessageBox("Innlevert MVA melding", "Ønsker du å resette og levere ny MVA melding?", true);
                        createQuestionMessageBox.showDialog();
                        boolean b = false;
                        // The reset goes ahead only when the dialog result is 2. Any other answer
                        // leaves everything unchanged.
                        if (createQuestionMessageBox.getResult() == ZDialog.YES) {
                            b = true;
                        }
                        if (!b) {
                            return;
                        }
                        if (oppdateringsnummer != null) {
                            // This second question is asked only when a posting exists. Declining
                            // it still resets the delivery.
                            QuestionBox questionMessageBox = MessageBox.createQuestionMessageBox("Bokførte verdier", "Ønsker du motpostere bokførte verdier?", true);
                            questionMessageBox.showDialog();
                            boolean c = false;
                            if (questionMessageBox.getResult() == ZDialog.YES) {
                                c = true;
                            }
                            if (c) {
                                // The ledger reversal is only offered when a posting exists. If
                                // the user declines, the entries stay in the ledger even though
                                // the return is rebuilt.
                                VATFactory.revertLedger(oppdateringsnummer);
                            }
                        }
                        // The stored files are reverted before the return is recreated, so
                        // createMvaMelding works from the reverted envelope.
                        VATFactory.revertCms(envelope, t);
                        // The new return replaces dto, so the grid and the header are built from
                        // it on the rebuild below.
                        dto = VATFactory.createMvaMelding(envelope, t);
                        // All step state is cleared together so that the process panel starts
                        // again at the validate step.
                        validateDocument = null;
                        kvittering = null;
                        godkjent = null;
                        oppdateringsnummer = null;
                        // Clearing egenref unlocks editing and attachments, and the flow restarts
                        // at step 1.
                        egenref = null;
                        // With egenref null, the rebuild brings back the drop target, the delete
                        // buttons, editable notes and the close-without-delivering button.
                        buildUI();
                    } catch (Exception ex) {
                        // A failure partway through keeps the state fields as they were. For
                        // example, if revertCms throws after revertLedger, oppdateringsnummer
                        // still holds the old posting number.
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feilmelding ", "Noe gikk galt under reversering", ex).showDialog();
                    }
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    /**
     * Posts the period to the ledger and marks it as handled manually, without sending it to the
     * tax authority.
     */
    private JideButton getAvsluttPeriodeButton() {
        ImageIcon imageIcon = null;
        String description = "";
        {
            // This button uses a 24-pixel icon, while the other header buttons use 16-pixel icons.
            imageIcon = GarrevexIcons.getIcon("images/24/regnskap.png");
            description = "Avslutt uten å levere";
            AbstractAction aa = new AbstractAction("", imageIcon) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Posting without delivering goes ahead only after the user confirms.
                    QuestionBox createQuestionMessageBox = MessageBox.createQuestionMessageBox("Bokføre MVA melding", "Ønsker du å bokføre MVA MVA melding uten å levere?", true);
                    createQuestionMessageBox.showDialog();
                    boolean b = false;
                    if (createQuestionMessageBox.getResult() == ZDialog.YES) {
                        b = true;
                    }
                    if (!b) {
                        return;
                    }
                    // The posting and saving run as a task in a progress dialog.
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Bokfører termin");
                    createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                        @Override
                        public void run() {
                            try {
                                createProgressBar.setProgressText("Avslutter og bokfører termin");
                                try {
                                    createProgressBar.setProgressText("Oppdaterer til regnskap");
                                    // The order matters: post first, then mark as sent and save.
                                    // When the transfer throws, nothing is marked or saved.
                                    String oppdateringsnr = VATFactory.transferVatToLedger(dto, envelope);
                                    // The returned posting number is listed in the progress dialog
                                    // as the finished task.
                                    createProgressBar.addTasksDone(oppdateringsnr);
                                    oppdateringsnummer = VATFactory.getOppdateringsnr(envelope);
                                    // This button is only shown while egenref is null, so null is
                                    // what gets passed on here.
                                    VATFactory.markSentManual(envelope, egenref, t);
                                    // Setting the marker here makes the rebuild below treat the
                                    // period as sent, which locks editing and swaps in the reset
                                    // button.
                                    egenref = "manual";
                                    // The envelope is saved first and then the return with it.
                                    VATFactory.saveEnvelope(envelope);
                                    VATFactory.saveMelding(envelope, dto);
                                    // The rebuild runs only when every step above succeeded.
                                    buildUI();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    createProgressBar.addErrorMessage(ex.getMessage());
                                    System.err.println(ex.getMessage());
                                }
                            } catch (Exception ex) {
                                createProgressBar.addErrorMessage(ex.getMessage());
                                ex.printStackTrace();
                            }
                        }
                    });
                    createProgressBar.showDialog();
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    private JideButton getDownloadFilesButton() {
        // The token node is looked up but not used by this button.
        rep_nodeObject findNode = null;
        try {
            findNode = VATFactory.getTokenNode();
        } catch (Exception ex) {
        }
        ImageIcon imageIcon = null;
        String description = "";
        {
            imageIcon = GarrevexIcons.getIcon("images/16/document_attachment.png");
            description = "Last ned filer";
            // Icon-only action. The tooltip set on the button names it.
            AbstractAction aa = new AbstractAction("", imageIcon) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Absolute paths of the files to pack into the zip.
                        List<String> filelist = new ArrayList<String>();
                        // Before a receipt exists, the zip holds the envelope XML, the return XML,
                        // the validation result and the binary attachments. After that, it holds
                        // the receipt files instead.
                        if (kvittering == null) {
                            // A new temp directory for each file, as the existing note below
                            // explains.
                            File dir = FileUtil.getTempDirFile();
                            String xmlFromMeldingInnsending = AltinnClient.getXmlFromMeldingInnsending(envelope);
                            // Each file gets its own temp directory from getTempDirFile, so the
                            // fixed names cannot clash inside one zip.
                            File file = new File(dir.getAbsolutePath() + "/konvolutt.xml");
                            file.deleteOnExit();
                            // The envelope XML is written as UTF-8 bytes.
                            FileUtil.writeBytes(file, xmlFromMeldingInnsending.getBytes("UTF-8"));
                            filelist.add(file.getAbsolutePath());
                            dir = FileUtil.getTempDirFile();
                            // The return itself is serialised to XML and written as melding.xml.
                            xmlFromMeldingInnsending = AltinnClient.getXmlFromMelding(dto);
                            file = new File(dir.getAbsolutePath() + "/melding.xml");
                            file.deleteOnExit();
                            FileUtil.writeBytes(file, xmlFromMeldingInnsending.getBytes("UTF-8"));
                            filelist.add(file.getAbsolutePath());
                            // A validation file is added only when a result exists, so an
                            // unvalidated return yields a zip without it.
                            if (validateDocument != null) {
                                File valdir = FileUtil.getTempDirFile();
                                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                // The validation result is written as JSON, even though the file
                                // name ends in .xml.
                                String json = gson.toJson(validateDocument);
                                File valfile = new File(valdir.getAbsolutePath() + "/validering.xml");
                                valfile.deleteOnExit();
                                FileUtil.writeBytes(valfile, json.getBytes("UTF-8"));
                                filelist.add(valfile.getAbsolutePath());
                            }
                            List<Vedlegg> vedlegg = envelope.getVedlegg();
                            for (Vedlegg vedleggItem : vedlegg) {
                                // Only binary attachments are packed. The return itself is already
                                // included as melding.xml.
                                if (vedleggItem.getVedleggstype() == Vedleggstype.BINAER_VEDLEGG) {
                                    dir = FileUtil.getTempDirFile();
                                    // Each attachment keeps its stored name plus extension, which
                                    // is also the key used to fetch its bytes.
                                    File vedleggFile = new File(dir.getAbsolutePath() + "/" + vedleggItem.getVedleggsfil().getFilnavn() + "." + vedleggItem.getVedleggsfil().getFilekstensjon());
                                    vedleggFile.deleteOnExit();
                                    byte[] binaryForFile = VATFactory.getBinaryForFile(vedleggItem.getVedleggsfil().getFilnavn() + "." + vedleggItem.getVedleggsfil().getFilekstensjon(), envelope);
                                    FileUtil.writeBytes(vedleggFile, binaryForFile);
                                    filelist.add(vedleggFile.getAbsolutePath());
                                }
                            }
                        }
                        // Checked again rather than with else. The branch above does not change
                        // kvittering, so exactly one of the two branches runs.
                        if (kvittering != null) {
                            List<rep_nodeObject> kvitteringFiles = VATFactory.getKvitteringFiles(envelope);
                            for (rep_nodeObject kvitteringFile : kvitteringFiles) {
                                File dir = FileUtil.getTempDirFile();
                                // Each receipt file keeps its stored node name inside the zip.
                                File vedleggFile = new File(dir.getAbsolutePath() + "/" + kvitteringFile.getName());
                                vedleggFile.deleteOnExit();
                                byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(kvitteringFile);
                                FileUtil.writeBytes(vedleggFile, binaryFromDocument);
                                filelist.add(vedleggFile.getAbsolutePath());
                            }
                        }
                        // Every download is packed under the same file name.
                        File zip = FileUtil.getTempFile("MVAmelding.zip");
                        FileUtil.createZipFile(filelist, zip);
                        // The zip is handed to FileUtil.executeFile to open. Any failure in
                        // building it is only printed.
                        FileUtil.executeFile(zip);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    /**
     * Prints the current panel as an image onto one A4 PDF page and opens the file.
     */
    private JideButton getPrintButton() {
        String description = "";
        {
            // The button icon is the external-file icon for PDF rather than an image resource.
            Icon imageIcon = GarrevexIcons.getExternalFileTypeIcon("pdf", false);
            description = "PDF Rapport";
            AbstractAction aa = new AbstractAction("", imageIcon) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // Renders the panel at its current on-screen size. A panel that has not
                        // been laid out yet has size 0, and BufferedImage rejects that.
                        BufferedImage bi = new BufferedImage(panel.getSize().width, panel.getSize().height, BufferedImage.TYPE_INT_ARGB);
                        // The panel paints itself into the image, and the graphics context is
                        // released afterwards.
                        Graphics g = bi.createGraphics();
                        panel.paint(g);
                        g.dispose();
                        // A random name for each print, so repeated prints do not overwrite each
                        // other.
                        File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + ".pdf");
                        // A4 with 20-point margins on all sides. These margins are the ones the
                        // width calculation below uses.
                        Document document = new Document(PageSize.A4, 20, 20, 20, 20);
                        PdfWriter.getInstance(document, new FileOutputStream(tempFile.getAbsolutePath()));
                        document.open();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The snapshot is encoded as PNG in memory and then loaded into iText from
                        // those bytes.
                        ImageIO.write(bi, "png", baos);
                        Image iTextImage = Image.getInstance(baos.toByteArray());
                        // The percentage that makes the image fill the page width inside the
                        // margins. For example, A4 is 595 pt wide, which leaves 555 pt after the
                        // two 20 pt margins. A 1110 px wide snapshot then scales to 50%.
                        float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / iTextImage.getWidth()) * 100;
                        iTextImage.scalePercent(scaler);
                        Image image = Image.getInstance(iTextImage);
                        // The whole snapshot is added as one image after scaling, so its height
                        // follows from the width scale.
                        document.add(image);
                        document.close();
                        // The finished PDF is opened through FileUtil. Any failure is only
                        // printed.
                        FileUtil.executeFile(tempFile);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    /**
     * The icon is the same in both cases. Only the tooltip shows whether a login token exists.
     */
    private JideButton getIdPortenButton() {
        rep_nodeObject findNode = null;
        try {
            // A failing lookup is ignored and treated the same as having no token, giving the
            // not-logged-in tooltip.
            findNode = VATFactory.getTokenNode();
        } catch (Exception ex) {
        }
        ImageIcon imageIcon = null;
        String description = "";
        // Only the tooltip text differs between the two branches. Both load the same image.
        if (findNode == null) {
            imageIcon = GarrevexIcons.getIcon("com/garrevex/olfi/modules/regnskap/mva/ny/idporten/id_porten.png");
            description = "Ingen aktiv pålogging";
        } else {
            imageIcon = GarrevexIcons.getIcon("com/garrevex/olfi/modules/regnskap/mva/ny/idporten/id_porten.png");
            description = "Pålogget";
        }
        {
            AbstractAction aa = new AbstractAction("", imageIcon) {
                {
                    putValue(Action.SHORT_DESCRIPTION, "");
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // The true argument requests a token even if one is already stored. The
                        // view is then rebuilt to update the tooltip.
                        VATFactory.getIdPortenToken(true);
                        // The rebuild re-runs the token lookup in this method, so the tooltip then
                        // reflects the new login.
                        buildUI();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            JideButton button = new JideButton(aa);
            button.setToolTipText(description);
            return button;
        }
    }

    /**
     * Opens the note for one VAT code line. After sending, the note is read-only without save or
     * delete, and the button is hidden on lines that have no note.
     */
    private JideButton getMerknadButton(final MvaSpesifikasjonslinje linje, final JComponent source) {
        ImageIcon imageIcon = null;
        // The note as it was when the button was built. It sets the icon, the tooltip and whether
        // the button is hidden after sending.
        final Merknad merknad = linje.getMerknad();
        String description = "";
        {
            {
                if (merknad == null) {
                    imageIcon = GarrevexIcons.getIcon("images/16/note_new.png");
                    description = "Legg til merknad på kode " + linje.getMvaKode();
                } else {
                    imageIcon = GarrevexIcons.getIcon("images/16/note.png");
                    // An existing note's text becomes the tooltip, so hovering shows the note
                    // without opening it.
                    description = merknad.getBeskrivelse();
                }
                AbstractAction aa = new AbstractAction("", imageIcon) {
                    public void actionPerformed(ActionEvent e) {
                        // Each click builds a new dialog, owned by the window that holds the
                        // source component.
                        final StandardDialog notePopup = new StandardDialog(UiUtils.findWindow(source), "Merknad til kode " + linje.getMvaKode(), null, GarrevexIcons.getIcon("images/32/note.png"), false);
                        // Every note dialog uses the same preferences key, so all codes share one
                        // remembered position and size.
                        notePopup.setRememberWindowPreferences("VatNotenote");
                        notePopup.setRememberLocation(true);
                        notePopup.setRememberSize(true);
                        // The dialog is requested at 320 by 240 pixels.
                        notePopup.setPreferredSize(new Dimension(320, 240));
                        notePopup.getBanner().setSubtitle("Dokumentnotat for mvakode");
                        // The note is re-read from the line on every click, so it shows the text
                        // saved most recently rather than the text from when the button was built.
                        String merknad = "";
                        if (linje.getMerknad() != null) {
                            merknad = linje.getMerknad().getBeskrivelse();
                        }
                        // Word wrapping keeps long notes inside the fixed-width dialog without
                        // horizontal scrolling.
                        final JTextArea jTextArea = new JTextArea(merknad);
                        jTextArea.setLineWrap(true);
                        jTextArea.setWrapStyleWord(true);
                        JScrollPane jScrollPane = new JScrollPane(jTextArea);
                        ZPanel zPanel = new ZPanel();
                        zPanel.add(jScrollPane);
                        zPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                        notePopup.setView(zPanel);
                        // The dialog's default buttons are removed, so only the buttons added
                        // below are shown.
                        notePopup.getButtonPanel().removeAll();
                        // After sending, the text can still be read and selected but not changed.
                        if (egenref != null) {
                            jTextArea.setEditable(false);
                        }
                        // Deleting is offered only before sending.
                        if (egenref == null) {
                            notePopup.addOtherButton(new AbstractSaveAction("Slett", "Slette merknad") {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The note is removed from the line through VATFactory, and
                                    // the view is rebuilt so the icon and tooltip update.
                                    VATFactory.deleteMelding(linje, envelope);
                                    if (notePopup.isVisible()) {
                                        notePopup.setVisible(false);
                                    }
                                    buildUI();
                                }
                            });
                        }
                        if (egenref == null) {
                            // Saving is offered only before sending. After sending, the dialog has
                            // just the close button.
                            notePopup.addAffirmativeButton(new AbstractSaveAction("Lagre", "Lagre notat") {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // Saving empty text deletes the note instead of storing an
                                    // empty one.
                                    if (jTextArea.getText() == null || jTextArea.getText().length() == 0) {
                                        VATFactory.deleteMelding(linje, envelope);
                                    } else {
                                        // The text is stored as typed, including leading or
                                        // trailing spaces.
                                        VATFactory.saveMelding(jTextArea.getText(), linje, envelope);
                                    }
                                    if (notePopup.isVisible()) {
                                        notePopup.setVisible(false);
                                    }
                                    buildUI();
                                }
                            });
                        }
                        // The close button is added in every case, so a read-only note can still
                        // be dismissed.
                        notePopup.addDefaultAbortButton("Lukk");
                        if (!notePopup.isVisible()) {
                            notePopup.setVisible(false);
                        }
                        // The dialog is shown centred over its owner.
                        notePopup.showDialogInCenter();
                    }
                };
                JideButton button = new JideButton(aa);
                button.setToolTipText(description);
                // After sending, a line without a note gets no button at all. A line with a note
                // keeps it so the note can be read.
                if (egenref != null) {
                    if (merknad == null) {
                        button.setVisible(false);
                    }
                }
                return button;
            }
        }
    }

    /**
     * Writes the header row at row 0 and a rule at row 1 into the given grid. The body rows start
     * at 2 to follow this.
     */
    private JPanel getGridHeader(GridBagConstraints gbc, JPanel grid) {
        {
            {
                // ipady is set once here and applies to all six header labels. The rule below then
                // sets it to 1.
                gbc.ipady = 7;
                gbc.gridx = 0;
                gbc.gridy = 0;
                // The trailing spaces in these captions widen their columns. The long run after
                // "Beskrivelse" sets a minimum width for the name column.
                grid.add(getGridHeaderLabel("Kode  "), gbc);
            }
            {
                gbc.gridx = 1;
                gbc.gridy = 0;
                grid.add(getGridHeaderLabel("Beskrivelse                                                           "), gbc);
            }
            {
                gbc.gridx = 2;
                gbc.gridy = 0;
                grid.add(getGridHeaderLabel("Grunnlag   "), gbc);
            }
            {
                gbc.gridx = 3;
                gbc.gridy = 0;
                grid.add(getGridHeaderLabel("Sats     "), gbc);
            }
            {
                gbc.gridx = 4;
                gbc.gridy = 0;
                grid.add(getGridHeaderLabel("Mva  "), gbc);
            }
            {
                gbc.gridx = 5;
                gbc.gridy = 0;
                // This blank header sits over the note-button column.
                grid.add(getGridHeaderLabel("     "), gbc);
            }

        }
        {
            // A one-pixel top border on an empty panel draws the rule under the captions.
            JPanel linjePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            linjePanel.setBackground(Color.WHITE);
            linjePanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK));
            gbc.ipady = 1;
            gbc.gridx = 0;
            gbc.gridy = 1;
            // The rule spans columns 0 to 4, matching the rule under the code lines.
            gbc.gridwidth = 5;
            grid.add(linjePanel, gbc);
            // Reset so that the first body row does not inherit the five-column span.
            gbc.gridwidth = 1;
        }
        // Returns the same grid it was given. buildUI does not use the return value.
        return grid;
    }

    /**
     * Bold size 12 with the grid border, so captions are the same size as the body cells but set
     * in bold.
     */
    private JLabel getGridHeaderLabel(String content) {
        JLabel label = new JLabel(content);
        Font baseFont = label.getFont();
        Font headerFont = new Font(baseFont.getName(), Font.BOLD, 12);
        label.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
        label.setFont(headerFont);
        return label;
    }

    /**
     * Builds the left-hand header: company name, organisation number, period, validation or
     * signing status, and receipt files. Below those it places the code grid, and the process
     * panel goes in column 1.
     */
    private JPanel getHeaderpanel(final JPanel gridPanel) throws DatatypeConfigurationException, ParseException {
        GridBagLayout grids = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        // Horizontal fill and an 8-pixel vertical pad apply to every header line unless a block
        // changes them.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.ipady = 8;
        JPanel detailsPanel = new JPanel();
        detailsPanel.setLayout(grids);
        detailsPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        detailsPanel.setBackground(Color.white);
        // The next free row in column 0. It grows with each header line, each deviation line and
        // each receipt file shown.
        int linjenr = 0;
        {
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            // The company name comes from the application workbench, not from the return.
            JLabel navn = new JLabel(Workbench.getFirma().getNavn());
            navn.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
            Font baseFont = navn.getFont();
            navn.setFont(new Font(baseFont.getName(), Font.BOLD, 16));
            detailsPanel.add(navn, gbc);
            linjenr++;
        }
        {
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            String orgnr = dto.getSkattepliktig().getOrganisasjonsnummer();
            String mva = "";
            // A null number is turned into an empty string before digits are extracted.
            if (orgnr == null) {
                orgnr = "";
            }
            // Only the digits are kept before the mask is applied. For example, "NO 123456789 MVA"
            // becomes "123456789", which is shown as "123 456 789".
            orgnr = StringUtil.getNumbersFromString(orgnr);
            // The "MVA" suffix depends on the company's registration flag, not on the return.
            boolean mvaregisteret = Workbench.getFirma().getMvaregisteret();
            if (mvaregisteret) {
                mva = "MVA";
            }
            String phoneMask = "### ### ###";
            MaskFormatter formatter = new MaskFormatter(phoneMask);
            // The value holds only digits, and the mask inserts the spaces between the groups.
            formatter.setValueContainsLiteralCharacters(false);
            // A value that does not fit the nine-digit mask makes this throw ParseException, and
            // buildUI then shows the report error instead of the view.
            String valueToString = formatter.valueToString(orgnr);
            JLabel orgno = new JLabel("Organisasjonsnummer: " + valueToString + " " + mva);
            orgno.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
            Font baseFont = orgno.getFont();
            orgno.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
            detailsPanel.add(orgno, gbc);
            linjenr++;
        }
        {
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            // A blank label with a 20-pixel pad separates the company lines from the period. ipady
            // is then set back to 8.
            gbc.ipady = 20;
            detailsPanel.add(new JLabel(""), gbc);
            gbc.ipady = 8;
            linjenr++;
        }
        {
            Skattleggingsperiode skattleggingsperiode = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode();
            String perioden = "";
            // The period type ("månedlig", "2-månedlig" or "årlig") is appended to this prefix by
            // the branch that matches.
            String periode = "Alminnelig næring - ";
            // The monthly, two-monthly and yearly forms are checked in that order, and the first
            // non-null one is used.
            if (skattleggingsperiode.getPeriode().getSkattleggingsperiodeMaaned() != null) {
                perioden = skattleggingsperiode.getPeriode().getSkattleggingsperiodeMaaned().value();
                // The first letter is capitalised. This assumes the period value is not empty.
                perioden = perioden.substring(0, 1).toUpperCase() + perioden.substring(1);
                // The year is appended after a space, so "januar" becomes "Januar" followed by the
                // year.
                perioden = perioden + " " + dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar().getYear();
                periode += "månedlig";
            } else if (skattleggingsperiode.getPeriode().getSkattleggingsperiodeToMaaneder() != null) {
                perioden = skattleggingsperiode.getPeriode().getSkattleggingsperiodeToMaaneder().value();
                // The two-month value is expected to hold exactly one "-" between the two month
                // names, for example "januar-februar" shown as "Januar - Februar 2024". Without
                // it, split[1] throws.
                String[] split = perioden.split("-");
                String p1 = split[0];
                String p2 = split[1];
                p1 = p1.substring(0, 1).toUpperCase() + p1.substring(1);
                p2 = p2.substring(0, 1).toUpperCase() + p2.substring(1);
                perioden = p1 + " - " + p2 + " " + dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar().getYear();
                periode += "2-månedlig";
            } else if (skattleggingsperiode.getPeriode().getSkattleggingsperiodeAar() != null) {
                perioden = "Årlig " + dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar().getYear();
                periode += "årlig";
            }
            // When none of the three forms is set, the period label is empty and the type line
            // shows only the prefix.
            JLabel periodeLabel = new JLabel(perioden);
            periodeLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
            Font baseFont = periodeLabel.getFont();
            periodeLabel.setFont(new Font(baseFont.getName(), Font.BOLD, 16));
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            detailsPanel.add(periodeLabel, gbc);
            linjenr++;
            // The type line sits directly below the period in column 0.
            JLabel type = new JLabel(periode);
            type.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
            baseFont = type.getFont();
            type.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            detailsPanel.add(type, gbc);
            linjenr++;
        }
        {
            String levertText = "";
            // Before signing, the validation outcome is shown: blue when there are no deviations,
            // red with one line per deviation detail otherwise. After signing, the approval text
            // is shown instead.
            if (godkjent == null && validateDocument != null) {
                if (validateDocument.getAvvikVedMeldingslevering() == Avvikstype.INGEN_AVVIK) {
                    // The deviation type's string value is capitalised for display.
                    String txt = validateDocument.getAvvikVedMeldingslevering().value();
                    txt = txt.substring(0, 1).toUpperCase() + txt.substring(1);
                    JLabel avvikType = new JLabel(txt);
                    avvikType.setForeground(Color.BLUE.darker());
                    avvikType.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
                    Font baseFont = avvikType.getFont();
                    avvikType.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
                    gbc.gridx = 0;
                    gbc.gridy = linjenr;
                    detailsPanel.add(avvikType, gbc);
                    linjenr++;
                } else if (validateDocument != null && validateDocument.getAvvik() != null && validateDocument.getAvvikVedMeldingslevering() != null) {
                    List<Avvik> avvik = validateDocument.getAvvik();
                    String txt = validateDocument.getAvvikVedMeldingslevering().value();
                    txt = txt.substring(0, 1).toUpperCase() + txt.substring(1);
                    JLabel avvikType = new JLabel(txt);
                    avvikType.setForeground(Color.RED.darker());
                    avvikType.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
                    Font baseFont = avvikType.getFont();
                    avvikType.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
                    gbc.gridx = 0;
                    gbc.gridy = linjenr;
                    detailsPanel.add(avvikType, gbc);
                    linjenr++;
                    // One red line is drawn for each information item of each deviation. A
                    // deviation with no information items adds no line.
                    for (Avvik avvikItem : avvik) {
                        List<Avviksinformasjon> avviksinformasjon = avvikItem.getAvviksinformasjon();
                        for (Avviksinformasjon infoItem : avviksinformasjon) {
                            String s = "";
                            // Some deviations carry the literal text "null" as their code, and
                            // those are shown without a code prefix.
                            if (avvikItem.getMvaKode() != null && !avvikItem.getMvaKode().equalsIgnoreCase("null")) {
                                s = "Mvakode " + avvikItem.getMvaKode() + ": ";
                            }
                            // The reason is joined by string conversion, so a null reason shows as
                            // the text "null".
                            s += infoItem.getBegrunnelse();
                            JLabel avvik2label = new JLabel(s);
                            avvik2label.setForeground(Color.RED.darker());
                            avvik2label.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
                            baseFont = avvik2label.getFont();
                            avvik2label.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
                            gbc.gridx = 0;
                            gbc.gridy = linjenr;
                            detailsPanel.add(avvik2label, gbc);
                            linjenr++;
                        }
                    }
                }
            } else if (godkjent != null) {
                // The approval text is shown in bold in place of the validation outcome.
                JLabel godkjentLabel = new JLabel(godkjent);
                godkjentLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
                Font baseFont = godkjentLabel.getFont();
                godkjentLabel.setFont(new Font(baseFont.getName(), Font.BOLD, 12));
                gbc.gridx = 0;
                gbc.gridy = linjenr;
                detailsPanel.add(godkjentLabel, gbc);
                linjenr++;
            } else {
                // With neither a validation result nor an approval, a blank line keeps the row in
                // place.
                JLabel jLabel = new JLabel("");
                jLabel.setBorder(BorderFactory.createEmptyBorder(jlabelBorder, jlabelBorder, jlabelBorder, jlabelBorder));
                Font baseFont = jLabel.getFont();
                jLabel.setFont(new Font(baseFont.getName(), Font.PLAIN, 12));
                gbc.gridx = 0;
                gbc.gridy = linjenr;
                detailsPanel.add(jLabel, gbc);
                linjenr++;
            }
        }
        {
            if (kvittering != null) {
                GridBagConstraints gbc2 = new GridBagConstraints();
                gbc2.fill = GridBagConstraints.HORIZONTAL;
                gbc2.ipady = 8;
                JPanel filespanel = new JPanel();
                filespanel.setLayout(grids);
                // The receipt files stored for the envelope. The journal report may be added to
                // this list below.
                List<rep_nodeObject> kvitteringFiles = VATFactory.getKvitteringFiles(envelope);
                if (oppdateringsnummer != null) {
                    // Once posted, the journal report for this posting number is listed alongside
                    // the receipt files, if it exists in storage.
                    rep_nodeObject findNode = CmsDbTools.getNodeByPath("/garrevexRoot/regnskap/log/dagbok/" + oppdateringsnummer + "/Dagbok_" + oppdateringsnummer + ".jrpxml");
                    if (findNode != null) {
                        // The list returned by getKvitteringFiles has to accept add for this step.
                        kvitteringFiles.add(findNode);
                    }
                }
                int y = 0;
                for (rep_nodeObject file : kvitteringFiles) {
                    // Only PDF and JRPXML files are listed. Other receipt files are still included
                    // in the zip download.
                    if (!FileUtil.getFileExtension(file.getName()).equalsIgnoreCase("PDF") && !FileUtil.getFileExtension(file.getName()).equalsIgnoreCase("JRPXML")) {
                        continue;
                    }
                    {
                        JPanel panel = new JPanel(new BorderLayout());
                        panel.setOpaque(false);
                        final rep_nodeObject finalFile = file;
                        // Each listed file gets its own name as text and an icon based on its
                        // extension.
                        final JLabel filnavn = new JLabel(file.getName(), GarrevexIcons.getExternalFileTypeIcon(FileUtil.getFileExtension(file.getName()), false), JLabel.LEFT);
                        filnavn.setForeground(Color.BLUE.darker());
                        filnavn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        filnavn.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseClicked(MouseEvent e) {
                                try {
                                    // JRPXML reports are rendered with the report viewer. PDFs are
                                    // copied to a temp file and opened with the desktop
                                    // application.
                                    if (!FileUtil.getFileExtension(finalFile.getName()).equalsIgnoreCase("PDF")) {
                                        CmsReportUtil.printCmsReportToScreen(finalFile);
                                    } else {
                                        // A random prefix keeps repeated openings of one receipt
                                        // apart, and illegal characters are stripped from the
                                        // stored name.
                                        File tempFile = FileUtil.getTempFile(FileUtil.removeIllegalChars(UUID.randomUUID().toString() + finalFile.getName()));
                                        FileUtil.writeBytes(tempFile, CmsDbTools.getBinaryFromDocument(finalFile));
                                        tempFile.deleteOnExit();
                                        Desktop.getDesktop().open(tempFile);
                                    }
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }

                            @Override
                            public void mouseEntered(MouseEvent e) {
                                filnavn.setText("<html><a href=''>" + finalFile.getName() + "</a></html>");
                            }

                            @Override
                            public void mouseExited(MouseEvent e) {
                                filnavn.setText(finalFile.getName());
                            }
                        });
                        panel.add(filnavn, BorderLayout.CENTER);
                        filnavn.setBorder(BorderFactory.createEmptyBorder(jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid, jlabelBorderGrid));
                        Font baseFont = filnavn.getFont();
                        Font headerFont = new Font(baseFont.getName(), Font.PLAIN, 11);
                        filnavn.setFont(headerFont);
                        // Each file link goes directly into the header column at the next free
                        // row.
                        gbc.gridx = 0;
                        gbc.gridy = linjenr;
                        detailsPanel.add(filnavn, gbc);
                        linjenr++;
                    }
                }
            }
        }
        {
            {
                gbc.gridx = 0;
                gbc.gridy = 6;
                detailsPanel.add(new JLabel(""));
            }
        }
        {
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            detailsPanel.add(new JLabel(""));
            linjenr++;
        }
        {
            // A left-aligned flow wrapper keeps the grid at its preferred width instead of
            // stretching it across the header.
            JPanel gridpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            gridpanel.setBackground(Color.WHITE);
            gridpanel.add(gridPanel);
            gbc.gridx = 0;
            gbc.gridy = linjenr;
            gbc.ipady = 1;
            // The grid spans columns 0 and 1, so it runs under the process panel as well.
            gbc.gridwidth = 2;
            detailsPanel.add(gridpanel, gbc);
            linjenr++;
        }
        {
            // The step list goes last, after every header row and the grid have been placed.
            JPanel processPanel = getProcessPanel();
            // Reset from the grid's span of two columns so that the step list takes one column.
            gbc.gridwidth = 1;
            // The process panel is placed in column 1, spanning rows 0 to 6, so that it sits
            // beside the company and period lines.
            gbc.gridheight = 7;
            gbc.gridx = 1;
            gbc.gridy = 0;
            detailsPanel.add(processPanel, gbc);
        }
        return detailsPanel;
    }

    /**
     * Delivers the envelope together with the current validation result. Errors appear in the
     * progress dialog only and are not thrown, so the caller cannot tell whether delivery failed.
     */
    private void deliverSkattemelding() {
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Leverer melding");
        createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
            @Override
            public void run() {
                try {
                    createProgressBar.setProgressText("Leverer melding...");
                    // The current validation result goes with the delivery.
                    VATFactory.deliverTaxReport(envelope, dto, validateDocument);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    createProgressBar.addErrorMessage(ex.getMessage());
                    System.err.println(ex.getMessage());
                }
            }
        });
        // The delivery click handler calls this first and reads egenref from the envelope once
        // this returns.
        createProgressBar.showDialog();
    }
}
