/*
 * Builds a form for one Ingbilag that shows its lines with non-zero antall_enhet_levert in a
 * ten-column grid, where pris, rabatt, frakt and toll can be edited. The constructor stores the
 * Ingbilag and then runs build. build puts a label bound to valutanavn at the top, FraktGui and
 * TollGui for the same Ingbilag at the bottom, and the scrollable line grid in the centre. Each
 * row's fields are bound through a PresentationModel to its LedgerLinjeObject, so edits go into
 * the line objects held by the Ingbilag. Popup actions on the frakt and toll fields turn a
 * percentage of vbelopeksrabatt into an amount, for one line or for every shown line.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.combobox.TableComboBoxSearchable;
import com.jidesoft.grid.SortableTable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class LedgerVarer extends MainForm {

    /**
     * The Ingbilag whose lines are shown; it is set by the constructor before build reads it, and
     * it is also passed to FraktGui and TollGui.
     */
    Ingbilag b = null;

    public LedgerVarer(Ingbilag b) {
        super("LedgerVarer", "LedgerVarer");
        // b must be assigned before build, because build and getVarelinjer read it.
        this.b = b;
        build();
    }

    public void build() {

        // The label below reads valutanavn from b through this model.
        PresentationModel presentationModel = new PresentationModel(b);
        JLabel valutakode = new JLabel("Alle beløper er i valuta:");
        JLabel valutanavn = CustomComponentFactory.createJLabel(presentationModel.getModel("valutanavn"));

        JPanel ps = new JPanel();
        ps.setOpaque(false);
        ps.setLayout(new SpringLayout());
        ps.add(valutakode);
        ps.add(valutanavn);
        // One row and two columns, with 15 pixels of padding at the edges and between cells.
        SpringUtilities.makeCompactGrid(ps, 1, 2, 15, 15, 15, 15);

        this.add(ps, BorderLayout.NORTH);

        ZPanel varePanel = new ZPanel();
        ZPanel bunn = new ZPanel(new SpringLayout());
        bunn.add(new FraktGui(b));
        bunn.add(new TollGui(b));
        SpringUtilities.makeCompactGrid(bunn, 1, 2, 15, 15, 15, 15);

        this.add(bunn, BorderLayout.SOUTH);
        varePanel.add(getVarelinjer(), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(varePanel);
        scrollPane.getViewport().setBackground(Color.WHITE);

        this.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Cell editor whose component is a kontoObject combo built by getCombo when each editor
     * instance is created. The same component is returned for every cell whatever value is passed
     * in, so the combo is not preset from the cell, and the edited value is the combo's selected
     * item.
     */
    public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        TableComboBox component = getCombo();

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            return component;
        }

        public Object getCellEditorValue() {
            return component.getSelectedItem();
        }
    }

    /**
     * Builds an editable, searchable combo whose popup is a sortable table over the grid's
     * filteredModel, with the columns kontoid and navn. The dataGrid is given its column profile
     * and format, set read-only, filled by UpdateGrid and then formatted again after filling.
     */
    private TableComboBox getCombo() {
        dataGrid d = new dataGrid(new DBService(kontoObject.class), false, false);
        d.setColumnProfile("CustomKonto");
        d.setFormat("kontoid,navn");
        d.formatGrid();
        d.setReadOnly(true);
        d.UpdateGrid();
        d.formatGrid();

        // create a brand new TableComboBox.
        TableComboBox combo = new TableComboBox(d.t.filteredModel) {

            // Overridden so the popup table can be sorted and keeps 100 and 200 pixel preferred
            // widths for its first two columns. The model must have at least two columns, which
            // the format string above provides.
            protected JTable createTable(final TableModel model) {
                JTable table = new SortableTable(model);
                table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                TableColumn col = table.getColumnModel().getColumn(0);
                col.setPreferredWidth(100);
                col = table.getColumnModel().getColumn(1);
                col.setPreferredWidth(200);
                return table;
            }
        };
        // By default, TableComboBox is not editable.
        combo.setEditable(true);
        // Enable auto completion
        new TableComboBoxSearchable(combo);
        // The combo's value is taken from column 0, which is kontoid in the format above.
        combo.setValueColumnIndex(0);
        combo.getPopupPanel().setStretchToFit(true);


        return combo;
    }

    /**
     * Builds the grid from one header row followed by one row per line with non-zero
     * antall_enhet_levert, in list order.
     */
    private JComponent getVarelinjer() {
        ZPanel panel = new ZPanel(new SpringLayout());
        setHeader(panel);

        List<LedgerLinjeObject> all = b.getLedgerLinjeObjectList();
        List<LedgerLinjeObject> l = new ArrayList();
        for (LedgerLinjeObject linjemodel : all) {
            // compareTo is used rather than equals, so a zero of any scale, such as 0.00, counts
            // as zero. Each line needs a non-null antall_enhet_levert here.
            if (linjemodel.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) !=0 ) {
                l.add(linjemodel);
            }
        }

        for (int index = 0; index < l.size(); index++) {
            LedgerLinjeObject line = l.get(index);
            addLinje(panel, line, b);
        }

        // The row count is the shown lines plus the header. The 10 columns must match the ten
        // components added by setHeader and by each addLinje call, and with no lines the grid
        // holds only the header.
        SpringUtilities.makeCompactGrid(panel, l.size() + 1, 10, 2, 2, 2, 2);
        return panel;
    }

    private void setHeader(ZPanel panel) {


        panel.add(new JLabel("Varenr"));
        panel.add(new JLabel("Navn"));
        panel.add(new JLabel("Antall", JLabel.RIGHT));
        panel.add(new JLabel("Enhet", JLabel.RIGHT));
        panel.add(new JLabel("Pris", JLabel.RIGHT));
        panel.add(new JLabel("Rabatt", JLabel.RIGHT));
        panel.add(new JLabel("Sum1", JLabel.RIGHT));
        panel.add(new JLabel("Frakt", JLabel.RIGHT));
        panel.add(new JLabel("Toll", JLabel.RIGHT));
        panel.add(new JLabel("Sum2", JLabel.RIGHT));
    }

    /**
     * Adds one row of ten fields for a line and attaches the percentage actions to its frakt and
     * toll fields. Before binding, it changes the line itself: antallbestilt is copied into
     * antallbestiltopr, then overwritten with antalllevert, and OrdreUtils.calcLinjeSummer
     * recalculates the sums from it. The copy must run before the overwrite, or the prior
     * antallbestilt is lost.
     */
    private void addLinje(ZPanel wrapper, final LedgerLinjeObject model, final Ingbilag parentModel) {
        model.setAntallbestiltopr(model.getAntallbestilt());
        model.setAntallbestilt(model.getAntalllevert());
        OrdreUtils.calcLinjeSummer(model);
        PresentationModel m = new PresentationModel(model);

        final javax.swing.JTextField vareid = CustomComponentFactory.createTextField(m.getModel("vareid"), true);
        vareid.setColumns(14);
        vareid.setFocusable(false);
        vareid.setEditable(false);
        wrapper.add(vareid);
        // The tooltip is set once from the current vareid and is not bound, so it shows the full
        // id even when the 14-column field cuts it off.
        vareid.setToolTipText(model.getVareid());

        final javax.swing.JTextField varenavn = CustomComponentFactory.createTextField(m.getModel("varenavn"), true);
        varenavn.setColumns(25);
        varenavn.setFocusable(false);
        varenavn.setEditable(false);
        wrapper.add(varenavn);

        final javax.swing.JFormattedTextField antall = CustomComponentFactory.createBigDecimalField(m.getModel("antall_enhet_levert"), true);
        antall.setColumns(2);
        antall.setFocusable(false);
        antall.setEditable(false);

        wrapper.add(antall);

        final javax.swing.JTextField enhet = CustomComponentFactory.createTextField(m.getModel("enhet"), true);
        enhet.setColumns(3);
        enhet.setFocusable(false);
        enhet.setEditable(false);
        wrapper.add(enhet);

        // pris and rabatt stay editable and focusable, writing to venhetspris and rabattprosent on
        // the line.
        JFormattedTextField pris = CustomComponentFactory.createBigDecimalField(m.getModel("venhetspris"), true);
        pris.setColumns(3);
        pris.setFocusable(true);
        wrapper.add(pris);


        JFormattedTextField rabatt = CustomComponentFactory.createBigDecimalField(m.getModel("rabattprosent"), true);
        rabatt.setColumns(3);
        rabatt.setFocusable(true);

        wrapper.add(rabatt);

        // Read-only Sum1 column showing vbelopeksrabatt, the base that the percentage actions
        // multiply.
        JFormattedTextField belop = CustomComponentFactory.createBigDecimalField(m.getModel("vbelopeksrabatt"), true);
        belop.setColumns(3);
        belop.setFocusable(false);
        belop.setEditable(false);
        wrapper.add(belop);

        final JFormattedTextField frakt = CustomComponentFactory.createBigDecimalField(m.getModel(LedgerLinjeObject.PROPERTYNAME_fraktbelop), true);
        frakt.setColumns(3);
        frakt.setFocusable(true);
        wrapper.add(frakt);

        JFormattedTextField toll = CustomComponentFactory.createBigDecimalField(m.getModel(LedgerLinjeObject.PROPERTYNAME_tollbelop), true);
        toll.setColumns(3);
        toll.setFocusable(true);
        wrapper.add(toll);

        // Read-only Sum2 column bound to sumtotal.
        JFormattedTextField sum = CustomComponentFactory.createBigDecimalField(m.getModel(LedgerLinjeObject.PROPERTYNAME_sumtotal), true);
        sum.setColumns(3);
        sum.setFocusable(false);
        sum.setEditable(false);
        wrapper.add(sum);


        AbstractAction setFreightPercentageLine = new AbstractAction("Sett fraktprosent på linje") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog opens over the frakt field with 10 as its starting value. When the
                // pair's first element is false, the line is left unchanged.
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(frakt, "Endre frakt prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    setFreightByPercent(model, showAmountSelector.getSecond());
                }
            }
        };
        AbstractAction setFreightPercentageAll = new AbstractAction("Sett fraktprosent på alle linjer") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(frakt, "Endre frakt prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    // Applies to every line of the Ingbilag shown in this form; lines with zero
                    // delivered are skipped.
                    for (LedgerLinjeObject m : parentModel.getLedgerLinjeObjectList()) {
                        if (m.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) == 0) {
                            continue;
                        }
                        setFreightByPercent(m, showAmountSelector.getSecond());
                    }
                }
            }
        };
        // The menu holding both actions is used by the border and is also set as the field's popup
        // menu.
        ToolbarBorder freightToolbarBorder = new ToolbarBorder(frakt);
        freightToolbarBorder.getMenu().add(setFreightPercentageLine);
        freightToolbarBorder.getMenu().add(setFreightPercentageAll);
        frakt.setBorder(freightToolbarBorder);
        frakt.setComponentPopupMenu(freightToolbarBorder.getMenu());


        AbstractAction setTollPercentageLine = new AbstractAction("Sett tollprosent på linje") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(frakt, "Endre toll prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    setTollByPercent(model, showAmountSelector.getSecond());
                }
            }
        };
        AbstractAction setTollPercentageAll = new AbstractAction("Sett tollprosent på alle linjer") {
            @Override
            public void actionPerformed(ActionEvent e) {
                Pair<Boolean, BigDecimal> showAmountSelector = RememberingDecimalSelector.showAmountSelector(frakt, "Endre toll prosentvis", "Fyll inn prosentsats (10 betyr 10%)", null, null, new BigDecimal("10"));
                if (showAmountSelector.getFirst()) {
                    // This uses the same filter as getVarelinjer, so exactly the shown lines are
                    // changed.
                    for (LedgerLinjeObject m : parentModel.getLedgerLinjeObjectList()) {
                        if (m.getAntall_enhet_levert().compareTo(BigDecimal.ZERO) == 0) {
                            continue;
                        }
                        setTollByPercent(m, showAmountSelector.getSecond());
                    }
                }
            }
        };

        ToolbarBorder tollToolbarBorder = new ToolbarBorder(toll);
        tollToolbarBorder.getMenu().add(setTollPercentageLine);
        tollToolbarBorder.getMenu().add(setTollPercentageAll);
        toll.setBorder(tollToolbarBorder);
        toll.setComponentPopupMenu(tollToolbarBorder.getMenu());
    }

    /**
     * Sets fraktbelop to vbelopeksrabatt times percentage divided by 100, rounded half-up to 2
     * decimals. For example, 99.99 at 7.5 gives 749.925 / 100 = 7.49925, stored as 7.50. Only
     * fraktbelop is set, and fraktprosent keeps its value.
     */
    private void setFreightByPercent(LedgerLinjeObject line, BigDecimal percentage) {
        BigDecimal vbelopeksrabatt = line.getVbelopeksrabatt();
        line.setFraktbelop(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * The same calculation for tollbelop: 200.00 at 10 gives 2000.00 / 100 = 20.00. tollprosent is
     * not set.
     */
    private void setTollByPercent(LedgerLinjeObject line, BigDecimal percentage) {
        BigDecimal vbelopeksrabatt = line.getVbelopeksrabatt();
        line.setTollbelop(vbelopeksrabatt.multiply(percentage).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP));
    }
}
