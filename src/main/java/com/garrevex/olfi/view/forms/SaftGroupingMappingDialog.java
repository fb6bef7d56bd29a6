/*
 * Turns a SAF-T grouping preview report into one editable table row per entry, lets the user tick
 * rows and pick a grouping code from a searchable combo of standard accounts, and on approval
 * converts every row back into an entry for SaftGroupingSuggestionUtil.applyMappings. Each row
 * holds the choice as a "code - description" display string, and its setter splits that string
 * back into code and description and recomputes the reason. The constructor must load the standard
 * account options and create the table before configureGroupingEditor runs, since that method
 * reads both. The dialog closes only when applyMappings returns without throwing; otherwise an
 * error box is shown and the dialog stays open.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.saft.grouping.SaftGroupingSuggestionUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * Dialog that previews suggested SAF-T grouping codes per account and lets the user pick, override
 * and approve them.
 */
public class SaftGroupingMappingDialog extends StandardDialog {

    /**
     * Reason stored in a row when the user picks a code that is neither the original suggestion
     * nor the placeholder; it is carried to applyMappings as the entry's reason.
     */
    private static final String MANUAL_REASON = "manuelt valgt fra std_konto";
    /**
     * First combo entry and the result of formatGroupingOption for a blank code; both extract
     * helpers turn it back into "", so choosing it clears the row's code and description.
     */
    private static final String EMPTY_SELECTION = "<velg groupingcode>";
    /**
     * Must match the position of "valgtGrouping" in the visible column list below; the combo
     * editor and widths are set by index.
     */
    private static final int GROUPING_COLUMN_INDEX = 4;

    /**
     * Created once in the constructor; at approval its row manager supplies the rows that are
     * converted back into entries.
     */
    private final GarrevexTable<SaftGroupingMappingPreviewRow> table;
    private final List<SaftGroupingSuggestionUtil.StandardAccountOption> standardAccountOptions;

