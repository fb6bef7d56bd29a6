/*
 * Base JAXB type for percentage values, declared in the UBL unqualified data types namespace and
 * inheriting its numeric content from NumericType without adding fields. Its XmlSeeAlso list makes
 * JAXB load every listed percent element class whenever PercentType is bound. As a result, those
 * subclasses are recognised during unmarshalling and marshalling without each being registered in
 * the context separately.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PercentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({SettlementDiscountPercentCommonBasic.class,
             PaymentPercentCommonBasic.class,
             ParticipationPercentCommonBasic.class,
             MinimumPercentCommonBasic.class,
             MaximumPercentCommonBasic.class,
             HumidityPercentCommonBasic.class,
             AirFlowPercentCommonBasic.class,
             ReliabilityPercentCommonBasic.class,
             TierRatePercentCommonBasic.class,
             PenaltySurchargePercentCommonBasic.class,
             ProgressPercentCommonBasic.class,
             PartecipationPercentCommonBasic.class,
             TargetServicePercentCommonBasic.class,
             PercentCommonBasic.class,
        })
public class PercentType extends NumericType{

}
