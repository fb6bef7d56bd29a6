/*
 * Builds and shows the fixed-price report. The shared action opens a dialog with up to five combo
 * boxes for choosing fixed-price agreements. On OK, a progress task reduces the choices to
 * distinct non-null agreements and builds one FastprisReportModel per item with passivkode=0. It
 * then shows a table from createTable on the Swing event thread. getFastprisReportModelList and
 * getFastPrisForAvtale query the database per item, and createTable maps the fastPris1..N columns
 * back to agreement names in the same order the agreements were passed in.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid.report;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.varer.fastpris.grid.PrisGridTool;
import com.garrevex.olfi.modules.varer.formVarer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class FastprisReportUtil {

    private final int ANT_FASTPRISER = 5;

    /**
     * Looks up the item's first varelev row for the item's own leverandorid and prices the item
     * under each of the first five agreements, in list order. Slots past the end of the list, or
     * holding null, stay ZERO, and agreements beyond the fifth are ignored. Example: a list of two
     * agreements fills fp0 and fp1 and leaves fp2 to fp4 at zero. Each item costs one supplier
     * query plus one price query per agreement.
     */
    public static List<FastprisReportModel> getFastprisReportModelList(List<fastprisavtaleObject> fastprisavtaler) {

        List<FastprisReportModel> list = new ArrayList<>();

        List<varerObject> varelist = EntityService.getAll(varerObject.class, "varer.passivkode=0");
        int size = varelist.size();
        System.out.println("varelist  size : " + size);
        int teller = 0;

        for (varerObject v : varelist) {
            teller++;

            // vareid is quoted and escaped, while leverandorid is placed unquoted as a number.
            varelevObject varelev = EntityService.getFirst(varelevObject.class, "varelev.VAREID='" + escapeSqlString(v.getVareid()) + "' and varelev.LEVERANDORID = " + v.getLeverandorid());

            BigDecimal fp0 = BigDecimal.ZERO;
            BigDecimal fp1 = BigDecimal.ZERO;
            BigDecimal fp2 = BigDecimal.ZERO;
            BigDecimal fp3 = BigDecimal.ZERO;
            BigDecimal fp4 = BigDecimal.ZERO;

            // The size check keeps get(i) within range for shorter lists.
            if (fastprisavtaler.size() > 0 && fastprisavtaler.get(0) != null) {
                fp0 = getFastPrisForAvtale(v, fastprisavtaler.get(0));
            }

            if (fastprisavtaler.size() > 1 && fastprisavtaler.get(1) != null) {
                fp1 = getFastPrisForAvtale(v, fastprisavtaler.get(1));
            }

            if (fastprisavtaler.size() > 2 && fastprisavtaler.get(2) != null) {
                fp2 = getFastPrisForAvtale(v, fastprisavtaler.get(2));
            }

            if (fastprisavtaler.size() > 3 && fastprisavtaler.get(3) != null) {
                fp3 = getFastPrisForAvtale(v, fastprisavtaler.get(3));
            }

            if (fastprisavtaler.size() > 4 && fastprisavtaler.get(4) != null) {
                fp4 = getFastPrisForAvtale(v, fastprisavtaler.get(4));
            }
            // fp0 through fp4 land in the model's fastPris1 through fastPris5, so list index k
            // shows as column fastPris(k+1).
            FastprisReportModel model = new FastprisReportModel(v, varelev, fp0, fp1, fp2, fp3, fp4);
            list.add(model);

        }

        return list;
    }

    /**
     * A single static action instance shared by every place that uses it. Each run reloads the
     * agreements and builds a new selection dialog.
     */
    public static AbstractAction runReportAction = new AbstractAction("Fastprisrapport", GarrevexIcons.getIcon("images/16/column-chart.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {

            List<fastprisavtaleObject> allFastprisavtaler;
            allFastprisavtaler = new ArrayList<>(EntityService.getAll(fastprisavtaleObject.class));
            // null is put first so every combo box offers a "no agreement" entry, which
            // FastPrisRenderer shows as "Ingen".
            allFastprisavtaler.add(0, null);
            Object[] toArray = allFastprisavtaler.toArray();

            // Filled in display order; the OK task later reads the selections from it in that same
            // order.
            final List<RememberingComboBox> columnChoosers = new ArrayList<>();
            final FastPrisRenderer fastPrisRenderer = new FastPrisRenderer();

            final StandardDialog fastPrisUtvalg = new StandardDialog("Fastprisrapport", "Velg fastprisvatalene du vil ha med i rapporten", GarrevexIcons.getIcon("images/32/column-chart.png"));

            JPanel utv = new JPanel(new SpringLayout());

            try {
                utv.add(new JLabel("Avtale 1"));
                // Each of the five boxes gets its own key string and shares the same item array
                // and renderer. If building a box throws, a message is printed and that box is
                // left out of columnChoosers.
                RememberingComboBox rememberingComboBox = new RememberingComboBox("fastPris111", toArray);
                rememberingComboBox.setRenderer(fastPrisRenderer);
                columnChoosers.add(rememberingComboBox);
                utv.add(rememberingComboBox);
            } catch (Exception ee) {
                System.err.println("Finner ikke fastprisavtale, hopper over");
            }

            try {
                utv.add(new JLabel("Avtale 2"));
                RememberingComboBox rememberingComboBox = new RememberingComboBox("fastPris222", toArray);
                rememberingComboBox.setRenderer(fastPrisRenderer);
                columnChoosers.add(rememberingComboBox);
                utv.add(rememberingComboBox);
            } catch (Exception ee) {
                System.err.println("Finner ikke fastprisavtale, hopper over");
            }

            try {
                utv.add(new JLabel("Avtale 3"));
                RememberingComboBox rememberingComboBox = new RememberingComboBox("fastPris333", toArray);
                rememberingComboBox.setRenderer(fastPrisRenderer);
                columnChoosers.add(rememberingComboBox);
                utv.add(rememberingComboBox);
            } catch (Exception ee) {
                System.err.println("Finner ikke fastprisavtale, hopper over");
            }

            try {
                utv.add(new JLabel("Avtale 4"));
                RememberingComboBox rememberingComboBox = new RememberingComboBox("fastPris444", toArray);
                rememberingComboBox.setRenderer(fastPrisRenderer);
                columnChoosers.add(rememberingComboBox);
                utv.add(rememberingComboBox);
            } catch (Exception ee) {
                System.err.println("Finner ikke fastprisavtale, hopper over");
            }

            try {
                utv.add(new JLabel("Avtale 5"));
                RememberingComboBox rememberingComboBox = new RememberingComboBox("fastPris555", toArray);
                rememberingComboBox.setRenderer(fastPrisRenderer);
                columnChoosers.add(rememberingComboBox);
                utv.add(rememberingComboBox);
            } catch (Exception ee) {
                System.err.println("Finner ikke fastprisavtale, hopper over");
            }

            utv.setBorder(new EmptyBorder(20, 20, 20, 20));

            // Lays out label and box pairs as a two-column grid, one row per pair. With all five
            // pairs that is 10 components and 5 rows, with 4-pixel gaps and margins.
            SpringUtilities.makeCompactGrid(utv, utv.getComponentCount() / 2, 2,
                    4, 4, 4, 4);

            fastPrisUtvalg.setView(utv);

            fastPrisUtvalg.addDefaultAbortButton();

            fastPrisUtvalg.addAffirmativeButton(new AbstractOkAction() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    final ZProgressDialog progressDialog = MessageBox.createProgressBar("Generer fastpris rapport");
                    progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/32/money_envelope.png"));

                    progressDialog.addTask(new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                        @Override
                        public void run() {

                            // The selection dialog is closed when the task starts; the combo boxes
                            // stay readable through columnChoosers.
                            fastPrisUtvalg.dispose();

                            // Null ("Ingen") choices are skipped and the LinkedHashSet drops
                            // repeats while keeping first-seen order. Example: boxes set to Ingen,
                            // A, B, A, Ingen give [A, B], so A becomes fastPris1 and B becomes
                            // fastPris2.
                            Set<fastprisavtaleObject> columns = new LinkedHashSet<>();
                            for (RememberingComboBox r : columnChoosers) {
                                Object selectedItem = r.getSelectedItem();
                                if (selectedItem != null) {
                                    columns.add((fastprisavtaleObject) selectedItem);
                                }
                            }
                            // The same ordered list feeds both the price lookup and createTable,
                            // which keeps each fastPrisN column's values and its header name in
                            // step.
                            List<FastprisReportModel> fastprisReportModelList = getFastprisReportModelList(new ArrayList<>(columns));
                            // The result dialog is built inside invokeLater so it is created on
                            // the Swing event dispatch thread.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    StandardDialog standardDialog = new StandardDialog("Fastprisrapport", "Velg fastprisavtaler", GarrevexIcons.getIcon("images/32/money_envelope.png"));
                                    standardDialog.setPreferredSize(new Dimension(1000, 800));
                                    standardDialog.setView(createTable(fastprisReportModelList, new ArrayList<>(columns)).getView());
                                    standardDialog.addDefaultAbortButton();
                                    standardDialog.showDialogInCenter();
                                }
                            });

                        }
                    });

                    progressDialog.showDialog();
                }
            });

            fastPrisUtvalg.showDialogInCenter();

        }

        // Shows null as "Ingen" and an agreement as "id - name". The super call sets up colours
        // and selection state before the text is replaced.
        class FastPrisRenderer extends DefaultListCellRenderer {

            public FastPrisRenderer() {
            }

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                fastprisavtaleObject v = (fastprisavtaleObject) value;
                if (v == null) {
                    this.setText("Ingen");
                } else {
                    this.setText(v.getFastprisavtaleid() + " - " + v.getNavn());
                }
                return this;
            }
        }
    };

    /**
     * Matches the FastprisReportModel bean properties fastPris1 to fastPris5, so column ids built
     * from it resolve to those getters.
     */
    private static final String COLUMN_FASTPRIS_PREFIX = "fastPris";

    /**
     * Sorts rows in place, so the caller's list order changes. The recipe name carries the
     * agreement count, e.g. two agreements give "FastprisRapp_2", so reports with different column
     * counts use different names.
     */
    public static GarrevexTable<FastprisReportModel> createTable(List<FastprisReportModel> rows, final List<fastprisavtaleObject> fastprisavtaler) {

        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("FastprisRapp_" + fastprisavtaler.size()) {
            @Override
            public String translateColumnName(String column) {

                try {
                    // Reads the single character after the prefix as a 1-based index. Example:
                    // "fastPris3" gives 3 and returns the name of fastprisavtaler.get(2), while an
                    // index past the list returns the column id unchanged. Any exception is
                    // printed and the column falls through to the default translation.
                    if (column != null && column.startsWith(COLUMN_FASTPRIS_PREFIX)) {
                        // fastPrisN, where N is the 1-based agreement index

                        int i = Integer.parseInt(column.substring(COLUMN_FASTPRIS_PREFIX.length(), COLUMN_FASTPRIS_PREFIX.length() + 1));
                        if (fastprisavtaler.size() >= i) {
                            return fastprisavtaler.get(i - 1).getNavn();
                        } else {
                            return column;
                        }
                    } else if ("fraktkost".equals(column)) {
                        return "Fraktkost %";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return super.translateColumnName(column);
            }
        };
        // Fixed columns come first, followed by one fastPrisN column per agreement. Two
        // agreements, for instance, add fastPris1 and fastPris2.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "valutaid", "innkjopspris", "fraktkost", "enhetsalg", "inntakskost", "salgspris"));
        for (int i = 1; i <= fastprisavtaler.size(); i++) {
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add(COLUMN_FASTPRIS_PREFIX + i);
        }
        // Groups rows by FastprisReportModel.getMerchandiseGroupIdAndName, i.e. "group id - group
        // name".
        garrevexTablePersistableRecipe.getRowGroupingInOrder().add("merchandiseGroupIdAndName");
        garrevexTablePersistableRecipe.setGroupColumnSorting(0);

        // Orders rows by group name with the alphanumeric comparator, so rows in the same group
        // sit together before the table groups them.
        Collections.sort(rows, new AlphaNumObjectComparator<FastprisReportModel>() {
            @Override
            public String convertToString(FastprisReportModel o) {
                return o.getVaregruppenavn();
            }
        });

        final GarrevexTable<FastprisReportModel> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new FastprisReportModel());

        createTable.setExportTitle("Fastprisliste");
        // These lines describe the selection in exports: the client from Workbench, the register,
        // and the time the table was built.
        createTable.getExportSelectionDescriptions().add("Klient: " + Workbench.getFirma());
        createTable.getExportSelectionDescriptions().add("Register: Varer");
        createTable.getExportSelectionDescriptions().add("Dato: " + FormatHelper.formatDateAsDateTime(new Date()));

        // Opens the item form for the focused row by setting that row's vareid on the form's
        // model, in a dialog without the standard buttons.
        createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne Vare", GarrevexIcons.getIcon("images/16/package.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                StandardDialog dialog = new StandardDialog("Vare", "", GarrevexIcons.getIcon("images/16/package.png"));
                dialog.setPreferredSize(new Dimension(1000, 750));
                formVarer varerForm = new formVarer();
                ((varerObject) varerForm.data.getModel()).setVareid(createTable.getRowManager().getFocusedRow().getVareid());
                dialog.setView(varerForm);
                dialog.setButtonPanelVisible(false);
                dialog.showDialogInCenter();
            }
        });

        return createTable;
    }

    /**
     * Selects the agreement's fixed-price rows for this item that are active and in force today,
     * then lets PrisGridTool.getPrisForVare pick from them and returns that price. fra_dato is
     * compared with NOW() and til_dato with CURRENT_DATE, so a row ending today still matches. The
     * "fastpris." prefix qualifies the vareid column with its table name.
     */
    public static BigDecimal getFastPrisForAvtale(varerObject v, fastprisavtaleObject avtale) {
        String where = "fastprisavtaleid=" + avtale.getFastprisavtaleid() + " and ";
        where += "fra_dato<= NOW()  and ";
        where += "til_dato>=CURRENT_DATE  and ";
        where += "aktiv=1 and fastpris.";
        where += "vareid='" + escapeSqlString(v.getVareid()) + "'";

        List<fastprisObject> fastpriser = EntityService.getAll(fastprisObject.class, where);
        return PrisGridTool.getPrisForVare(v, fastpriser.toArray(), avtale).getPris();
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    private static String escapeSqlString(String value) {
        // null is returned unchanged; for example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

}
