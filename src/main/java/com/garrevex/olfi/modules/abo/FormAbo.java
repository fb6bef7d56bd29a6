/*
 * Shows a read-only grid of subscription records, filtered either by one individual or by the
 * customer key in a parent form's data, and lets the user create, edit, delete or view the history
 * of those records. The two constructors build the same menu bar, grid and context menu. The first
 * sets individ and overlayPanel and leaves parent null. The second sets vd and parent and
 * registers a SubData so the grid refilters when the parent's key changes. nySub and endreSub
 * check whether individ is null to decide where the edit form appears and how a new record is
 * prefilled.
 */
package com.garrevex.olfi.modules.abo;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abohistorikkObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.SubData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.utvalg.UtvalgDefaultVerdier;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import org.apache.commons.validator.EmailValidator;

public final class FormAbo extends dataForm implements ContextPopupMenuListener {
	/**
	 * Grid shown in hovedpanel; every refresh, selection and popup lookup goes through this field.
	 */
	dataGrid grid = null;
    /**
     * The persistent where clause set on this service decides which subscription rows the grid
     * loads; they are ordered by aboid.
     */
    DBService gridData = new DBService(aboObject.class);

    private ContextPopupMenu tablePopupMenu = null;
    /**
     * Parent form data, set only by the customer constructor; nySub reads the customer id from its
     * model when individ is null.
     */
    private ObjectData vd = null;
    /**
     * Null when built for an individual; nySub shows its overlay here when individ is null.
     */
    private final dataForm parent;
    /**
     * Non-null only through the individual constructor, and that null check selects the branch in
     * nySub and endreSub.
     */
    private individObject individ = null;
    private OverlayPanel overlayPanel = null;
    
    /** Creates the subscription list for an individual */
    public FormAbo(individObject vd, OverlayPanel o) {
    	super("","",null);
    	
    	this.overlayPanel = o;
    	this.individ = vd;
       	// The normal bar goes at the top of tpanel, above the grid that later fills hovedpanel.
       	normalBar = getnormalBar();
       	tpanel.add(normalBar, BorderLayout.NORTH);

    	//skjuler knapper som ikke er i bruk
    	topMenu.removeButton(TopMenu.menuButton_save);
    	topMenu.removeButton(TopMenu.menuButton_first);
    	topMenu.removeButton(TopMenu.menuButton_previous);
    	topMenu.removeButton(TopMenu.menuButton_next);
    	topMenu.removeButton(TopMenu.menuButton_last);
    	topMenu.removeButton(TopMenu.menuButton_search);
    	topMenu.removeButton(TopMenu.menuButton_grid);
    	topMenu.removeButton(TopMenu.menuButton_print);
    	setMalVisible(false);

    	    	
        
        gridData.setOrderBy("aboid");
        
        // The id is wrapped in quotes, so individ id 42 gives the condition individid = '42'.
        gridData.addPersistentWhere("individid", "'"+vd.getIndividid()+"'", "=");
        
        grid = new dataGrid(gridData,false,JTable.AUTO_RESIZE_OFF);
        
        // Double-clicking a row opens that subscription in the edit form.
        grid.t.addMouseListener(new MouseListener());
    	grid.setReadOnly(true);

    	// Removes whatever the base form put in the main panel so the grid is its only content.
    	hovedpanel.removeAll();
    	hovedpanel.add(grid,BorderLayout.CENTER);
        
        //Opprett popupmeny for tabell
        tablePopupMenu = new ContextPopupMenu("Table");
        // Owner is this form, so menu clicks arrive in popupClicked.
        tablePopupMenu.setOwner(this);
        
        //Registrer popup på tabell
        grid.t.addMouseListener(tablePopupMenu);
        // The first argument of each item is the command key that popupClicked compares against.
        tablePopupMenu.addMenuItem("endre", "Endre", GarrevexIcons.getIcon("images/16/edit.png"));
        tablePopupMenu.addMenuItem("Ny", "Ny", GarrevexIcons.getIcon("images/16/document_new.png"));
        tablePopupMenu.addSeparator();
        tablePopupMenu.addMenuItem("delete", "Slett", GarrevexIcons.getIcon("images/16/garbage.png"));

        tablePopupMenu.addSeparator();
        tablePopupMenu.addMenuItem("hist", "Historikk", GarrevexIcons.getIcon("images/16/history.png"));

        
        SubData d = new SubData(){

			@Override
			public  void newPrimaryKeyEvent(Object value) {
            	gridData.clearPersistentWhere();
            	gridData.addPersistentWhere("kundeid", "'"+value+"'", "=");
            	grid.UpdateGrid();
            	grid.top.getDefaultutvalg().clear();
            		UtvalgDefaultVerdier v = new UtvalgDefaultVerdier();
            		v.setFelt("kundeid");
            		v.setFra(value);
            		v.setTil(value);
            	grid.top.getDefaultutvalg().add(v);
			}
        	
        	
        };

        // First load with the individid filter in place.
        grid.UpdateGrid();

        // parent is final and must be assigned in both constructors; the individual route never
        // uses it.
        parent = null;
        
    }
    
