/*
 * Company-account editor that shows firmakontoid, navn and kontonr in its grid. It hides new,
 * delete and copy and makes the id and name read-only. It fills the account name from kontonr,
 * loads the first record, then clears the cached firmakonto entries.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.firmakontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.forms_2;

public final class formFirmaKonto extends dataForm {

	public formFirmaKonto() {
		super(forms_2.getForm(forms_2.form_firmakonto), new DBService(firmakontoObject.class), forms_2.form_firmakonto,
				forms_2.form_firmakonto);

		this.Gridformat = "firmakontoid,navn,kontonr";
		topMenu.getButton(TopMenu.menuButton_delete).setVisible(false);
		topMenu.getButton(TopMenu.menuButton_copy).setVisible(false);
		topMenu.getButton(TopMenu.menuButton_new).setVisible(false);


		// Builds the grid, which must exist before formGrid.t is used on the next lines.
		this.initGrid();
		this.formGrid.t.setReadOnly("firmakontoid");
		this.formGrid.t.setReadOnly("navn");

		this.putDataField("SELECT navn FROM konto where kontoid= ?", "KONTONAVN", "kontonr", true);

		this.setMalVisible(false);

		this.getJTextField("NAVN").setEditable(false);

		this.forste();

		// Rydder cache slikat lagerkonto blir hentet på nytt
		regnskapUtil.firmakonto.clear();

	}

}
