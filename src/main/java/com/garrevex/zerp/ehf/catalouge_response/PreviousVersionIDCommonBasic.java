/*
 * Binds the PreviousVersionID root element, typed PreviousVersionIDType, to
 * SchemaUnqualifiedIdentifierType without adding fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PreviousVersionIDType")
	@XmlRootElement(name = "PreviousVersionID")
	public class PreviousVersionIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB creates instances through this no-argument constructor when unmarshalling.
		 */
		public PreviousVersionIDCommonBasic() {
			super();
		}
	}
