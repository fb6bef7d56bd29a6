package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Indicates whether an importation needs to be classified for
 * Customs purposes. A value of 'True' means that it must be classified.
 * 
 * @name Customs Import Classified Indicator. Indicator_Indicates whether an
 *       importation needs to be classified for Customs purposes. A value of
 *       True means that it must be classified.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsImportClassifiedIndicatorType")
@XmlRootElement(name = "CustomsImportClassifiedIndicator")
public class CustomsImportClassifiedIndicatorCommonBasic extends SchemaIndicatorType {

}
