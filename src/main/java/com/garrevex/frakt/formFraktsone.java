/*
 * Builds the fraktsone edit form and adds a postnr search field, a "Legg til" button and an
 * embedded formFraktsone_postnr grid. Pressing the button first checks fraktsone_postnr for a row
 * with the typed postnr. If there is none and a postnr has been chosen, it inserts a row linking
 * that postnr to the current fraktsone_id and reloads the embedded grid. The postnr holder is
 * shared between the search and the button handler.
 */
package com.garrevex.frakt;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.fraktsoneObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formFraktsone extends dataForm 
{
	public formFraktsone()
	{
		super(forms_2.getForm(forms_2.form_fraktsone),new 
				     			  DBService(fraktsoneObject.class),forms_2.form_fraktsone,forms_2.form_fraktsone);
		forste();
		// The child form gets the same ObjectData, so its grid follows the fraktsone currently
		// shown here.
		formFraktsone_postnr postnrForm=new formFraktsone_postnr(data);
		postnrForm.grid.d.setOrderBy("fraktsone_id");
		postnrForm.grid.setColumnProfile("sortimentavtaleForm");
		fraktsoneObject fraktsone=(fraktsoneObject)(Object)data.getModel();
		// Holds the postnr picked through the search, while the text field holds what was typed:
		// the duplicate check uses the text and the insert uses this value.
		ValueModel postnr = new ValueHolder();
		final JTextField postnrField = CustomComponentFactory.createTextField(postnr);
		sokObject.addSearch(new DBService(postnrObject.class),postnrField,"postnr",postnr);

		JButton addPostnr = new JButton(new AbstractAction("Legg til")
		{
			public void actionPerformed(ActionEvent e)
			{
				System.err.println(((fraktsoneObject)(Object)data.getModel()).getFraktsone_id()+" -> posnr : " + postnrField.getText());
				jData sql = new jData();
				try{
					sql.query("select fraktsone_id from fraktsone_postnr where postnrid='"+escapeSql(postnrField.getText())+"'");
					// Any row means the postnr is already linked to a fraktsone, so a second link
					// is refused and the text is selected for re-entry.
					if (sql.gotoFirst())
					{
						// postnr already belongs to a fraktsone
						MessageBox.createErrorMessageBox("Feil", postnrField.getText()+" er allerede i fraktsone :  "+sql.getPropertyNotNull("fraktsone_id")).showDialog();
						postnrField.requestFocusInWindow();
						postnrField.selectAll();
					}
					else if ((postnr.getValue()!=null) && 
							(postnrField.getText()!=null) && 
							(!postnrField.getText().isEmpty()))
					{
						// The fraktsone_id is an int, so it goes in unquoted, while the postnr is
						// quoted and escaped; the printed value is the update count.
						System.err.println(sql.queryUpdateInt("INSERT INTO `fraktsone_postnr`(`POSTNRID`, `FRAKTSONE_ID`) VALUES ('"
										+ escapeSql(postnr.getValue()) + "', " + ((fraktsoneObject)(Object)data.getModel()).getFraktsone_id() +")"));
						// Reloads the embedded grid so the new link shows without reopening the
						// form.
						postnrForm.updateGrid(((fraktsoneObject)(Object)data.getModel()).getFraktsone_id());
						postnrField.requestFocusInWindow();
						postnrField.setText("");
					}else{
						MessageBox.createErrorMessageBox("Velg ett postnr","Du må velge ett postnummer for å få lagret til fraktsone " + ((fraktsoneObject)(Object)data.getModel()).getFraktsone_id()).showDialog();
						postnrField.requestFocusInWindow();
						postnrField.selectAll();
					}
				}catch (Exception ee){
					ee.printStackTrace();
					MessageBox.createErrorMessageBox("Feil", "Kunne ikke lagre postnr " + postnrField.getText() + " : " + ee.getMessage()).showDialog();
				}
				finally
				{sql.close();}
			}
		});

		// With these two calls, Enter in the field moves focus to the next component and Enter on
		// the button clicks it, so the user can type a postnr, press Enter and press Enter again
		// to add it.
		UiUtils.enterNextFocus(postnrField);
		UiUtils.enterPressesWhenFocused(addPostnr);

		// Swaps the named placeholders in the form layout for the components built above.
		replaceComponent("POSTNR", postnrField); 
		replaceComponent("ADD_POSTNR", addPostnr); 
		replaceComponent("tab", postnrForm); 
		
		// Focus is requested after pending events run, once the form is laid out, because a
		// component that is not yet displayable cannot take focus.
		SwingUtilities.invokeLater
		(
					new Runnable()
					{ 
								public void run() { postnrField.requestFocusInWindow(); }
					}
		);
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(Object value)
	{
		// Backslashes are doubled first and single quotes next, so "O'Brien" becomes "O''Brien"
		// and "a\b" becomes "a\\b"; null becomes the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

}
