/*
 * Shows, read-only, the subscription rows of the customer whose kundeid is in the passed
 * ObjectData, and keeps that filter in step when the kundeid value changes. A context menu and
 * double-clicks open FormAboEdit: new subscriptions as an overlay on the parent form, and existing
 * ones in the main form's panel. The history item opens a second read-only grid of history rows
 * for the chosen aboid. Each edit form is built with an updateMainGrid override that reloads this
 * grid.
 */
package com.garrevex.olfi.modules.abo;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abohistorikkObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Embedded list form; only the new and delete toolbar actions stay wired, through menuAction.
 */
public final class FormAbo extends dataForm implements ContextPopupMenuListener
{
	dataGrid grid=null;
	DBService gridData=new DBService(aboObject.class);
	private ContextPopupMenu tablePopupMenu=null;
	private ObjectData vd=null;
	/**
	 * Set at the end of the constructor; nySub uses it as the host for the new-subscription
	 * overlay.
	 */
	private final dataForm parent;
	public FormAbo(ObjectData vd,dataForm parent)
	{
		super("","",null);
		this.vd=vd;
		// Strips the toolbar down so that, of the removed commands, none reach menuAction.
		normalBar=getnormalBar();tpanel.add(normalBar,BorderLayout.NORTH);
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
		// The customer id is read once here and quoted as a string literal, so the first query
		// lists only that customer's subscriptions.
		gridData.addPersistentWhere("kundeid", "'"+vd.getPresentation().getModel("kundeid").getValue()+"'", "=");
		grid=new dataGrid(gridData);
		grid.t.addMouseListener(new MouseListener());
		grid.setReadOnly(true);
		hovedpanel.removeAll();
		hovedpanel.add(grid,BorderLayout.CENTER);
		tablePopupMenu=new ContextPopupMenu("Table");
		tablePopupMenu.setOwner(this);
		grid.t.addMouseListener(tablePopupMenu);
		tablePopupMenu.addMenuItem("endre","Endre", GarrevexIcons.getIcon("images/16/edit.png"));
		tablePopupMenu.addMenuItem("Ny","Ny", GarrevexIcons.getIcon("images/16/document_new.png"));
		tablePopupMenu.addSeparator();
		tablePopupMenu.addMenuItem("delete","Slett", GarrevexIcons.getIcon("images/16/garbage.png"));
		tablePopupMenu.addSeparator();
		tablePopupMenu.addMenuItem("hist","Historikk", GarrevexIcons.getIcon("images/16/history.png"));
		// On a customer change the where clause is rebuilt rather than appended, otherwise filters
		// for old and new ids would both apply. The grid's default selection is then reset to a
		// single range whose from and to are both the new id.
		vd.getPresentation().getModel("kundeid").addValueChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt)
			{
				gridData.clearPersistentWhere();
				gridData.addPersistentWhere("kundeid", "'"+evt.getNewValue()+"'", "=");
				grid.UpdateGrid();
				grid.top.getDefaultutvalg().clear();
				UtvalgDefaultVerdier v=new UtvalgDefaultVerdier();
				v.setFelt("kundeid");
				v.setFra(evt.getNewValue());
				v.setTil(evt.getNewValue());
				grid.top.getDefaultutvalg().add(v);
			}
		});
		grid.UpdateGrid();
		this.parent=parent;
	}
	public void menuAction(String action)
	{
		
		if(action.equals(TopMenu.menuButton_new))
			nySub();
		if(action.equals(TopMenu.menuButton_delete))
			slette();
	}
	public void popupClicked(ContextPopupEvent evt)
	{
		if (evt.getSource()==tablePopupMenu)
			if(evt.getTarget().getComponent() instanceof tableView)
			{
				tableView ta=(tableView)evt.getTarget().getComponent();
				// rowAtPoint gives the row as displayed; getOrginalIndex turns it into the index
				// that getObject expects.
				int row=ta.rowAtPoint(evt.getTarget().getPoint());
				row=ta.getOrginalIndex(row);
				if(evt.getCommand().equals("endre"))
					endreSub((aboObject)ta.getObject(row));
				else if(evt.getCommand().equals("Ny"))
					nySub();
				else if(evt.getCommand().equals("std"))
					somStandard((aboObject) ta.getObject(row));
				else if(evt.getCommand().equals("delete"))
					slette();
				else if(evt.getCommand().equals("hist"))
					historikk((aboObject)ta.getObject(row));
				else if(evt.getCommand().equals("konv"))
					AboKonvert.convertAbo();
			}
	}
	private void somStandard(aboObject o)
	{
		
	}
	/**
	 * Builds a standalone dataForm over abohistorikkObject filtered on this aboid and shows it
	 * through getMainForm, which is this form.
	 */
	private void historikk(aboObject o)
	{
		dataForm d=new dataForm("Historikk","Abonnement Historikk, Abo id "+o.getAboid());
		DBService hd=new DBService(abohistorikkObject.class);
		hd.addPersistentWhere("aboid",""+o.getAboid(),"=");
		dataGrid grid=new dataGrid(hd);
		grid.setReadOnly(true);
		d.add(grid);
		grid.UpdateGrid();
		d.setSuperForm(getMainForm(), null);
		 getMainForm().setNewMainPanel(null,d);
	}
	/**
	 * Reloads the grid on every activation so edits made elsewhere show up.
	 */
	public void activate()
	{
		grid.UpdateGrid();
		super.activate();
	}
	private void nySub()
	{
		// activate runs before data.ny, so the edit form's data service is ready when the new
		// record is created.
		FormAboEdit of=new FormAboEdit(){public void updateMainGrid(){FormAbo.this.grid.UpdateGrid();}};of.activate();
		of.data.ny();
		((aboObject)(((DBService)of.data).getModel())).setKundeid(((kundeObject)vd.getModel()).getKundeid());
		// Unlike endreSub, the new form is shown as an overlay on the parent form, not in the main
		// form's panel.
		parent.showOverlay(of,"Nytt Abonnement");
		of.updateGrid();
	}
	private void endreSub(aboObject o)
	{
		FormAboEdit of=new FormAboEdit(){public void updateMainGrid(){FormAbo.this.grid.UpdateGrid();}};of.activate();
		of.data.setCurrentModel(o);
		// Hosts the edit form in the global main form from UpdateManager, replacing its panel.
		of.setSuperForm((dataForm)UpdateManager.INSTANCE.getMainForm(), null);
		((dataForm)UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null,of);
		of.updateGrid();
	}
	/**
	 * Returns quietly when no rows are selected; otherwise shows the delete confirmation box built
	 * by Messages and reloads the grid once showDialog returns.
	 */
	public void slette()
	{
		Model[] o=grid.t.getSelectedObjects();
		if(o.length==0)return;
		ZDialog dialog=Messages.getSletteBox(o);
		dialog.showDialog();
		grid.UpdateGrid();
	}	
	/**
	 * Deletes each given row by its database key through a fresh DBService.
	 */
	private void slette(Model[] o)
	{
		DBService hd=new DBService(aboObject.class);
		for(int i=0;i<o.length;i++)
		{
			hd.slett(((aboObject)o[i]).getDbkey());
		}
	}
	public dataForm getMainForm()
	{
		return this;
	}
	private class MouseListener extends MouseAdapter
	{
        /**
         * Reacts to any click count of two or more; every exception from the cast or from endreSub
         * is swallowed.
         */
        public synchronized void mouseClicked(final MouseEvent evt) 
		{
			if(evt.getClickCount()>=2)
				try
				{
					aboObject o=(aboObject)grid.t.getSelectedObject();
					endreSub(o);
				}catch(Exception e){}
		}
	}	
}
