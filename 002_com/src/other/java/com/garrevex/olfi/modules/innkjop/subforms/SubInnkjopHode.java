/*
 * Builds the head panel of a purchase order on top of dataForm, with the layout taken from forms_2
 * and the fields bound to the presentation models of the shared DBService. The KUNDEID field is
 * searched against leverandorObject, so kundeid holds a supplier id here, and the contact search
 * is filtered by that same id. A note button reads and edits the supplier's NOTATER column in the
 * leverandor table through jData. updateNotesButtonIcon keeps the button's icon in step with
 * whether that note has text, and runs both when kundeid changes and after a note is saved.
 */
package com.garrevex.olfi.modules.innkjop.subforms;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class SubInnkjopHode extends dataForm {

    /**
     * Button placed in the form's "note" slot; its action opens a dialog with the chosen
     * supplier's note, or shows a message box when no supplier is chosen.
     */
    private final JideButton notesButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {

	{
	    putValue(AbstractAction.SHORT_DESCRIPTION, "Leverandørnotat");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
	    // kundeid is unboxed from the presentation model; 0 means no supplier is selected, which
	    // takes the else branch at the end.
	    final int value = (Integer) data.getPresentation().getValue("kundeid");
	    if (value != 0) {

		final StandardDialog standardDialog = new StandardDialog(SubInnkjopHode.this,
			"Leverandørnotat for " + value + " " + data.getPresentation().getValue("navn"),
			null,
			GarrevexIcons.getIcon("images/32/note.png"), true);
		final JTextArea noteArea = new JTextArea();
		noteArea.setLineWrap(true);
		noteArea.setWrapStyleWord(true);
		standardDialog.setView(new JScrollPane(noteArea));
		final jData sql = new jData();
		try {
		    // Loads the current note into the text area; when no row matches, the area stays empty
		    // and saving writes whatever the user types.
		    String query = "SELECT NOTATER FROM `leverandor` where leverandorid = ?";
		    Object[] params = new Object[]{value};
		    ResultSet rs = sql.queryPreparedStatment(query, params);
		    if (rs.first()) {
			noteArea.setText(rs.getString("NOTATER"));
		    }
		} catch (SQLException ex) {
		    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		    // On a read error the dialog is never shown, while finally still closes the
		    // connection.
		    return;
		} finally {
		    sql.close();
		}
		// The OK action writes the text back for the same supplier id and then refreshes the icon,
		// so a note cleared to blanks switches the icon to note_new.png.
		standardDialog.addAffirmativeButton(new AbstractOkAction() {

		    @Override
		    public void actionPerformed(ActionEvent e)
		    {

			// A fresh jData is needed because the one used for reading was already closed in the
			// finally block above.
			final jData sql = new jData();
			try {
			    String query = "UPDATE `leverandor` SET `NOTATER`=? WHERE (`leverandorid`=?) ";
			    Object[] params = new Object[]{noteArea.getText(), value};
			    sql.updatePreparedStatment(query, params);
			    // The dialog is disposed only after the update returns, so after a failed update
			    // it stays open with the text still in it.
			    standardDialog.dispose();
			    updateNotesButtonIcon();
			} catch (SQLException ex) {
			    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			} finally {
			    sql.close();
			}
		    }
		});
		standardDialog.addDefaultAbortButton();
		standardDialog.setPreferredSize(new Dimension(640, 480));
		standardDialog.showDialogInCenter();
	    } else {
		MessageBox.createMessageBox(SubInnkjopHode.this, "Ingen kunde", "Du må velge en kunde før du kan endre kundenotat!").showDialog();
	    }
	}
    });

    public SubInnkjopHode(DBService data) {
	super(forms_2.getForm(forms_2.form_innkjophode), data, forms_2.form_ordre + "1", forms_2.form_ordre, false);
	setPreferredSize(null);
	setFocusCycleRoot(false);
	((JTextField) getComponent("ORDRENR")).setEditable(false);
	putIntCombo(zCombo.innkjoptype, "ORDRETYPEID", "ordretypeid", ordretypeObject.class);
	notesButton.setFocusable(false);
	replaceComponent("note", notesButton);
	// Listening on the kundeid model keeps the note icon correct whenever another supplier is
	// picked, not just when the dialog is used.
	getDBService().getPresentation().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {

	    @Override
	    public void propertyChange(PropertyChangeEvent evt)
	    {
		updateNotesButtonIcon();
	    }
	});
	addSearch("KUNDEID", leverandorObject.class.getName(), data.getPresentation().getModel("kundeid"), "leverandorid", null, null, false);
	addSearch("LEVERINGSMATEID", leveringsmateObject.class.getName(), data.getPresentation().getModel("leveringsmateid"), "leveringsmateid");
	addSearch("LEVERINGSBETID", leveringsbetObject.class.getName(), data.getPresentation().getModel("leveringsbetid"), "leveringsbetid");
	// The contact search only offers rows whose KUNDEID equals the current kundeid value, i.e.
	// contacts of the selected supplier.
	List kunderefWhere = new Vector();
	kunderefWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("kundeid"), "="));
	addSearch("KUNDENSREF", kontaktpersObject.class.getName(), data.getPresentation().getModel("kontaktpersid"), "navn", kunderefWhere);
	// Both date fields use the dd-MM-yyyy pattern and are disabled right after being placed, so
	// they only display the bound values.
	JComponent levdatobekreftetField = CustomComponentFactory.createDateField(data.getPresentation().getModel("levdatobekreftet"), "dd-MM-yyyy");
	replaceComponent("levdatobekreftet".toUpperCase(), levdatobekreftetField);
	levdatobekreftetField.setEnabled(false);
	JComponent leveringsdatoField = CustomComponentFactory.createDateField(data.getPresentation().getModel("leveringsdato"), "dd-MM-yyyy");
	replaceComponent("leveringsdato".toUpperCase(), leveringsdatoField);
	leveringsdatoField.setEnabled(false);
    }

  
    /**
     * Leaves the icon unchanged when kundeid is 0 or the query fails. It shows note.png as soon as
     * any returned row has a note that is non-blank after trim, and note_new.png when there are no
     * rows or every note is null or blank; a note of "  " gives note_new.png.
     */
    private void updateNotesButtonIcon() {
	final int value = (Integer) data.getPresentation().getValue("kundeid");
	if (value != 0) {
	    final jData sql = new jData();
	    try {
		String query = "select notater from leverandor where leverandorid = ?";
		Object[] params = new Object[]{value};
		ResultSet rs = sql.queryPreparedStatment(query, params);
		if (rs.first()) {
		    do {
			String string = rs.getString("notater");
			if (string != null && !string.trim().isEmpty()) {
			    notesButton.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
			    return;
			}
		    } while (rs.next());
		}
		notesButton.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
	    } catch (SQLException ex) {
		Logger.getLogger("sql").log(Level.SEVERE, null, ex);
	    } finally {
		sql.close();
	    }
	}
    }

    public void setOrdreForm(OrdreForm form) {
    }
 
}
