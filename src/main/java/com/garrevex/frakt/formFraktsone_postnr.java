/*
 * Shows a read-only grid of the fraktsone_postnr rows for one fraktsone_id, filtered through a
 * persistent where on the grid's data. The id is read from the parent's ObjectData at
 * construction. A listener on its "fraktsone_id" model then reloads the grid whenever the id
 * changes. A context-menu action deletes the selected rows and reloads. The fraktsone_id field is
 * shared by the listener, the delete and the reload.
 */
package com.garrevex.frakt;

import com.garrevex.dataObjects.fraktsoneObject;
import com.garrevex.dataObjects.fraktsone_postnrObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class formFraktsone_postnr extends dataForm
{
	/**
	 * Public so the owning form can set the grid's ordering and column profile.
	 */
	public dataGrid grid;
	ObjectData nydata;
	public static String FORM_NAME="Fraktsone postnr";
	int fraktsone_id=0;

	public formFraktsone_postnr(final ObjectData data)
	{
		super(FORM_NAME,"Postnr liste for fraktsone");
		nydata=data;
		grid=new dataGrid(new DBService(fraktsone_postnrObject.class), false);
		grid.setColumnProfile("fraktsone_postnr");
		grid.setReadOnly(true);
		// slett is already set here, because field initializers run before the constructor body
		// that follows super.
		grid.t.getMouseMenu().addMouseMenu(slett);
		// Requires the parent's model to be a fraktsoneObject, since the cast fails otherwise.
		fraktsone_id=((fraktsoneObject)(Object)nydata.getModel()).getFraktsone_id();
		updateGrid(fraktsone_id);
		add(grid);

		// Both branches register the same listener, so the grid follows id changes whatever the
		// key is.
		if (
				nydata!=null && 
				nydata.getModel()!=null && 
				((ObjectDataKey)nydata.getModel()).getKey()!=null && 
				((ObjectDataKey)nydata.getModel()).getKey().equalsIgnoreCase("fraktsone_id")
		  )
		{
			nydata.getPresentation().getModel("fraktsone_id").addValueChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange (PropertyChangeEvent evt)
				{
					// The new value is unboxed into an int, so a null id throws here and the grid
					// is not reloaded.
					fraktsone_id=(Integer)evt.getNewValue();
					updateGrid(fraktsone_id);
				} 
			});

		} 
		else
		{
			nydata.getPresentation().getModel("fraktsone_id").addValueChangeListener(
			new PropertyChangeListener()
			{
				public void propertyChange (PropertyChangeEvent evt)
				{
					fraktsone_id=(Integer)evt.getNewValue();
					updateGrid(fraktsone_id);
				} 
			});
		}
	}

	public Action slett=new AbstractAction("Slett postnr fra fraktsonen") {
		{
			putValue(SHORT_DESCRIPTION,"Slett postnr fra fraktsonen");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
		}
		public void actionPerformed(ActionEvent evt) { 
			// Each selected object must be a fraktsone_postnrObject for the cast in slette.
			Object[] o= grid.t.getSelectedObjects();
			slette(o);
		}
	};

	private void slette(Object[] models) 
	{
		try 
		{
			// Each row is deleted on its own connection, and a failing row is only printed while
			// the loop goes on.
			for (int i = 0; i < models.length; i++)
			{
				fraktsone_postnrObject o = (fraktsone_postnrObject) models[i];
				System.err.println(fraktsone_id + " -->sletter fraktsonepostnr : " + o.getPostnrid());
				jData sql = new jData();
				try {
					// Matches on the row's own fraktsone_id and postnrid, with quotes doubled as
					// in the add form.
					String q = "delete from fraktsone_postnr where fraktsone_id=" + o.getFraktsone_id() + " and postnrid='"
							+ String.valueOf(o.getPostnrid()).replace("\\", "\\\\").replace("'", "''") + "'";
					System.err.println(q);
					sql.queryUpdateInt(q);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					sql.close();
				}
			}
			updateGrid(fraktsone_id);

		} catch (Exception e) {}

	}
	/**
	 * The filter is cleared before it is added, so filters never pile up: switching from id 3 to 5
	 * leaves only fraktsone_id = 5. On error the message is printed and the grid keeps its rows.
	 */
	public  void updateGrid(int fraktsone_id)
	{
		try{
			System.out.println("Hente data for fraktsone_id : "+fraktsone_id);
			grid.getObjectData().clearPersistentWhere();
			grid.getObjectData().addPersistentWhere("fraktsone_id",(fraktsone_id + ""),"=");
			grid.setEditable(false);
			grid.UpdateGrid();
		}catch(Exception e){
			System.err.println("Feil i grid: " + e);
		}

	}

}