    public FormAbo(ObjectData vd, dataForm parent) {
    	super("","",null);
    	
    	this.vd = vd;
       	normalBar = getnormalBar();
       	tpanel.add(normalBar, BorderLayout.NORTH);

    	//skjuler knapper som ikke er i bruk
    	topMenu.removeButton(TopMenu.menuButton_save);
    	topMenu.removeButton(TopMenu.menuButton_first);
    	topMenu.removeButton(TopMenu.menuButton_previous);
    	topMenu.removeButton(TopMenu.menuButton_next);
    	topMenu.removeButton(TopMenu.menuButton_last);
    	topMenu.removeButton(TopMenu.menuButton_search);
    	topMenu.removeButton(TopMenu.menuButton_grid);
    	topMenu.removeButton(TopMenu.menuButton_print);
    	setMalVisible(false);

    	    	
        
        gridData.setOrderBy("aboid");
        
        // The customer id comes from the parent's presentation model, quoted like the individid
        // filter.
        gridData.addPersistentWhere("kundeid", "'"+vd.getPresentation().getModel("kundeid").getValue()+"'", "=");
        
        grid = new dataGrid(gridData,false,JTable.AUTO_RESIZE_OFF);
        
        grid.t.addMouseListener(new MouseListener());
    	grid.setReadOnly(true);

    	hovedpanel.removeAll();
    	hovedpanel.add(grid,BorderLayout.CENTER);
        
        //Opprett popupmeny for tabell
        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        
        //Registrer popup på tabell
        grid.t.addMouseListener(tablePopupMenu);
        tablePopupMenu.addMenuItem("endre", "Endre", GarrevexIcons.getIcon("images/16/edit.png"));
        tablePopupMenu.addMenuItem("Ny", "Ny", GarrevexIcons.getIcon("images/16/document_new.png"));
        tablePopupMenu.addSeparator();
        tablePopupMenu.addMenuItem("delete", "Slett", GarrevexIcons.getIcon("images/16/garbage.png"));

        tablePopupMenu.addSeparator();
        tablePopupMenu.addMenuItem("hist", "Historikk", GarrevexIcons.getIcon("images/16/history.png"));

        
        // When the parent moves to another customer, the filter is replaced by the new kundeid and
        // the grid reloads. The grid's default selection is reset to a range from that value to
        // the same value.
        SubData d = new SubData(){

			@Override
			public  void newPrimaryKeyEvent(Object value) {
            	gridData.clearPersistentWhere();
            	gridData.addPersistentWhere("kundeid", "'"+value+"'", "=");
            	grid.UpdateGrid();
            	grid.top.getDefaultutvalg().clear();
            		UtvalgDefaultVerdier v = new UtvalgDefaultVerdier();
            		v.setFelt("kundeid");
            		v.setFra(value);
            		v.setTil(value);
            	grid.top.getDefaultutvalg().add(v);
			}
        	
        	
        };
        
        // Registering with the parent's data is what makes the refilter above fire.
        vd.addSubData(d);

        grid.UpdateGrid();

        this.parent = parent;
        
    }

