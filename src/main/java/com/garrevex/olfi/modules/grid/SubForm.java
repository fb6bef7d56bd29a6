/*
 * A menu or button action that opens the customer, product or supplier form named by table.
 * Without an id, it shows the given model object in a new form nested under superform. With an id,
 * it filters the new form to the record whose key equals that id. It then nests the form under a
 * parent dataForm or, when no dataForm parent can be found, makes it the current view.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Skal opna opp tilhøyrande register ut i frå ID og Tabellen.
 */
public class SubForm extends AbstractAction{
	Object ob;
	String table=null;
	String id;
	dataForm superform;
	public SubForm(Object o,dataForm superform){
		this.superform=superform;
		this.ob=o;
		// o must be an ObjectDataKey; table is taken from it and id stays null, so actionPerformed
		// uses the model branch.
		this.putValue(AbstractAction.NAME, "Åpne "+((ObjectDataKey) o).getTable() +" "+((ObjectDataKey) o).getDbkey());
		table=((ObjectDataKey) o).getTable();
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
	}
	public SubForm(Object o,String table, String dataKey,dataForm superform) {
		this.superform=superform;
		this.ob=o;
		this.id=dataKey;
		this.putValue(AbstractAction.NAME, "Åpne "+table+" "+dataKey);
		this.table=table;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
	}
	public SubForm(Object o,String table, String dataKey) {
		this.ob=o;
		this.id=dataKey;
		this.putValue(AbstractAction.NAME, "Åpne "+table+" "+dataKey);
		this.table=table;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
	}

	@Override
	public boolean isEnabled(){
		if(superform!=null){
			return true;
		}
		if(id==null || id.length()==0 || id.equalsIgnoreCase("0")){
			return false;
		}
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		// The model branch calls setNewMainPanel on superform and casts ob to Model, so it needs
		// both a parent form and a Model object.
		if(id==null || id.length()==0){
			dataForm xform = getDataForm(table);
			xform.data.setCurrentModel((Model) ob);
			xform.tittel=table;
			xform.setSuperForm(superform,null);
			superform.setNewMainPanel(null, xform);
		}else{
			dataForm xform = getDataForm(table);
			// The key column comes from the new form's own model, and the persistent where clause
			// keeps the form restricted to key = id.
			xform.data.addPersistentWhere(((ObjectDataKey)xform.data.getModel()).getKey(), id, "=");
			xform.tittel=table;

			// Without an explicit parent, the application's main form serves as the parent when it
			// is a dataForm; its getMainForm result is stored in superform for later calls.
			if(superform!=null || dataForm.class.isAssignableFrom(UpdateManager.INSTANCE.getMainForm().getClass())){
				if(superform==null){
					superform=((dataForm)UpdateManager.INSTANCE.getMainForm()).getMainForm();
				}
				xform.setSuperForm(superform,null);
				superform.setNewMainPanel(null, xform);

			}	else{
				UpdateManager.INSTANCE.setCurrentView(xform);
			}

			xform.forste();
		}

	}
	/**
	 * Names match case-insensitively in singular or plural and with or without "ø". Any other name
	 * returns null, so table must be one of these for actionPerformed to work.
	 */
	private static dataForm getDataForm(String table) {
		if(table.equalsIgnoreCase("Kunde") || table.equalsIgnoreCase("Kunder")){
			return new formKunde();
		}else if(table.equalsIgnoreCase("varer") || table.equalsIgnoreCase("vare")){
			return new formVarer(false);
		}else if(table.equalsIgnoreCase("Leverandør") || table.equalsIgnoreCase("leverandor")){
			return new formLeverandor();
		}
		return null;
	}
}
