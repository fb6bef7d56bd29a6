/*
 * Builds one summary row for an order from its head record and the suggestion lines chosen for it.
 * The constructor first sums the lines into quantity, volume, weight and shipment-unit totals. It
 * then copies the order, customer, delivery and ultimate party fields from the head, and last
 * passes the object to GarrevexTableHelper.scaleAllBigDecimal with 2 and 4. Line quantities move
 * between line units and basis units through each line's unit factor, and the helpers treat a
 * missing factor as 1. Setters overwrite stored values without recomputing anything, so a set
 * total need not match the basis list.
 */
package com.garrevex.olfi.modules.ordre.transport.suggestion;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.export.pakkeetikett.PakkeetikettUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

public class SuggestionHeadDetailsRow {

    /**
     * Running totals start at zero so mapLineData can add to them directly; with an empty basis
     * list they stay zero.
     */
    private BigDecimal unitsToDeliver = BigDecimal.ZERO;
    private BigDecimal unitsOrdered = BigDecimal.ZERO;
    /**
     * Sums line quantities only for merchandise whose getLagerstyring() is true, with a null
     * quantity counted as zero.
     */
    private BigDecimal unitsOrderedIfStockControlled = BigDecimal.ZERO;
    /**
     * The volume and weight totals grow only for lines that carry merchandise, since the per-unit
     * measures come from it.
     */
    private BigDecimal volumeToDeliver = BigDecimal.ZERO;
    private BigDecimal volumeOrdered = BigDecimal.ZERO;
    private BigDecimal weightToDeliver = BigDecimal.ZERO;
    private BigDecimal weightOrdered = BigDecimal.ZERO;
    /**
     * Counts shipment units across lines that have merchandise and a nonzero reserved quantity.
     */
    private int shipmentUnits = 0;

    private int orderNo;
    private Date suggestionDate;

    private Date orderDate;

    private int customerNo;
    private String customerName;
    private String customerAddress1;
    private String customerAddress2;
    private String customerAddress3;
    private String customerZipCode;
    private String customerZipArea;

    private int deliveryCustomerNo;
    private String deliveryName;
    private String deliveryAddress1;
    private String deliveryAddress2;
    private String deliveryAddress3;
    private String deliveryZipCode;
    private String deliveryZipArea;
    private String deliveryMethod;

    private int ultimateCustomerNo;
    private String ultimateName;
    private String ultimateAddress1;
    private String ultimateAddress2;
    private String ultimateZipCode;
    private String ultimateZipArea;

    private String mobile;
    private String phone;

    private String ourReference;
    private String customerReference;

    /**
     * The constructor stores the passed list reference itself, so later changes to that list show
     * through getBasis but do not change the totals already summed.
     */
    private hodeObject head;
    private List<SuggestionLineRow> basis;

    /**
     * Both head and basis are dereferenced here, so neither may be null; an empty basis gives zero
     * totals with the head fields still filled.
     */
    public SuggestionHeadDetailsRow(hodeObject head, List<SuggestionLineRow> basis, Date suggestionDate) {
        this.basis=basis;
        this.head=head;
        mapLineData(basis);
        mapHeadData(head, suggestionDate);
        // Runs after both mapping steps so it receives the finished totals rather than the zero
        // defaults.
        GarrevexTableHelper.scaleAllBigDecimal(this, getClass(), 2, 4);
    }

    /**
     * Leaves every total and shipmentUnits at zero and all other fields null or 0 until the
     * setters fill them; head and basis stay null.
     */
    public SuggestionHeadDetailsRow() {
    }

    /**
     * Multiplies without rounding, so the result's scale is the sum of both scales: 2.5 basis
     * units with factor 4 gives 10.0. A null factor counts as 1, and null basis units give zero.
     */
    private BigDecimal convertToLineUnits(BigDecimal basisUnits, BigDecimal factor) {
        if (factor == null) {
            factor = BigDecimal.ONE;
        }
        if(basisUnits==null){
            return BigDecimal.ZERO;
        }
        return basisUnits.multiply(factor);
    }