    /**
     * Behandle andre menyvalg som håndteres her
     * @param action
     */
    public void menuAction(String action) {
    	// Actions are compared by equality, and any action other than new or delete is ignored.
    	if (action.equals(TopMenu.menuButton_new)) {
    		nySub();
    	}
    	if (action.equals(TopMenu.menuButton_delete)) {
    		slette();
    	}
    }
    
    /**
     * Acts only when the event comes from this form's table menu and the clicked component is a
     * tableView.
     */
    public void popupClicked(ContextPopupEvent evt) {
        if (evt.getSource() == tablePopupMenu) {
            if (evt.getTarget().getComponent() instanceof tableView) {
                tableView ta = (tableView) evt.getTarget().getComponent();
                int row = ta.rowAtPoint(evt.getTarget().getPoint());
                // The row under the mouse is passed through getOrginalIndex before it is used with
                // getObject.
                row = ta.getOrginalIndex(row);
                
                if (evt.getCommand().equals("endre")) {
                	endreSub((aboObject)ta.getObject(row));
                } else if (evt.getCommand().equals("Ny")) {
                	nySub();
                } else if (evt.getCommand().equals("std")) {
                	somStandard((aboObject)ta.getObject(row));
                } else if (evt.getCommand().equals("delete")) {
                	// Delete works on the selected rows, not on the row under the mouse.
                	slette();
                } else if (evt.getCommand().equals("hist")) {
                	historikk((aboObject)ta.getObject(row));
                } else if (evt.getCommand().equals("konv")) {
                	AboKonvert.convertAbo();
                }
            }
       }
    }

    
    private void somStandard(aboObject o) {
	}
    
    private void historikk(aboObject o) {
    	
    	
    	// The history view is a fresh form whose grid lists history rows for this aboid. It is
    	// shown through getMainForm, which is this form.
    	dataForm d = new dataForm("Historikk", "Abonnement Historikk, Abo id " + o.getAboid());
    	DBService hd = new DBService(abohistorikkObject.class);
    	hd.addPersistentWhere("aboid", ""+o.getAboid(), "=");
    	dataGrid grid = new dataGrid(hd);
    	grid.setReadOnly(true);
    	d.add(grid);
    	grid.UpdateGrid();
    	d.setSuperForm(getMainForm(), null);
    	getMainForm().setNewMainPanel(null, d);
    }
    
    /**
     * The grid is reloaded before the base activation, so returning to this form shows changes
     * made elsewhere.
     */
    public void activate() {
    	grid.UpdateGrid();
    	super.activate();
    };

