/*
 * Builds a read-only drill-down view of one posted voucher, identified by voucher number, posting
 * year and update number. The account entries and ledger entries for that key are shown in stacked
 * grids in a vertical split pane. The loaded ledger rows are then scanned for the customer and
 * supplier numbers they refer to, and a supplier grid and a customer grid are appended when their
 * groups are not empty. Double-clicking a row in either party grid replaces this form's main panel
 * with that record's edit form.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.formLeverandor;

import java.util.ArrayList;
import java.util.List;

public class FormKontoReskontroDetails {

	/**
	 * Convenience overload that takes the three key fields from an account entry.
	 */
	public static dataForm getDetailsForm(kontoposterObject o) {
		return getDetailsForm(o.getBilagsnr(), o.getForingsaar(), o.getOppdateringsnr());
	}

	public static dataForm getDetailsForm(int bilagsnr, int foringsaar, int oppdateringsnr) {
        final dataForm dataf = new dataForm("Jalla","Kontoposter, bilagsnr: "+bilagsnr,true);

        final SplitPane pane = new SplitPane("kontoposterSporring", SplitPane.VERTICAL_SPLIT);

        // The key fields are passed as strings. The same three filters are repeated for the ledger
        // grid so that both grids show the same voucher.
        final DBService kontoPosterDb = new DBService(kontoposterObject.class);
        kontoPosterDb.addPersistentWhere("bilagsnr", bilagsnr+"", "=");
        kontoPosterDb.addPersistentWhere("foringsaar", foringsaar+"", "=");
        kontoPosterDb.addPersistentWhere("oppdateringsnr", oppdateringsnr+"", "=");

        final dataGrid kontoPosterGrid = new dataGrid(kontoPosterDb, true, false);
        kontoPosterGrid.setReadOnly(true);
        kontoPosterGrid.UpdateGrid();

        final DBService reskontroPosterDb = new DBService(reskontroposterObject.class);
        reskontroPosterDb.addPersistentWhere("bilagsnr", bilagsnr+"", "=");
        reskontroPosterDb.addPersistentWhere("foringsaar", foringsaar+"", "=");
        reskontroPosterDb.addPersistentWhere("oppdateringsnr", oppdateringsnr+"", "=");

        final dataGrid reskontroPosterGrid = new dataGrid(reskontroPosterDb, true, false);
        reskontroPosterGrid.setReadOnly(true);
        // The ledger grid has to be loaded here, because its rows are read right below to find
        // customers and suppliers.
        reskontroPosterGrid.UpdateGrid();

        // A null result is treated as having no ledger rows, so neither party grid is added.
        final List allObjectsAsList = reskontroPosterGrid.t.getAllObjectsAsList();

        kontoPosterGrid.setBorder(UiUtils.createLineBorder("Kontoposter"));
        reskontroPosterGrid.setBorder(UiUtils.createLineBorder("reskontroposter"));

        pane.add(kontoPosterGrid);
        pane.add(reskontroPosterGrid);

        final List<Integer> kunder = new ArrayList<Integer>();
        final List<Integer> leverandorl = new ArrayList<Integer>();

        if (allObjectsAsList != null ) {
            for (final Object object : allObjectsAsList) {
                final reskontroposterObject r = ((reskontroposterObject)object);
                final int reskontrotype = r.getReskontrotype();
                final int reskontront = r.getReskontronr();
                // Type 0 marks a customer entry and type 1 a supplier entry; other types are
                // skipped. A number can be collected more than once, which only repeats it in the
                // IN list.
                if (reskontrotype == 0) {
                    kunder.add(reskontront);
                }
                if (reskontrotype == 1) {
                    leverandorl.add(reskontront);
                }
            }
        }

        if (!leverandorl.isEmpty()) {
             final DBService leverandor = new DBService(leverandorObject.class);
             // Builds the list with a leading comma and then drops it. For example, ids 3 and 7
             // give ",3,7", then "3,7", and the filter becomes leverandor.leverandorid in(3,7).
             // The isEmpty check above guarantees at least one id.
             String ids = "";
             for (final Integer integer : leverandorl) {
                ids+=","+integer;
            }
            ids = ids.substring(1, ids.length());
            leverandor.addPersistentWhere("leverandor.leverandorid in("+ids+")");
            final dataGrid leverandorer = new dataGrid(leverandor,true,false) {
                // Opens a new supplier form and sets its model id only when the id is positive. It
                // then links the new form to this form as its parent and swaps it into the main
                // panel.
                public void MouseDobbeltClicked(final Object o) {
                    final int supplierId = ((leverandorObject) o).getLeverandorid();
                    final formLeverandor levForm = new formLeverandor();
                    if (supplierId > 0) {
                        ((leverandorObject)levForm.data.getModel()).setLeverandorid(supplierId);
                    }
                    levForm.setSuperForm(dataf , null);
                    dataf.setNewMainPanel(null, levForm);

                }
            };
            leverandorer.setReadOnly(true);
            leverandorer.UpdateGrid();
            leverandorer.setBorder(UiUtils.createLineBorder("Leverandører"));
            pane.add(leverandorer);
        }

        if (!kunder.isEmpty()) {
             final DBService kunde = new DBService(kundeObject.class);
             String ids = "";
             for (final Integer integer : kunder) {
                ids+=","+integer;
            }
            // Same comma-list construction as for suppliers, this time filtering on kunde.kundeid.
            ids = ids.substring(1, ids.length());
            kunde.addPersistentWhere("kunde.kundeid in("+ids+")");
            final dataGrid kundegrid = new dataGrid(kunde,true,false) {
                public void MouseDobbeltClicked(final Object o) {
                    final int customerId = ((kundeObject) o).getKundeid();
                    final formKunde kundeForm = new formKunde();
                    if (customerId > 0) {
                       ((kundeObject)kundeForm.data.getModel()).setKundeid(customerId);
                    }
                    kundeForm.setSuperForm(dataf, null);
                    dataf.setNewMainPanel(null, kundeForm);

                }
            };
            kundegrid.setReadOnly(true);
            kundegrid.UpdateGrid();
            kundegrid.setBorder(UiUtils.createLineBorder("Kunder"));
            pane.add(kundegrid);
        }

        // activate runs only after every grid has been added to the pane.
        dataf.tpanel.add(pane);
		dataf.activate();
        return dataf;
	}
}
