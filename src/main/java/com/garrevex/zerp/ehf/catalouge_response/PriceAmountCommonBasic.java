/*
 * Binds the PriceAmount element through JAXB to SchemaAmountType. This class declares no fields.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceAmountType")
	@XmlRootElement(name = "PriceAmount")
	public class PriceAmountCommonBasic extends SchemaAmountType {

		/**
		 * JAXB calls this public no-argument constructor while reading XML.
		 */
		public PriceAmountCommonBasic() {
			super();
		}
	}
