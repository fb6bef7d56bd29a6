/*
 * Swing panel that edits an individual's alarm response station together with a key number and an
 * instruction number, both picked from the station's ranges minus the numbers AlarmUtil reports as
 * used. It works on a PresentationModel of individObject. When the station id changes, the panel
 * reloads the station, stores the first free key and instruction in the bean, and rebuilds both
 * combo boxes. When the key or instruction id changes, the matching combo is rebuilt and the new
 * value selected. Picking in a combo writes the value straight to the bean.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.jgoodies.binding.PresentationModel;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.alarm.AlarmUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AlarmResponseStationComponent extends JPanel {
	
	private final PresentationModel<individObject> presentationModel;
	
	/**
	 * View
	 */
	@SuppressWarnings("unused")
	private final IdNameJDataComboTable alarm_resp_station_id;
	private final JComboBox key;
	private final JComboBox instruction;
	private JLabel keyLabel = new JLabel("Nøkkel");
	private JLabel instructionLabel = new JLabel("Instruks");
	private final MultilineLabel description = new MultilineLabel();
	private final AlarmResponseStationView view = new AlarmResponseStationView();
	
	public AlarmResponseStationComponent(final PresentationModel<individObject> presentationModel) {
		super(new BorderLayout());
		add(view);
		this.presentationModel = presentationModel;
		
		// Create components
		alarm_resp_station_id = new IdNameJDataComboTable("alarm_resp_station_id","navn","alarm_resp_station", null, true, GarrevexIcons.getIcon("images/32/data_certificate.png"), null, true, presentationModel.getModel("alarm_resp_station_id"));
		// This replaces the label built at field init. Its text is the id held when the panel is
		// built, and nothing in this class updates it later.
		keyLabel = new JLabel("Nøkkel-"+presentationModel.getBean().getAlarm_resp_station_nokkel_id());
		instructionLabel = new JLabel("Instruks-"+presentationModel.getBean().getAlarm_resp_station_instruks_id());
		
		key = new JComboBox();
		instruction = new JComboBox();
		
		// Add listeners
		presentationModel.getModel("alarm_resp_station_id").addPropertyChangeListener(new PropertyChangeListener() {	
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Get new alarm resp station
			    alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation((Integer)evt.getNewValue());
			    
			    // Update components
			    setKey(alarmrespStation, true);
			    // The description is refreshed here as well, so all three displays follow the
			    // newly chosen station.
			    setInstructions(alarmrespStation, true);
			    description.setText(alarmrespStation.getBeskrivelse());
			}
		});
		
		// Initialize components
	    alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation(presentationModel.getBean().getAlarm_resp_station_id());
	    // With setDefault false the bean's stored key and instruction are kept rather than
	    // replaced by the first free number, so opening the panel does not change an existing
	    // assignment.
	    setKey(alarmrespStation, false);
	    setInstructions(alarmrespStation, false);
		// This selection can match because setKey always appends the bean's current key to the
		// combo list.
		key.setSelectedItem(presentationModel.getBean().getAlarm_resp_station_nokkel_id());
		instruction.setSelectedItem(presentationModel.getBean().getAlarm_resp_station_instruks_id());
		description.setText(alarmrespStation.getBeskrivelse());
	    
		// The combos are filled and selected before view and this are passed to GroupUtil and
		// before the key and instruction listeners below are registered.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		UiUtils.enterNextFocus(key);
		UiUtils.enterNextFocus(instruction);
		
		presentationModel.getModel("alarm_resp_station_nokkel_id").addPropertyChangeListener(new PropertyChangeListener() {	
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// do nothing if same value
				if (evt.getNewValue() == null || evt.getNewValue().equals(evt.getOldValue()))
					return;
			    // The station is read again from the bean so the used-number set is current.
			    // setKey with false appends the new value to the list, which lets setSelectedItem
			    // find it.
			    alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation(presentationModel.getBean().getAlarm_resp_station_id());
			    setKey(alarmrespStation, false);
			    key.setSelectedItem(evt.getNewValue());
			}
			
		});
		
		presentationModel.getModel("alarm_resp_station_instruks_id").addPropertyChangeListener(new PropertyChangeListener() {	
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// do nothing if same value
				if (evt.getNewValue() == null || evt.getNewValue().equals(evt.getOldValue()))
					return;
			    alarm_resp_stationObject alarmrespStation = IndividUtil.getAlarmrespStation(presentationModel.getBean().getAlarm_resp_station_id());
			    setInstructions(alarmrespStation, false);
			    instruction.setSelectedItem(evt.getNewValue());
			}
			
		});

		// comboboxes
		key.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				// Every combo item is an Integer boxed from the list built in setKey, so the cast
				// holds.
				presentationModel.getBean().setAlarm_resp_station_nokkel_id((Integer) key.getSelectedItem());
			}
		});
		instruction.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				presentationModel.getBean().setAlarm_resp_station_instruks_id((Integer) instruction.getSelectedItem());			
			}
		});
	}
	
	/**
	 * Rebuilds the key combo from the station's key range. The range ends are clamped to at least
	 * 1. With setDefault, the bean gets the lowest unused number in the range, or 0 if every
	 * number is used. Example: range 3..6 with used {3,4} sets 5 and lists [5, 6, 0, 5].
	 */
	private void setKey(final alarm_resp_stationObject alarmrespStation, final boolean setDefault){
	    
    	// Get list of currently used keys
    	Set<Integer> listOfUsedKey = AlarmUtil.getListOfUsedKey(alarmrespStation.getAlarm_resp_station_id());
	
	    // Parse constraints from alarmrespStation
	    int fromKey = Math.max(1, alarmrespStation.getNokkel_range_fra());
	    // If the lower end is above the upper end, both loops run zero times, so the list holds
	    // only 0 and the current value.
	    int toKey = Math.max(1, alarmrespStation.getNokkel_range_til());
	    
		// Get first free number from alarmrespStation range
		if (setDefault) {
			int firstFreeKey = 0;
			for (int i = Math.max(1, fromKey); i <= toKey; i++) {
				if (!listOfUsedKey.contains(i)) {
					firstFreeKey = i;
					break;
				}
			}
			presentationModel.getBean().setAlarm_resp_station_nokkel_id(firstFreeKey);
		}
		
		// Prepare list of valid choices
		List<Integer> validKeys = new ArrayList<Integer>(Math.max(0, toKey - fromKey));
		for (int i = Math.max(1, fromKey); i <= toKey; i++)
			validKeys.add(i);
		validKeys.removeAll(listOfUsedKey);
		// 0 is the value setDefault stores when no number is free, so it stays selectable.
		validKeys.add(0);
		// The current key is added after removeAll, so it remains selectable even when it appears
		// in the used set.
		validKeys.add(presentationModel.getBean().getAlarm_resp_station_nokkel_id());

		// Update key combobox
		key.setModel(new DefaultComboBoxModel(validKeys.toArray()));
	}
	
	/**
	 * Works like setKey, but over the station's instruction range, the used-instruction set, and
	 * the instruction combo.
	 */
	private void setInstructions(final alarm_resp_stationObject alarmrespStation, final boolean setDefault){
	    
    	// Get list of currently used instructions
    	Set<Integer> listOfUsedInstructions = AlarmUtil.getListOfUsedInstruks(alarmrespStation.getAlarm_resp_station_id());
	
	    // Parse constraints from alarmrespStation
	    int fromInstr = Math.max(1, alarmrespStation.getInstruks_range_fra());
	    int toInstr = Math.max(1, alarmrespStation.getInstruks_range_til());
	    
		// Get first free number from alarmrespStation range
		if (setDefault) {
			int firstFreeInstr = 0;
			for (int i = Math.max(1, fromInstr); i <= toInstr; i++) {
				if (!listOfUsedInstructions.contains(i)) {
					firstFreeInstr = i;
					break;
				}
			}
			// A full range yields 0 here, the same as in setKey.
			presentationModel.getBean().setAlarm_resp_station_instruks_id(firstFreeInstr);
		}
		
		// Prepare list of valid choices
		List<Integer> validInstructions = new ArrayList<Integer>(Math.max(0, toInstr - fromInstr));
		for (int i = Math.max(1, fromInstr); i <= toInstr; i++)
			validInstructions.add(i);
		validInstructions.removeAll(listOfUsedInstructions);	
		validInstructions.add(0);
		// The current instruction is appended after removal so that instruction.setSelectedItem
		// can always match it.
		validInstructions.add(presentationModel.getBean().getAlarm_resp_station_instruks_id());

		// Update instruction combobox
		instruction.setModel(new DefaultComboBoxModel(validInstructions.toArray()));
	}
}
