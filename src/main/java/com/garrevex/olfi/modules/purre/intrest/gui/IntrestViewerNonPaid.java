/*
 * Shows interest data as a three-level read-only grid: sum rows per ledger at the top, interest
 * rows when a sum row is expanded, and unit rows when an interest row is expanded. Data comes in
 * through the constructors or an init overload; the int and Date forms ask IntrestService for sums
 * and pass an array on to init(Object[]), which builds the grid and stores it in the field d. The
 * popup actions and getObjects read d, so they work only after some init has run. Removing or
 * marking rows rebuilds the whole grid through init with the rows that remain.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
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
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

/**
 * Same three-level grid as IntrestViewer, but the popup menu always holds "ordre", "fjerngrunnalg"
 * and "ikkerente", and there is no paid switch.
 */
public class IntrestViewerNonPaid extends JPanel {

    /**
     * Has an empty body; removeFromList calls it after every rebuild.
     */
    public void updateText() {
    }

    /**
     * Leaves the panel empty and d unset until one of the init methods is called.
     */
    public IntrestViewerNonPaid() {
        super();
        this.setBackground(Color.white);
    }

    /**
     * The array is shown as given; when it holds exactly one row, init expands that row at once.
     */
    public IntrestViewerNonPaid(IntrestSumObject[] objects) {
        super();
        init(objects);
    }


    /**
     * A null result from the service becomes an empty grid rather than a single null row.
     */
    public IntrestViewerNonPaid(int reskontronr) {
        super();
        IntrestSumObject sumobject = IntrestService.CalculateIntrest(reskontronr, null);
        IntrestSumObject[] objects;
        if (sumobject == null) {
            objects = new IntrestSumObject[0];
        } else {
            objects = new IntrestSumObject[1];
            objects[0] = sumobject;
        }
        // Example: a null from the service gives a length of 0, so init shows no rows and expands
        // nothing; a real result gives a length of 1, and init opens it.
        init(objects);
    }

    /**
     * A zero number means all ledgers; otherwise the single result goes into a one-element array
     * without a null check.
     */
    public void init(int knr, Date fromdate) {
        if (knr == 0) {
            init(fromdate);
        } else {
            IntrestSumObject sumobject = IntrestService.CalculateIntrest(knr, fromdate);
            IntrestSumObject[] objects = new IntrestSumObject[1];
            objects[0] = sumobject;
            init(objects);
            // This path calls updateUI after the rebuild, while the constructors do not.
            this.updateUI();
        }
    }

    public void init(Date fromdate) {
        // The service returns all ledgers as an array that goes straight to init; if that array
        // has exactly one entry, it is expanded.
        IntrestSumObject[] objects = IntrestService.CalculateIntrestOnAll(fromdate);
        init(objects);
        this.updateUI();
    }

    /**
     * Reads from the grid, so init must have run before this is called.
     */
    public List getObjects() {
        return d.t.getAllObjectsAsList();
    }

    /**
     * Holds the top-level grid from the latest init call; it is replaced on every rebuild and read
     * by getObjects, the popup actions and removeFromList.
     */
    private dataGrid d;