    /**
     * Divides to scale 2, rounding away from zero: 10 units with factor 3 give 3.34. A null or
     * zero factor is replaced by 1, which keeps divide from throwing ArithmeticException. Null
     * units give zero.
     */
    private BigDecimal convertToBasisUnits(BigDecimal units, BigDecimal factor) {
        if (factor == null || factor.signum() == 0) {
            factor = BigDecimal.ONE;
        }
        if(units==null){
            return BigDecimal.ZERO;
        }
        return units.divide(factor, 2, RoundingMode.UP);
    }

    public hodeObject getHead() {
        return head;
    }

    public void setHead(hodeObject head) {
        this.head = head;
    }

    public List<SuggestionLineRow> getBasis() {
        return basis;
    }

    /**
     * For each line, reserved basis units are turned into line units for the to-deliver count, and
     * the line quantity is added as ordered. Volume, weight, shipment units and the
     * stock-controlled sum are added only when the line has merchandise.
     */
    private void mapLineData(List<SuggestionLineRow> basis) {
        for(final SuggestionLineRow l: basis){
            final BigDecimal reservedBasisUnits = l.reservedBasisUnits;
            final linjeObject line = l.line;
            unitsToDeliver= unitsToDeliver.add(convertToLineUnits(reservedBasisUnits, line.getEnhetsfaktor()));
            unitsOrdered= unitsOrdered.add(line.getAntall());

            final varerObject merchandise = l.merchandise;
            if (merchandise != null) {
                // The ordered quantity is turned back into basis units so that ordered volume and
                // weight use the same per-basis-unit measures as the reserved figures.
                BigDecimal totalBasisUnits = convertToBasisUnits(line.getAntall(), line.getEnhetsfaktor());

                // A missing weight or volume counts as zero, so the line adds nothing to that
                // total but can still add shipment units.
                BigDecimal basisUnitWeight = notNull(merchandise.getVekt());
                BigDecimal basisUnitVolume = notNull(merchandise.getVolum());

                // Reserved units are already basis units and multiply directly: 3 reserved units
                // at volume 0.2 add 0.6.
                volumeToDeliver = volumeToDeliver.add(reservedBasisUnits.multiply(basisUnitVolume));
                volumeOrdered = volumeOrdered.add(totalBasisUnits.multiply(basisUnitVolume));
                weightToDeliver = weightToDeliver.add(reservedBasisUnits.multiply(basisUnitWeight));
                weightOrdered = weightOrdered.add(totalBasisUnits.multiply(basisUnitWeight));

                // The test is on this line's own reserved quantity, so a line with nothing
                // reserved adds no shipment units.
                if(reservedBasisUnits.signum()!=0) {
                    // Merchandise with getMottakenetikett() true adds exactly one unit for the
                    // line, whatever the quantity. Otherwise PakkeetikettUtil supplies the count
                    // for the article id and the reserved quantity in line units.
                    if (merchandise.getMottakenetikett()) {
                        shipmentUnits++;
                    } else {
                        // The same conversion as the to-deliver count: 2 reserved basis units with
                        // factor 4 pass 8 line units.
                        final BigDecimal convertToLineUnits = convertToLineUnits(reservedBasisUnits, line.getEnhetsfaktor());
                        final int tPakShipmentUnits = PakkeetikettUtil.getTPakShipmentUnits(line.getVareid(), convertToLineUnits);
                        shipmentUnits += tPakShipmentUnits;
                    }
                }

                if (merchandise.getLagerstyring()) {
                    BigDecimal antall = BigDecimal.ZERO;
                    if (line.getAntall() != null) {
                        antall = line.getAntall();
                    }
                    unitsOrderedIfStockControlled = unitsOrderedIfStockControlled.add(antall);
                }
            }
        }
    }

