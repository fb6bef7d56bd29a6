/*
 * Renders a HandmanSyncState cell as a Norwegian status text, keeping the default label styling
 * from DefaultTableCellRenderer.
 */
package com.velreza.ui;

import com.velreza.utils.HandmanSyncState;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cellerenderer for tilstand under synkronisering
 *
 */
public class HandymanSyncStateRenderer extends DefaultTableCellRenderer {
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// A null value keeps whatever text the default renderer produced.
		if(value != null){
			HandmanSyncState state = (HandmanSyncState)value;
			// Any state not listed in the switch below shows as "Ukjent".
			String text = "Ukjent";
			switch(state){
			case DOWNLOADING_DATA:
				text = "Henter data";
				break;
			case FINISHED_SUCCESSFULLY:
				text = "Fullført";
				break;
			case FINISHED_WITH_ERROR:
				text = "Feil oppstod";
				break;
			case GENERATING_MESSAGE:
				text = "Generner melding";
				break;
			case IMPORTING:
				text = "Importerer";
				break;
			case NOT_STARTED:
				text = "Ikke startet";
				break;
			case OPEN_CONNECTION:
				text = "Oppretter tilkobling";
				break;
			case PARSING_HANDYMAN_DATA:
				text = "Konverterer data";
				break;
			case SENDING_DATA:
				text = "Sender data";
				break;
			}
			label.setText(text);
		}
		return label;
	}

}
