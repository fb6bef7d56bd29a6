/*
 * Binds the PriceTypeCode element, typed PriceTypeCodeType, to SchemaCodeType. It adds no fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceTypeCodeType")
	@XmlRootElement(name = "PriceTypeCode")
	public class PriceTypeCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB calls this public no-argument constructor when unmarshalling.
		 */
		public PriceTypeCodeCommonBasic() {
			super();
		}
	}