    /**
     * The given date is stored as suggestionDate; every other value comes from the head.
     */
    private void mapHeadData(hodeObject hode, Date dateTo) {
        orderNo=hode.getOrdrenr();
        orderDate=hode.getOrdredato();
        suggestionDate=dateTo;
        customerNo=hode.getKundeid();
        customerName=hode.getNavn();
        customerAddress1=hode.getAdresse1();
        customerAddress2=hode.getAdresse2();
        customerAddress3=hode.getAdresse3();
        customerZipCode=hode.getPostnrid();
        customerZipArea=hode.getPoststed();

        // Customer fields stand in for delivery only when the delivery customer number equals the
        // customer number and the first delivery address line is null or blank. For example,
        // customer 100 with delivery customer 100 and a blank line takes all customer fields. A
        // different delivery customer, or any non-blank line, takes the delivery fields as they
        // are, even where some are empty.
        if(hode.getLevertkundeid()==hode.getKundeid() && (hode.getLevertadresse1()==null || hode.getLevertadresse1().trim().isEmpty())){
            deliveryCustomerNo=customerNo;
            deliveryName=customerName;
            deliveryAddress1=customerAddress1;
            deliveryAddress2=customerAddress2;
            deliveryAddress3=customerAddress3;
            deliveryZipCode=customerZipCode;
            deliveryZipArea=customerZipArea;
        } else {
            deliveryCustomerNo = hode.getLevertkundeid();
            deliveryName = hode.getLevertnavn();
            deliveryAddress1 = hode.getLevertadresse1();
            deliveryAddress2 = hode.getLevertadresse2();
            deliveryAddress3 = hode.getLevertadresse3();
            deliveryZipCode = hode.getLevertpostnrid();
            deliveryZipArea = hode.getLevertpoststed();
        }

        // Ultimate party fields are copied straight from the head with no fallback, and only two
        // address lines exist for them.
        ultimateCustomerNo=hode.getHentekundeid();
        ultimateName=hode.getHentenavn();
        ultimateAddress1=hode.getHenteadresse1();
        ultimateAddress2=hode.getHenteadresse2();
        ultimateZipCode=hode.getHentepostnrid();
        ultimateZipArea=hode.getHentepoststed();

        deliveryMethod=hode.getLeveringsmatetekst();


        customerReference=hode.getKundensref();
        ourReference=hode.getVaaresref();
        mobile=hode.getMobil();
        phone=hode.getTelefon();
    }

    public BigDecimal getUnitsToDeliver() {
        return unitsToDeliver;
    }

    /**
     * Joins number and name with " - ": customer 100 named Berg gives "100 - Berg", and a null
     * name prints as "null".
     */
    public String getCustomer() {
        return getCustomerNo()+" - "+getCustomerName();
    }

    public String getDelivery() {
        return getDeliveryCustomerNo()+" - "+getDeliveryName();
    }

    /**
     * Puts the order number in brackets before the delivery text: order 5001 gives "[5001] 100 -
     * Berg".
     */
    public String getOrderAndDelivery() {
        return "["+getOrderNo()+"]"+" "+getDelivery();
    }

    /**
     * Leaves out the third address line and joins the parts with single spaces; null parts print
     * as "null".
     */
    public String getDeliveryWithAdress(){
        return getDelivery()+" "+getDeliveryAddress1()+" "+getDeliveryAddress2()+" "+getDeliveryZipCode()+" "+getDeliveryZipArea();
    }

    public int getShipmentUnits() {
        return shipmentUnits;
    }

    public void setShipmentUnits(int shipmentUnits) {
        this.shipmentUnits = shipmentUnits;
    }

    /**
     * This and the other total setters replace the stored value and leave the basis list
     * untouched.
     */
    public void setUnitsToDeliver(BigDecimal unitsToDeliver) {
        this.unitsToDeliver = unitsToDeliver;
    }

    public BigDecimal getUnitsOrdered() {
        return unitsOrdered;
    }

    public void setUnitsOrdered(BigDecimal unitsOrdered) {
        this.unitsOrdered = unitsOrdered;
    }

    public BigDecimal getVolumeToDeliver() {
        return volumeToDeliver;
    }

    public void setVolumeToDeliver(BigDecimal volumeToDeliver) {
        this.volumeToDeliver = volumeToDeliver;
    }

    public BigDecimal getVolumeOrdered() {
        return volumeOrdered;
    }

    public void setVolumeOrdered(BigDecimal volumeOrdered) {
        this.volumeOrdered = volumeOrdered;
    }

    public BigDecimal getWeightToDeliver() {
        return weightToDeliver;
    }

    public void setWeightToDeliver(BigDecimal weightToDeliver) {
        this.weightToDeliver = weightToDeliver;
    }

    public BigDecimal getWeightOrdered() {
        return weightOrdered;
    }

