package com.garrevex.olfi.modules.regnskap.distribution;

import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

//class hvor vi har customisert et renderingsskjema slik at en returnerer selve templatenavnet, og ikke bare objektreferansen
public class DistributionRenderer extends DefaultListCellRenderer{
	public DistributionRenderer() {
		super();
	}

	public Component getListCellRendererComponent(JList	 list,
								  Object value,
								  int index,
								  boolean isSelected,
								  boolean cellHasFocus) {
		// The cast assumes every list entry is a DistributionTemplate; any other type fails here
		// with a ClassCastException.
		DistributionTemplate template = (DistributionTemplate)value;
		JLabel label = new JLabel();
		// A null entry (such as an empty combo selection) gets a plain blank label that ignores
		// selection colours and focus.
		if(template!=null){
			label = (JLabel) super.getListCellRendererComponent(list, template.getName(), index, isSelected, cellHasFocus);	
		}
		return label;
	}
}
