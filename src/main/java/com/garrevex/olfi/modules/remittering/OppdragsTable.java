/*
 * Shows payment orders as a three-level expandable table inside a scroll pane. The top level comes
 * from the batch rows of BatchData. Expanding an order builds a second-level table of telepay
 * lines for that order, grouped on due date and recipient account, and each of those expands into
 * a read-only table of voucher lines. The context menu's delete action removes the selected order
 * and reloads the whole table. createTable must run before updateTable, since updateTable reuses
 * the table field; the constructor ensures this.
 */
package com.garrevex.olfi.modules.remittering;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JideScrollPane;
import com.garrevex.customObjects.BatchData;
import com.garrevex.customObjects.BatchObject;
import com.garrevex.customObjects.OppdragsData;
import com.garrevex.customObjects.OppdragsObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.LinjeTableFilter;
import com.garrevex.olfi.modules.grid.LinjeTableModel;
import com.garrevex.olfi.modules.grid.hierTableFilter;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OppdragsTable extends JideScrollPane implements ContextPopupMenuListener {
   private HierarchicalTable table;
   private BatchData batchDAO;
   private ContextPopupMenu popupMenu = null;

   public OppdragsTable() {
      batchDAO = new BatchData();
      getViewport().add(createTable());
      // After the add, the table's parent is the viewport, so this whitens the empty area below
      // the rows. Before the add the parent is null.
      table.getParent().setBackground(Color.white);
   }

   public void updateTable() {
      Model[] tmpModel = batchDAO.getListFromModel();
      // With no batch rows, a fresh empty table replaces the old one. createTable also reassigns
      // this.table, so the popup menu and component factory move to the new instance.
      if (tmpModel == null) {
         this.table = createTable();
         getViewport().removeAll();
         getViewport().add(table);
         return;
      }

      LinjeTableModel linjemodel = new LinjeTableModel(tmpModel);

      OppdragsData oppdragsDAO = new OppdragsData();

      // The batch rows form the first level, and OppdragsData with the oppdragsnr column supplies
      // the child level. The filter is bound to the current table, so it must be rebuilt whenever
      // the table is recreated.
      hierTableFilter firstlevel = new hierTableFilter(linjemodel, oppdragsDAO, "oppdragsnr", table);

      firstlevel.showColumns("oppdragsnr,oppdragsdato,antalloppdrag,opprantalloppdrag,gjenstaaendesum,totalsum");
      firstlevel.showChildColumns("oppdragsnr,leverandorid,navn,totalsum");
      firstlevel.setReadOnly(true);

      table.setModel(firstlevel);
   }

   private HierarchicalTable createTable() {
      table = new HierarchicalTable();

      // The menu is rebuilt with every table, so the delete item is always bound to the instance
      // on screen. Its owner gets popupClicked callbacks.
      popupMenu = new ContextPopupMenu("forslagform");
      popupMenu.setOwner(this);
      popupMenu.addMenuItem("delete", "Slett");
      table.addMouseListener(popupMenu);

      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent evt) {
            if (evt.getValueIsAdjusting()) {
               return;
            }
         }
      });

      // Called when a row is expanded. A null value gives an empty panel; otherwise the value must
      // be the row's LinjeTableFilter.
      table.setComponentFactory(new HierarchicalTableComponentFactory() {
         public Component createChildComponent(HierarchicalTable table, Object value, int row) {
            if (value == null)
            {
               return new JPanel();
            } else {
               return createSecondLevelTable(table, (LinjeTableFilter) value, row);
            }
         }

         public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
         }
      });
      return table;
   }

   private TreeLikeHierarchicalPanel createSecondLevelTable(HierarchicalTable table, LinjeTableFilter value, int row) {
      HierarchicalTable secondtable = new HierarchicalTable();

      LinjeTableModel linjemodel = (LinjeTableModel) value.getModel();
      // The order number is read from the first row of the child model, so an expanded row must
      // have at least one child line.
      OppdragsObject oppdrag = (OppdragsObject) linjemodel.getObject(0);

      DBService telepayDAO = new DBService<telepayObject>(telepayObject.class);

      // Only lines of this order whose status is below STATUS_BETALT are loaded, which leaves out
      // paid lines.
      telepayDAO.addWhere("OPPDRAGSNR", "" + oppdrag.getOppdragsnr(), "=");
      telepayDAO.addWhere("STATUS", "" + RemitteringUtils.STATUS_BETALT, "<");

      // Lines are grouped on two key columns, due date and recipient account. Each group's
      // individual lines become the third level.
      hierTableFilter secondlevelfilter = new hierTableFilter(linjemodel, telepayDAO, "forfallsdato", "kontomottaker",
                                                              secondtable);
      secondlevelfilter.showColumns("oppdragsnr,leverandorid,navn,kontomottaker,forfallsdato,totalsum");
      secondlevelfilter.showChildColumns("bilagsnummer,referansenr,tekst,valutakode,valutakurs,belop");
      secondtable.setComponentFactory(new HierarchicalTableComponentFactory() {
         public Component createChildComponent(HierarchicalTable table, Object value, int row) {
            if (value == null) {
               return new JPanel();
            } else {
               // The third level is a plain JideTable, so nothing expands below it. Its model is
               // set read-only before it is attached.
               JideTable thirdtable = new JideTable();
               LinjeTableFilter filter = (LinjeTableFilter) value;
               filter.showColumns("bilagsnummer,referansenr,tekst,valutakode,valutakurs,belop");
               LinjeTableModel thirdmodel = (LinjeTableModel) filter.getModel();
               thirdmodel.setReadOnly(true);

               thirdtable.setModel(filter);
               return new TreeLikeHierarchicalPanel(new FitScrollPane(thirdtable));
            }
         }

         public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
         }
      });

      secondtable.setModel(secondlevelfilter);


      return new TreeLikeHierarchicalPanel(new FitScrollPane(secondtable));
   }

   public void popupClicked(ContextPopupEvent evt) {
      try {
         if (evt.getCommand().equals("delete")) {
            BatchObject obj = null;
            int idx = table.getSelectedRow();
            // The table model is wrapped for sorting, so getActualModel is needed to reach the
            // hierTableFilter and its LinjeTableModel.
            hierTableFilter tablemodel = (hierTableFilter) ((SortableTableModel) table.getModel()).getActualModel();

            // The selected view row is mapped through the sorting and grouping wrappers to the
            // underlying model row.
            LinjeTableModel linjemodel = (LinjeTableModel) tablemodel.getModel();
            int modelIdx = TableModelWrapperUtils.getActualRowAt(table.getModel(), idx, linjemodel);
            // The row object is cast to BatchObject, because the top level is built from BatchData
            // rows.
            obj = (BatchObject) linjemodel.getObject(modelIdx);
            RemitteringUtils.deleteOppdrag(obj.getOppdragsnr());
            // A full reload is done after the delete, so expanded child tables are rebuilt from
            // the database.
            updateTable();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
