/*
 * Shows interest results as a three-level read-only grid: IntrestSumObject rows that expand to
 * their IntrestObject rows, which expand to their IntrestUnit rows. The constructors and init
 * overloads get sum objects from IntrestService, for one account, for all accounts from a date, or
 * for unpaid items at a rate. All of these feed init(Object[]), which rebuilds the grid and its
 * popup actions. The field d holds the current top grid, and the getters, actions and
 * removeFromList all read it, so init(Object[]) must have run first. The paid flag decides which
 * invoice action the popup offers.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.jgoodies.binding.beans.Model;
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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;

public class IntrestViewer extends JPanel {

    /**
     * Starts true, and only initNotPaied sets it false; nothing here sets it back, so later inits
     * on the same instance keep the Bokfør entry.
     */
    private boolean paid = true;

    /**
     * Called after removeFromList rebuilds the grid; it does nothing here, and since it is public
     * and non-final a subclass can override it.
     */
    public void updateText() {
    }

    /**
     * Leaves d unset, so init must run before getObjects, getSelectedObjects or any action is
     * used.
     */
    public IntrestViewer() {
        super();
        this.setBackground(Color.white);
    }

    public IntrestViewer(IntrestSumObject[] objects) {
        super();
        init(objects);
    }


    /**
     * Calculates for one account with no from date; a null result becomes an empty array, so init
     * still builds an empty grid.
     */
    public IntrestViewer(int reskontronr) {
        super();
        IntrestSumObject sumobject = IntrestService.CalculateIntrest(reskontronr, null);
        IntrestSumObject[] objects;
        if (sumobject == null) {
            objects = new IntrestSumObject[0];
        } else {
            objects = new IntrestSumObject[1];
            objects[0] = sumobject;
        }
        init(objects);
    }

    /**
     * knr 0 means all accounts from fromdate. For any other knr the result is wrapped as is, so a
     * null result gives a one-element array holding null.
     */
    public void init(int knr, Date fromdate) {
        if (knr == 0) {
            init(fromdate);
        } else {
            IntrestSumObject sumobject = IntrestService.CalculateIntrest(knr, fromdate);
            IntrestSumObject[] objects = new IntrestSumObject[1];
            objects[0] = sumobject;
            init(objects);
            this.updateUI();
        }
    }

    /**
     * paid is cleared before init so that the popup built inside init gets Bokfør instead of the
     * rentenota action.
     */
    public void initNotPaied(Date fromdate, BigDecimal rente) {
        paid = false;
        List<IntrestSumObject> objectList = IntrestService.getIntrestOnNotPaid(rente, fromdate);
        init(objectList.toArray());
        this.updateUI();
    }

    public void init(Date fromdate) {
        IntrestSumObject[] objects = IntrestService.CalculateIntrestOnAll(fromdate);
        init(objects);
        this.updateUI();
    }

    /**
     * Returns every row of the current top grid; it needs d to be set by init.
     */
    public List getObjects() {
        return d.t.getAllObjectsAsList();
    }

    /**
     * Copies the selected top-level rows into a new list, in the order the table returns them.
     */
    public List getSelectedObjects() {
        Model[] selectedObjects = d.t.getSelectedObjects();
        List selected = new ArrayList<>();
        for (Model selectedObject : selectedObjects) {
            selected.add(selectedObject);
        }
        return selected;
    }

    private dataGrid d;

    /**
     * Each call makes a new grid in d and removes all existing children, so the actions, which
     * read d when they run, always work on the newest grid.
     */
    public void init(Object[] sumobjecter) {
        this.setLayout(new BorderLayout());
        d = new dataGrid(IntrestSumObject.class);
        d.setReadOnly(true);
        d.setFormat("reskontronr,kundenavn,rentebelop");
        d.t.setExpand(true);
        d.t.setHierarchicalColumn(0);
        // Child panels are built per expanded row: value is that row's IntrestSumObject, and a
        // null value gets an empty panel.
        d.t.setComponentFactory(new HierarchicalTableComponentFactory() {
            public void destroyChildComponent(HierarchicalTable table, Component comp, int row) {

            }

            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                if (value == null) {
                    return new JPanel();
                }
                try {
                    IntrestSumObject x = (IntrestSumObject) value;
                    dataGrid d = new dataGrid(IntrestObject.class);
                    d.setReadOnly(true);
                    d.t.setExpand(true);
                    d.t.setHierarchicalColumn(0);
                    d.setFormat("reskontronr,motpostnr,rentesats,rentebelop");
                    // Second level: each IntrestObject row expands into a grid of its IntrestUnit
                    // entries.
                    d.t.setComponentFactory(new HierarchicalTableComponentFactory() {
                        public void destroyChildComponent(HierarchicalTable table, Component comp, int row) {

                        }

                        public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                            if (value == null) {
                                return new JPanel();
                            }
                            try {
                                IntrestObject x = (IntrestObject) value;
                                dataGrid unitgrid = new dataGrid(IntrestUnit.class);
                                unitgrid.setReadOnly(true);
                                unitgrid.setFormat("refnr,artid,navn,foringsdato,rentedato,rentedager,belop,saldo,rentebelop");
                                unitgrid.UpdateGridCustomData(x.getIntrestunitlist().toArray());
                                unitgrid.formatGrid();
                                // Widths are set by model column index 0 to 8, one for each field
                                // in the format string; any failure is swallowed and the default
                                // widths stay.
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
                                return new TreeLikeHierarchicalPanel(rowcolumnscrollpane2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return new JPanel();
                            }
                        }
                    });
                    d.UpdateGridCustomData(x.getIntrestObjectList().toArray());
                    d.formatGrid();
                    // Same width scheme for the four IntrestObject columns; errors leave the
                    // default widths.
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
        d.formatGrid();
        d.UpdateGridCustomData(sumobjecter);
        d.t.resizeTableColumns(d.t);
        this.removeAll();
        this.add(d, BorderLayout.CENTER);
        d.t.addMouseListener();
        // Exactly one of bokfor and ordre is added, chosen by paid; the remove action and the
        // not-interest action are added in both cases.
        if (!paid) {
            d.t.mouseL.addMouseMenu(bokfor);
        }else{
            d.t.mouseL.addMouseMenu(ordre);
        }
        d.t.mouseL.addMouseMenu(fjerngrunnalg);
        d.t.mouseL.addMouseMenu(ikkerente);
        try {
            TableColumn c = d.t.getColumn(d.t.getModel().getColumnName(0));
            c.setPreferredWidth(200);
            c = d.t.getColumn(d.t.getModel().getColumnName(1));
            c.setPreferredWidth(400);
            c = d.t.getColumn(d.t.getModel().getColumnName(2));
            c.setPreferredWidth(100);
        } catch (Exception e) {
        }

        // A single account is expanded at once; with several accounts, or none, the rows stay
        // collapsed.
        if (sumobjecter.length == 1) {
            d.t.expandAllRows();
        }
    }

    /**
     * bokfor and ordre both pass the selected rows to generateIntrestInvoice and differ only in
     * their labels.
     */
    public Action bokfor = new AbstractAction("Bokfør") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Bokfør");
        }
        public void actionPerformed(ActionEvent evt) {
            Object[] o = d.t.getSelectedObjectsAsObject();
            if (o.length != 0) {
                generateIntrestInvoice(o);
            }
        }
    };
    public Action ordre = new AbstractAction("Gererer rentenota") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Gererer rentenota");
        }
        public void actionPerformed(ActionEvent evt) {
            Object[] o = d.t.getSelectedObjectsAsObject();
            if (o.length != 0) {
                generateIntrestInvoice(o);
            }
        }
    };
    /**
     * Drops the selected rows from the grid only; the rows are not changed.
     */
    public Action fjerngrunnalg = new AbstractAction("Fjern fra generert grunnlag") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Fjern fra generert grunnlag");
        }
        public void actionPerformed(ActionEvent evt) {
            removeFromList();
        }
    };
    public Action ikkerente = new AbstractAction("Sett ikke renteberegn status") {
        {
            putValue(Action.SHORT_DESCRIPTION, "Sett ikke renteberegn status");
        }
        // An empty selection does nothing; the loop stops when count equals the length.
        public void actionPerformed(ActionEvent evt) {
            Object[] o = d.t.getSelectedObjectsAsObject();
            if (o.length == 0) {
                return;
            }
            int count = 0;
            do {
                // Each selected row is cast to IntrestSumObject, matching the top grid's row type,
                // and marked as not interest-calculated.
                IntrestUtil.setIkkeRenteberegn((IntrestSumObject) o[count]);
                count++;
            } while (count != o.length);
            // Then the marked rows leave the grid; removeFromList reads the selection again from
            // d, which is still the same grid here.
            removeFromList();
        }
    };

    /**
     * Empty in this class, so both invoice actions do nothing beyond their selection check unless
     * a subclass overrides this.
     */
    public void generateIntrestInvoice(Object[] x) {
    }

    /**
     * Rebuilds the grid from the current list minus the selection; an empty selection does nothing.
     * List.remove drops only the first equal entry per selected object.
     */
    private void removeFromList() {
        // remove changes this list in place, so getAllObjectsAsList must return a modifiable list.
        List ls = d.t.getAllObjectsAsList();
        Object[] selectedobjects = d.t.getSelectedObjectsAsObject();
        if (selectedobjects.length == 0) {
            return;
        }
        int count = 0;
        do {
            ls.remove(selectedobjects[count]);
            count++;
        } while (count != selectedobjects.length);
        // Rebuilding through init makes a new grid and popup, so earlier expansion and selection
        // are lost; for example rows A, B, C with B selected give a new grid of A and C.
        init(ls.toArray());
        updateText();
        // d is the new grid that init just created.
        d.updateUI();
    }

}
