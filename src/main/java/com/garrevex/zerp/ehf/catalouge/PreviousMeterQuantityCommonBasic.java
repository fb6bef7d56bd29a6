/*
 * Binds the PreviousMeterQuantity XML element, schema type PreviousMeterQuantityType, to
 * SchemaQuantityType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousMeterQuantityType")
	@XmlRootElement(name = "PreviousMeterQuantity")
	public class PreviousMeterQuantityCommonBasic extends SchemaQuantityType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public PreviousMeterQuantityCommonBasic() {
			super();
		}
	}