    public SaftGroupingMappingDialog(SaftGroupingSuggestionUtil.MappingPreviewReport previewReport) throws Exception {
        super("SAF-T grouping mapping", previewReport.getSummary(), GarrevexIcons.getIcon("images/32/preferences.png"));
        setPreferredSize(new Dimension(1250, 700));

        // Loaded before the table and the combo editor are built, because createGroupingSelections
        // reads this list.
        this.standardAccountOptions = SaftGroupingSuggestionUtil.getStandardAccountOptions();

        // Rows keep the report's order, and each row starts with its suggestion already shown in
        // display form.
        List<SaftGroupingMappingPreviewRow> rows = new ArrayList<SaftGroupingMappingPreviewRow>();
        for (SaftGroupingSuggestionUtil.MappingPreviewEntry entry : previewReport.getEntries()) {
            rows.add(new SaftGroupingMappingPreviewRow(entry));
        }

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("saftGroupingMappingPreview");
        // The order here fixes the column indexes used in configureGroupingEditor, so reordering
        // must update both.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "valgt",
                "kontoid",
                "kontonavn",
                "dagensGroupingcode",
                "valgtGrouping",
                "foreslaattBeskrivelse",
                "begrunnelse",
                "merknad",
                "alternativeForslag"));
        // Only these two properties accept edits; the other columns change only as side effects of
        // setValgtGrouping.
        recipe.getEditableColumns().addAll(Arrays.asList(
                "valgt",
                "valgtGrouping"));

        // configureGroupingEditor must run after this line, as it reads the created table's column
        // model.
        table = GarrevexTableFactory.createTable(recipe, rows, new SaftGroupingMappingPreviewRow());
        configureGroupingEditor();

        setView(createContentPanel());
        addAffirmativeButton(new AbstractOkAction("Godkjenn endringer") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // approveChanges disposes the dialog itself on success, so the action does nothing
                // more here.
                approveChanges();
            }
        });
        addDefaultAbortButton();
        // Centering is deferred until the window is shown so the dialog's final size is used.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JideSwingUtilities.centerWindow(SaftGroupingMappingDialog.this);
                    }
                });
            }
        });
    }

    private JPanel createContentPanel() {
        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(
                new JLabel("<html><b>Forslag til SAF-T mapping</b><br>"
                        + "Dette er bare forslag. Ingen rader blir oppdatert uten at du selv krysser av i <b>valgt</b>.<br>"
                        + "Du kan overstyre forslag i kolonnen <b>valgtGrouping</b> ved aa velge annen konto fra <b>std_konto</b>.<br>"
                        + "Ved godkjenning oppdateres kun <b>GROUPINGCODE</b> i <b>konto</b>-tabellen.</html>"),
                BorderLayout.NORTH);
        content.add(table.getView(), BorderLayout.CENTER);
        return content;
    }

    private void configureGroupingEditor() {
        // The first entry is the empty placeholder, followed by one "code - description" entry per
        // standard account.
        final JComboBox comboBox = new JComboBox(createGroupingSelections().toArray());
        SearchableUtils.installSearchable(comboBox);

        // Widths are set by column position, which follows the nine visible columns in recipe
        // order, for example 1 is kontoid and 8 is alternativeForslag.
        JTable mainTable = table.getMainTable();
        TableColumnModel columnModel = mainTable.getColumnModel();
        // This column's value is the full display string picked in the combo, which
        // setValgtGrouping splits back into code and description.
        columnModel.getColumn(GROUPING_COLUMN_INDEX).setCellEditor(new DefaultCellEditor(comboBox));
        columnModel.getColumn(0).setPreferredWidth(55);
        columnModel.getColumn(1).setPreferredWidth(90);
        columnModel.getColumn(2).setPreferredWidth(220);
        columnModel.getColumn(3).setPreferredWidth(110);
        columnModel.getColumn(4).setPreferredWidth(220);
        columnModel.getColumn(5).setPreferredWidth(220);
        columnModel.getColumn(6).setPreferredWidth(180);
        columnModel.getColumn(7).setPreferredWidth(250);
        columnModel.getColumn(8).setPreferredWidth(350);
    }

    private List<String> createGroupingSelections() {
        List<String> selections = new ArrayList<String>();
        // The placeholder is added first so that it heads the combo list.
        selections.add(EMPTY_SELECTION);
        for (SaftGroupingSuggestionUtil.StandardAccountOption option : standardAccountOptions) {
            // An option with a blank code also formats to the placeholder, so it appears as
            // another placeholder entry.
            selections.add(formatGroupingOption(option.getGroupingCode(), option.getDescription()));
        }
        return selections;
    }

    private void approveChanges() {
        try {
            // Ends an open cell edit first so a value still in the editor reaches the row before
            // it is read.
            if (table.getMainTable().isEditing() && table.getMainTable().getCellEditor() != null) {
                table.getMainTable().getCellEditor().stopCellEditing();
            }

            List<SaftGroupingSuggestionUtil.MappingPreviewEntry> entries = new ArrayList<SaftGroupingSuggestionUtil.MappingPreviewEntry>();
            // All rows are read here, including unticked ones.
            for (SaftGroupingMappingPreviewRow row : table.getRowManager().getAllRows()) {
                entries.add(row.toPreviewEntry());
            }

            // Every row is passed on, selected or not; the selected flag travels inside each
            // entry.
            SaftGroupingSuggestionUtil.applyMappings(entries);
            // Reached only after applyMappings returns; if it throws, the catch shows the message
            // and the user's edits remain in the open dialog.
            dispose();
            // The owner is redrawn so that it reflects the updated codes.
            if (getOwner() != null) {
                getOwner().repaint();
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("SAF-T grouping mapping", ex.getMessage()).showDialog();
        }
    }

    /**
     * Builds the display form "code - description"; a blank code maps to the placeholder, and a
     * null description becomes empty, e.g. "1920 - Bank".
     */
    private static String formatGroupingOption(String groupingCode, String description) {
        // Trimming makes a whitespace-only code count as blank, so "  " also gives the
        // placeholder.
        if (groupingCode == null || groupingCode.trim().isEmpty()) {
            return EMPTY_SELECTION;
        }
        // A null description leaves a trailing separator, for example ("1920", null) gives "1920 -
        // ".
        return groupingCode + " - " + safe(description);
    }

    /**
     * Reverses formatGroupingOption: "1920 - Bank" gives "1920"; text without " - " is returned
     * trimmed, and the placeholder gives "".
     */
    private static String extractGroupingCode(String value) {
        if (value == null || value.trim().isEmpty() || EMPTY_SELECTION.equals(value)) {
            return "";
        }
        int pos = value.indexOf(" - ");
        // Only the first " - " splits, so "3000 - Salg - inntekt" gives "3000".
        return pos > -1 ? value.substring(0, pos).trim() : value.trim();
    }

    /**
     * Returns the text after the first " - ", e.g. "1920 - Bank" gives "Bank"; text without the
     * separator gives "".
     */
    private static String extractGroupingDescription(String value) {
        if (value == null || value.trim().isEmpty() || EMPTY_SELECTION.equals(value)) {
            return "";
        }
        int pos = value.indexOf(" - ");
        // The description is everything after the first separator, so "3000 - Salg - inntekt"
        // gives "Salg - inntekt"; pos + 3 skips the three separator characters.
        return pos > -1 ? value.substring(pos + 3).trim() : "";
    }

    private static String safe(String value) {
        // Turns null into "" so that concatenation and equals never see null.
        return value == null ? "" : value;
    }

    /**
     * Table row bean; property names match the column names in the recipe, and only "valgt" and
     * "valgtGrouping" are editable.
     */
    public static class SaftGroupingMappingPreviewRow extends Model {

        /**
         * The ticked flag decides which rows the apply step acts on; it is passed on unchanged in
         * the entry.
         */
        private boolean valgt;
        private int kontoid;
        private String kontonavn;
        /**
         * The account's code when the report was built; it is only shown and passed through.
         */
        private String dagensGroupingcode;
        private String valgtGrouping;
        /**
         * Despite its name this holds the currently chosen code, which setValgtGrouping overwrites
         * with the user's pick.
         */
        private String foreslaattGroupingcode;
        private String foreslaattBeskrivelse;
        private String begrunnelse;
        private String merknad;
        private String alternativeForslag;
        /**
         * The original suggestion is kept so that reselecting it restores its reason instead of
         * the manual one.
         */
        private String opprinneligGroupingcode;
        /**
         * Paired with opprinneligGroupingcode; restored into begrunnelse when the original code is
         * chosen again.
         */
        private String opprinneligBegrunnelse;

        /**
         * All fields stay at their defaults; an instance built this way is the third argument to
         * createTable in the dialog's constructor.
         */
        public SaftGroupingMappingPreviewRow() {
        }

        public SaftGroupingMappingPreviewRow(SaftGroupingSuggestionUtil.MappingPreviewEntry entry) {
            // Every row starts unselected.
            this.valgt = false;
            this.kontoid = entry.getAccountId();
            this.kontonavn = entry.getAccountName();
            this.dagensGroupingcode = entry.getCurrentGroupingCode();
            this.foreslaattGroupingcode = entry.getSuggestedGroupingCode();
            this.foreslaattBeskrivelse = entry.getSuggestedGroupingDescription();
            this.begrunnelse = entry.getSuggestedReason();
            this.merknad = entry.getNote();
            this.alternativeForslag = entry.getAlternativeSuggestions();
            // Copied from the same entry values as the current code and reason, so reselecting the
            // suggestion reproduces them exactly.
            this.opprinneligGroupingcode = entry.getSuggestedGroupingCode();
            this.opprinneligBegrunnelse = entry.getSuggestedReason();
            // Assigned directly rather than through setValgtGrouping, so no events fire and the
            // suggested reason is kept; a blank suggestion shows as the placeholder.
            this.valgtGrouping = formatGroupingOption(entry.getSuggestedGroupingCode(), entry.getSuggestedGroupingDescription());
        }

        /**
         * The chosen code and description, not the display string, are carried to the entry.
         */
        public SaftGroupingSuggestionUtil.MappingPreviewEntry toPreviewEntry() {
            // Arguments follow the entry constructor's parameter order; the display string and the
            // two original-suggestion fields are not passed on.
            return new SaftGroupingSuggestionUtil.MappingPreviewEntry(
                    valgt,
                    kontoid,
                    kontonavn,
                    dagensGroupingcode,
                    foreslaattGroupingcode,
                    foreslaattBeskrivelse,
                    begrunnelse,
                    merknad,
                    alternativeForslag);
        }

        public boolean isValgt() {
            return valgt;
        }

        /**
         * Only this setter and setValgtGrouping fire change events; all other setters assign
         * silently.
         */
        public void setValgt(boolean valgt) {
            boolean oldValue = this.valgt;
            this.valgt = valgt;
            firePropertyChange("valgt", oldValue, valgt);
        }

        public int getKontoid() {
            return kontoid;
        }

        public void setKontoid(int kontoid) {
            this.kontoid = kontoid;
        }

        public String getKontonavn() {
            return kontonavn;
        }

        public void setKontonavn(String kontonavn) {
            this.kontonavn = kontonavn;
        }

        public String getDagensGroupingcode() {
            return dagensGroupingcode;
        }

        public void setDagensGroupingcode(String dagensGroupingcode) {
            this.dagensGroupingcode = dagensGroupingcode;
        }

        public String getValgtGrouping() {
            return valgtGrouping;
        }

        /**
         * Choosing a display value also rewrites the code, description and reason, and fires a
         * change event for each.
         */
        public void setValgtGrouping(String valgtGrouping) {
            // Old values are captured before any assignment so each event carries a before/after
            // pair.
            String oldDisplay = this.valgtGrouping;
            String oldCode = this.foreslaattGroupingcode;
            String oldDescription = this.foreslaattBeskrivelse;
            String oldReason = this.begrunnelse;

            this.valgtGrouping = valgtGrouping;
            // For example "1920 - Bank" gives code "1920" and description "Bank"; the placeholder
            // gives "" for both.
            this.foreslaattGroupingcode = extractGroupingCode(valgtGrouping);
            this.foreslaattBeskrivelse = extractGroupingDescription(valgtGrouping);
            // Reason rule: the original code keeps its reason, the placeholder clears it, and any
            // other code is marked as a manual choice.
            if (safe(opprinneligGroupingcode).equals(foreslaattGroupingcode)) {
                this.begrunnelse = opprinneligBegrunnelse;
            } else if (foreslaattGroupingcode.isEmpty()) {
                this.begrunnelse = "";
            } else {
                this.begrunnelse = MANUAL_REASON;
            }

            // Events fire only after all four fields are updated, so any listener sees a
            // consistent row.
            firePropertyChange("valgtGrouping", oldDisplay, this.valgtGrouping);
            firePropertyChange("foreslaattGroupingcode", oldCode, this.foreslaattGroupingcode);
            firePropertyChange("foreslaattBeskrivelse", oldDescription, this.foreslaattBeskrivelse);
            firePropertyChange("begrunnelse", oldReason, this.begrunnelse);
        }

        public String getForeslaattGroupingcode() {
            return foreslaattGroupingcode;
        }

        public void setForeslaattGroupingcode(String foreslaattGroupingcode) {
            // Assigns only this field; valgtGrouping and begrunnelse are not recomputed and no
            // event fires.
            this.foreslaattGroupingcode = foreslaattGroupingcode;
        }

        public String getForeslaattBeskrivelse() {
            return foreslaattBeskrivelse;
        }

        public void setForeslaattBeskrivelse(String foreslaattBeskrivelse) {
            this.foreslaattBeskrivelse = foreslaattBeskrivelse;
        }

        public String getBegrunnelse() {
            return begrunnelse;
        }

        public void setBegrunnelse(String begrunnelse) {
            this.begrunnelse = begrunnelse;
        }

        public String getMerknad() {
            return merknad;
        }

        public void setMerknad(String merknad) {
            this.merknad = merknad;
        }

        public String getAlternativeForslag() {
            return alternativeForslag;
        }

        public void setAlternativeForslag(String alternativeForslag) {
            this.alternativeForslag = alternativeForslag;
        }
    }
}
