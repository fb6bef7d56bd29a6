/*
 * Collects the details of a new item count and starts generating it. The name, description, start
 * date and due date are bound to value models. A checkbox list holds every row of the lager table,
 * and all of them are checked at the start. The save action rejects an empty name, builds an
 * ItemCount from the bound values, the checked warehouses and the SQL set through setSql, and
 * queues a GenerateItemCountRunnable on a progress dialog. A later event-thread task shows that
 * dialog and adds the count to the menu's active counts.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.gui.runnables.GenerateItemCountRunnable;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class NewItemCountDetails extends dataForm {
    
    /**
     * Empty unless setSql is called first; createItemCount copies whatever is here into the new
     * count.
     */
    private String sql = "";
    private dataGrid gr = null;
    private DBService vs = null;
    /**
     * Created by GetListComp during construction; createItemCount reads its checked entries.
     */
    private CheckBoxList list = null;

	private ValueModel navn = new ValueHolder("");
	/**
	 * This placeholder text becomes the description if the user leaves it unchanged.
	 */
	private ValueModel description = new ValueHolder("Legg inn beskrivelse her");
	/**
	 * Both dates start at the moment the form is created.
	 */
	private ValueModel startDate = new ValueHolder(new Date());
	private ValueModel dueDate = new ValueHolder(new Date());
	private ValueModel ansvarligid = new ValueHolder("");
	private ValueModel ansvarlignavn = new ValueHolder("");
    final DBService selgerService = new DBService<selgerObject>(selgerObject.class);
    private final ItemCountMenu menu;

    public NewItemCountDetails(ItemCountMenu menu) {
        super("ItemCountDetails", "ItemCountDetails", "forms/ITEMCOUNTDETAILS.jfrm", true);
        // removeAllButClose runs before init, and menu is assigned before init so the save action
        // can use it.
        removeAllButClose();
        this.menu = menu;
        init();
        setFocus(getComponent("NAVN"));
    }

    private void init() {
        BannerPanel headerPanel2 = new BannerPanel("Ny varetelling, detaljer", "Legg inn ønskede detaljer om varetellingen.");
        headerPanel2.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        headerPanel2.setGradientPaint(Color.WHITE, new Color(0, 0, 128), false);
        replaceComponent("HEAD", headerPanel2);
        DoinitComponents();
    }

    public void DoinitComponents() {
        replaceComponent("LAGERLISTE", GetListComp());
        initBinding();
        this.getComponent("NAVN").requestFocus();
        getJButton("LAGRE").setAction(lagre);
    }

    @Override
    public void addSaveAndCose() {}
    
    public Action lagre = new AbstractSaveAction(true) {

        public void actionPerformed(ActionEvent e) {
            // A null or zero-length name stops the save; a name of spaces only still passes.
            if (navn.getValue() == null || navn.getValue().toString().length() == 0) {
                MessageBox.createErrorMessageBox("Fyll ut navn", "Gi tellingen ett navn for lettere finne tilbake rett telling").showDialog();
                return;
            }
            final ZProgressDialog dialog = MessageBox.createProgressBar("Genererer varetelling");
            final ItemCount count = createItemCount();
            // getNewItemCountDetails supplies the form itself, because inside this anonymous
            // action "this" is the action.
            GenerateItemCountRunnable generate = new GenerateItemCountRunnable(getNewItemCountDetails(), count, dialog);
            dialog.addTask(generate);
            // addRows runs in the same event-thread task, right after showDialog returns.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    dialog.showDialog();
                    menu.getActiveCounts().addRows(new ItemCount[] {count});
                    
                }
            });
        }

        private ItemCount createItemCount() {
            ItemCount count = new ItemCount();
            count.setDescription(description.getValue().toString());
            count.setName(navn.getValue().toString());
            // The owner is the user logged in when the save is pressed.
            count.setOwnerId(Workbench.getUser().getSelgerid());
            count.setOwnerName(Workbench.getUser().getNavn());
            count.setSql(getSql());
            count.setStartDate((Date)startDate.getValue());
            count.setDueDate((Date) dueDate.getValue());
            // Each checked row becomes a Warehouse with the list's id and name. If nothing is
            // checked, the count has no warehouses.
            Object[] selected = list.getCheckBoxListSelectedValues();
            for (int i = 0; i < selected.length; i++) {
                ListUnit listUnit = (ListUnit) selected[i];
                Warehouse warehouse = new Warehouse();
                warehouse.setId(listUnit.getId());
                warehouse.setName(listUnit.getNavn());
                count.addWarehouse(warehouse);
            }
            return count;
        }
    };

    private void initBinding() {
		try {
	        // This replaces the NAVN component, so the constructor's later setFocus on "NAVN"
	        // reaches the bound field. A failure here is only printed, and the form stays open.
	        replaceComponent("NAVN", CustomComponentFactory.createTextField(navn));
            replaceComponent("BESKRIVELSE", new JScrollPane(CustomComponentFactory.createTextArea(description)));
            replaceComponent("STARTDATO", CustomComponentFactory.createDateComboBox(startDate, "Start dato"));
            replaceComponent("SLUTTDATO", CustomComponentFactory.createDateComboBox(dueDate, "Slutt dato"));
	        
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
    }
    
    private JComponent GetListComp() {
		// Every row of the lager table is loaded. The finally block closes jdata even if the query
		// throws, and that exception still propagates.
		DefaultListModel model = new DefaultListModel();
		jData jdata = new jData();

		try {
			jdata.query("select lagerid, navn from lager");

			// gotoFirst is false for an empty table, which leaves the list empty.
			if (jdata.gotoFirst()) {

				do {
					model.addElement(new ListUnit(jdata.getPropertyint("lagerid"), jdata.getPropertyString("navn")));

				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}

		list = new CheckBoxList(model);
		list.getCheckBoxListSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.selectAll();
		return new JScrollPane(list);

    }

    /**
     * Pairs a warehouse id with its name; toString returns the name, which the checkbox list uses
     * for display.
     */
    private class ListUnit {
		private int id = 0;
		private String navn = null;

		ListUnit(int id, String navn) {
			this.id = id;
			this.navn = navn;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setNavn(String navn) {
			this.navn = navn;
		}

		public int getId() {
			return id;
		}

		public String getNavn() {
			return navn;
		}

		public String toString() {
			return navn;
		}
	}

	public void setSql(String sql) {
	    this.sql = sql;
	}

	public String getSql() {
	    return sql;
	}
	
	public NewItemCountDetails getNewItemCountDetails() {
	    return this;
	}

    public ItemCountMenu getMenu() {
        return menu;
    }
}
