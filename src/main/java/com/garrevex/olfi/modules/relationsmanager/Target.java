package com.garrevex.olfi.modules.relationsmanager;

import javax.swing.Icon;

/**
 * Representation of the target object in a relation.
 */
public interface Target {

	/**
	 * Id under which this target is stored in the relations table.
	 */
	String getId();
	
	String getName();
	
	Icon getIcon();
	
	String getDescription();
	
}
