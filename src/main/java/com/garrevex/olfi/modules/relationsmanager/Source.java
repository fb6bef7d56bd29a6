package com.garrevex.olfi.modules.relationsmanager;

import javax.swing.Icon;

/**
 * Representation of the source object in a relation.
 */
public interface Source {

	/**
	 * Id under which this source is stored in the relations table.
	 */
	String getId();
	
	String getName();
	
	Icon getIcon();
	
	String getDescription();

}
