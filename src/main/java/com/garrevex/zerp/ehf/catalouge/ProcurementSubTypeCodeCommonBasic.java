/*
 * Binds the ProcurementSubTypeCode XML element, schema type ProcurementSubTypeCodeType, to
 * SchemaCodeType, adding no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "ProcurementSubTypeCodeType")
	@XmlRootElement(name = "ProcurementSubTypeCode")
	public class ProcurementSubTypeCodeCommonBasic extends SchemaCodeType {

		/**
		 * JAXB uses this no-argument constructor to create the element while unmarshalling.
		 */
		public ProcurementSubTypeCodeCommonBasic() {
			super();
		}
	}
