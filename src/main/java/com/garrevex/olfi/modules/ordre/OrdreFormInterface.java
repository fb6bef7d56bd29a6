/*
 * Callbacks that an order form provides so order code can refresh its table and UI, add a line
 * with its subform, report a supplier change and reach the form's OrdreDAO.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;

public interface OrdreFormInterface {

	public void changeLeverandor(linjeObject l);
	public void updateOrdreUI();
	public void addNewOrdreLinje(linjeObject linje, SubformVarelinje subform);
	public void showDiverseVare(boolean value);
	public void updateTable();
	public boolean isProjectReservation();
	public OrdreDAO getOrdreDao();
	public void clearTableSelection();

}
