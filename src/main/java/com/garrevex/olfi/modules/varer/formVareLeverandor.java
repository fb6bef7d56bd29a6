/*
 * Lists the supplier rows (varelevObject) for the item held in varerData, in a read-only grid that
 * sits inside a tab or stands alone. doUpdate is the single entry point for refreshing: it runs
 * when the tab selection changes (or once at construction when there is no tab) and whenever the
 * item's vareid changes. On its first run while visible it builds the toolbar, grid and popup
 * menu, then refilters the grid by vareid. Editing and creating go through formVareLevEdit, which
 * replaces this form's main panel, and the popup's standard-supplier item writes leverandorid back
 * onto the item model.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.beans.Model;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Form for vareleverandør
 */
public final class formVareLeverandor extends dataForm implements ContextPopupMenuListener{
    /**
     * Created by build() on the first doUpdate that runs while this form is visible, and null
     * before that.
     */
    dataGrid grid=null;
    /**
     * Source of the grid rows; its persistent where-clause is rewritten by doUpdate each time the
     * item changes.
     */
    DBService gridData=new DBService(varelevObject.class);
    private ContextPopupMenu tablePopupMenu =null;
    private JideTabbedPane tab;
    private DBService varerData=null;
    /**
     * Guards build() so the toolbar, grid and popup menu are created only once.
     */
    private boolean init=false;

