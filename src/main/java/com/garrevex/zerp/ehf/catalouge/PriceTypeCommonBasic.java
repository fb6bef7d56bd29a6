/*
 * Binds the PriceType XML element, schema type PriceTypeType, to TextType, adding no fields of its
 * own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceTypeType")
	@XmlRootElement(name = "PriceType")
	public class PriceTypeCommonBasic extends TextType {

		/**
		 * JAXB uses this no-argument constructor while unmarshalling.
		 */
		public PriceTypeCommonBasic() {
			super();
		}
	}
