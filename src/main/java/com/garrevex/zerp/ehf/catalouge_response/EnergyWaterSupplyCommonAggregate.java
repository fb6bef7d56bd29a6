package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Definition: "Provides the period for which the supplied electricity or water
 * was consumed or for which it has been taxed."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWaterSupplyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "consumptionReports",
    "energyTaxReports",
    "consumptionAverages",
    "energyWaterConsumptionCorrections"
})
@XmlRootElement(name = "EnergyWaterSupply", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EnergyWaterSupplyCommonAggregate {

    // The four lists here have no namespace of their own and are written in propOrder order:
    // reports, tax reports, averages, then corrections.
    @XmlElement(name = "ConsumptionReport")
    protected List<ConsumptionReportCommonAggregate> consumptionReports;
    // Null until getEnergyTaxReports runs; elsewhere read it through the getter to avoid a null
    // list.
    @XmlElement(name = "EnergyTaxReport")
    protected List<EnergyTaxReportCommonAggregate> energyTaxReports;
    // Null until first getter call, like the other lists in this class.
    @XmlElement(name = "ConsumptionAverage")
    protected List<ConsumptionAverageCommonAggregate> consumptionAverages;
    // Element name EnergyWaterConsumptionCorrection maps to ConsumptionCorrectionType, not to a
    // class named after the element.
    @XmlElement(name = "EnergyWaterConsumptionCorrection")
    protected List<ConsumptionCorrectionType> energyWaterConsumptionCorrections;

    /**
     * Gets the value of the consumptionReports property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionReports property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionReportCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionReportCommonAggregate> getConsumptionReports() {
        // Lazy creation: an object whose getter is never called keeps a null field, which marshals
        // to no ConsumptionReport elements.
        if (consumptionReports == null) {
            consumptionReports = new ArrayList<ConsumptionReportCommonAggregate>();
        }
        // Live list; there is no setter, so replacing the contents means clearing and refilling
        // this list.
        return this.consumptionReports;
    }

    /**
     * Gets the value of the energyTaxReports property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyTaxReports property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyTaxReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnergyTaxReportCommonAggregate }
     * 
     * 
     */
    public List<EnergyTaxReportCommonAggregate> getEnergyTaxReports() {
        // Created on demand so the result is never null.
        if (energyTaxReports == null) {
            energyTaxReports = new ArrayList<EnergyTaxReportCommonAggregate>();
        }
        return this.energyTaxReports;
    }

    /**
     * Gets the value of the consumptionAverages property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionAverages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionAverages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionAverageCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionAverageCommonAggregate> getConsumptionAverages() {
        // Same lazy pattern; all four lists are independent and may be empty at once, giving an
        // empty EnergyWaterSupply element.
        if (consumptionAverages == null) {
            consumptionAverages = new ArrayList<ConsumptionAverageCommonAggregate>();
        }
        return this.consumptionAverages;
    }

    /**
     * Gets the value of the energyWaterConsumptionCorrections property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyWaterConsumptionCorrections property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyWaterConsumptionCorrections().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionCorrectionType }
     * 
     * 
     */
    public List<ConsumptionCorrectionType> getEnergyWaterConsumptionCorrections() {
        // Created on first access; the returned list is the stored one and holds only correction
        // entries.
        if (energyWaterConsumptionCorrections == null) {
            energyWaterConsumptionCorrections = new ArrayList<ConsumptionCorrectionType>();
        }
        return this.energyWaterConsumptionCorrections;
    }

}