    public void setWeightOrdered(BigDecimal weightOrdered) {
        this.weightOrdered = weightOrdered;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(int customerNo) {
        this.customerNo = customerNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress1() {
        return customerAddress1;
    }

    public void setCustomerAddress1(String customerAddress1) {
        this.customerAddress1 = customerAddress1;
    }

    public String getCustomerAddress2() {
        return customerAddress2;
    }

    public void setCustomerAddress2(String customerAddress2) {
        this.customerAddress2 = customerAddress2;
    }

    public String getCustomerAddress3() {
        return customerAddress3;
    }

    public void setCustomerAddress3(String customerAddress3) {
        this.customerAddress3 = customerAddress3;
    }

    public String getCustomerZipCode() {
        return customerZipCode;
    }

    public void setCustomerZipCode(String customerZipCode) {
        this.customerZipCode = customerZipCode;
    }

    public String getCustomerZipArea() {
        return customerZipArea;
    }

    public void setCustomerZipArea(String customerZipArea) {
        this.customerZipArea = customerZipArea;
    }

    public int getDeliveryCustomerNo() {
        return deliveryCustomerNo;
    }

    public void setDeliveryCustomerNo(int deliveryCustomerNo) {
        this.deliveryCustomerNo = deliveryCustomerNo;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryAddress1() {
        return deliveryAddress1;
    }

    public void setDeliveryAddress1(String deliveryAddress1) {
        this.deliveryAddress1 = deliveryAddress1;
    }

    public String getDeliveryAddress2() {
        return deliveryAddress2;
    }

    public void setDeliveryAddress2(String deliveryAddress2) {
        this.deliveryAddress2 = deliveryAddress2;
    }

    public String getDeliveryAddress3() {
        return deliveryAddress3;
    }

    public void setDeliveryAddress3(String deliveryAddress3) {
        this.deliveryAddress3 = deliveryAddress3;
    }

    public String getDeliveryZipCode() {
        return deliveryZipCode;
    }

    public void setDeliveryZipCode(String deliveryZipCode) {
        this.deliveryZipCode = deliveryZipCode;
    }

    public String getDeliveryZipArea() {
        return deliveryZipArea;
    }

    public void setDeliveryZipArea(String deliveryZipArea) {
        this.deliveryZipArea = deliveryZipArea;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOurReference() {
        return ourReference;
    }

    public void setOurReference(String ourReference) {
        this.ourReference = ourReference;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    public BigDecimal getUnitsOrderedIfStockControlled() {
        return unitsOrderedIfStockControlled;
    }

    public void setUnitsOrderedIfStockControlled(BigDecimal unitsOrderedIfStockControlled) {
        this.unitsOrderedIfStockControlled = unitsOrderedIfStockControlled;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public Date getSuggestionDate() {
        return suggestionDate;
    }

    public void setSuggestionDate(Date suggestionDate) {
        this.suggestionDate = suggestionDate;
    }

    /**
     * Maps null to zero so the multiplications in mapLineData never receive a null measure.
     */
    private BigDecimal notNull(BigDecimal input){
        if(input!=null){
            return input;
        }
        return BigDecimal.ZERO;
    }

    public int getUltimateCustomerNo() {
        return ultimateCustomerNo;
    }

    public void setUltimateCustomerNo(int ultimateCustomerNo) {
        this.ultimateCustomerNo = ultimateCustomerNo;
    }

    public String getUltimateName() {
        return ultimateName;
    }

    public void setUltimateName(String ultimateName) {
        this.ultimateName = ultimateName;
    }

    public String getUltimateAddress1() {
        return ultimateAddress1;
    }

    public void setUltimateAddress1(String ultimateAddress1) {
        this.ultimateAddress1 = ultimateAddress1;
    }

    public String getUltimateAddress2() {
        return ultimateAddress2;
    }

    public void setUltimateAddress2(String ultimateAddress2) {
        this.ultimateAddress2 = ultimateAddress2;
    }

    public String getUltimateZipCode() {
        return ultimateZipCode;
    }

    public void setUltimateZipCode(String ultimateZipCode) {
        this.ultimateZipCode = ultimateZipCode;
    }

    public String getUltimateZipArea() {
        return ultimateZipArea;
    }

    public void setUltimateZipArea(String ultimateZipArea) {
        this.ultimateZipArea = ultimateZipArea;
    }
}
