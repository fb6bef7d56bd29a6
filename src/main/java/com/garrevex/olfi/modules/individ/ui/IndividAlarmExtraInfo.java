/*
 * Adds alarm-specific rows to a panel passed in by the caller, not to this panel, which is left
 * empty. The rows are a red heading, a response-station combo, and read-only key and instruction
 * fields. The combo and both fields are bound to properties of the presentation model. Components
 * go in threes, in the same label, field and extra-cell pattern that IndividEditorDialog uses for
 * its grid. Each "Endre" button opens a dialog from AlarmUtil, which works on the same
 * presentation model.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.individ.alarm.AlarmUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Constructing an instance is what adds the rows; the instance itself holds no state and never has
 * children added to it.
 */
public class IndividAlarmExtraInfo extends JPanel {
	/**
	 * The presentation model must expose alarm_resp_station_id, alarm_resp_station_nokkel_id and
	 * alarm_resp_station_instruks_id, since each widget binds straight to one of these.
	 */
	public IndividAlarmExtraInfo(final PresentationModel<individObject> presentationModel, JPanel wrapper) {
		   JLabel test = new JLabel("ALARM SPESIAL!!!!!!");
		          test.setFont(new Font("Monospaced", Font.BOLD, 20));
		           test.setOpaque(true);
		           test.setForeground(Color.red);
		           // The empty labels on either side place the heading in the middle cell of its
		           // group of three.
		           wrapper.add(new JLabel());
		           wrapper.add(test);
		           wrapper.add(new JLabel()); 
		           
		// The combo is bound to the same alarm_resp_station_id model fetched below, so picking a
		// station writes the id into the bean.
		final IdNameJDataComboTable     alarm_resp_station_id =  new IdNameJDataComboTable("alarm_resp_station_id", "navn", "alarm_resp_station", null, true, GarrevexIcons.getIcon("images/32/data_certificate.png"), null, true, presentationModel.getModel("alarm_resp_station_id"));
		 wrapper.add(new JLabel("Utr.Statsjon"));
		wrapper.add(alarm_resp_station_id);
		wrapper.add(new JButton("Ny",GarrevexIcons.getIcon("images/16/document_new.png")));
		ValueModel alarm_resp_station_id_model = presentationModel.getModel("alarm_resp_station_id");
		alarm_resp_station_id_model.addValueChangeListener( new PropertyChangeListener() {
				public void propertyChange( PropertyChangeEvent e ){
				}
			} );
		// One size object is shared by the key and instruction fields so both show at 50 by 30.
		Dimension nokkel_size = new Dimension(50,30);
		final JTextField		     alarm_resp_station_nokkel_id = CustomComponentFactory.createIntegerField(presentationModel.getModel("alarm_resp_station_nokkel_id"));
		  alarm_resp_station_nokkel_id.setPreferredSize(nokkel_size);
		  // The key cannot be typed here; the field only shows what the bound model holds.
		  alarm_resp_station_nokkel_id.setEditable(false);
		  
		  wrapper.add(new JLabel("Nøkkel"));
			wrapper.add(alarm_resp_station_nokkel_id);
			 JButton keyButton = new JButton(new AbstractAction("Endre") {
		           
				 public void actionPerformed(ActionEvent e) {
		        	// Each click builds a fresh dialog from the current presentation model and
		        	// shows it centred.
		        	StandardDialog ad =AlarmUtil.changeIndividAlarmKey(presentationModel);
		        	
		        	 ad.showDialogInCenter();
		           }
				 });
			 
			 wrapper.add(keyButton);
			  final JTextField				     alarm_resp_station_instruks_id = CustomComponentFactory.createIntegerField(presentationModel.getModel("alarm_resp_station_instruks_id"));
              
			  alarm_resp_station_instruks_id.setPreferredSize(nokkel_size);
			  alarm_resp_station_instruks_id.setEditable(false);
			  wrapper.add(new JLabel("Instruks"));
				wrapper.add(alarm_resp_station_instruks_id);
				 JButton instruksButton = new JButton(new AbstractAction("Endre") {
			           
					 public void actionPerformed(ActionEvent e) {
			        	StandardDialog ad =AlarmUtil.changeIndividAlarmInstruks(presentationModel);
			        	
			        	 ad.showDialogInCenter();
			           }
					 });
				 
		wrapper.add(instruksButton);
	}
}
