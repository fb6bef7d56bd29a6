/*
 * Shows one stock count's units in a read-only hierarchical grid, where each row expands into the
 * count records that match its item and warehouse. The constructor stores the count, builds the
 * Excel count-list action and calls init. init sets the banner and takes the unit list, then
 * buildGrid prepares the units through VaretellingUtil, loads the count records into retur, and
 * wires up the menus, columns, status renderer and Insert key. The component factory builds each
 * child grid from whatever retur holds when a row is expanded. The register, remove and open
 * actions are added only while the count has no acceptor id.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid;

import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.grid.actions.PrintExcelCountListAction;
import com.garrevex.olfi.modules.varer.varetelling.grid.actions.PrintExcelReportAction;
import com.garrevex.olfi.modules.varer.varetelling.grid.actions.RegisterCountAction;
import com.garrevex.olfi.modules.varer.varetelling.grid.actions.RegisterZeroCountAction;
import com.garrevex.olfi.modules.varer.varetelling.grid.actions.RemoveFromCountAction;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class ItemTableView extends dataForm {

    public dataGrid grid = new dataGrid(ItemCountUnit.class);
    public ItemCount itemcount;
    List<ItemCountUnit> vare;
    public List<itemcountrecordObject> retur = new ArrayList<itemcountrecordObject>();

    /**
     * Kept in a field because both the context menu and the Insert-key listener invoke this same
     * action object.
     */
    private Action registerCountAction = new RegisterCountAction(this);
	private Action registerZeroCountAction = new RegisterZeroCountAction(this);
    /**
     * grid is declared above, and field initializers run in textual order, so grid is already
     * built when it is passed here.
     */
    private Action exportExcel2 = new PrintExcelReportAction(grid);
    /**
     * Built in the constructor once itemcount is set, since field initializers run before it.
     */
    private Action exportExcel;
    
    
	public ItemTableView(ItemCount c ) {
        super("ItemCountDetailsY", "ItemCountDetailsY", "forms/ITEMCOUNTTABLE.jfrm", false);
        itemcount = c;
        exportExcel = new PrintExcelCountListAction(grid,itemcount);
        init();
      
    }

	public void init(){
		BannerPanel  headerPanel2 = new BannerPanel ("Tabellvisning: " + itemcount.getName(), itemcount.getDescription());
        headerPanel2.setFont(new Font("Tahoma",Font.PLAIN,11));
        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128),false);
        replaceComponent("HEAD", headerPanel2);
        vare = itemcount.getItemCountUnitList();

        buildGrid();
     }

    private void buildGrid(){
	// These run before the units reach the grid in UpdateGridCustomData, so any change they make
	// to the units shows in the first render.
	VaretellingUtil.fixVareListeStatus(itemcount,vare);
	VaretellingUtil.updateShelfNames(vare);
	// retur is replaced here, and every child grid the factory creates later reads from it.
	retur = VaretellingUtil.getCountRecords(itemcount);


        grid.UseFooterConfig(true);
        grid.setReadOnly(true);
        grid.addFilter(false);
        
        //Adding a subgrid
        addSubGrid();
        
        // ended becomes true exactly when getAcceptedById returns non-null; an accepted count then
        // gets only the separator and the Excel report item added below.
        boolean ended = false;

        //Registrere count kun om varetellinga ikke er brukt eller
        //gjennomført
    	String txt = itemcount.getAcceptedById();

    	if (txt != null){
    		ended = true;
    	}


     if(ended ==false){
        grid.t.getMouseMenu().addMouseMenu(registerCountAction);
        grid.t.getMouseMenu().addMouseMenu(registerZeroCountAction);
        grid.t.getMouseMenu().addMouseMenu(new RemoveFromCountAction(this));
        grid.t.getMouseMenu().addMouseSeperator();
        grid.t.getMouseMenu().addMouseMenu(exportExcel);
        grid.t.getMouseMenu().addMouseSeperator();

        // Subclassed so that, when chosen, it sets the selected row's stock id as the id before
        // OpenMerchandise runs its own action.
        grid.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this){
            public void actionPerformed(ActionEvent e) {
		ItemCountUnit itemCountUnit = (ItemCountUnit)grid.t.getSelectedObject();
		setId(itemCountUnit.getStockId());
                super.actionPerformed(e);
            }    
        });
     }


        grid.t.getMouseMenu().addMouseSeperator();
        grid.t.getMouseMenu().addMouseMenu(exportExcel2);

	// The units go in as an object array; the column list passed next is lowercased before it
	// reaches showColumns.
	grid.UpdateGridCustomData(vare.toArray());
	// Printed only when the count has units.
	if (!vare.isEmpty()) System.out.println("Class: " + vare.get(0).getClass().getName());
	formatGrid("status,warehouseId,stockId,stockGroupId,stockName,shelfName,preStockCount,stockCount,stockCountDiff,stockCountDiffValue,stockCountValue,unit".toLowerCase());
        grid.t.setSortable(true);
        grid.t.resizeTableColumns(grid.t);

        TableColumnModel columnModel = grid.t.getColumnModel();
        // Column 0 is also the column made hierarchical in addSubGrid, and the format list puts
        // status first.
        columnModel.getColumn(0).setCellRenderer(new IconTableCellRenderer());

        TabbedPane pane = new TabbedPane(null);
        pane.addTab("Gammel", grid);
        this.replaceComponent("GRID", pane);

	// This listener is added whatever the count's state, but Insert only registers a count while
	// it has not been accepted.
	grid.t.addKeyListener(new KeyAdapter(){
		@Override
		public void keyReleased(KeyEvent e){
		    // Insert key registers a count
		    if(e.getKeyCode()==155 && itemcount.getAcceptedById()==null){
			// The listener fires the same action the menu holds, with this listener as the event
			// source and an empty command string.
			registerCountAction.actionPerformed(new ActionEvent(this,0,""));
		    }
		}
	});


    }

    private void formatGrid(String format){
        grid.t.showColumns(format);
        grid.t.resizeTableColumns(grid.t);
    }

    
    public void addSubGrid(){
	// Called from buildGrid before the data is loaded; it marks column 0 as the hierarchical
	// column and installs the factory that builds each row's child grid.
	grid.t.expand = true;
	grid.t.setHierarchicalColumn(0);
	grid.t.setComponentFactory(createFactory());
    }
    
    private HierarchicalTableComponentFactory createFactory() {
	return new HierarchicalTableComponentFactory() {
	    
	    @Override
	    public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
	    }
	    
	    @Override
	    public Component createChildComponent(HierarchicalTable table, Object value, int row) {
		// A null row value yields an empty panel instead of a child grid.
		if (value == null) {
		    return new JPanel();
		}
		
		final ItemCountUnit customer = (ItemCountUnit) value;		
		
		dataGrid grid = new dataGrid(itemcountrecordObject.class);
		
		grid.setFormat("datetime,kildeid,username,itemcount");
		
		grid.setReadOnly(true);
		
		// The filtering runs on a copy, so retur is left untouched. Copying into a HashSet also
		// merges records that are equal to one another and drops retur's order.
		Set<itemcountrecordObject> set = new HashSet<itemcountrecordObject>(retur);
		// The true argument makes a null in the property path count as no match instead of
		// throwing. Example: a unit with stockId 17 in warehouse 2 keeps only the records whose
		// itemid equals 17 and whose warhouseid equals 2.
		BeanPropertyValueEqualsPredicate id = new BeanPropertyValueEqualsPredicate("itemid", customer.getStockId(), true);
		CollectionUtils.filter(set, id);
		id = new BeanPropertyValueEqualsPredicate("warhouseid", customer.getWarehouseId(), true);
		CollectionUtils.filter(set, id);
		
		
		Object[] values = set.toArray();
		grid.UpdateGridCustomData(values);
		grid.formatGrid();
		grid.t.resizeTableColumns(grid.t);
		
		FitScrollPane scrollPane = new FitScrollPane(grid.t);
		scrollPane.getViewport().setBackground(Color.white);
		TreeLikeHierarchicalPanel panel = new TreeLikeHierarchicalPanel(scrollPane);
		return panel;
	    }
	};
    }
    
    class IconTableCellRenderer extends DefaultGarrevexRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

	    // Only the values 0 to 3 replace the text with an icon; any other integer keeps the text
	    // the parent renderer set.
	    if(((Integer) value)==3){
		label.setText(null);
		label.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
	    }else if(((Integer) value)==2){
		label.setText(null);		
		label.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
	    } else if(((Integer) value)==1){
		label.setText(null);		
		label.setIcon(GarrevexIcons.getIcon("images/16/check_red.png"));
	    }else if(((Integer) value)==0){
		label.setText(null);
		label.setIcon(GarrevexIcons.getIcon("images/16/media_play_green.png"));
	    }

	    return label;
	}

    }

  

}