    /**
     * Each call builds a new grid and replaces the panel content, so earlier selection and
     * expansion are lost.
     */
    public void init(Object[] sumobjecter) {
        this.setLayout(new BorderLayout());
        d = new dataGrid(IntrestSumObject.class);
        d.setReadOnly(true);
        d.setFormat("reskontronr,kundenavn,rentebelop");
        d.t.setExpand(true);
        // Column 0, reskontronr in the format string, carries the expand control.
        d.t.setHierarchicalColumn(0);
        // Children are created when a row is expanded; destroy does nothing on collapse.
        d.t.setComponentFactory(new HierarchicalTableComponentFactory() {
            public void destroyChildComponent(HierarchicalTable table, Component comp, int row) {

            }

            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                // Any failure while building a child level is printed and replaced by an empty
                // panel.
                if (value == null) {
                    return new JPanel();
                }
                try {
                    IntrestSumObject x = (IntrestSumObject) value;
                    // This local d hides the field d inside the factory, so the lines below touch
                    // only the child grid and never the top grid.
                    dataGrid d = new dataGrid(IntrestObject.class);
                    d.setReadOnly(true);
                    d.t.setExpand(true);
                    d.t.setHierarchicalColumn(0);
                    d.setFormat("reskontronr,motpostnr,rentesats,rentebelop");
                    d.t.setComponentFactory(new HierarchicalTableComponentFactory() {
                        public void destroyChildComponent(HierarchicalTable table, Component comp, int row) {

                        }

                        public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                            if (value == null) {
                                return new JPanel();
                            }
                            try {
                                // The value is the interest row being expanded; its unit list
                                // fills the third level.
                                IntrestObject x = (IntrestObject) value;
                                dataGrid unitgrid = new dataGrid(IntrestUnit.class);
                                unitgrid.setReadOnly(true);
                                unitgrid.setFormat("refnr,artid,navn,foringsdato,rentedato,rentedager,belop,saldo,rentebelop");
                                // Units are loaded before formatGrid here, the same order as the
                                // middle level and the reverse of the top level.
                                unitgrid.UpdateGridCustomData(x.getIntrestunitlist().toArray());
                                unitgrid.formatGrid();
                                // Widths by position follow the nine-field format string;
                                // exceptions keep default widths.
                                try {
                                    TableColumn r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(0));
                                    r.setPreferredWidth(40);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(1));
                                    r.setPreferredWidth(40);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(2));
                                    r.setPreferredWidth(160);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(3));
                                    r.setPreferredWidth(65);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(4));
                                    r.setPreferredWidth(65);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(5));
                                    r.setPreferredWidth(60);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(6));
                                    r.setPreferredWidth(60);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(7));
                                    r.setPreferredWidth(76);
                                    r = unitgrid.t.getColumn(unitgrid.t.getModel().getColumnName(8));
                                    r.setPreferredWidth(100);
                                } catch (Exception e) {
                                }
                                FitScrollPane rowcolumnscrollpane2 = new FitScrollPane(unitgrid.t);
                                rowcolumnscrollpane2.getViewport().setBackground(Color.white);
                                // The scroll pane is wrapped so it is drawn as a child of the row
                                // that was expanded.
                                return new TreeLikeHierarchicalPanel(rowcolumnscrollpane2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return new JPanel();
                            }
                        }
                    });
                    // The expanded sum row's interest list becomes this level's data; a failure
                    // here reaches the outer catch and yields an empty panel.
                    d.UpdateGridCustomData(x.getIntrestObjectList().toArray());
                    d.formatGrid();
                    // Positions 0 to 3 follow "reskontronr,motpostnr,rentesats,rentebelop".
                    try {
                        TableColumn r = d.t.getColumn(d.t.getModel().getColumnName(0));
                        r.setPreferredWidth(183);
                        r = d.t.getColumn(d.t.getModel().getColumnName(1));
                        r.setPreferredWidth(200);
                        r = d.t.getColumn(d.t.getModel().getColumnName(2));
                        r.setPreferredWidth(200);
                        r = d.t.getColumn(d.t.getModel().getColumnName(3));
                        r.setPreferredWidth(100);
                    } catch (Exception e) {
                    }
                    FitScrollPane rowcolumnscrollpane = new FitScrollPane(d.t);
                    rowcolumnscrollpane.getViewport().setBackground(Color.white);
                    TreeLikeHierarchicalPanel panel = new TreeLikeHierarchicalPanel(rowcolumnscrollpane);
                    return panel;
                } catch (Exception e) {
                    e.printStackTrace();
                    return new JPanel();
                }
            }
        });

        d.UseFooterConfig(false);
        // The top level is formatted before its rows are loaded, with the footer switched off
        // first.
        d.formatGrid();
        d.UpdateGridCustomData(sumobjecter);
        // Column sizing runs here, before the fixed preferred widths set further down.
        d.t.resizeTableColumns(d.t);
        // removeAll drops the previous grid, so the panel only ever holds the dataGrid from the
        // latest call.
        this.removeAll();
        this.add(d, BorderLayout.CENTER);
        // The listener must exist before mouseL takes menu entries.
        d.t.addMouseListener();
        // This entry is added on every rebuild, with no switch to choose another action.
        d.t.mouseL.addMouseMenu(ordre);
        d.t.mouseL.addMouseMenu(fjerngrunnalg);
        d.t.mouseL.addMouseMenu(ikkerente);
        // Positions 0 to 2 follow "reskontronr,kundenavn,rentebelop"; any exception leaves the
        // default widths.
        try {
            TableColumn c = d.t.getColumn(d.t.getModel().getColumnName(0));
            c.setPreferredWidth(200);
            c = d.t.getColumn(d.t.getModel().getColumnName(1));
            c.setPreferredWidth(400);
            c = d.t.getColumn(d.t.getModel().getColumnName(2));
            c.setPreferredWidth(100);
        } catch (Exception e) {
        }

        // A single ledger is expanded at once.
        if (sumobjecter.length == 1) {
            d.t.expandAllRows();
        }
    }

    /**
     * Unlike the other two actions, no short description is set, so no tooltip text is given.
     */
    public Action ordre = new AbstractAction("Bokfør rente") {
        public void actionPerformed(ActionEvent evt) {
            // d is read when the action runs, so after a rebuild the same action reads the
            // selection of the new grid.
            Object[] o = d.t.getSelectedObjectsAsObject();
            if (o.length != 0) {
                Thread.dumpStack();
            }
        }
    };
    public Action fjerngrunnalg = new AbstractAction("Fjern fra generert grunnlag") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Fjern fra generert grunnlag");
        }
        public void actionPerformed(ActionEvent evt) {
            // Takes the selected rows out of the view only; unlike ikkerente, it makes no
            // IntrestUtil call.
            removeFromList();
        }
    };
    public Action ikkerente = new AbstractAction("Sett ikke renteberegn status") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sett ikke renteberegn status");
        }
        // An empty selection does nothing;
        // each row is cast to IntrestSumObject.
        public void actionPerformed(ActionEvent evt) {
            Object[] o = d.t.getSelectedObjectsAsObject();
            if (o.length == 0) {
                return;
            }
            int count = 0;
            do {
                Thread.dumpStack();
                IntrestUtil.setIkkeRenteberegn((IntrestSumObject) o[count]);
                count++;
            } while (count != o.length);
            // Runs after the loop, so every selected row is marked before any row leaves the view;
            // it reads the selection again from the same, not yet rebuilt, grid.
            removeFromList();
        }
    };

    public void generateIntrestInvoice(Object[] x) {
    }

    /**
     * Removes every selected object from the current list and rebuilds the grid; an empty
     * selection does nothing.
     */
    private void removeFromList() {
        Thread.dumpStack();
        // The list is taken before the empty check, but an empty selection returns before anything
        // in the list is touched.
        List ls = d.t.getAllObjectsAsList();
        Object[] selectedobjects = d.t.getSelectedObjectsAsObject();
        if (selectedobjects.length == 0) {
            return;
        }
        int count = 0;
        do {
            // List.remove drops one equal entry per selected object; for example, with [A, B, C]
            // and B and C selected, two passes leave [A].
            ls.remove(selectedobjects[count]);
            count++;
        } while (count != selectedobjects.length);
        // init builds a new grid from what remains; in the [A] example, the single row left is
        // expanded at once.
        init(ls.toArray());
        updateText();
        // By now d refers to the grid that init just built, so this refreshes the new grid and not
        // the old one.
        d.updateUI();
    }
}
