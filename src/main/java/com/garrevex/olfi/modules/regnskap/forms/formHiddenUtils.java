/*
 * Renumbers a document number within one accounting year. On OK it takes a from number, a to
 * number, a type and a year from the form, and rewrites that number in four tables. The type
 * decides which rows are matched. For "Kreditnota" these are stathode rows with belopeks below
 * zero and rows of art 22 elsewhere; any other type matches belopeks of zero or more and art 21.
 * The four update counts are shown in one message box.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class formHiddenUtils extends dataForm {

	JButton ok = null;
	
	JTextField fra = null;
	JTextField til = null;
	JTextField aar = null;
	JComboBox type = null;
	
	public formHiddenUtils(){
		super(forms_2.form_hiddenutils, forms_2.form_hiddenutils, forms_2.getForm(forms_2.form_hiddenutils));
		
		this.fra = this.getJTextField("FRA");
		this.til = this.getJTextField("TIL");
		this.type = this.getJComboBox("TYPE");
		this.aar = this.getJTextField("AAR");
		this.ok = this.getJButton("OK");
		
		this.ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// getSelectedItem()+"" turns a null selection into the text "null", which is then
				// handled like any non-credit-note type.
				endreFnr(fra.getText(), til.getText(), type.getSelectedItem()+"", aar.getText());
			}
		});
	}

	private void endreFnr(String fra, String til, String type, String aar){
		// the values are put straight into SQL, so only plain integers are accepted
		if (!isInteger(fra) || !isInteger(til) || !isInteger(aar)){
			return;
		}
		String a = ">=";
		String b = "21";
		if (type.equalsIgnoreCase("Kreditnota")){
			a = "<";
			b = "22";
		}
		
		jData jdata = new jData();
		try{
			// u, i, o and p hold the row counts of the four updates; they fill the ITEM, COUNT,
			// HISTORY and ACCOUNT placeholders in the message.
			int u = jdata.queryUpdateIntNoWarning("UPDATE stathode SET fakturanr = "+til+" where belopeks " +  a +" 0 and fakturanr = "+fra+" and regnskapsaar = "+aar);
			int i = jdata.queryUpdateIntNoWarning("UPDATE reskontroposter SET referansenr ="+til+" where art= " +  b +"  and referansenr = "+fra+" and foringsaar="+aar);
			int o = jdata.queryUpdateIntNoWarning("UPDATE bilagshistorikk SET referansenr = "+til+" where art= " +  b +"  and referansenr = "+fra+" and aar ="+aar);
			int p = jdata.queryUpdateIntNoWarning("UPDATE kontoposter set referansenr ="+til+" where art= " +  b +"  and referansenr = "+fra+" and foringsaar="+aar);

			MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.forms.changeFrom.title"), 
					 ResourceManager.getString("olfi.accounting.forms.changeFrom.message").replaceAll("ITEM", ""+u)
					 											  .replaceAll("COUNT", ""+i)
					 											  .replaceAll("HISTORY", ""+o)
					 											  .replaceAll("ACCOUNT", ""+p)).showDialog();
		}
		finally {
			// The connection is closed in finally even when an update throws.
			jdata.close();
		}
		
		fixStatHode(fra, til, type, aar);
	}

	private static boolean isInteger(String value){
		// Accepts an optional leading minus followed by digits, after trimming: " 42 " and "-7"
		// pass, while "4.2" and "" fail.
		return value != null && value.trim().matches("-?\\d+");
	}
	
	private void fixStatHode(String fra, String til, String type, String aar){
	}
	
}