    private void nySub() {

        // When the edit form calls updateMainGrid, this list reloads.
        FormAboEdit of = new FormAboEdit() {
			@Override
			public void updateMainGrid() {
				FormAbo.this.grid.UpdateGrid();
			}
        };

        
        of.activate();
        // Creates a blank record, which the lines below prefill before the form is shown.
        of.data.ny();    
        
        System.err.println("Individ : " + individ);
        
        // Our-reference text depends on the individual. An alarm group uses the serial number as
        // transfer number. A property uses kommune-gaard/bruk, e.g. 301-12/5. Anything else uses
        // the service order serial number.
        if (individ != null) {
            ((aboObject)((DBService)of.data).getModel()).setIndividid(individ.getIndividid());
            ((aboObject)((DBService)of.data).getModel()).setKundeid(individ.getKundeid());
            ((aboObject)((DBService)of.data).getModel()).setKundenavn(individ.getKundenavn());
            if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {
            	((aboObject)((DBService)of.data).getModel()).setVaaresref("Ordre Overf\u00f8ringsnr.: " + individ.getSerienr());
            } else if (individ.getEiendom()) {
            	((aboObject)((DBService)of.data).getModel()).setVaaresref("Eiendom: " + individ.getKommunenr()+"-"+individ.getGardsnummer()+"/"+individ.getBruksnummer());
            } else {
            	((aboObject)((DBService)of.data).getModel()).setVaaresref("Serviceordre serienr: " + individ.getSerienr());
            }
        }  else {
        	
            // Customer route: vd's model is read as a customer record.
            int kundeid = ((kundeObject)vd.getModel()).getKundeid();
            
            ((aboObject)((DBService)of.data).getModel()).setKundeid(kundeid);
    		// A failure while looking up the customer reference is printed, and the form still
    		// opens with whatever fields are already set.
    		try {
				((aboObject)((DBService)of.data).getModel()).setKundensref(KundeUtils.getKundensRef(kundeid));

                String refEmail = KundeUtils.getKundensRefEmail(kundeid);

                // Email is set only when it validates; otherwise the field stays as the new record
                // has it.
                if (EmailValidator.getInstance().isValid(refEmail)) {
                    ((aboObject)((DBService)of.data).getModel()).setEpost(refEmail);
                }

			} catch (Exception e) {
				e.printStackTrace();
			}
        }
                
        // The form opens in the individual's overlay panel or in the parent form's overlay.
        if (individ!=null) {
            overlayPanel.showOverlay(of, "Nytt Abonnement");
        }else
        	parent.showOverlay(of, "Nytt Abonnement");
        of.updateGrid();
    }
    
    private void endreSub(aboObject o) {

        FormAboEdit of = new FormAboEdit() {
			@Override
			public void updateMainGrid() {
				FormAbo.this.grid.UpdateGrid();
			}
        };

        of.activate();
        
        // The clicked record becomes the edit form's current model.
        of.data.setCurrentModel(o);
        
        if (individ!=null)
            overlayPanel.showOverlay(of, "Endre Abonnement");
        else {
        	// Without an individual, the edit form replaces the application main form's panel
        	// instead of opening as an overlay.
        	of.setSuperForm((dataForm) UpdateManager.INSTANCE.getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null,of);
        }
                
        of.updateGrid();
        
        
    }

    
    public void slette() {
        Model[] o = grid.t.getSelectedObjects();
        // With nothing selected, no dialog is shown.
        if (o.length == 0) return ;
        ZDialog dialog = Messages.getSletteBox(o);
        dialog.showDialog();
        // The grid reloads after showDialog returns, whatever the user chose.
        grid.UpdateGrid();
    }
    
    /**
     * Deletes each given record by its dbkey through a separate service on the subscription table.
     */
    private void slette(Model[] o) {
    	DBService hd = new DBService(aboObject.class);
        for (int i = 0; i < o.length; i++) {
        	hd.slett(((aboObject)o[i]).getDbkey());
        }
    }    

	@Override
	public dataForm getMainForm() {
		// Returns this form, so historikk places the history view inside this form.
		return this;
	}

	private class MouseListener extends MouseAdapter {

		public synchronized void mouseClicked(MouseEvent evt) {
			// Single clicks are ignored; only a double click opens the editor.
			if (evt.getClickCount() < 2) {
				return;
			}
			// Any exception from the cast or from opening the editor is swallowed, and the click
			// has no effect.
			try {
				aboObject o = (aboObject)grid.t.getSelectedObject();
				endreSub(o);
			} catch (Exception e) {}
		}    
	}

	/**
	 * @return the grid
	 */
	public dataGrid getGrid() {
		return grid;
	}

	/**
	 * @param grid the grid to set
	 */
	public void setGrid(dataGrid grid) {
		// Only the field changes; hovedpanel and the mouse listeners stay with the grid built in
		// the constructor.
		this.grid = grid;
	}

	/**
	 * @return the gridData
	 */
	public DBService getGridData() {
		return gridData;
	}

	/**
	 * @param gridData the gridData to set
	 */
	public void setGridData(DBService gridData) {
		// The grid built in the constructor keeps its own service. The SubData listener reads this
		// field, so later key changes refilter the new service.
		this.gridData = gridData;
	}

}
