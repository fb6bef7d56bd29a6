/*
 * Displays interest summaries as a three-level hierarchical grid: per-account IntrestSumObject
 * rows (reskontronr, kundenavn, rentebelop) expand into their IntrestObject entries, which expand
 * into IntrestUnit lines. The loading methods fetch data from IntrestService and all end in
 * init(Object[]), which builds a fresh grid and context menu on each call, so grid is null until
 * the first such call. The paid flag picks whether the menu offers bokfor or ordre; both hand the
 * selected rows to the empty generateIntrestInvoice hook, and removals call the empty updateText
 * hook, both of which a subclass can override.
 */
package com.garrevex.olfi.modules.purre.intrest.ui;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.purre.intrest.IntrestObject;
import com.garrevex.olfi.modules.purre.intrest.IntrestService;
import com.garrevex.olfi.modules.purre.intrest.IntrestSumObject;
import com.garrevex.olfi.modules.purre.intrest.IntrestUnit;
import com.garrevex.olfi.modules.purre.intrest.IntrestUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public class IntrestViewer2 extends JPanel {

    /**
     * Starts true and is set to false only by initNotPaied; nothing resets it, so every later init
     * keeps offering bokfor.
     */
    private boolean paid = true;

    /**
     * Leaves grid null, so getObjects, getSelectedObjects and the menu actions throw
     * NullPointerException until an init call has built it.
     */
    public IntrestViewer2() {
        setBackground(Color.white);
    }

    public IntrestViewer2(final IntrestSumObject[] objects) {
        init(objects);
    }

    /**
     * Calculates one account with a null start date; a null result gives an empty grid, otherwise
     * a single row, which init expands.
     */
    public IntrestViewer2(final int reskontronr) {
        IntrestSumObject result = IntrestService.CalculateIntrest(reskontronr, null);
        IntrestSumObject[] temp;
        if (result == null) {
            temp = new IntrestSumObject[0];
        } else {
            temp = new IntrestSumObject[1];
            temp[0] = result;
        }
        init(temp);

    }

    public void init(int knr, Date fromdate, Date tooDate) {
        // A knr of 0 means all accounts, merging calculated and unpaid interest at the company
        // rate; any other knr calculates that account alone from fromdate, and tooDate is not used
        // in that branch.
        if (knr == 0) {
            init(fromdate, tooDate, Workbench.getFirma().getPurrerentesats()
            );
        } else {
            IntrestSumObject result = IntrestService.CalculateIntrest(knr, fromdate);
            IntrestSumObject[] temp = {result};
            init(temp);
            this.updateUI();
        }
    }

    public void initNotPaied(Date fromdate, BigDecimal rente) {
        // Switches the menu entry to bokfor for this grid and all later ones.
        paid = false;
        List rentegrunnlag = IntrestService.getIntrestOnNotPaid(rente,
                fromdate);
        init(rentegrunnlag.toArray());
        this.updateUI();
    }

    // Entries of list with the same reskontronr as an entry of list2 are folded into that entry
    private Object[] mergeLists(List list, IntrestSumObject[] list2) {
        IntrestSumObject i2 = null;
        IntrestSumObject i = null;
        List test = new ArrayList();
        List matched = new ArrayList();
        // Each list2 entry scans the whole of list, so it absorbs every list entry with its
        // reskontronr, not just the first.
        for (int io2 = 0; io2 != list2.length; io2++) {
            boolean match = false;
            i2 = list2[io2];
            int knr2 = i2.getReskontronr();
            for (int io = 0; io != list.size(); io++) {
                i = (IntrestSumObject) list.get(io);
                int knr1 = i.getReskontronr();
                if (knr1 == knr2) {
                    // The matched entry's IntrestObjects are appended to the list2 entry in place,
                    // and its rentebelop is then recomputed from the combined list, e.g. objects
                    // of 40 and 10 give 50, replacing the sum it held before.
                    i2.getIntrestObjectList().addAll(i.getIntrestObjectList());
                    List l = i2.getIntrestObjectList();
                    BigDecimal intrestsum= BigDecimal.ZERO;
                    for (int io2l = 0; io2l != l.size(); io2l++) {
                        IntrestObject io2obj = (IntrestObject) l.get(io2l);
                        BigDecimal intrest = io2obj.getRentebelop();
                        intrestsum = intrestsum.add(intrest);
                    }
                    i2.setRentebelop(intrestsum);
                    match = true;
                    matched.add(i);
                }

            }
        }
        // Result order: list entries that matched nothing come first, then every list2 entry; for
        // list A(7), B(9) and list2 C(7) the result is B, C with A's objects inside C.
        for (int io = 0; io != list.size(); io++) {
            i = (IntrestSumObject) list.get(io);
            if (!matched.contains(i)) {
                test.add(i);
            }

        }
        for (int io2 = 0; io2 != list2.length; io2++) {
            i2 = list2[io2];
            test.add(i2);
        }
        return test.toArray();
    }

    public void init(Date fromdate, Date tooDate, BigDecimal rente) {
        // The calculated entries go in as list2, so they absorb unpaid entries for the same
        // account and appear after the unpaid-only ones.
        IntrestSumObject[] rentegrunnlas = IntrestService.CalculateIntrestOnAll(fromdate);
        List rentegrunnlas2 = IntrestService.getIntrestOnNotPaid(rente,
                tooDate);
        Object[] l = mergeLists(rentegrunnlas2, rentegrunnlas);
        init(l);
        this.updateUI();
    }
    /**
     * Replaced by a new dataGrid on each init(Object[]) call.
     */
    private dataGrid grid;

    public List getObjects() {
        return grid.t.getAllObjectsAsList();
    }

    /**
     * Copies the selection into a new list; an empty selection gives an empty list.
     */
    public List getSelectedObjects() {
        Object[] sel = grid.t.getSelectedObjectsAsObject();
        List objects = new ArrayList();
        for (Object s : sel) {
            objects.add(s);
        }
        return objects;
    }

    /**
     * Rebuilds the whole view from the given rows, so the previous grid's expansion state and menu
     * are discarded; the component factory builds each expanded row's child grid from that row's
     * data.
     */
    public void init(Object[] objects) {
        setLayout(new BorderLayout());
        grid = new dataGrid(IntrestSumObject.class);
        grid.setReadOnly(true);
        grid.setFormat("reskontronr,kundenavn,rentebelop");
        grid.t.setExpand(true);
        grid.t.setHierarchicalColumn(0);
        grid.t.setComponentFactory(new HierarchicalTableComponentFactory() {

            public void destroyChildComponent(
                    HierarchicalTable hierarchicalTable, Component component,
                    int row) {
            }

            public Component createChildComponent(
                    HierarchicalTable hierarchicalTable, Object row, int depth) {
                // A null row gets an empty panel; a row whose child grid fails to build prints its
                // stack trace and also gets an empty panel, so one bad row does not stop the
                // table.
                if (row == null) {
                    return new JPanel();
                } else {
                    try {
                        IntrestSumObject r = (IntrestSumObject) row;
                        dataGrid charery = new dataGrid(IntrestObject.class);
                        charery.setReadOnly(true);
                        charery.t.setExpand(true);
                        charery.t.setHierarchicalColumn(0);
                        // Each IntrestObject row expands in turn into a grid of that object's
                        // getIntrestunitlist.
                        charery.setFormat("betalt,motpostnr,rentesats,rentebelop");
                        charery.t.setComponentFactory(new HierarchicalTableComponentFactory() {

                            public void destroyChildComponent(
                                    HierarchicalTable hierarchicalTable,
                                    Component component, int row) {
                            }

                            public Component createChildComponent(
                                    HierarchicalTable hierarchicalTable,
                                    Object row, int depth) {
                                if (row == null) {
                                    return new JPanel();
                                } else {

                                    try {
                                        IntrestObject sdata = (IntrestObject) row;
                                        dataGrid intrestunit = new dataGrid(IntrestUnit.class);
                                        intrestunit.setReadOnly(true);
                                        intrestunit.setFormat("refnr,artid,navn,foringsdato,rentedato,rentedager,belop,saldo,rentebelop");
                                        List units = sdata.getIntrestunitlist();

                                        intrestunit.UpdateGridCustomData(units.toArray());
                                        intrestunit.formatGrid();
                                        // Widths are set inside try, so a failure leaves this and
                                        // the remaining columns at their default width; the same
                                        // holds for the width blocks of the other two levels.
                                        try {
                                            TableColumn c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(0));
                                            c.setPreferredWidth(40);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(1));
                                            c.setPreferredWidth(40);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(2));
                                            c.setPreferredWidth(160);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(3));
                                            c.setPreferredWidth(65);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(4));
                                            c.setPreferredWidth(65);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(5));
                                            c.setPreferredWidth(60);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(6));
                                            c.setPreferredWidth(60);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(7));
                                            c.setPreferredWidth(76);
                                            c = intrestunit.t.getColumn(intrestunit.t.getModel().getColumnName(8));
                                            c.setPreferredWidth(100);
                                        } catch (Exception ex) {
                                        }
                                        FitScrollPane scroll = new FitScrollPane(intrestunit.t);
                                        scroll.getViewport().setBackground(Color.white);
                                        return new TreeLikeHierarchicalPanel(scroll);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return new JPanel();
                                    }
                                }
                            }
                        });
                        // The middle grid lists the expanded summary row's getIntrestObjectList.
                        charery.UpdateGridCustomData(r.getIntrestObjectList().toArray());
                        charery.formatGrid();
                        try {

                            TableColumn c = charery.t.getColumn(charery.t.getModel().getColumnName(0));
                            c.setPreferredWidth(183);
                            c = charery.t.getColumn(charery.t.getModel().getColumnName(1));
                            c.setPreferredWidth(200);
                            c = charery.t.getColumn(charery.t.getModel().getColumnName(2));
                            c.setPreferredWidth(200);
                            c = charery.t.getColumn(charery.t.getModel().getColumnName(3));
                            c.setPreferredWidth(100);
                        } catch (Exception ex) {
                        }
                        FitScrollPane scroll = new FitScrollPane(charery.t);
                        scroll.getViewport().setBackground(Color.white);
                        return new TreeLikeHierarchicalPanel(scroll);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new JPanel();
                    }
                }
            }
        });

        grid.UseFooterConfig(false);

        grid.formatGrid();
        grid.UpdateGridCustomData(objects);

        grid.t.resizeTableColumns(grid.t);
        // Clearing first makes a repeated init replace the previous grid instead of adding a
        // second one.
        this.removeAll();
        this.add(grid, BorderLayout.CENTER);
        // Each new grid gets one posting entry chosen by paid, followed by the removal and
        // no-interest entries.
        grid.t.addMouseListener();
        if (!paid) {
            grid.t.mouseL.addMouseMenu(bokfor);
        } else {
            grid.t.mouseL.addMouseMenu(ordre);
        }
        grid.t.mouseL.addMouseMenu(fjerngrunnalg);
        grid.t.mouseL.addMouseMenu(ikkerente);
        try {
            TableColumn c = grid.t.getColumn(grid.t.getModel().getColumnName(0));
            c.setPreferredWidth(200);
            c = grid.t.getColumn(grid.t.getModel().getColumnName(1));
            c.setPreferredWidth(400);
            c = grid.t.getColumn(grid.t.getModel().getColumnName(2));
            c.setPreferredWidth(100);
        } catch (Exception ex) {
        }
        // A single row is expanded automatically, as in the one-account views built by the
        // reskontronr constructor and by init with a nonzero knr.
        if (objects.length == 1) {
            grid.t.expandAllRows();
        }
    }
    public Action bokfor = new AbstractAction("Bokfør") {
        {
            putValue(SHORT_DESCRIPTION, "Bokfør");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Does nothing on an empty selection; otherwise the selected rows go to the
            // generateIntrestInvoice hook.
            Object[] selectedIntrests = grid.t.getSelectedObjectsAsObject();
            if (selectedIntrests.length != 0) {
                generateIntrestInvoice(grid.t.getSelectedObjectsAsObject());
            }
        }
    };
    
    public Action ordre = new AbstractAction("Gererer rentenota") {
        {
            putValue(SHORT_DESCRIPTION, "Gererer rentenota");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Same behaviour as bokfor under another label; init offers this entry while paid is
            // true.
            Object[] selectedIntrests = grid.t.getSelectedObjectsAsObject();
            if (selectedIntrests.length != 0) {
                selectedIntrests = grid.t.getSelectedObjectsAsObject();
                generateIntrestInvoice(grid.t.getSelectedObjectsAsObject());
            }
        }
    };
    public Action fjerngrunnalg = new AbstractAction("Fjern fra generert grunnlag") {
        {
            putValue(SHORT_DESCRIPTION, "Fjern fra generert grunnlag");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Removes the selected rows from the view only; no service call is made here.
            removeFromList();

        }
    };
    public Action ikkerente = new AbstractAction("Sett ikke renteberegn status") {
        {
            putValue(SHORT_DESCRIPTION, "Sett ikke renteberegn status");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Object[] o = grid.t.getSelectedObjectsAsObject();
            // Marks each selected row through IntrestUtil, then removes that same selection from
            // the view.
            for (int i = 0; i != o.length; i++) {
                IntrestUtil.setIkkeRenteberegn((IntrestSumObject) o[i]);
            }
            removeFromList();
        }
    };

    /**
     * Empty hook reached from bokfor and ordre; a subclass overrides it to act on the rows it
     * receives.
     */
    public void generateIntrestInvoice(Object[] aObjects) {
    }

    /**
     * Deletes the selected rows from the full list by equality and rebuilds the grid from what
     * remains through init, so menu, column widths and automatic expansion of a single remaining
     * row are redone; updateText then lets a subclass refresh its totals.
     */
    private void removeFromList() {
        List sur = grid.t.getAllObjectsAsList();
        Object[] toremove = grid.t.getSelectedObjectsAsObject();
        for (int i = 0; i != toremove.length; i++) {
            sur.remove(toremove[i]);
        }

        init(sur.toArray());
        updateText();
        grid.updateUI();
    }

    /**
     * Empty hook called after rows have been removed from the view.
     */
    public void updateText() {
    }
}
