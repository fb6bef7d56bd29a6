/*
 * Builds the internal-order form on top of dataForm: the constructor creates bound widgets for the
 * internal customer, the two dimension pairs, stock, department and project, and swaps them into
 * the loaded layout's placeholders by name. All widgets read and write one PresentationModel taken
 * from the DBService, whose bean is treated as a hodeObject. A value listener on kundeid_intern
 * shows the customer name and, when an already set nonzero customer is replaced, calls
 * settKundeInternValues to reset and refill department, project and stock from that customer. The
 * two project choosers are built on SwingWorker threads and reach the layout only after the
 * constructor has returned.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

@SuppressWarnings("serial")
public final class subIntern extends dataForm {

	/**
	 * Assigned on a worker thread by replaceProjectField and null until that worker has run.
	 */
	private ActivityChooser activityChooser;
	private ActivityChooser activityChooserIntern;
	final IdNameJDataComboTable avdeling_fra;
    final IdNameJDataComboTable lagerid_fra;
    JTextField kundeid_intern;
	JTextField kundeid_intern_name;

	public subIntern(DBService data) {
		super("forms/ORDREINTERN.jfrm", data, "internordre", "internordre", false);
		// Null makes Swing compute the preferred size from the layout again instead of using a
		// fixed value.
		setPreferredSize(null);

		PresentationModel pm = data.getPresentation();

		AbstractValueModel kundeVMintern = pm.getModel("kundeid_intern");
		kundeid_intern = CustomComponentFactory.createIntegerField(kundeVMintern);
		// Attaches a customer lookup to the field, backed by its own DBService for kundeObject
		// rather than the form's service.
		sokObject.addSearch(new DBService(kundeObject.class), kundeid_intern, "kunde", kundeVMintern, null, null, true);

		kundeVMintern.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The name is read back from the bean rather than from the event, so it shows
				// whatever kundeid_intern the model now holds.
				if (evt.getNewValue() != null) {
					kundeid_intern_name.setText(RecordNameUtil.getKundenavn(((hodeObject) data.getModel()).getKundeid_intern()));
				}
				// Defaults are applied only when a previously set customer is replaced: old 12 to
				// new 15 reloads values, while old null or 0 to new 15 only refreshes the name, so
				// a first assignment keeps the existing department and project.
				if (evt.getOldValue() != null && evt.getNewValue() != null && evt.getNewValue() != evt.getOldValue()) {
					String id = evt.getNewValue() + "";
					// parseInt throws NumberFormatException if the old or new value does not print
					// as an integer. A null new value never reaches this point.
					if (Integer.parseInt(evt.getOldValue().toString()) != 0) {
						settKundeInternValues(Integer.parseInt(id));
					}
				}
			}
		});

		UiUtils.enterNextFocus(kundeid_intern);

		// Filled from the bean's current kundeid_intern so an existing order opens with the name
		// already shown.
		kundeid_intern_name = new JTextField(RecordNameUtil.getKundenavn(((hodeObject) data.getModel()).getKundeid_intern()));
		kundeid_intern_name.setEditable(false);

		// Built once as kundeid, a dash and navn (kundeid 42 gives "42-" followed by the name); it
		// is not bound, so later changes to those properties do not update it.
		JTextField kundeidname = new JTextField(((hodeObject) data.getModel()).getKundeid() + "-" + ((hodeObject) data.getModel()).getNavn());
		kundeidname.setFocusable(false);
		kundeidname.setEditable(false);

		// DIMENSJON
		IdNameJDataComboTable dim1 = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), "", false,
				data.getPresentation().getModel("dimensjon1id"));
		IdNameJDataComboTable dim2 = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), "", false,
				data.getPresentation().getModel("dimensjon2id"));
		UiUtils.enterNextFocus(dim1,dim2);

		// Each combo lists rows of its table filtered by "PASSIV = 0" and writes the chosen id
		// into dimensjon1id or dimensjon2id.
		replaceComponent("DIMENSJON1ID", dim1);
		replaceComponent("DIMENSJON2ID", dim2);

		// DIMENSJON INTERN
		IdNameJDataComboTable dim1_intern = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), "", false,
				data.getPresentation().getModel("dimensjon1id_intern"));
		IdNameJDataComboTable dim2_intern = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), "", false,
				data.getPresentation().getModel("dimensjon2id_intern"));

		UiUtils.enterNextFocus(dim1_intern,dim2_intern);

		// Same tables and filter as the pair above but bound to the _intern properties, so both
		// sides choose from the same dimension lists.
		replaceComponent("DIMENSJON1ID_INTERN", dim1_intern);
		replaceComponent("DIMENSJON2ID_INTERN", dim2_intern);

		// LAGER - inn og ut
	    lagerid_fra = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), "", true,
				data.getPresentation().getModel("lagerid"));
		// Both stock combos read table lager with no filter; the first writes lagerid, this one
		// lagerid_intern.
		IdNameJDataComboTable lagerid_fra_intern = new IdNameJDataComboTable("LAGERID", "NAVN", "lager", null, true, GarrevexIcons.getIcon("images/16/storage.png"), "", true,
					data.getPresentation().getModel("lagerid_intern"));
		UiUtils.enterNextFocus(lagerid_fra,lagerid_fra_intern);

		// AVDELING - inn og ut
		avdeling_fra = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", null, true, GarrevexIcons.getIcon("images/16/paragraph.png"), "", false,
    			data.getPresentation().getModel("avdelingid"));
	    IdNameJDataComboTable avdeling_intern = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", null, true , GarrevexIcons.getIcon("images/16/paragraph.png"), "", false,
				data.getPresentation().getModel("avdelingid_intern"));

	    UiUtils.enterNextFocus(avdeling_fra,avdeling_intern);

	    // NAVN comes from the layout itself and is only locked here; the placeholders below are
	    // swapped for the widgets built above.
	    getJTextField("NAVN").setEditable(false);
	    replaceComponent("KUNDEID_INTERN", kundeid_intern);
	    replaceComponent("KUNDEID_INTERN_NAVN", kundeid_intern_name);
		replaceComponent("KUNDEID_NAVN", kundeidname);
	    replaceComponent("LAGERID", lagerid_fra);
	    replaceComponent("LAGERID_INTERN", lagerid_fra_intern);
	    replaceComponent("AVDELINGID", avdeling_fra);
	    replaceComponent("AVDELINGID_INTERN", avdeling_intern);

		// Both calls start workers and return at once, so the project, section and activity fields
		// are replaced after the constructor finishes.
		replaceProjectField();
		replaceProjectFieldIntern();

		// Focus starts on the internal customer with its text selected, so typing replaces the
		// current id.
		kundeid_intern.selectAll();
		kundeid_intern.requestFocusInWindow();
	}


	/**
	 * Creates an ActivityChooser for prosjektid, avsnittid and aktivitetid off the event thread,
	 * then puts its three components into the PROSJEKTID, AVSNITTID and AKTIVITETID slots; a
	 * chooser left by an earlier call first has its listeners removed.
	 */
	private void replaceProjectField(){
		if (activityChooser != null) {
			activityChooser.uninstallListeners();
		}

		// The chooser is built in the background, then its fields are swapped into the form on the EDT
		SwingWorker<Void, Void> sw = new SwingWorker<Void,Void>(){
			@Override
			protected Void doInBackground() throws Exception {
				// Only rows matching "tilbud = 0 and passiv = 0" are offered; the field set here
				// is read in done, which SwingWorker runs after this method has returned.
				activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid",data.getPresentation(), "tilbud = 0 and passiv = 0",null,null);
				return null;
			}
			@Override
			protected void done(){
				// done already runs on the event thread; invokeLater queues the swap behind events
				// already pending.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						replaceComponent("PROSJEKTID", activityChooser.getProjects());
						replaceComponent("AVSNITTID", activityChooser.getSections());
						replaceComponent("AKTIVITETID", activityChooser.getActivities());
						UiUtils.enterNextFocus(activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities());
					}
				});
			}
		};
		sw.execute();
	}

	/**
	 * Mirror of replaceProjectField for the _intern properties and slots, with the same filter and
	 * its own chooser field.
	 */
	private void replaceProjectFieldIntern(){
		if (activityChooserIntern != null) {
			activityChooserIntern.uninstallListeners();
		}

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>(){
			@Override
			protected Void doInBackground() throws Exception {
				activityChooserIntern = new ActivityChooser("prosjektid_intern", "avsnittid_intern", "aktivitetid_intern",data.getPresentation(), "tilbud = 0 and passiv = 0",null,null);
				return null;
			}
			@Override
			protected void done(){
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						replaceComponent("PROSJEKTID_INTERN", activityChooserIntern.getProjects());
						replaceComponent("AVSNITTID_INTERN", activityChooserIntern.getSections());
						replaceComponent("AKTIVITETID_INTERN", activityChooserIntern.getActivities());
						UiUtils.enterNextFocus(activityChooserIntern.getProjects(), activityChooserIntern.getSections(), activityChooserIntern.getActivities());
					}
				});
			}
		};
		sw.execute();

	}
	/**
	 * Loads customer kundeid and, when found, shows its name and overwrites the order fields:
	 * avdelingid, prosjektid, avsnittid and aktivitetid are blanked first, then lagerid is set
	 * only for a positive value and avdelingid and prosjektid only when not null. A customer with
	 * lagerid 0 and no department leaves stock unchanged and department and project empty. An
	 * unknown id changes nothing.
	 */
	private void settKundeInternValues(int kundeid){
		kundeObject kunde = KundeUtils.getKunde(kundeid);

		if (kunde != null) {
			System.out.println("kundeid_intern: " + kunde.getKundeid());
			kundeid_intern_name.setText(kunde.getNavn());
			((hodeObject) data.getModel()).setAvdelingid("");
			((hodeObject) data.getModel()).setProsjektid("");
			((hodeObject) data.getModel()).setAvsnittid("");
			((hodeObject) data.getModel()).setAktivitetid("");

			if(kunde.getLagerid()>0){
				((hodeObject) data.getModel()).setLagerid(kunde.getLagerid());
				System.out.println("setter getLagerid fra kunde : "+kunde.getLagerid());
				}

			if(kunde.getAvdelingid()!=null){
				((hodeObject) data.getModel()).setAvdelingid(kunde.getAvdelingid());
				System.out.println("setter getAvdelingid fra kunde : "+kunde.getAvdelingid());
			}

			if(kunde.getProsjektid()!=null){

				((hodeObject) data.getModel()).setProsjektid(kunde.getProsjektid());
				System.out.println("setter getProsjektid fra kunde : "+kunde.getProsjektid());
			}

			// Returns focus to the customer field after the model updates so the user can keep
			// typing.
			kundeid_intern.selectAll();
			kundeid_intern.requestFocusInWindow();

		}
	}
}
