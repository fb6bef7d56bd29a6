/*
 * Dialog for browsing, creating and saving alarm_resp_stationObject records that stays open
 * between saves. A PresentationModel holds the current bean. A combo table bound to
 * alarm_resp_station_id picks a station, and a listener on that property loads the picked station
 * into the model. The ny flag links the parts: while it is true the listener does nothing. The
 * "Ny" action sets the flag and swaps in an empty bean. The OK action saves the bean, replaces the
 * combo entry, updates the title and clears the flag.
 */
package com.garrevex.olfi.modules.individ.ui.grunndata;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class IndividAlarmRespStationComponent extends StandardDialog {


	/**
	 * Used only as the first bean of the presentation model; the constructor replaces it with the
	 * caller's bean.
	 */
	private alarm_resp_stationObject alarm_resp_stationObject = new alarm_resp_stationObject();
	
	
	 final PresentationModel<alarm_resp_stationObject> presentationModel = new PresentationModel<alarm_resp_stationObject>(alarm_resp_stationObject);
	IdNameJDataComboTable id;
	JTextField navn;
	private JTextField beskrivelse;
	private JTextField keyFrom;
	private JTextField keyTo;
	private JTextField instruksFrom;
	private JTextField instruksTo;
	/**
	 * True while the bound bean is a record not yet saved; it stops the id listener from loading a
	 * stored station over the form.
	 */
	boolean ny = false;
	
	
	
	
	
	
	public IndividAlarmRespStationComponent(alarm_resp_stationObject model, boolean nyType) {
	
		this.presentationModel.setBean(model);
		ny = nyType;
	
		if(ny)
			setTitle("Registrere ny  Alarm utr.station");
		else
			setTitle("Alarm utr.station: " + presentationModel.getBean().getNavn());
		
		// Five rows of three: id, name, description, key range and instruction range. The range
		// rows use both extra columns for their from and to fields; the other rows use an empty
		// label as filler.
		JPanel view = new JPanel(new GridLayout(5,3));
		view.setBorder(new EmptyBorder(10, 10, 10, 10));
		JLabel lblnkkel = new JLabel("Id");
		// The table name taken from the object is passed to the combo table as the table its
		// entries come from.
		String table = alarm_resp_stationObject.getTable();

		

		ImageIcon icon = GarrevexIcons.getIcon("images/32/data_certificate.png");
			// The combo is bound to alarm_resp_station_id, so picking an entry writes that id into
			// the model and fires the listener registered at the end of the constructor.
			id = new IdNameJDataComboTable("alarm_resp_station_id","navn",table,
					null,false,icon,null,true,presentationModel.getModel("alarm_resp_station_id"));
		
		view.add(lblnkkel);
		view.add(id);
		view.add(new JLabel());
		
		JLabel lblNavn = new JLabel("Navn");
		navn = CustomComponentFactory.createTextField(presentationModel.getModel("navn"));
		view.add(lblNavn);
		view.add(navn);
		
		// This filler ends the name row, not the description row, because GridLayout fills cells
		// in add order; the same holds for the filler before the range label.
		view.add(new JLabel());
		JLabel lblBeskrivelse = new JLabel("Beskrivelse");
		beskrivelse = CustomComponentFactory.createTextField(presentationModel.getModel("beskrivelse"));
		view.add(lblBeskrivelse);
		view.add(beskrivelse);
		
		view.add(new JLabel());
		JLabel lblFromToNokkel = new JLabel("Nøkkel range");
		// The from and to values of each range sit side by side in the two extra columns of their
		// row.
		keyFrom =  CustomComponentFactory.createIntegerField(presentationModel.getModel("nokkel_range_fra"));
		keyTo = CustomComponentFactory.createIntegerField(presentationModel.getModel("nokkel_range_til"));
		view.add(lblFromToNokkel);
		view.add(keyFrom);
		view.add(keyTo);
		
		JLabel lblFromToInstruks = new JLabel("Instruks range");
		instruksFrom = CustomComponentFactory.createIntegerField(presentationModel.getModel("instruks_range_fra"));
		instruksTo = CustomComponentFactory.createIntegerField(presentationModel.getModel("instruks_range_til"));
		view.add(lblFromToInstruks);
		view.add(instruksFrom);
		view.add(instruksTo);
		
		
		
		
		
		
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The current entry is taken out of the combo before saving so it is not listed
				// next to the saved version; a failure is only printed, so the save still runs.
				try {
					id.removeItem(presentationModel.getBean());
				} catch (Exception eeee) {
					eeee.printStackTrace();
				}
				alarm_resp_stationObject m = IndividUtil.saveAlarmRespStation(presentationModel.getBean());
				// The form is rebound to the returned object so it shows values set by the save,
				// such as a newly assigned id.
				presentationModel.setBean(m);
				setExitValue(m.getAlarm_resp_station_id());
				id.addItem(m);
				id.updateUI();
				// The flag is cleared only after setBean, so the id change that rebinding fires is
				// ignored by the listener instead of reloading the record just saved.
				ny = false;
				setTitle("Lagret utr.station: " + presentationModel.getBean().getNavn());
			}
			
		});
		
		addAffirmativeButton(new AbstractNewAction("Ny") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag is set before the empty bean is bound, so the id change this causes
				// does not make the listener load a stored station.
				ny = true;
				navn.requestFocusInWindow();
				// The id picker is locked while a new record is being entered.
				id.setEditable(false);
				alarm_resp_stationObject tm = new alarm_resp_stationObject();
				presentationModel.setBean(tm);
				setTitle("Registrere ny  Alarm utr.station");
			}
		});
		addDefaultAbortButton("Lukk");
		
		setView(view);
		

		presentationModel.getModel("alarm_resp_station_id").addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Events whose old and new id are equal are ignored.
				if(evt.getNewValue().equals(evt.getOldValue()))
					return;
				
				// Outside new-record mode, a changed id fetches that station and binds it,
				// replacing whatever the form held; the new value must be an Integer for the cast.
				if(!ny) {
					System.out.println("Inne å endrer alarm_resp_stationObject: " + evt.getNewValue());
					presentationModel.setBean(IndividUtil.getAlarmrespStation((Integer)evt.getNewValue()));
					
				}
				
			}
		});
	}
}
