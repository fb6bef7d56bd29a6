/*
 * Binds the BulkCargoIndicator root element, typed BulkCargoIndicatorType, to JAXB, keeping only
 * what IndicatorType declares.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BulkCargoIndicatorType")
@XmlRootElement(name = "BulkCargoIndicator")
public class BulkCargoIndicatorCommonBasic
    extends IndicatorType
{


}
