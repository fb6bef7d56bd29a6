/*
 * Registers with JAXB, through @XmlRegistry, one factory method per class of the naeringskode
 * result tree; each returns a new empty instance.
 */
package com.garrevex.difi.naeringskode;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	
	public Result createResult() {
		return new Result();
	}
	
	public Result.Entries createResultEntries() {
		return new Result.Entries();
	}
	
	public Result.Entries.Naeringskode createResultEntriesNaeringskode() {
		return new Result.Entries.Naeringskode();
	}
}