	/**
	 * With a tab, nothing is built until the tab model reports a change, so the grid stays empty
	 * while another tab is showing; without a tab, doUpdate builds and filters at once.
	 */
	public formVareLeverandor(DBService varerData, JideTabbedPane tab1){
		super("","",null);
        this.varerData=varerData;
        this.tab=tab1;
        if(tab!=null)tab.getModel().addChangeListener(
                        new ChangeListener(){
					public void stateChanged(ChangeEvent evt){
                        try{
                        doUpdate();
                        }catch (Exception exe){}
					}});
        else {
            doUpdate();
        }
        // Reloads the supplier list whenever the item's vareid changes, for example when the user
        // moves to another item.
        varerData.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener(){
            public void propertyChange(PropertyChangeEvent evt) {
                doUpdate();
            }
        });
	}
    /**
     * Does nothing unless there is no tab or this form is the selected tab, and any exception is
     * swallowed. Example: masterDBKey "A1" and current vareid "a1" compare equal ignoring case, so
     * the grid is not reloaded.
     */
    private void doUpdate(){
        try{
        if(tab==null||tab.getSelectedComponent()==this){
            if(!init){
                build();
                init=true;
            }


            // A null vareid leaves the grid and masterDBKey as they were.
            if(((varerObject)varerData.getModel()).getVareid()==null)return;

            if(masterDBKey==null||!masterDBKey.equalsIgnoreCase(((varerObject)varerData.getModel()).getVareid())){
                // Clearing first keeps exactly one vareid condition, replacing the initial
                // placeholder filter set in build().
                gridData.clearPersistentWhere();
                gridData.addPersistentWhere("vareid",quote(((varerObject)varerData.getModel()).getVareid()),"=");

                grid.UpdateGrid();
                // Records the item now shown, so later calls skip the query until the vareid
                // differs.
                masterDBKey=((varerObject)varerData.getModel()).getVareid();
            }
        }
        }catch (Exception exe){}
    }
    /**
     * Wraps the value in single quotes and doubles any embedded quote, e.g. O'Neil becomes
     * 'O''Neil'.
     */
    private static String quote(String value){
        return "'"+value.replace("'","''")+"'";
    }
    private void build(){
        normalBar=getnormalBar();
        tpanel.add(normalBar, BorderLayout.NORTH);
        // Only the toolbar actions that menuAction handles here, new and delete, are left among
        // these.
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);

        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_print);

        this.setMalVisible(false);

        gridData.setOrderBy("leverandorid");
        // Until doUpdate replaces it, the grid is filtered on vareid '-11'.
        gridData.addPersistentWhere("vareid","'-11'","=");
        grid=new dataGrid( gridData);
        // Opens the edit form on a double click.
        grid.t.addMouseListener(new MouseListener());
        grid.setReadOnly(true);
        hovedpanel.removeAll();
        hovedpanel.add(grid,BorderLayout.CENTER);

        // Command strings given here ("endre", "Ny", "std", "delete") are the ones popupClicked
        // compares against.
        tablePopupMenu = new ContextPopupMenu("Table");
        tablePopupMenu.setOwner(this);
        grid.t.addMouseListener(tablePopupMenu);
        tablePopupMenu.addMenuItem("endre", "Endre", GarrevexIcons.getIcon("images/16/edit.png"));
        tablePopupMenu.addMenuItem("Ny", "Ny", GarrevexIcons.getIcon("images/16/document_new.png"));
        tablePopupMenu.addMenuItem("std", "Standardleverandør", GarrevexIcons.getIcon("images/16/factory.png"));
        tablePopupMenu.addSeparator();
        tablePopupMenu.addMenuItem("delete", "Slett", GarrevexIcons.getIcon("images/16/garbage.png"));
    }

    /**
     * Routes the toolbar's new and delete to this form's own handlers and passes every other
     * action to dataForm.
     */
    public void menuAction(String action){
        if(action.equals(TopMenu.menuButton_new))nySub();
        else if(action.equals(TopMenu.menuButton_delete))slette();
        else super.menuAction(action);
    }

    public void popupClicked(ContextPopupEvent evt) {

        // Only reacts to this form's own popup menu when it was opened over a tableView.
        if(evt.getSource()==tablePopupMenu && evt.getTarget().getComponent() instanceof tableView){
            tableView table=(tableView)evt.getTarget().getComponent();
            int row =table.rowAtPoint(evt.getTarget().getPoint());
            // The clicked view row is translated with getOrginalIndex before it is used to fetch
            // the row object.
            row=table.getOrginalIndex(row);
            if(evt.getCommand().equals("endre"))endreSub(((varelevObject)table.getObject(row)));
            else if(evt.getCommand().equals("Ny"))nySub();
            else if(evt.getCommand().equals("std"))somStandard(((varelevObject)table.getObject(row)));
            else if(evt.getCommand().equals("delete"))slette();
        }
    }
    /**
     * Copies the row's leverandorid onto the item model only; nothing is saved here.
     */
    private void somStandard(final varelevObject o){
        ((varerObject)varerData.getModel()).setLeverandorid(o.getLeverandorid());
    }

	/**
	 * Refreshes the grid with the current filter before normal activation.
	 */
	public void activate(){
        grid.UpdateGrid();
		super.activate();
	}
	private class MouseListener extends MouseAdapter{
		/**
		 * Opens the selected row on a double click; any failure to read the selection is ignored.
		 */
		synchronized public void mouseClicked(MouseEvent evt){
			if(evt.getClickCount()>=2){
				try{
                    final varelevObject o= (varelevObject)grid.t.getSelectedObject();
                    endreSub(o);
				}catch(Exception e){}
			}
		}
	}
    /**
     * Opens a blank edit form for a new supplier row of the current item.
     */
    private void nySub(){
        formVareLevEdit editForm=new formVareLevEdit(varerData);
        editForm.activate();
        // ny() has to run before setVareid so the vareid lands on the freshly created model.
        editForm.data.ny();
        ((varelevObject)editForm.data.getModel()).setVareid(((varerObject)varerData.getModel()).getVareid());

        editForm.setSuperForm(getMainForm(),null);
        getMainForm().setNewMainPanel(null,editForm);

    }
    /**
     * Opens the edit form on the given row object instead of a new record.
     */
    private void endreSub(final varelevObject o){
        formVareLevEdit editForm=new formVareLevEdit(varerData);
        editForm.activate();
        editForm.data.setCurrentModel(o);

        editForm.setSuperForm(getMainForm(),null);
        getMainForm().setNewMainPanel(null,editForm);

    }
    /**
     * Returns when nothing is selected; otherwise it shows the delete confirmation for the
     * selected rows, then refreshes the grid whatever the answer was.
     */
    public void slette(){
        Model [] o=grid.t.getSelectedObjects();
        if(o==null||o.length==0)return;
        ZDialog dialog= Messages.getSletteBox(o);
        dialog.showDialog();
        grid.UpdateGrid();
    }
    private void slette(final Model[] o){
        DBService varelevData=new DBService<varelevObject>(varelevObject.class);
        for (int i = 0; i < o.length; i++) {
            varelevData.slett(((varelevObject)o[i]).getDbkey());
        }

    }
	/**
	 * Edit forms are attached to this form and shown in its main panel.
	 */
	public dataForm getMainForm() {
		return this;
	}
}
