/*
 * Binds the PriceRevisionFormulaDescription XML element, schema type
 * PriceRevisionFormulaDescriptionType, to TextType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriceRevisionFormulaDescriptionType")
	@XmlRootElement(name = "PriceRevisionFormulaDescription")
	public class PriceRevisionFormulaDescriptionCommonBasic extends TextType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public PriceRevisionFormulaDescriptionCommonBasic() {
			super();
		}
	}
