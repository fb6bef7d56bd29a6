/*
 * Shows the pending EDI orders from AutofaktUtil.getNewAutofact in a read-only hierarchical grid,
 * where each order row expands into a read-only grid of its order lines. Data is loaded inside a
 * progress dialog, both at construction and on each updateData call. A double click passes the
 * selected order to open, which does nothing in this class, so an owner must override it to react.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.imports.autofact.AutofaktUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.zip.DataFormatException;

import javax.swing.JPanel;

public class AutofaktNewGridPanel extends JPanel {
  dataGrid d = null;

  public AutofaktNewGridPanel(final boolean tree) {
    setLayout(new BorderLayout());
    try {
      d = new dataGrid(EdiOrder.class);
      d.t.setExpand(true);
      d.t.setHierarchicalColumn(0);
      // The child grid is built when an order row is expanded. A null value, or any failure while
      // building it, gives an empty panel instead.
      d.t.setComponentFactory(new HierarchicalTableComponentFactory() {
        @Override
        public void destroyChildComponent(final HierarchicalTable table, final Component component, final int row) {
        }

        @Override
        public Component createChildComponent(final HierarchicalTable table, final Object value, final int row) {
          if (value == null) {
            return new JPanel();
          }
          try {
            final EdiOrder order = (EdiOrder) value;
            final dataGrid lineGrid = new dataGrid(EanLineObject.class);
            lineGrid.setReadOnly(true);
            lineGrid.t.formatString = "leverandorvareid,varenavn," + "antalllevert,enhet,enhetspris,rabattprosent,belop";
            lineGrid.UpdateGridCustomData(order.getOrderLines().toArray());

            lineGrid.t.format();

            final FitScrollPane scroll = new FitScrollPane(lineGrid.t);
            // Sets the background for the part not "covered" with rows
            scroll.getViewport().setBackground(Color.white);

            final TreeLikeHierarchicalPanel panel = new TreeLikeHierarchicalPanel(scroll);

            return panel;
          } catch (final Exception ex) {
            ex.printStackTrace();
            return new JPanel();
          }
        }
      });

      // The order columns are formatted before the first load, and updateData does the same before
      // each reload.
      d.t.formatString = "sourceid,kundeid,navn," + "levfakturanr,fakturadato,forfallsdato," + "vaaresref,belopeks";
      d.setReadOnly(true);
      d.UseFooterConfig(false);
      d.t.format();
      d.UpdateGridCustomData(getEdiData());

      d.t.addMouseListener(new newMouseListener(d.t));
      addActions(d);
      add(d, BorderLayout.CENTER);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @return the ediData
   */
  private EdiOrder[] getEdiData() {
    // Runs the getdata task in a progress dialog and returns the array it left behind. The result
    // is null if loading hit corrupt data or the dialog threw.
    try {
      final ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(), "Laster data fra server");
      final getdata task = new getdata("Laster data", pd);
      pd.addTask(task);
      pd.showDialog();
      return task.getE();
    } catch (final Exception e) {
      return null;
    }
  }

  private class getdata extends ProgressRunnable {
    public getdata(final String name, final ZProgressDialog... dialog) {
      super(name, dialog);
    }

    EdiOrder[] e = null;

    public EdiOrder[] getE() {
      return e;
    }

    public void setE(final EdiOrder[] e) {
      this.e = e;
    }

    @Override
    public void run() {
      setProgressText("Laster data...");
      try {
        // A DataFormatException is reported in the progress dialog as corrupt data and leaves e
        // null.
        e = AutofaktUtil.getNewAutofact();
      } catch (final DataFormatException ex) {
        addErrorMessage("Korrupt data", ex);
      }
    }
  }

  private class newMouseListener extends MouseAdapter {
    public tableView t = null;

    public newMouseListener(final tableView t) {
      this.t = t;
    }

    @Override
    public synchronized void mouseClicked(final MouseEvent evt) {
      // Any click count of two or more counts as a double click; with no selected row, nothing
      // happens.
      if (evt.getClickCount() >= 2) {
        try {
          final EdiOrder order = (EdiOrder) t.getSelectedObject();
          if (order != null) {
            open(order);
          }
        } catch (final Exception e) {

        }
      }
    }
  }

  // Overridden to open the double-clicked order
  public void open(final EdiOrder order) {
  }

  private void addActions(final dataGrid d) {

  }

  /**
   * Reformats and reloads the whole grid, which opens another progress dialog.
   */
  public void updateData() {
    d.t.format();
    d.UpdateGridCustomData(getEdiData());
  }

}
