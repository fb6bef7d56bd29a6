/*
 * Binds the PrimaryAccountNumberID XML element, schema type PrimaryAccountNumberIDType, to
 * SchemaUnqualifiedIdentifierType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PrimaryAccountNumberIDType")
	@XmlRootElement(name = "PrimaryAccountNumberID")
	public class PrimaryAccountNumberIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public PrimaryAccountNumberIDCommonBasic() {
			super();
		}
	}
