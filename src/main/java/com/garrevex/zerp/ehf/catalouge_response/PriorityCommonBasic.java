/*
 * Binds the Priority element through JAXB to a TextType subclass that declares nothing.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PriorityType")
	@XmlRootElement(name = "Priority")
	public class PriorityCommonBasic extends TextType {

		/**
		 * JAXB creates instances through this public no-argument constructor.
		 */
		public PriorityCommonBasic() {
			super();
		}
	}
