/*
 * Binds the PublishAwardIndicator XML element, schema type PublishAwardIndicatorType, to
 * SchemaIndicatorType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PublishAwardIndicatorType")
	@XmlRootElement(name = "PublishAwardIndicator")
	public class PublishAwardIndicatorCommonBasic extends SchemaIndicatorType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public PublishAwardIndicatorCommonBasic() {
			super();
		}
	}
