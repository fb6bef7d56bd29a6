/*
 * Records manually counted quantities for one item count and keeps them in memory until they are
 * saved. The user enters an item number by typing it or by searching (F9 or the search icon). A
 * listener on the item id looks up the matching count unit for the selected warehouse, then fills
 * in the item name and unit. The OK button's add action turns the entry into an
 * itemcountrecordObject, appends it to a list and shows that list in a read-only grid. Each
 * pending record is stored through saveItems, which runs from "Lagre og lukk" or from the close
 * prompt if the user answers yes.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ManualItemCount extends dataForm {

	/**
	 * Set by the save-and-close action so that saveBeforeSubClose does not ask again after the
	 * records have already been stored.
	 */
	private boolean saveAndCloseUsed = false;

	/**
	 * Service for varerObject that is handed to the item search.
	 */
	private DBService sd = new DBService<varerObject>(varerObject.class);

    private ItemCount itemcount;

    private dataGrid grid = new dataGrid(itemcountrecordObject.class);

	/** jgoodies **/
	private ValueModel warehouse = new ValueHolder(0);
	/**
	 * Bound to the varenr field, so typing or a search result fires the lookup listener registered
	 * in DoinitComponents.
	 */
	private ValueModel itemid = new ValueHolder("");
	private ValueModel itemname = new ValueHolder("");
	/**
	 * Quantity for the next record; add resets it to zero after each entry.
	 */
	private ValueModel itemcountvh = new ValueHolder(BigDecimal.ZERO);

	/**
	 * Count units taken from the ItemCount in DoinitComponents; add and the item id listener both
	 * search it with findStockObject.
	 */
	private List<ItemCountUnit> vare;
    /**
     * Records not yet saved. With the two-argument constructor this is the caller's own list, so
     * add, delete and clear change it directly.
     */
    private List<itemcountrecordObject> itemlist = new ArrayList<itemcountrecordObject>();

	private JFormattedTextField antall;
	private JTextField varenr;
	private JTextField navn;

	private Action clear = new AbstractAction("Tøm registreringer") {
		{
			putValue("ShortDescription", "Tøm registreringer");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll_stop.png"));
	
		}

		public void actionPerformed(ActionEvent evt) {
			// Only the in-memory list is emptied; records already stored by saveItems stay stored.
			itemlist.clear();
			updateGrid();
		};
	};

	private Action delete = new AbstractAction("Slett record") {
		{
			putValue("ShortDescription", "Slett record");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));

		}

		public void actionPerformed(ActionEvent evt) {
		    // Each selected row is removed with List.remove, which drops the first element that is
		    // equal to it.
		    Object records[] = grid.t.getSelectedObjectsAsObject();
		    for (int i = 0; i < records.length;  i++) {
		        itemcountrecordObject record = (itemcountrecordObject) records[i];
		        itemlist.remove(record);
		    }
		    updateGrid();
		};
	};

	private Action add = new AbstractAction("...") {

		{
			putValue("ShortDescription", "...");
		}

		public void actionPerformed(ActionEvent evt) {
		    // An entry is accepted only if the item id matches a unit in the currently selected
		    // warehouse; otherwise focus goes back to the item number and nothing is added.
		    ItemCountUnit unit = VaretellingUtil.findStockObject(vare, (String) itemid.getValue(), (Integer) warehouse.getValue());
            if (unit == null) {
                varenr.requestFocus();
                return;
            }
		    itemcountrecordObject record = new itemcountrecordObject();
		    // The timestamp records when the entry was made, not when it is saved.
		    record.setDatetime(new Timestamp(new Date().getTime()));
		    record.setItemcount((BigDecimal) itemcountvh.getValue());
		    record.setItemcountid(itemcount.getId());
            record.setItemid((String) itemid.getValue());
		    record.setItemname((String) itemname.getValue());
			record.setKildeid(VaretellingUtil.source_manual);
			record.setUserid(Workbench.getUser().getSelgerid());
			record.setUsername(Workbench.getUser().getNavn());
			// The warehouse is captured when the record is added, so changing the combo later does
			// not change earlier rows.
			record.setWarhouseid((Integer) warehouse.getValue());
			itemlist.add(record);
			updateGrid();
    		// Clearing the item id fires its change listener again, this time with an empty
    		// string.
    		itemid.setValue("");
    		itemname.setValue("");
    		varenr.requestFocus();
    		itemcountvh.setValue(BigDecimal.ZERO);
		}
	};

	private Action lagre = new AbstractAction("Lagre og lukk") {
		{
			putValue("ShortDescription", "Lagre og lukk");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
		}

		public void actionPerformed(ActionEvent evt) {
			// The flag is set before saving so that the close hook will not prompt a second time.
			saveAndCloseUsed = true;
		    saveItems();
		    closeWindow();
		};
	};


	public ManualItemCount(ItemCount count) {
		super("ItemCountDetailsY", "ItemCountDetailsY", "forms/ITEMCOUNTMANUAL.jfrm", true);
		this.itemcount = count;
		init();
		// The standard bar is removed only after init has built the form.
		tpanel.remove(normalBar);
	}

	/**
	 * The list is stored without copying, so rows added or deleted here are visible to the caller.
	 */
	public ManualItemCount(ItemCount count, List<itemcountrecordObject> records) {
		super("ItemCountDetailsY", "ItemCountDetailsY", "forms/ITEMCOUNTMANUAL.jfrm", true);
		this.itemcount = count;
		this.itemlist = records;
		init();
		tpanel.remove(normalBar);
	}


	private void init() {
		setDefaultFocus("VARENUMMERY");
		BannerPanel headerPanel2 = new BannerPanel("Manuell telling, " + itemcount.getName(), itemcount.getDescription());
		headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
		headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);
		replaceComponent("HEAD", headerPanel2);
		// DoinitComponents must run before setFocus(varenr) because it creates varenr; the
		// warehouse combo writes into the warehouse model that add and the lookup read.
		DoinitComponents();
		buildGrid();
        replaceComponent("LAGER", VaretellingUtil.getWareHouseCombo(warehouse, itemcount));
		setFocus(varenr);
	}

	public void saveBeforeSubClose() {
	    // The prompt appears only if records are pending and save-and-close was not used. For
	    // example, with three rows entered and the window closed another way, YES stores all three
	    // and any other answer discards them.
	    if (itemlist.size() == 0 || saveAndCloseUsed) return;
		ZDialog dialog = Messages.getSaveChangeBox();
		dialog.showDialog();
		int result = dialog.getResult();
		if (result == ZDialog.YES) {
		    saveItems();
		}
	}

	public void saveItems() {
	    // Each record is stored one at a time with lagre; the list is not cleared afterwards.
	    DBService db = new DBService<itemcountrecordObject>(itemcountrecordObject.class);
	    for (int i = 0; i < itemlist.size(); i++) {
	        db.lagre(itemlist.get(i));
	    }
	}

	private void buildGrid() {
        grid.UseFooterConfig(false);
        grid.setReadOnly(true);
        grid.t.getMouseMenu().addMouseMenu(delete);
        grid.t.getMouseMenu().addMouseSeperator();
        // Opens the item of the selected row by setting its id before handing off to the inherited
        // action.
        grid.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this) {

            public void actionPerformed(ActionEvent e) {
                itemcountrecordObject record = (itemcountrecordObject) grid.t.getSelectedObject();
                setId(record.getItemid());
                super.actionPerformed(e);
            }
        });
        grid.setColumnProfile("vtelling23");
        // Column order of the grid, by record property.
        grid.setFormat("datetime,warhouseid,itemid,itemname,itemcount,username,kildeid");
        grid.UpdateGridCustomData(itemlist.toArray());
        grid.formatGrid();
        replaceComponent("GRID", grid);
	}

	/**
	 * Called after every change to itemlist so that the grid shows the current contents of the
	 * list.
	 */
	private void updateGrid() {
        grid.UpdateGridCustomData(itemlist.toArray());
        grid.formatGrid();
	}

	public void DoinitComponents() {
	    VerticalButtonPanel v = new VerticalButtonPanel("Rutiner", new Action[] {clear, null, lagre});
        replaceComponent("MENY", v);
        antall = CustomComponentFactory.createBigDecimalField(itemcountvh, true);
        varenr = CustomComponentFactory.createTextField(itemid);
        navn = CustomComponentFactory.createTextField(itemname);
        addSearch();
        replaceComponent("VARENUMMERY", varenr);
        replaceComponent("VARENAVN", navn);
        replaceComponent("ANTALL", antall);
        // The OK button runs add, which builds a record from the current field values.
        getJButton("OK").setAction(add);
        // vare must be loaded before the listener below is registered, because the listener
        // searches it.
        vare = itemcount.getItemCountUnitList();
        final JLabel unit = (JLabel) getComponent("Unit");
        unit.setText("");
        itemid.addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // If the unit has a stock id, itemid is set to it. When that id differs from what
                // was typed, this listener runs again with the stock id.
                ItemCountUnit stockUnit = VaretellingUtil.findStockObject(vare, evt.getNewValue().toString(), (Integer) warehouse.getValue());
                if (stockUnit != null && stockUnit.getStockId() != null) {
                    itemid.setValue(stockUnit.getStockId());
                }
                // On a match, the name and unit are shown and focus moves to the quantity field;
                // without a match, focus stays on the item number.
                if (stockUnit != null) {
                    itemname.setValue(stockUnit.getStockName());
                    unit.setText(stockUnit.getUnit());
                    antall.requestFocus();
                } else {
                    varenr.requestFocus();
                }
            }

        });

	}

    public void closeWindow() {}

    /**
     * Opens the help module's search for varerObject, using the count's SQL as its condition.
     * Every "WHERE" in that SQL is removed, so "WHERE lagerid = 1" becomes " lagerid = 1". itemid
     * and varenr are passed to the search together with the condition.
     */
    private void search() {
        UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);
        Object[] types = new Object[1];
        types[0] = varerObject.class.getName();
        String sql = itemcount.getSql().replace("WHERE", "");
        whereStatement condition = new whereStatement(sql);
        List where = new ArrayList();
        where.add(condition);
        SearchKeyListener.searchNow(types, itemid, varenr, null, where, false, sd,null);
    }

    private void addSearch() {
        // The search icon is added only when visualizeSearch allows it. F9 starts the search when
        // the key is released.
        varenr.setToolTipText("F9 for søk");
        if (SearchVisualizerUtil.visualizeSearch()) SearchVisualizerUtil.visualizeSearchField(varenr, new AbstractAction() {

            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
            }

            public void actionPerformed(ActionEvent e) {
                search();
            }

        });

        varenr.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F9) {
                    search();
                }
            }

            public void keyPressed(KeyEvent e) {
            }

        });
    }


}
