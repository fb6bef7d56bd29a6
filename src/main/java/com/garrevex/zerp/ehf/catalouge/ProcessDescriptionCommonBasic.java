/*
 * Binds the ProcessDescription XML element, schema type ProcessDescriptionType, to TextType,
 * adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProcessDescriptionType")
	@XmlRootElement(name = "ProcessDescription")
	public class ProcessDescriptionCommonBasic extends TextType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public ProcessDescriptionCommonBasic() {
			super();
		}
	}
