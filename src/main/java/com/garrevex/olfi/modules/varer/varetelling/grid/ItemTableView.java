/*
 * Builds the form that shows one item count as a read-only, sortable hierarchical grid of its
 * ItemCountUnit rows. The constructor stores the count, creates the export action that needs it
 * and calls init. init installs a banner and loads the unit list, and buildGrid then loads the
 * count records into retur, wires the context menu and Insert key, and places the grid in the
 * form. Expanding a row asks the component factory for a child grid listing the records in retur
 * that match that row's item and warehouse. Menu entries that change the count are added only
 * while the count has no accepter id.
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

public class ItemTableView extends dataForm
{

	/**
	 * The count being shown; its accepter id decides at build time whether editing actions are
	 * offered, and the Insert key handler rechecks it on every release.
	 */
	public ItemCount itemcount;
    /**
     * Rows of the main grid, taken from itemcount in init; buildGrid calls toArray and isEmpty on
     * it, so it must be non-null by then.
     */
    List<ItemCountUnit> vare;
    public dataGrid grid = new dataGrid(ItemCountUnit.class);
    /**
     * All count records of itemcount, replaced in buildGrid; the child-grid factory reads this
     * field each time a row expands, so it sees the list current at that moment.
     */
    public List<itemcountrecordObject> retur = new ArrayList<itemcountrecordObject>();

    
    /**
     * Kept as a field because both the context menu and the Insert key handler trigger this same
     * action instance.
     */
    private Action reg = new RegisterCountAction(this);
    private Action regnull = new RegisterZeroCountAction(this);
    /**
     * Needs only the grid, so unlike exportExcel it can be created as a field initializer.
     */
    private Action exportExcel2 = new PrintExcelReportAction(grid);
    /**
     * Built in the constructor once itemcount is set, since field initializers run before it.
     */
    private Action exportExcel;

    public ItemTableView(ItemCount c)
    {
        // The form layout comes from the named form file; init later replaces its HEAD and GRID
        // components.
        super("ItemCountDetailsY", "ItemCountDetailsY", "forms/ITEMCOUNTTABLE.jfrm", false);
        itemcount = c;
        exportExcel = new PrintExcelCountListAction(grid,itemcount);
        // Runs last, so itemcount and exportExcel are already set when the banner and grid read
        // them.
        init();


    }

    public void init()
    {



        BannerPanel headerPanel2 = new BannerPanel("Tabellvisning: "+itemcount.getName(), itemcount.getDescription());
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);

        // HEAD is a named slot of the loaded form; the banner takes the place of whatever it held.
        this.replaceComponent("HEAD", headerPanel2);

        ///initiate sources///





        vare = itemcount.getItemCountUnitList();
        // vare has to be loaded before buildGrid, which hands it to VaretellingUtil and then to
        // the grid.
        buildGrid();




    }

    private void buildGrid()
    {
        // VaretellingUtil gets the count and its unit list before either is shown, so anything it
        // changes in the list appears in the grid.
        VaretellingUtil.fixVareListeStatus(itemcount,vare);
        // Loaded before the subgrid factory is installed; every row expansion filters this list.
        retur = VaretellingUtil.getCountRecords(itemcount);

        grid.UseFooterConfig(true);
        // Cells cannot be edited, so counts change only through the actions wired into the menu
        // and Insert key.
        grid.setReadOnly(true);
        grid.addFilter(false);
        addSubGrid();
        
        boolean ended = false;
        
        // A non-null accepter id marks the count as ended; a null id leaves it open.
        String vv = itemcount.getAcceptedById();
		if (vv != null) {
			
			ended = true;
			
		}
        
        // Only an open count gets the register, zero-register, remove, count-list export and
        // open-item entries.
        if(!ended)
        {
        	grid.t.getMouseMenu().addMouseMenu(reg);
            grid.t.getMouseMenu().addMouseMenu(regnull);
            grid.t.getMouseMenu().addMouseMenu(new RemoveFromCountAction(this));
            grid.t.getMouseMenu().addMouseSeperator();
            grid.t.getMouseMenu().addMouseMenu(exportExcel);
            grid.t.getMouseMenu().addMouseSeperator();
            // The anonymous subclass sets the id from the selected row's stock id right before
            // delegating, so it opens the item of whichever row is selected at click time.
            grid.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this){

				@Override
				public void actionPerformed(ActionEvent e) {
					
					
					ItemCountUnit c = (ItemCountUnit)ItemTableView.this.grid.t.getSelectedObject();
					this.setId(c.getStockId());

					super.actionPerformed(e);
				}
            
            
            });
        }
        
        

        
        
        // Added whether or not the count is ended, so an accepted count can still export the
        // report.
        grid.t.getMouseMenu().addMouseSeperator();
        grid.t.getMouseMenu().addMouseMenu(exportExcel2);


        
        // Rows are pushed as an array built from vare, so later changes to the list are not
        // reflected until the grid is loaded again.
        grid.UpdateGridCustomData(vare.toArray());
        if (!vare.isEmpty())
        {
            System.out.println("Class: "+vare.get(0).getClass().getName());
        }
        // The column list is lowercased before showColumns; status comes first, which places it in
        // column 0 for the icon renderer.
        formatGrid("status,warehouseId,stockId,stockGroupId,stockName,preStockCount,stockCount,stockCountDiff,stockCountDiffValue,stockCountValue,unit".toLowerCase());
        grid.t.setSortable(true);
        grid.t.resizeTableColumns(grid.t);

        
        TableColumnModel f = grid.t.getColumnModel();
        // Column 0 holds status under the order above, so its Integer values are drawn as icons.
        f.getColumn(0).setCellRenderer(new IconTableCellRenderer());

        // The grid sits as the single tab of a new tabbed pane, which then takes the form's GRID
        // slot.
        TabbedPane pane = new TabbedPane(null);
        pane.addTab("Gammel", grid);
        replaceComponent("GRID", pane);
        grid.t.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                // Key code 155 is KeyEvent.VK_INSERT, so releasing Insert in the grid opens the
                // same registration as the "reg" menu entry, while the count is not accepted.
                if (e.getKeyCode() == KeyEvent.VK_INSERT && itemcount.getAcceptedById() == null) /// Insert
                {
                    // The synthetic event has the key adapter as its source and an empty command;
                    // the registration action receives it as if it had been chosen from the menu.
                    reg.actionPerformed(new ActionEvent(this, 0, ""));
                }

            }
        });


    }
    private void formatGrid(String format)
    {
        // Columns are resized after showColumns, so the widths fit the columns now visible.
        grid.t.showColumns(format);
        grid.t.resizeTableColumns(grid.t);

    }

    public void addSubGrid()
    {
        grid.t.expand = true;
        // The expand handle goes in column 0, the same column that shows the status icon.
        grid.t.setHierarchicalColumn(0);
        // The factory is consulted each time a row is expanded.
        grid.t.setComponentFactory(createFactory());
    }

    private HierarchicalTableComponentFactory createFactory()
    {
        return (new HierarchicalTableComponentFactory()
        {
            // Nothing is released when a child collapses; each expansion builds a fresh child
            // grid.
            public void destroyChildComponent(HierarchicalTable table, Component component, int row)
            {
            }

            public Component createChildComponent(HierarchicalTable table, final Object value, int row)
            {
                // A null row value yields an empty panel instead of a grid.
                if (value == null)
                {
                    return new JPanel();
                } else
                {
                    ItemCountUnit c = (ItemCountUnit) value;
                    final dataGrid grid = new dataGrid(itemcountrecordObject.class);
                    grid.setFormat("datetime,kildeid,username,itemcount");
                    grid.setReadOnly(true);

                    // Count records for this item in this warehouse
                    Set set = new HashSet(retur);
                    // Keeps records whose itemid equals the row's stock id; the true flag makes a
                    // null in the property path count as no match instead of throwing.
                    BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("itemid", c.getStockId(), true);
                    CollectionUtils.filter(set, predicate);


                    // A second pass narrows the result to the row's warehouse: for example,
                    // records for one item in warehouses 1 and 2 leave only those of warehouse 2
                    // when the row is for warehouse 2.
                    BeanPropertyValueEqualsPredicate predicate2 = new BeanPropertyValueEqualsPredicate("warhouseid", c.getWarehouseId(), true);
                    CollectionUtils.filter(set, predicate2);
                    Object[] v = set.toArray();
                   grid.UpdateGridCustomData(v);
                   grid.formatGrid();
                    grid.t.resizeTableColumns(grid.t);

                    // The child grid goes in a scroll pane with a white viewport, wrapped in a
                    // tree-like panel that the hierarchical table shows under the row.
                    final FitScrollPane ss = new FitScrollPane(grid.t);
                    ss.getViewport().setBackground(Color.white);
                    return new TreeLikeHierarchicalPanel(ss);
                }
            }
        });

    }

    /**
     * Replaces status values 3, 2, 1 and 0 with the check, blue check, red check and green play
     * icons and no text; any other value keeps the default rendering from the superclass.
     */
    class IconTableCellRenderer extends DefaultGarrevexRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            if(((Integer)value).intValue() == 3)
            {
            	label.setText(null);
            	label.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
            	
            }
            else if(((Integer)value).intValue() == 2)
            {
            	label.setText(null);
            	label.setIcon(GarrevexIcons.getIcon("images/16/check_blue.png"));
            	
            }
            else if(((Integer)value).intValue() == 1)
            {
            	label.setText(null);
            	label.setIcon(GarrevexIcons.getIcon("images/16/check_red.png"));
            }
            else if(((Integer)value).intValue() == 0)
            {
            	label.setText(null);
            	label.setIcon(GarrevexIcons.getIcon("images/16/media_play_green.png"));
            }
            
            return label;
        }
    }
        
   
    
}
