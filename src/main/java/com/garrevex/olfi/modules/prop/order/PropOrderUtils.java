/*
 * Drives the property dialog for an order line. productOrderPropsRootList finds the root prop_conf
 * entries that have values stored for a product (TABLE_NAME VARER) and that filter on VAREID with
 * value LINJE. Given a non-empty list and a line with a product id, showPropsForLineDialog first
 * saves the order header and then opens propsDialog. That dialog gathers the line's PropValueModel
 * rows under every root, attaches a PropValueModelSaveListener to each, and shows them in a table
 * from createPropValueTable where only virtual_value is editable.
 */
package com.garrevex.olfi.modules.prop.order;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.ordre.OrdreFormInterface;
import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.db.PropValueModelSaveListener;
import com.garrevex.olfi.modules.prop.model.PropValueModel;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

public class PropOrderUtils {
	
	
	public static List<prop_confObject> productOrderPropsRootList(String vareid) {
		List<prop_confObject> propConfList = new ArrayList<>();
		// try-with-resources closes the jData even if the query or a lookup throws.
		try (jData sql = new jData();) {
			// escape single quotes so the id cannot break out of the SQL literal
			String safeVareid = String.valueOf(vareid).replace("'", "''");
			// Values stored against the product are joined to their prop_conf and that conf's
			// parent root, and DISTINCT yields each root propid once; for example, two values
			// under one root give a single entry.
			String qry = 
					"select  distinct root.propid from prop_value, prop_conf , prop_conf root\n" + 
					"where\n" + 
					"prop_value.TABLE_RECORD_ID = '"+safeVareid + "' \n"+
					"and prop_value.TABLE_NAME='VARER'\n" + 
					"and root.FILTER_FIELD='VAREID'\n" + 
					"and root.FILTER_VALUE = 'LINJE'\n" + 
					"and prop_conf.PARENT_ID=root.PROPID\n" + 
					"and prop_value.PROPID = prop_conf.PROPID\n" + 
					"ORDER BY prop_conf.PROP_INDEX, prop_value.PROP_VALUE_ID";

			sql.query(qry);
			// gotoFirst is false on an empty result, leaving the list empty, which makes
			// showPropsForLineDialog do nothing.
			if (sql.gotoFirst()) {
				do {
					int propid = sql.getPropertyint("propid");
					System.out.println("legger ORDRELINJE FOR VAREID "+vareid +"  propid i liste Propid: "+ propid);
					// Each root is loaded by a separate PropUtil.getPropConf call, one per result
					// row.
					propConfList.add(PropUtil.getPropConf(propid));
				} while (sql.gotoNext());

			}
		}
		return propConfList;
	}

	public static StandardDialog propsDialog(linjeObject line, List<prop_confObject> productOrderPropsRootList) {
		
		StandardDialog standardDialog = new StandardDialog("Sett egenskaper for linjeid :"+line.getLinjeid(), "Vare: "+line.getVareid() +"-"+line.getVarenavn(), GarrevexIcons.getIcon("images/16/package.png"));
		// Escape does not close the dialog; it closes through the abort or Godkjenn buttons.
		standardDialog.setEscapeEnabled(false);
		standardDialog.addDefaultAbortButton();
		standardDialog.addAffirmativeButton(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/16/check.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Godkjenn only disposes the dialog; changes are persisted when each model fires,
				// through the listeners attached below, not here.
				standardDialog.dispose();
				
			}
		});
		
		standardDialog.setPreferredSize(new Dimension(640, 480));

		// Values are read for the order line (table LINJE, record id = linjeid as text), while the
		// roots were found from the product's VARER values.
		String table_name = "LINJE";
		String table_record_id = line.getLinjeid() + "";
		List<PropValueModel> rows = new ArrayList<>();
		

		for (prop_confObject p : productOrderPropsRootList) {
			System.out.println("Har liste egenskap for record : "+p.getName());
			rows.addAll(PropUtil.getPropValuesForOrderLine(p, table_name, table_record_id, false, 0));
		}
		// One listener instance is shared by all rows, since it keeps no state of its own.
		PropValueModelSaveListener propValueModelSaveListener = new PropValueModelSaveListener();
		for (PropValueModel m : rows) {
			m.addPropertyChangeListener(propValueModelSaveListener);
		}

		GarrevexTable<PropValueModel> createPropValueTable = createPropValueTable(rows);

		OverlayPanel view = createPropValueTable.getView();
		standardDialog.setView(view);
		return standardDialog;

	}
	
	public static GarrevexTable<PropValueModel> createPropValueTable(List<PropValueModel> rows) {
		// The recipe key names the stored table settings; the column and grouping names match
		// PropValueModel's getName, getVirtual_value and getParentName.
		GarrevexTablePersistableRecipe propTable = new GarrevexTablePersistableRecipe("prop_valueObject1");

		propTable.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "virtual_value"));
		propTable.getEditableColumns().add("virtual_value");
		propTable.setGroupColumnSorting(0);
		propTable.getRowGroupingInOrder().add("parentName");
		return GarrevexTableFactory.createTable(propTable, rows, new PropValueModel());
	}

	public static void showPropsForLineDialog(OrdreFormInterface ordreform, linjeObject selectedLine, List<prop_confObject> productOrderPropsRootList) {
		
		// An empty root list means the product has no line properties, so nothing is saved or
		// shown.
		if (!productOrderPropsRootList.isEmpty()) {

			System.out.println("linje vareid : "+selectedLine.getVareid()+"  OrderVisualController.isPropsOnOrderActive() : "+OrderVisualController.isPropsOnOrderActive());

			// Lines without a product id are skipped entirely.
			if((selectedLine.getVareid() !=null)){
			
			System.err.println("FINNER EGNSKAPER LAGRER ORDREN FØRST.. ");
			// The header is saved before the dialog opens, so this happens before any property
			// value is written against the line's linjeid.
			ordreform.getOrdreDao().lagre(ordreform.getOrdreDao().getHodeModel());
			System.err.println("Har lagret.. HODEID : "+ordreform.getOrdreDao().getHodeModel().getHodeid() + " linjeid : "+selectedLine.getLinjeid() + " linje.hodeid: "+selectedLine.getHodeid());
			StandardDialog propsDialog = PropOrderUtils.propsDialog(selectedLine, productOrderPropsRootList);
			propsDialog.showDialogInCenter();
		}

		}

	}

	/**
	 * Delegates to productOrderPropsRootList.
	 */
	public static List<prop_confObject> getProductOrderPropsRootList(String vareid) {
		return PropOrderUtils.productOrderPropsRootList(vareid);
	}
}
