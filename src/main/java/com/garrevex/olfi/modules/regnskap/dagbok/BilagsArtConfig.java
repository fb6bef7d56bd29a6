/*
 * Collects Art entries in insertion order; getArtList returns the live list, not a copy.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import java.util.ArrayList;
import java.util.Collection;

public class BilagsArtConfig {
	
	private Collection artList = new ArrayList();

	public void addArt(Art art){
		artList.add(art);
	}
	public Collection getArtList(){
		return artList;
	}
}
