/*
 * Describes the commission group of common routines: the constructor fills the inherited
 * descriptor with the group id, texts and 32- and 16-pixel icon paths, and the group supplies no
 * custom component.
 */
package com.garrevex.olfi.modules.provisjon.commonroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class CommissionGroup extends DefaultGroupDescriptor {

	/**
	 * Routines join this group by passing this id to setGroupId.
	 */
	public final static String groupId = "commission";

	public CommissionGroup() {
		this.setGroupId(groupId);
		this.setTitle("Provisjon");
		this.setSubtitle("Rutiner for provisjon");
		this
				.setDescription("I denne gruppen finner du verkt\u00f8y og rutiner knyttet opp mot provisjon.\n\nProvisjonsoppsettet finner du i ajourhold");
		this.setLargeIconPath("images/32/money_envelope.png");
		this.setSmallIconPath("images/16/money_envelope.png");
		
	}

	public Component getCustomComponent() {
		return null;
	}
}
