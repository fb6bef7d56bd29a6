/*
 * Binds the UBL PercentType by extending NumericType without adding fields. A percent is therefore
 * carried exactly like any other numeric value, and nothing here limits it to a 0 to 100 range.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Numeric value where a percent would be specified.
 * 
 * <p>Java class for PercentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PercentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // These percent element classes are registered with JAXB whenever PercentType is bound, so
    // each needs an entry here to be found through it.
    SettlementDiscountPercentCommonBasic.class,
    PaymentPercentCommonBasic.class,
    ParticipationPercentCommonBasic.class,
    MinimumPercentCommonBasic.class,
    MaximumPercentCommonBasic.class,
    HumidityPercentCommonBasic.class,
    AirFlowPercentCommonBasic.class,
    ReliabilityPercentCommonBasic.class,
    TierRatePercentCommonBasic.class,
    PenaltySurchargePercentCommonBasic.class,
    PartecipationPercentCommonBasic.class,
    TargetServicePercentCommonBasic.class,
    PercentCommonBasic.class,
    ProgressPercentCommonBasic.class
})
public class PercentType
    extends NumericType
{


}
