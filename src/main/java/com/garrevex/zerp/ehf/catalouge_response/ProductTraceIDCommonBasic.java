/*
 * Binds the ProductTraceID element to SchemaUnqualifiedIdentifierType. All bound content is
 * inherited, because this class declares nothing.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProductTraceIDType")
	@XmlRootElement(name = "ProductTraceID")
	public class ProductTraceIDCommonBasic extends SchemaUnqualifiedIdentifierType {

		/**
		 * JAXB needs this public no-argument constructor to create the object from XML.
		 */
		public ProductTraceIDCommonBasic() {
			super();
		}
	}
