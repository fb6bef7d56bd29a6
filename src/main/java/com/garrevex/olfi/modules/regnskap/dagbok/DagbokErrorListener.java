/*
 * Reacts to property-change events from a journal form (formDagbok). "ERROR" events carry a field
 * name as the old value and a replacement value as the new value, and are routed to a handler for
 * that field. "MANGERESKO" opens a popup for choosing among several reskontro entries. "BRREG"
 * looks up an organisation number and offers to create a customer or supplier from it. Several
 * handlers queue their model writes and focus changes with SwingUtilities.invokeLater. The static
 * formDagbok.validDate is shared with the form and marks a voucher date the user has already
 * accepted.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

@SuppressWarnings("serial")
public class DagbokErrorListener implements PropertyChangeListener {
	private formDagbok form;
	public DagbokErrorListener(formDagbok form) {
		this.form = form;
	}

	/**
	 * Names are compared case-sensitively, and a name that matches none of the three is ignored.
	 * Each handled event needs a non-null old value, because toString is called on it.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName()!=null && evt.getPropertyName().equals("ERROR")) {
			validate(evt.getOldValue().toString(),evt.getNewValue());
		}
		if (evt.getPropertyName()!=null && evt.getPropertyName().equals("MANGERESKO")) {
			MangeReskoPopUp(evt.getOldValue().toString(), evt.getNewValue());
		}
		if (evt.getPropertyName()!=null && evt.getPropertyName().equals("BRREG")) {
			brregSearch(evt.getOldValue().toString(), evt.getNewValue()+"");
		}
	}

	/**
	 * Field names are matched ignoring case. Any field other than periode, aar or bilagsdato just
	 * gets the value written back and takes focus again.
	 */
	public void validate(String field, final Object o) {
		if (field.equalsIgnoreCase("periode")) {
			periodeError(o);
		} else if (field.equalsIgnoreCase("aar")) {
			AarError(o);
		} else if (field.equalsIgnoreCase("bilagsdato")) {
			BilagsdatoError(o);	
		} else {
			stdError(field, o);
		}
	}

	private void BilagsdatoError(final Object o) {		
		// This is a reference comparison, so the warning is skipped only when the model returns
		// the very Date object stored in validDate, not merely an equal date.
		if (formDagbok.validDate==this.form.getCurrentModel().getBilagsdato())
			return;
		// The user preference ddadv defaults to true; setting it to false turns the date warning
		// off entirely.
		if (Workbench.userPreferences().getBoolean("ddadv",true)==false)
			return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ZDialog dialog = Messages.getBilagFeilDatoMessageBox();
				dialog.showDialog();
				if (dialog.getResult()==ZDialog.YES) {//Godta datoen
					formDagbok.validDate=form.getCurrentModel().getBilagsdato();
				} else if (dialog.getResult()==ZDialog.ALTER) {//Sett periode og år fra datoen
					// This is queued once more, so validDate and the model's periode and aar are
					// updated in a later event, after the dialog code has returned.
					SwingUtilities.invokeLater(new Runnable() {
 						public void run() {
 							formDagbok.validDate=form.getCurrentModel().getBilagsdato();
 							Calendar b = Calendar.getInstance();
 							b.setTime(formDagbok.validDate);
 							// Calendar.MONTH counts from zero, so a voucher date in March gives 2,
 							// which is stored as periode 3.
 							int ix = b.get(Calendar.MONTH);
 							ix++;
 							form.getCurrentModel().setPeriode(ix);
 							ix = b.get(Calendar.YEAR);
 							form.getCurrentModel().setAar(ix);
 						}
 					});	
				} else {
					// Any other dialog result falls back to the standard handling, which writes o
					// back into bilagsdato and focuses it.
					stdError("bilagsdato",o);
				}
			}
		});
	}


	/**
	 * A null o only shows the closed-book message with the company's avsluttetregnskapsaar
	 * appended. Otherwise o must be an Integer, which is written to aar before the aar field takes
	 * focus.
	 */
	private void AarError(final Object o) {		
		if (o == null) {
			MessageBox.createMessageBox(
					ResourceManager.getString("ledger.error.openClosedBook.title"),
					ResourceManager.getString("ledger.error.openClosedBook.message")+
					Workbench.getFirma().getAvsluttetregnskapsaar()).showDialog();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					form.getCurrentModel().setAar((Integer) o);
					form.linjePanel.getComponent("aar").requestFocus();
				}
			});
		}
		
	}
	
	
	/**
	 * Writes through the presentation model rather than the current model, then focuses the
	 * field's component. Both steps are queued, so callers return before the change takes place.
	 */
	private void stdError(final String field, final Object o) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				form.getPresentation().setValue(field, o);
				form.linjePanel.getComponent(field).requestFocus();
			}
		});	
	}
	
	/**
	 * Always shows the message first, with the period from
	 * regnskapUtil.getSisteGodkjenteMomsperiode appended. Only a non-null o, which must be an
	 * Integer, is then written back to periode.
	 */
	private void periodeError(final Object o) {
		MessageBox.createMessageBox(
				ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.title"),
				ResourceManager.getString("ledger.error.openClosedSalesTaxTerm.message")+
				regnskapUtil.getSisteGodkjenteMomsperiode().getPeriode()).showDialog();
		if (o!=null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					form.getCurrentModel().setPeriode((Integer) o);
					form.linjePanel.getComponent("periode").requestFocus();
				}
			});	
		}
	}

	/**
	 * These are the result codes of the two affirmative buttons in brregSearch; the cancel button
	 * returns 0.
	 */
	private static int CUSTOMER = 1;
	private static int SUPPLIER = 2;	
	/**
	 * Looks value up through EniroUtil. When nothing with a name comes back, the field is reset to
	 * 0 through stdError.
	 */
	private void brregSearch(String field, String value) {
		kundeObject kunde = EniroUtil.getKundefromBrregOrgnr(value);
		if (form!=null) {
			
		}
		

		if (kunde==null || kunde.getNavn() == null) {
			stdError(field,0);
			return;
		}
		
		// A customer result opens a formKunde with the found object, linked to this form and the
		// field's value model under kundeid. A supplier result first converts the object to a
		// leverandorObject and links it under leverandorid. In both cases the new form replaces
		// the main panel at the field, whose component must be a JTextComponent for the cast.
		if (this.form!=null) {
			ZDialog dialog = MessageBox.createTextBox(Workbench.getMainFrame(),"Online søk","Fant et firma på online søk","Ønsker du å opprette dette firmaet. "+kunde.getNavn()+" ?",DialogCategory.QUESTION);
			dialog.addAffirmativeButton("Opprett kunde", CUSTOMER, GarrevexIcons.getIcon("images/16/user1.png"));
			dialog.addAffirmativeButton("Opprett leverandør", SUPPLIER,GarrevexIcons.getIcon("images/16/factory.png"));
			dialog.addCancelButton("Avbryt",0);
			dialog.showDialog();
			if (dialog.getResult()==CUSTOMER) {
				formKunde k = new formKunde();
				k.data.setCurrentModel(kunde);
				k.setSuperFormValueModel(form, form.getPresentation().getModel(field),"kundeid");
				form.setNewMainPanel((JTextComponent) form.linjePanel.getComponent(field), k);
			} else if (dialog.getResult()==SUPPLIER) {
				leverandorObject l = ConvertObject.kundeObjectToLeverandorObject(kunde);
				formLeverandor k = new formLeverandor();
				k.data.setCurrentModel(l);
				k.setSuperFormValueModel(form, form.getPresentation().getModel(field),"leverandorid");
				form.setNewMainPanel((JTextComponent) form.linjePanel.getComponent(field), k);
			} else {
				stdError(field,0);
			}
		}
		
	}

	/**
	 * hsh must be a Hashtable that maps Integer type keys to String arrays, where element 0 is the
	 * reskontro number and element 1 is the display name. One menu item is built per entry, and
	 * the popup is shown at the debit field when felt is debetreskontronr, otherwise at the credit
	 * field.
	 */
	private void MangeReskoPopUp(final String felt,final Object hsh) {
		final Hashtable h = (Hashtable) hsh;
		JPopupMenu popup = new JPopupMenu();
		ActionListener menuListener = new ActionListener() {

			@SuppressWarnings("null")
			public void actionPerformed(ActionEvent event) {
				String[] y = null;
				// The item's name holds the key as text, so it is turned back into an Integer to
				// find the entry. The type is set from that key and the number from y[0].
				y = (String[]) h.get(new Integer(((JMenuItem) event.getSource()).getName()));
				int id = Integer.parseInt(y[0]);

				if (felt.equalsIgnoreCase("debetreskontronr")) {
					form.getCurrentModel().setDebettype(Integer.parseInt(((JMenuItem) event.getSource()).getName()));
					form.getCurrentModel().setDebetreskontronr(id);
					form.linjePanel.getComponent("debetreskontronr").requestFocus();
				} else {
					form.getCurrentModel().setKredittype(Integer.parseInt(((JMenuItem) event.getSource()).getName()));
					form.getCurrentModel().setKreditreskontronr(id);
					form.linjePanel.getComponent("kreditreskontronr").requestFocus();
				}
			}
		};
		popup.setBorderPainted(true);
		// Hashtable enumeration order is unspecified, so the menu order need not follow the order
		// in which entries were added.
		Enumeration keys = h.keys();
		popup.removeAll();
		String[] y = null;
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			y = (String[]) h.get(key);
			String name = y[1];
			// The key's text must parse as an int that is a valid index into formDagbok.typer.
			JMenuItem item = new JMenuItem(formDagbok.typer[Integer.parseInt(key+"")]+" : "+name);
			item.addActionListener(menuListener);
			item.setName(key+"");
			popup.add(item);
		}
		JComponent c = null;
		if (felt.equalsIgnoreCase("debetreskontronr")) {
			c = this.form.linjePanel.getComponent("debetreskontronr");
		} else {
			c = this.form.linjePanel.getComponent("kreditreskontronr");
		}
		// The popup opens at the chosen field's top-left position within linjePanel.
		popup.show(this.form.linjePanel,c.getX(),c.getY());
	}
}
