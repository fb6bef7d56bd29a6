/*
 * Shows the stock status of one item, identified by the varenr field, as a nested table of
 * quantities inside a scroll pane. A caller sets the item through setvarenr, or calls removeHeader
 * first. createTable then builds the top rows from firstlevelRow. Each row can expand into a child
 * model: firstTableModel picks the child by comparing the row label with the static label strings,
 * and subTableModel picks it by the type carried in an idObject. Child rows are built when a row
 * expands, by static methods that run SQL sums over varefifo, linje and hode through a fresh jData
 * each time. The _group field links the selection models of every table level. Popup menus on the
 * lower levels read the row text to open an order or a purchase.
 */
package com.garrevex.olfi.modules.lager;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.ListSelectionModelGroup;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.jidesoft.swing.JidePopupMenu;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.TimeDifference;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.DecimalRenderer;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.StrukturVareUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.actions.OpenOrderAction;
import com.garrevex.olfi.view.actions.OpenPurchaseAction;
import com.garrevex.server.db.DbUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class varestatus extends JScrollPane
{
    /**
     * Background colour given to the top table and to every nested child table the component
     * factories create.
     */
    protected static final Color BG1 = Color.white;

    private HierarchicalTable _table;
    /**
     * Model of the top level, replaced on every createTable call with rows freshly queried by
     * firstlevelRow.
     */
    private TableModel _productsTableModel;
    /**
     * Selection models of the top table and of every child table are added here as the factories
     * create them, so all levels share one grouped selection.
     */
    private ListSelectionModelGroup _group = new ListSelectionModelGroup();
    /**
     * Item ID for every query in this panel. The inner models read it when a row expands, not when
     * the model is built. The initial "0" means setvarenr("0") would not trigger a build.
     */
    public String varenr = "0";
    /**
     * When false, setvarenr returns at once and the displayed table is left as it is.
     */
    private boolean enabed=true;
    /**
     * The label strings serve as the text shown in column 0 and also as the keys
     * firstTableModel.getChildValueAt matches with equals. Reassigning one of these public fields
     * changes both at once, and rows built earlier under the old text stop matching.
     */
    static public String totaltpaalager = "Totalt på lager";
    static public String disppaalager = "Disponibelt på lager";
    static public String reservertpaalager = "Reservert på lager";
    static public String antibestilling = "Totalt i bestilling";
    static public String dispantibestilling = "Disponibelt i bestilling";
    static public String reservertantibestilling = "Reservert i bestilling";
    static public String totaltIOrdre = "Totalt i ordre";
    static public String totaltIProsjekt = "Totalt i prosjekt";
    static public String solgt = "Solgt";
    static public String disp2 = "Disponibelt";
    static public String reservertTotal = "Reservert";
    static public String pakkerpaalager = "Pakker på lager";
    static public String Pakker_i_ordre = "Pakker i ordre";
    static public String Disponible_pakker = "Pakker disponible";
    /**
     * Builds nothing, so the viewport stays empty until setvarenr receives a different item ID or
     * removeHeader is called.
     */
    public varestatus()
    {
    }
    /**
     * Set by setvarenr and by removeHeader; removeHeader builds a table only while this is still
     * false.
     */
    private boolean init=false;

    /**
     * The steps run in this order: the enabled check, marking init, the null check, then a
     * case-insensitive comparison. Only an ID that differs from the current one rebuilds the
     * table, so setvarenr("ab1") after "AB1" keeps the old table. A null ID still sets init, so a
     * later removeHeader will not build a table.
     */
    public void setvarenr(String vnr){
        if(enabed==false)return;

        init=true;
        if (vnr == null)
            return;
        if (!varenr.equalsIgnoreCase(vnr)){
            varenr = vnr;
            // Clearing the viewport first leaves only the newly built table in it; the old table
            // and its child components are not reused.
            this.getViewport().removeAll();
            HierarchicalTable vtable = createTable();
            this.getViewport().add(vtable);
            System.currentTimeMillis();
        }
    }

    public void setEnabed(boolean enabed)
    {
        this.enabed = enabed;
    }

    public Component getDemoPanel()  {
       return new JScrollPane(_table);
    }
    boolean removeH=false;
    HierarchicalTable table;
    /**
     * If no table has been built yet, builds one now for the current varenr, which may still be
     * "0", and passes the start and end times of the build to TimeDifference. It then hides the
     * header of the current top table and whitens the pane. The removeH flag makes every later
     * createTable call drop the header too.
     */
    public void removeHeader(){
        if (!init) {
            long startTime=System.currentTimeMillis();
       			this.getViewport().add(createTable());
       			init = true;
       			long endTime=System.currentTimeMillis();
       			TimeDifference.calcTimeBetweenDateRepresentations(
    	                    startTime, endTime);
       		}

        setBackground(Color.white);
        this.getViewport().setBackground(Color.white);
        // table can still be null here when init was set by setvarenr(null) without any table
        // being built.
        if(table!=null){
            table.setTableHeader(null);
        }
        // Set after the current table is handled, so tables rebuilt later by setvarenr also come
        // up without a header.
        removeH=true;
        this.setBackground(Color.white);
        this.setOpaque(false);
    }

    /**
     * Runs the top-level queries synchronously on the calling thread through firstlevelRow, then
     * sets up the column width and decimal rendering. It installs a factory that turns each
     * expanded row's child model into a nested table. The new table is stored in the table field,
     * so removeHeader acts on the most recent build.
     */
    private HierarchicalTable createTable() {

        _productsTableModel = new firstTableModel(firstlevelRow());
        table = new HierarchicalTable();
        // Tables built after removeHeader start with no header and a white viewport, matching the
        // state removeHeader left behind.
        if(removeH==true){
            if(this.getViewport()!=null){
                this.viewport.setBackground(Color.white);
                if(this.getViewport().getRootPane()!=null){
                    this.viewport.getRootPane().setBackground(Color.white);
                }
            }

            table.setTableHeader(null);
        }

        table.setModel(_productsTableModel);
        table.setBackground(BG1);
        table.setName("Product Table");
        // Column 0 holds the labels, or idObject names, and gets a preferred width of 185 pixels;
        // column 1 holds the quantities.
        TableColumn tc1=table.getColumnModel().getColumn(0);
        tc1.setPreferredWidth(185);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Quantities in column 1 are rendered through DecimalRenderer with this DecimalFormat
        // pattern. Every nested level repeats the same setup.
        DecimalFormat formatter = new DecimalFormat("###, ##0.00");
        table.getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(formatter));
        // value is whatever getChildValueAt returned for the expanded row. Null gives an empty
        // panel, which happens for top labels such as totaltIProsjekt that have no branch. A
        // HierarchicalTableModel gives a second-level HierarchicalTable with its own factory. Any
        // other TableModel gives a plain SortableTable.
        table.setComponentFactory(new HierarchicalTableComponentFactory() {
            public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                if(value==null)return new JPanel();
                TableModel model = (TableModel) value;
                if (model instanceof HierarchicalTableModel) {
                    // Second-level table: a subTableModel from a top-level row, or a
                    // firstTableModel returned for disp2 or reservertTotal. Expanding its rows
                    // goes through the nested factory below.
                    final HierarchicalTable table1 = new HierarchicalTable(model);
                    table1.setBackground(BG1);
                    table1.setOpaque(true);
                    table1.setTableHeader(null);
                    DecimalFormat formatter2 = new DecimalFormat("###, ##0.00");
                    table1.getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(formatter2));
                    table1.setName("Detail Table");
                    // Third level: a child model, such as the locations under a warehouse row,
                    // becomes a header-less SortableTable. Anything that is not a TableModel, such
                    // as the null subTableModel returns for types it does not handle, gives no
                    // child component.
                    table1.setComponentFactory(new HierarchicalTableComponentFactory() {
                        public Component createChildComponent(HierarchicalTable table, Object value, int row) {
                            if(value instanceof TableModel){
                                TableModel model = (TableModel) value;
                                if(model==null)return null;
                                SortableTable sortableTable = new SortableTable(model);
                                sortableTable.setTableHeader(null);
                                sortableTable.setBackground(BG1);


                                DecimalFormat formatter = new DecimalFormat("###, ##0.00");
                                sortableTable.getColumnModel().getColumn(1).setCellRenderer(new DecimalRenderer(formatter));

                                // The preferred size is read before the table is wrapped, so the
                                // fitted scroll pane is just 2 pixels taller than the rows and
                                // shows no scroll bar of its own.
                                Dimension size = sortableTable.getPreferredSize();

                                _group.add(sortableTable.getSelectionModel());
                                FitScrollPane pane = new FitScrollPane(sortableTable);
                                pane.setBackground(Color.white);
                                pane.setPreferredSize(new Dimension(size.width, size.height + 2));

                                // Both press and release are checked because, in Swing, the
                                // platform decides which of the two events is the popup trigger.
                                sortableTable.addMouseListener(new MouseAdapter() {
                                    public void mousePressed(MouseEvent e) {
                                        if (e.isPopupTrigger())
                                            showPopup(e);
                                    }

                                    public void mouseReleased(MouseEvent e) {
                                        if (e.isPopupTrigger())
                                            showPopup(e);
                                    }

                                    private void showPopup(MouseEvent e) {
                                        try{
                                        	// Text of column 0 in the row under the cursor. A
                                        	// click below the last row gives row -1, which makes
                                        	// getValueAt throw; the catch below then swallows it
                                        	// and no menu appears.
                                        	String column1 = (sortableTable.getValueAt(sortableTable.rowAtPoint(e.getPoint()),0).toString());
                                        	
                                        	// "Ordre: " rows come from getAntallIOrdreType and
                                        	// "Ordrenr: " rows from
                                        	// getAntallReservertIBestillingOrdre. The number is
                                        	// taken by deleting every non-digit, so "Ordre: 1234"
                                        	// gives 1234. A row with no digits makes parseInt
                                        	// throw, and no menu is shown.
                                        	if (e.isPopupTrigger() &&column1.startsWith("Ordre: ")) {
                                        		JidePopupMenu menu = new JidePopupMenu();
                                        		int ordrenr=Integer.parseInt(column1.replaceAll("[^0-9]", ""));
                                                menu.add(new JMenuItem(new OpenOrderAction(ordrenr,(dataForm) UpdateManager.INSTANCE.getMainForm())));
                                                menu.show(table1, e.getX(), e.getY());
                                            }
                                        	if (e.isPopupTrigger() &&column1.startsWith("Ordrenr: ")) {
                                                JidePopupMenu menu = new JidePopupMenu();
                                                int ordrenr=Integer.parseInt(column1.replaceAll("[^0-9]", ""));
                                                menu.add(new JMenuItem(new OpenOrderAction(ordrenr,(dataForm) UpdateManager.INSTANCE.getMainForm())));
                                                menu.show(table1, e.getX(), e.getY());
                                            }
                                            
                                        }catch (Exception ex) {
                                        }

                                    }
                                });

                                    return new TreeLikeHierarchicalPanel(pane);
                            }
                            return null;
                        }
                        public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
                            if (component instanceof JTable) {
                                _group.remove(((JTable) component).getSelectionModel());
                            }
                        }
                    });
                    // Popup on the second-level table for purchase rows, whose text begins
                    // "Innkjøpnr:" and is built by getAntallIBestillingOrdre and
                    // getAntallDisponibeltIBestillingOrdre. The purchase number is taken the same
                    // way, by stripping non-digits, and is passed to OpenPurchaseAction.
                    table1.addMouseListener(new MouseAdapter() {
                        public void mousePressed(MouseEvent e) {
                            if (e.isPopupTrigger())
                                showPopup(e);
                        }

                        public void mouseReleased(MouseEvent e) {
                            if (e.isPopupTrigger())
                                showPopup(e);
                        }

                        private void showPopup(MouseEvent e) {
                           	try {
                                String column1 = table1.getValueAt(table1.rowAtPoint(e.getPoint()), 0).toString();
                                if (e.isPopupTrigger() && column1.startsWith("Innkjøpnr:")) {
                                    JPopupMenu menu = new JPopupMenu();
                               
                                    menu.add(new JMenuItem(new OpenPurchaseAction(Integer.parseInt(column1.replaceAll("[^0-9]", "")),(dataForm) UpdateManager.INSTANCE.getMainForm())));
                                    menu.show(table1, e.getX(), e.getY());
                                    }
                          	  }
                            catch (Exception ex) {
                            }
                        }
                    });
                    // Registered only after the table is fully configured; the panel returned
                    // wraps the table in a FitScrollPane, so it sizes to its rows.
                    _group.add(table1.getSelectionModel());
                    return new TreeLikeHierarchicalPanel(new FitScrollPane(table1));
                }
                else{
                		// A plain child model gets a SortableTable without the decimal renderer
                		// and without popup menus, but it still joins the selection group.
                		SortableTable sortableTable = new SortableTable(model);
                		sortableTable.setTableHeader(null);
                		sortableTable.setBackground(BG1);
                
                		_group.add(sortableTable.getSelectionModel());
                		return new TreeLikeHierarchicalPanel(new FitScrollPane(sortableTable));
                }
            }

            public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
                if (component instanceof JTable) {
                    _group.remove(((JTable) component).getSelectionModel());
                }
            }
        });
        // The top table joins the group last, after the factory that adds its children has been
        // installed.
        _group.add(table.getSelectionModel());
        return table;
    }

    /**
     * Second-level model whose column 0 holds idObject values. getChildValueAt reads each row's
     * type, id and status to choose the query for the third level.
     */
    class subTableModel extends DefaultTableModel implements HierarchicalTableModel {
        public subTableModel(Vector data,Vector columnNames) {
            super(data, columnNames);
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Returns true for every row, so every row shows an expander even when its child query
         * later returns nothing.
         */
        public boolean hasChild(int row) {
            Object value = getValueAt(row, 0);
            return true;
        }

        public boolean isHierarchical(int row) {
            return true;
        }

        public boolean isExpandable(int row) {
            return true;
        }

        /**
         * Column 0 must hold an idObject, or the cast throws. Type "lager" lists the locations of
         * that warehouse, using the same status filter as the warehouse sum. "ordre" lists the
         * orders of that order type by ordered quantity. "ordre p" lists them by package count.
         * Any other type, such as "innkjops" or "lokasjon", returns null, and the factory then
         * shows nothing.
         */
        public Object getChildValueAt(int row) {
            TableModel model = null;

            idObject y;
            y=(idObject)getValueAt(row, 0);
            if (y.getType().equals("lager"))
            {
                model = new DefaultTableModel(getAntallLokasjon(varenr, y.getId(),y.getStatus()),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (y.getType().equals("ordre"))
            {
                model = new DefaultTableModel(getAntallIOrdreType(varenr, y.getId(),false),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (y.getType().equals("ordre p"))
            {
                model = new DefaultTableModel(getAntallIOrdreType(varenr, y.getId(),true),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            return model;
        }
    }

    /**
     * Rows come in a fixed order. Package rows come first, and only when Workbench.isTrelast() is
     * true and the item is a package item. The stock rows follow, but only for items where
     * vareUtil.isLagerstyring is true. If neither condition holds, the vector is empty and the
     * table has no rows. Each row is a two-element Vector holding a label and a BigDecimal.
     */
    public Vector firstlevelRow()
    {
        Vector x = new Vector();
        
        Vector t=null;
        if(Workbench.isTrelast() && TrelastUtil.isTrelastPakkeVare(varenr)){
        	BigDecimal cc=TrelastUtil.getAntallPakkerPaaLager(varenr, -1);
        	t=new Vector();
        	t.addElement(pakkerpaalager);
        	t.addElement(cc);
        	x.addElement(t);
        	// The package-in-order row appears only when the count is nonzero, but the available
        	// row always does. For example, 10 packages in stock and 3 in order give rows 10, 3
        	// and 7.
        	BigDecimal uu=TrelastUtil.getAntallPakkerIOrdre(varenr);
        	if (uu.compareTo(BigDecimal.ZERO) != 0 )
        	{
        		t=new Vector();
        		t.addElement(Pakker_i_ordre);
        		t.addElement(uu);
        		x.addElement(t);
        	}
    		t=new Vector();
    		t.addElement(Disponible_pakker);
    		t.addElement(cc.subtract(uu));
    		x.addElement(t);
        }
        if (vareUtil.isLagerstyring(varenr))
        {

        	BigDecimal disp,storageCount;
            storageCount = getLagerAntall(varenr, null);
            BigDecimal storageOrderedCount = LagerStatusService.getAntallIBestilling(varenr);
            BigDecimal storageInOrdersCount = LagerStatusService.getAntallIOrdre(varenr);
            BigDecimal storageInProjectCount = LagerStatusService.getAntallIProsjekt(varenr);
            // available = in stock + on order - in orders
            disp=storageCount.add(storageOrderedCount).subtract(storageInOrdersCount);

            // For example, 50 in stock plus 20 on order minus 30 in orders gives 40 available.
            Vector te0 = new Vector();
            te0.addElement(disp2);
            te0.addElement(disp);
            x.addElement(te0);

            // Reserved is the stock tied to an order header (status "1" selects hodeid != 0 in
            // getLagerAntall) plus the reserved quantity on order from LagerStatusService.
            BigDecimal reserved = getLagerAntall(varenr, "1");
            reserved=reserved.add(LagerStatusService.getAntallIResBestilling(varenr));

            Vector te0d = new Vector();
            te0d.addElement(reservertTotal);
            te0d.addElement(reserved);
            x.addElement(te0d);

            t=new Vector();
            t.addElement(totaltIOrdre);
            t.addElement(storageInOrdersCount);
            x.addElement(t);
            t = new Vector();
            t.addElement(totaltIProsjekt);
            t.addElement(storageInProjectCount);
            x.addElement(t);

            t = new Vector();
            t.addElement(totaltpaalager);
            t.addElement(storageCount);
            x.addElement(t);

            Vector t0 = new Vector();
            t0.addElement(antibestilling);
            t0.addElement(storageOrderedCount);
            x.addElement(t0);
        }

        return x;
    }

	/**
	 * Column names shared by every model level. A new Vector is built on each call, so models
	 * never share one header instance.
	 */
	public Vector header() {
        Vector t = new Vector();
        t.addElement("Status");
        t.addElement("Antall");
        return t;
    }


    /**
     * Model of rows made of a label and a quantity. It is used for the top level and again for the
     * second level under disp2 and reservertTotal, where its rows come from getDisp and
     * getReservert. Its constructor calls the enclosing panel's header(), so it can only be
     * created through a varestatus instance.
     */
    class firstTableModel extends DefaultTableModel implements HierarchicalTableModel {
        public firstTableModel(Vector v) {
            super(v, header());
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }

        public boolean hasChild(int row) {
            return true;
        }

        public boolean isExpandable(int row) {
            return true;
        }

        public boolean isHierarchical(int row) {
            return true;
        }

        /**
         * The row label is compared with equals against the static labels, in this order, and the
         * first match chooses the query. Status "0" asks for stock without an order header, "1"
         * for stock with one, and null for all stock. Labels with no branch, including
         * totaltIProsjekt, pakkerpaalager, Disponible_pakker and solgt, return null.
         */
        public Object getChildValueAt(int row) {
            
            TableModel model = null;
            Object name = getValueAt(row, 0);
            if (disppaalager.equals(name))
            {
                model = new subTableModel(getAntallLagere(varenr, "0"),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (totaltpaalager.equals(name))
            {
                model = new subTableModel(getAntallLagere(varenr, null),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (reservertpaalager.equals(name))
            {
                model = new subTableModel(getAntallLagere(varenr, "1"),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (totaltIOrdre.equals(name))
            {
                model = new subTableModel(getAntallOrdreType(varenr,false),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (Pakker_i_ordre.equals(name))
            {
                model = new subTableModel(getAntallOrdreType(varenr,true),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (antibestilling.equals(name))
            {
                model = new subTableModel(getAntallIBestillingOrdre(varenr),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (dispantibestilling.equals(name))
            {
                model = new subTableModel(getAntallDisponibeltIBestillingOrdre(varenr),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            else if (reservertantibestilling.equals(name))
            {
                model = new subTableModel(getAntallReservertIBestillingOrdre(varenr),header()) {
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
                };
            }
            
            else if (disp2.equals(name))
            {
                // disp2 and reservertTotal expand into another firstTableModel, so their rows are
                // again labels. Those labels are matched here, one level down, against
                // disppaalager, dispantibestilling, reservertpaalager or reservertantibestilling.
                model = new firstTableModel(getDisp(varenr));
            }
            else if (reservertTotal.equals(name))
            {
                model = new firstTableModel(getReservert(varenr));
            }
            
            return model;
        }
    }



    /**
     * Cell value for column 0 of the lower levels. toString returns Navn, so the table shows the
     * name, while id, status and type travel with the row and select the next query.
     */
    private static class idObject{
        private String id="0";
        private String Navn="";
        private String status;
        private String type;
        idObject(){
                }

        public String toString(){
            return Navn;
        }
      public void setId(String id)
      {
          this.id = id;
      }

      public void setType(String type)
      {
          this.type = type;
      }

      public void setStatus(String status)
      {
          this.status = status;
      }

      public void setNavn(String Navn)
      {
          this.Navn = Navn;
      }

      public String getId()
      {
          return id;
      }

      public String getType()
      {
          return type;
      }

      public String getStatus()
      {
          return status;
      }

      public String getNavn()
      {
          return Navn;
      }
    }

    /**
     * First reads the strukturvare flag; an item that is not found counts as not structured. For a
     * null status, a structured item gets its total from StrukturVareUtil, and any other item gets
     * a varefifo sum over rows with innkjopstatus < 2 and status2 != 2. Status "0" restricts that
     * sum to hodeid = 0 and status2 = 0. Any other non-null status restricts it to hodeid != 0. A
     * structured item with a non-null status gives zero.
     */
    public static BigDecimal getLagerAntall(String varenr,String status){
        jData db=new jData();
        BigDecimal ant=BigDecimal.ZERO;
        boolean struktur=false;
        try {

            db.query("SELECT strukturvare FROM varer where vareid='"+DbUtil.addEscapes(String.valueOf(varenr), false) +"'");
            if(db.gotoFirst()){
                if(db.getPropertyint("strukturvare")==1){
                    struktur=true;
                }
                else{
                    struktur=false;
                }
            }
            if(status!=null){
            	if(!struktur){
	            	if(status.equalsIgnoreCase("0")){
	            		db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+DbUtil.addEscapes(String.valueOf(varenr), false) +"' and status2="+status+" and hodeid = 0 and innkjopstatus < 2 and status2 !=2 ");
	            	}
	            	else{
	            		db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+DbUtil.addEscapes(String.valueOf(varenr), false) +"' and hodeid != 0 and innkjopstatus < 2 and status2 !=2 ");
	            	}
               }
            }
            else{
            	if(struktur){
            		StrukturVareUtil sutil=new StrukturVareUtil(varenr, -1);
            		ant=sutil.getAntPaaLager();
            	}
            	else
            		db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+DbUtil.addEscapes(String.valueOf(varenr), false) +"'"+"and innkjopstatus < 2 and status2 !=2 " );
            }
            // The struktur check keeps a StrukturVareUtil result from being replaced, and stops
            // the strukturvare query from being read as a sum. A NULL sum, meaning no matching
            // rows, leaves zero.
            if(db.gotoFirst()){
                if(struktur==false && db.getPropertyBigDecimal("sum")!=null){
                    ant=db.getPropertyBigDecimal("sum");
                }

            }

            
        }catch (Exception e) {
			// Any failure is printed and the method returns whatever ant held, usually zero; the
			// connection is still closed in the finally block.
			e.printStackTrace();
		}
		finally{
			db.close();
		}
        return ant;
    }
    /**
     * Sums the varefifo rows with innkjopstatus = 2. The query is issued only when status is null,
     * and a NULL sum or an exception gives zero.
     */
    public static BigDecimal getAntallIBestillingSolgt(String varenr,String status){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
        jData db=new jData();
        BigDecimal ant=BigDecimal.ZERO;
        try {
            if(status==null){
                db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+varenr +"' and innkjopstatus = 2" );
            }
            if(db.gotoFirst()){
                if(db.getPropertyBigDecimal("sum")!=null){
                    ant=db.getPropertyBigDecimal("sum");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return ant;
    }
    
    /**
     * Sums on-order quantity tied to an order header: hodeid != 0 and innkjopstatus > 2. It runs
     * only for a null status and returns zero when nothing matches.
     */
    public static BigDecimal getAntallIResBestilling(String varenr, String status){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
        jData db=new jData();
        BigDecimal ant=BigDecimal.ZERO;
        try {
            if(status==null){
                db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+varenr +"' and hodeid!=0 and innkjopstatus > 2" );
            }
            if(db.gotoFirst()){
                if(db.getPropertyBigDecimal("sum")!=null){
                    ant=db.getPropertyBigDecimal("sum");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return ant;
    }
    /**
     * Sums on-order quantity not tied to an order header: hodeid = 0, status2 = 0 and
     * innkjopstatus > 2. It runs only for a null status; getDisp calls it with null.
     */
    public static BigDecimal getAntallIDispBestilling(String varenr, String status){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
        jData db=new jData();
        BigDecimal ant=BigDecimal.ZERO;
        try {
            if(status==null){
                db.query("SELECT sum(antall) as sum FROM varefifo where vareid='"+varenr +"' and status2=0 and hodeid=0 and innkjopstatus > 2" );
            }
            if(db.gotoFirst()){
                if(db.getPropertyBigDecimal("sum")!=null){
                    ant=db.getPropertyBigDecimal("sum");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return ant;
    }
    /**
     * Sums antalllevert from statlinje for the item, with no status filter; no matching rows give
     * zero.
     */
    public static BigDecimal getAntallSolgt(String varenr){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
        jData db=new jData();
        BigDecimal ant=BigDecimal.ZERO;
        try {
           
                db.query("SELECT sum(antalllevert) as sum FROM statlinje where vareid='"+varenr +"'" );
                if(db.gotoFirst()){
                    if(db.getPropertyBigDecimal("sum")!=null){
                        ant=db.getPropertyBigDecimal("sum");
                    }
                }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return ant;
    }
    
    
    /**
     * One row per warehouse, joined through lagerid and grouped by it. The status maps to a hodeid
     * filter: "0" gives hodeid = 0, any other non-null value gives hodeid != 0, and null gives no
     * filter. Each row's idObject carries type "lager" and the same status, so expanding it calls
     * getAntallLokasjon with the matching filter.
     */
    public static Vector getAntallLagere(String varenr, String status){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	Vector result = new Vector();	
        jData db=new jData();
        String hodeid="";
        if(status!=null){
            if(!status.equalsIgnoreCase("0")){
                hodeid=" and hodeid !=0";
            }
            else{
                hodeid=" and hodeid = 0";
            }
        }
        try {
        if(status!=null){
            db.query("SELECT lager.lagerid as id, lager.navn as navn, sum(varefifo.antall) as sum FROM varefifo, lager where lager.lagerid = varefifo.lagerid and vareid='"+varenr +"' and status2 !=2" + hodeid+ " and innkjopstatus < 2" + " group by varefifo.lagerid");
        }
        else{
        		db.query("SELECT lager.lagerid as id, lager.navn as navn, sum(varefifo.antall) as sum FROM varefifo, lager where lager.lagerid = varefifo.lagerid and vareid='"+varenr +"' " +" and status2 !=2 and innkjopstatus < 2" + " group by varefifo.lagerid");
        }
            if(db.gotoFirst()){
                do{
                    Vector row = new Vector();
                    idObject item=new idObject();
                    item.setId(db.getPropertyString("id"));
                    item.setNavn(db.getPropertyString("navn"));
                    item.setStatus(status);
                    item.setType("lager");
                    row.addElement(item);
                    row.addElement(db.getPropertyBigDecimal("sum"));
                    result.add(row);
                }while(db.gotoNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    	return result;
    }
    
    /**
     * One row per purchase header, reached through the purchase line that innkjoplinjeid points
     * to, counting only on-order stock with hodeid = 0. The name "Innkjøpnr: n" is the text the
     * second-level popup parses to open purchase n.
     */
    public static Vector getAntallDisponibeltIBestillingOrdre(String varenr){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	Vector result = new Vector();	
        jData db=new jData();
        try {
            db.query("select hode.innkjopsnr, sum(varefifo.antall) as sum  from varefifo, linje,hode where varefifo.vareid='"+varenr+"' and innkjopstatus > 2 and varefifo.hodeid=0 and linje.linjeid=varefifo.innkjoplinjeid and linje.hodeid!=0 and linje.hodeid=hode.hodeid group by hode.hodeid");
            if(db.gotoFirst()){
                    do{
                        Vector row = new Vector();
                        idObject ido=new idObject();
                        ido.setId(db.getPropertyString("innkjopsnr"));
                        ido.setNavn("Innkjøpnr: "+db.getPropertyString("innkjopsnr"));
                        ido.setType("innkjops");
                        row.addElement(ido);
                        row.addElement(db.getPropertyBigDecimal("sum"));
                        result.add(row);
                    }while(db.gotoNext());
                    
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
        	db.close();
        }
    	return result;
    }
    
    /**
     * Always returns two rows, reserved on order first and reserved in stock second, even when
     * either quantity is zero.
     */
    public static Vector getReservert(String varenr){
    	Vector result = new Vector();	
        BigDecimal antall=LagerStatusService.getAntallIResBestilling(varenr);
        Vector te0d = new Vector();
        te0d.addElement(reservertantibestilling);
        te0d.addElement(antall);
        result.addElement(te0d);
        antall=getLagerAntall(varenr, "1");
        Vector ty2 = new Vector();
        ty2.addElement(reservertpaalager);
        ty2.addElement(antall);
        result.addElement(ty2);      
    	return result;
    }
    
    /**
     * A row is added only when its quantity is not equal to BigDecimal.ZERO. BigDecimal.equals
     * compares scale as well, so a sum returned as 0.00 still produces a row.
     */
    public static Vector getDisp(String varenr){
    	Vector result = new Vector();	
        BigDecimal antall=getLagerAntall(varenr, "0");
        if(!antall.equals(BigDecimal.ZERO)){
        	Vector ty = new Vector();
        	ty.addElement(disppaalager);
        	ty.addElement(antall);
            result.addElement(ty);            
        }
        antall=getAntallIDispBestilling(varenr, null);
        if(!antall.equals(BigDecimal.ZERO)){
        	Vector te0 = new Vector();
        	te0.addElement(dispantibestilling);
        	te0.addElement(antall);
            result.addElement(te0);
        }      
    	return result;
    }
    
    
    /**
     * Two queries. The first gives one row per order header for on-order stock tied to an order,
     * named "Ordrenr: n" so the third-level popup can open order n. The second adds a single total
     * for the matching rows with status2 = 2; an aggregate without GROUP BY returns one row even
     * when nothing matches, so that row can carry a null quantity.
     */
    public static Vector getAntallReservertIBestillingOrdre(String varenr){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	Vector result = new Vector();	
        jData db=new jData();
        try {
            db.query("select hode.ordrenr, sum(varefifo.antall) as sum  from varefifo, hode where varefifo.vareid='"+varenr+"' and innkjopstatus > 2 and varefifo.hodeid!=0  and varefifo.hodeid=hode.hodeid  group by hode.hodeid");
            if(db.gotoFirst()){
                do{
                    Vector row = new Vector();
                    idObject item=new idObject();
                    item.setId(db.getPropertyString("innkjopsnr"));
                    item.setNavn("Ordrenr: "+db.getPropertyString("ordrenr"));
                    item.setType("innkjopsOrdre");
                    row.addElement(item);
                    row.addElement(db.getPropertyBigDecimal("sum"));
                    result.add(row);
                }while(db.gotoNext());
            }
            db.query("select sum(varefifo.antall) as sum  from varefifo where varefifo.vareid='"+varenr+"' and innkjopstatus > 2 and varefifo.hodeid!=0  and varefifo.status2=2  ");
            if(db.gotoFirst()){
                do{
                    Vector row = new Vector();
                    idObject item=new idObject();
                    item.setId(db.getPropertyString("innkjopsnr"));
                    item.setNavn("Fakturert: ");
                    item.setType("innkjopsOrdrex");
                    row.addElement(item);
                    row.addElement(db.getPropertyBigDecimal("sum"));
                    result.add(row);
                }while(db.gotoNext());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }
    /**
     * Same grouping by purchase header as getAntallDisponibeltIBestillingOrdre, but without the
     * varefifo.hodeid = 0 filter, so reserved on-order quantity is included.
     */
    public static Vector getAntallIBestillingOrdre(String varenr){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	Vector result = new Vector();	
        jData db=new jData();
        try {
            db.query("select hode.innkjopsnr, sum(varefifo.antall) as sum  from varefifo, linje,hode where varefifo.vareid='"+varenr+"' and innkjopstatus > 2 and linje.linjeid=varefifo.innkjoplinjeid and linje.hodeid!=0 and linje.hodeid=hode.hodeid group by hode.hodeid");
            if(db.gotoFirst()){
                    do{
                        Vector row = new Vector();
                        idObject item=new idObject();
                        item.setId(db.getPropertyString("innkjopsnr"));
                        item.setNavn("Innkjøpnr: "+db.getPropertyString("innkjopsnr"));
                        item.setType("innkjops");
                        row.addElement(item);
                        row.addElement(db.getPropertyBigDecimal("sum"));
                        result.add(row);
                    }while(db.gotoNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    	return result;
    }
    
    /**
     * One row per order type with an ID between 100 and 10000, from the order lines for this item.
     * Without pakke, each row sums antallbestilt. With pakke, each row counts lines that have a
     * pakkenr and adds the summed antallbestilt of lines without one, using only lines whose unit
     * is PAK; ifnull turns a missing part into 0. For example, 3 numbered packages plus 5 ordered
     * gives 8.
     */
    public static Vector getAntallOrdreType(String varenr,boolean pakke){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	if(pakke){
    		Vector result = new Vector();	
            jData db=new jData();
            try {
                db.query("SELECT hode.ordretypeid as id, ordretype.navn as navn ,(ifnull((SELECT  count((linje.linjeid))  as sum  FROM linje, hode x ,venhet where linje.hodeid=x.hodeid and x.ordretypeid=hode.ORDRETYPEID and  " +
                		"linje.vareid='"+varenr+"'  and linje.VENHETID=venhet.VENHETID and venhet.ENHETID='PAK' " +
                		"  and linje.pakkenr is not null  group by hode.ordretypeid),0) + ifnull((SELECT sum(( " +
                		" linje.antallbestilt)) as sum  FROM linje, hode y,venhet  where linje.hodeid=y.hodeid  and y.ordretypeid = " +
                		" hode.ORDRETYPEID and  linje.vareid='"+varenr+"'  and linje.VENHETID=venhet.VENHETID and venhet.ENHETID='PAK' " +
                		"  and linje.pakkenr is null  group by hode.ordretypeid),0)) " +
                		" as sum FROM linje, hode,ordretype  where linje.hodeid=hode.hodeid and hode.ordretypeid=ordretype.ordretypeid and " +
                		" hode.ordretypeid < 10000 and hode.ordretypeid > 100 and linje.vareid='"+varenr+"' " +
                		"group by hode.ordretypeid");

                if(db.gotoFirst()){
                    do{
                        Vector row = new Vector();
                        idObject item=new idObject();
                        item.setId(db.getPropertyString("id"));
                        item.setNavn(db.getPropertyString("navn"));
                        // Type "ordre p" makes subTableModel expand this row through
                        // getAntallIOrdreType with pakke set, so the order rows below also count
                        // packages.
                        item.setType("ordre p");
                        row.addElement(item);
                        row.addElement(db.getPropertyBigDecimal("sum"));
                        result.add(row);
                    }while(db.gotoNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
        	return result;
    	}
    	else{
    		Vector result = new Vector();	
            jData db=new jData();
            try {
                	db.query(" SELECT hode.ordretypeid as id, ordretype.navn as navn, sum(linje.antallbestilt) as sum " +
                    		" FROM linje, hode,ordretype  where linje.hodeid=hode.hodeid and hode.ordretypeid=ordretype.ordretypeid" +
                    		" and hode.ordretypeid < 10000 and  hode.ordretypeid > 100 and linje.vareid='"+varenr+"' " +
                    	       		" group by hode.ordretypeid ");
                	
                if(db.gotoFirst()){
                        do{
                            Vector row = new Vector();
                            idObject item=new idObject();
                            item.setId(db.getPropertyString("id"));
                            item.setNavn(db.getPropertyString("navn"));
                            item.setType("ordre");
                            row.addElement(item);
                            row.addElement(db.getPropertyBigDecimal("sum"));
                            result.add(row);
                        }while(db.gotoNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
        	return result;
    	}
    }
    
    
    /**
     * One row per order number within the given order type, named "Ordre: n", which the
     * third-level popup parses. The pakke variant uses the same count-plus-sum method as
     * getAntallOrdreType but selects units by BASISENHETID rather than ENHETID. Both variants give
     * their rows type "ordretype", which subTableModel does not expand.
     */
    public static Vector getAntallIOrdreType(String varenr,String ordretypeid, boolean pakke){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
    	if(!pakke){
    		Vector result = new Vector();	
            jData db=new jData();
            try {
                db.query("SELECT hode.ordretypeid as id,  hode.ordrenr as navn," +
                		"sum(linje.antallbestilt) as sum" +
                		"  FROM linje, hode" +
                		" where linje.hodeid=hode.hodeid and hode.ordretypeid < 10000 and hode.ordretypeid > 100 " +
                		" and linje.vareid='"+varenr+"' and hode.ordretypeid="+ordretypeid+"" +
                		" group by hode.ordrenr");
                if(db.gotoFirst()){
                        do{
                            Vector row = new Vector();
                            idObject item=new idObject();
                            item.setId(db.getPropertyString("id"));
                            item.setNavn("Ordre: "+db.getPropertyString("navn"));
                            item.setType("ordretype");
                            row.addElement(item);
                            row.addElement(db.getPropertyBigDecimal("sum"));
                            result.add(row);
                        }while(db.gotoNext());
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
        	return result;
    	}
    	else{
    		Vector result = new Vector();	
            jData db=new jData();
            try {
            	db.query("SELECT hode.ordretypeid as id, hode.ordrenr as navn,(ifnull((SELECT  count((linje.linjeid))  as sum  FROM linje, hode x , venhet where linje.hodeid=x.hodeid and x.hodeid=hode.hodeid and  " +
            			"linje.vareid='"+varenr+"'   and linje.VENHETID=venhet.VENHETID and venhet.BASISENHETID=99999 " +
            			"  and linje.pakkenr is not null  group by hode.ordretypeid),0) + ifnull((SELECT sum(( " +
            			" linje.antallbestilt)) as sum  FROM linje, hode y,venhet  where linje.hodeid=y.hodeid  and y.hodeid = " +
            			" hode.hodeid and  linje.vareid='"+varenr+"'   and linje.VENHETID=venhet.VENHETID and venhet.BASISENHETID=99999 " +
            			"  and linje.pakkenr is null  group by hode.ordretypeid),0)) " +
            			" as sum FROM linje, hode,ordretype  where linje.hodeid=hode.hodeid and hode.ordretypeid=ordretype.ordretypeid and " +
            			"  hode.ordretypeid="+ordretypeid+" and linje.vareid='"+varenr+"' " +
            			"group by hode.ordrenr");
                if(db.gotoFirst()){
                        do{
                            Vector row = new Vector();
                            idObject item=new idObject();
                            item.setId(db.getPropertyString("id"));
                            item.setNavn("Ordre: "+db.getPropertyString("navn"));
                            item.setType("ordretype");
                            row.addElement(item);
                            row.addElement(db.getPropertyBigDecimal("sum"));
                            result.add(row);
                        }while(db.gotoNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            db.close();
        	return result;
    	}
    }
    /**
     * One row per location inside the given warehouse. Status "1" selects hodeid != 0, any other
     * non-null status selects hodeid = 0, and null drops the hodeid condition, matching the filter
     * getAntallLagere used for the warehouse row. It is an instance method because subTableModel
     * calls it from the panel.
     */
    public Vector getAntallLokasjon(String varenr,String lagerid,String status){
        varenr = DbUtil.addEscapes(String.valueOf(varenr), false);
        String v="varefifo.hodeid=0";
        if(status!=null){
            if(status.equalsIgnoreCase("1")){
                v="varefifo.hodeid!=0";
            }
        }
        Vector result = new Vector();
        jData db=new jData();
        try {
            if(status!=null){
                db.query(" SELECT varefifo.lokasjonid as id,lokasjon.navn as navn, sum(varefifo.antall) as sum  FROM varefifo, lokasjon  where lokasjon.lokasjonid = varefifo.lokasjonid and vareid='"+varenr +"' and "+v+" and status2!= 2 and innkjopstatus < 2"+" and varefifo.lagerid="+lagerid+" "+" group by varefifo.lagerid, varefifo.lokasjonid ");
            }
            else{
                db.query(" SELECT varefifo.lokasjonid as id,lokasjon.navn as navn, sum(varefifo.antall) as sum  FROM varefifo, lokasjon  where lokasjon.lokasjonid = varefifo.lokasjonid and vareid='"+varenr +"' and status2 !=2 and varefifo.lagerid="+lagerid+" "+" and innkjopstatus < 2"+ " group by varefifo.lagerid, varefifo.lokasjonid ");
                
            }
            if (db.gotoFirst()) {
                do {
                    Vector row = new Vector();
                    idObject item=new idObject();
                    item.setId(db.getPropertyString("id"));
                    item.setNavn(db.getPropertyString("navn"));
                    item.setType("lokasjon");
                    row.addElement(item);
                    row.addElement(db.getPropertyBigDecimal("sum"));
                    result.add(row);
                }while (db.gotoNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;

    }
    
  
    
	/**
	 * Reports the flag set by setEnabed; setvarenr ignores new item IDs while it is false.
	 */
	public boolean isEnabed() {
		return enabed;
	}
}
