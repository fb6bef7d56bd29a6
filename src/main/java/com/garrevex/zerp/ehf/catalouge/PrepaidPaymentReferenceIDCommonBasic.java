/*
 * Binds the PrepaidPaymentReferenceID XML element, schema type PrepaidPaymentReferenceIDType, to
 * SchemaUnqualifiedIdentifierType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PrepaidPaymentReferenceIDType")
	@XmlRootElement(name = "PrepaidPaymentReferenceID")
	public class PrepaidPaymentReferenceIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public PrepaidPaymentReferenceIDCommonBasic() {
			super();
		}
	}
