/*
 * Wraps one linjeObject for project merchandise views. Most getters pass straight through to the
 * wrapped line, but the two cost getters report zero for structure type 1. The class also holds
 * its own stock and purchase quantities, set from outside, and a totalCost derived by refreshData.
 * Its delivery object keeps a back reference and reads those quantities live. Two maps, exposed as
 * live instances, hold purchase and requisition bindings whose toString lists only their keys.
 */
package com.garrevex.olfi.modules.project.merchandise;

import com.garrevex.dataObjects.linjeObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ProjectStructureMerchandiseLine {
    /**
     * May be null during construction because refreshData guards against it. Every delegating
     * getter dereferences it, though, so later calls need it non-null.
     */
    private final linjeObject realLine;

    /**
     * Created by the constructor with a back reference to this line. Replacing it through the
     * setter detaches that link.
     */
    private ProjectStructureMerchandiseLineDelivery deliveryInfo;

    /**
     * Totale bestillinger som ligger ude og venter
     */
    private BigDecimal reservedPurchase = BigDecimal.ZERO;

    /**
     * Antall stk av denne varelinja som er reservert på lager
     */
    private BigDecimal reservedStorage = BigDecimal.ZERO;

    /**
     * Totalt på lager i nettolager
     */
    private BigDecimal availableInStorage = BigDecimal.ZERO;

    /**
     * Tilgjengelig som bestilling
     */
    private BigDecimal availibleInPurchase = BigDecimal.ZERO;

    /**
     * Ikke tilgjengelig
     */
    private BigDecimal notAvailable = BigDecimal.ZERO;

    /**
     * Like the quantities above, this value is only stored here; nothing in this class derives it.
     */
    private BigDecimal notReserved = BigDecimal.ZERO;

    /**
     * Stays ZERO until refreshData computes it or setTotalCost overwrites it.
     */
    private BigDecimal totalCost = BigDecimal.ZERO;

    /**
     * Computes totalCost as antallbestiltopr times kostpris, rounded half-up to two decimals; for
     * example, 3 × 12.345 = 37.035, which becomes 37.04. If the line is null, either input is null
     * or the structure type is 1, totalCost is left unchanged rather than reset.
     */
    public void refreshData() {
        //TODO la inn struktur varene.. Hvis stykkliste ja.. hvis ikke prosjekt linje
        if (realLine != null && getAntallbestiltopr() != null && getKostpris() != null) {
            // getKostpris already yields zero for type 1, so this skip keeps the earlier totalCost
            // instead of writing 0.00.
            if (realLine.getStrukturtypeid() != 1) {
                totalCost = getAntallbestiltopr().multiply(getKostpris()).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
    }

    public ProjectStructureMerchandiseLine(linjeObject realLine) {
        this.realLine = realLine;
        // The delivery object only stores the reference during construction, so passing this
        // before the fields are final-set is harmless here.
        deliveryInfo = new ProjectStructureMerchandiseLineDelivery(this);
        // Runs last so that totalCost is valid as soon as construction finishes.
        refreshData();
    }

    public linjeObject getRealLine() {
        return realLine;
    }

    public String getVarenavn() {
        return realLine.getVarenavn();
    }

    public String getVareid() {
        return realLine.getVareid();
    }

    public String getSelgernavn() {
        return realLine.getSelgernavn();
    }

    public String getSelgerid() {
        return realLine.getSelgerid();
    }

    public BigDecimal getRabattprosent() {
        return realLine.getRabattprosent();
    }

    public String getProsjektnavn() {
        return realLine.getProsjektnavn();
    }

    public String getProsjektid() {
        return realLine.getProsjektid();
    }

    public BigDecimal getPaaslagprosent() {
        return realLine.getPaaslagprosent();
    }

    public int getLinjenr() {
        return realLine.getLinjenr();
    }

    public int getLinjeid() {
        return realLine.getLinjeid();
    }

    public BigDecimal getEnhetspris() {
        return realLine.getEnhetspris();
    }

    public String getDimensjon2navn() {
        return realLine.getDimensjon2navn();
    }

    public String getDimensjon2id() {
        return realLine.getDimensjon2id();
    }

    public String getDimensjon1navn() {
        return realLine.getDimensjon1navn();
    }

    public String getDimensjon1id() {
        return realLine.getDimensjon1id();
    }

    public String getAvsnittnavn() {
        return realLine.getAvsnittnavn();
    }

    public String getAvsnittid() {
        return realLine.getAvsnittid();
    }

    public String getAvdelingnavn() {
        return realLine.getAvdelingnavn();
    }

    public String getAvdelingid() {
        return realLine.getAvdelingid();
    }

    public String getAnleggsregisternavn() {
        return realLine.getAnleggsregisternavn();
    }

    public String getAnleggsregisterid() {
        return realLine.getAnleggsregisterid();
    }

    public String getAktivitetnavn() {
        return realLine.getAktivitetnavn();
    }

    public String getAktivitetid() {
        return realLine.getAktivitetid();
    }

    public BigDecimal getKostpris() {
        // Structure type 1 lines report zero cost whatever the wrapped line holds, and refreshData
        // sees that zero too.
        if (realLine.getStrukturtypeid() == 1) {
            return BigDecimal.ZERO;
        } else {
            return realLine.getKostpris();
        }
    }

    public BigDecimal getSumkostpris() {
        // Same type 1 rule as getKostpris, applied to the summed cost.
        if (realLine.getStrukturtypeid() == 1) {
            return BigDecimal.ZERO;
        } else {
            return realLine.getSumkostpris();
        }
    }

    public BigDecimal getAntallbestiltopr() {
        return realLine.getAntallbestiltopr();
    }

    public BigDecimal getAntall() {
        return realLine.getAntall();
    }

    public BigDecimal getTotalCost() {
        return totalCost;
    }

    public String getPakkenrid() {
        return realLine.getPakkenrid();
    }

    public void setPakkenrid(String pakkenrid) {
        realLine.setPakkenrid(pakkenrid);
    }

    /**
     * The value given here lasts only until refreshData next succeeds for a non-type-1 line with
     * both inputs present.
     */
    public void setTotalCost(BigDecimal totalCost) {
        this.totalCost = totalCost;
    }

    public ProjectStructureMerchandiseLineDelivery getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(ProjectStructureMerchandiseLineDelivery deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public BigDecimal getAvailableInStorage() {
        return availableInStorage;
    }

    public void setAvailableInStorage(BigDecimal availableInStorage) {
        this.availableInStorage = availableInStorage;
    }

    public BigDecimal getAvailibleInPurchase() {
        return availibleInPurchase;
    }

    public void setAvailibleInPurchase(BigDecimal availibleInPurchase) {
        this.availibleInPurchase = availibleInPurchase;
    }

    public BigDecimal getNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(BigDecimal notAvailable) {
        this.notAvailable = notAvailable;
    }

    public BigDecimal getReservedPurchase() {
        return reservedPurchase;
    }

    public void setReservedPurchase(BigDecimal reservedPurchase) {
        this.reservedPurchase = reservedPurchase;
    }

    public BigDecimal getReservedStorage() {
        return reservedStorage;
    }

    public void setReservedStorage(BigDecimal reservedStorage) {
        this.reservedStorage = reservedStorage;
    }

    public BigDecimal getNotReserved() {
        return notReserved;
    }

    public void setNotReserved(BigDecimal notReserved) {
        this.notReserved = notReserved;
    }

    /**
     * An anonymous HashMap whose toString prints only its keys, separated by ", ", in hash
     * iteration order. Keys 5 and 7 give "5, 7", and an empty map gives "". It reads the outer
     * field rather than this, so it prints whatever map that field holds.
     */
    private Map<Integer, Integer> purchaseNumbersAndHeadsBinding = new HashMap<Integer, Integer>() {

        @Override
        public String toString() {
            boolean first = true;
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer i : purchaseNumbersAndHeadsBinding.keySet()) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(i);
            }
            return stringBuilder.toString();
        }
    };


    /**
     * Same key-only toString as the map above, for String keys.
     */
    private Map<String, Integer> purchaseRequisitionNumberAndHeadsBinding = new HashMap<String, Integer>() {
        @Override
        public String toString() {
            boolean first = true;
            StringBuilder stringBuilder = new StringBuilder();
            for (String i : purchaseRequisitionNumberAndHeadsBinding.keySet()) {
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append(", ");
                }

                stringBuilder.append(i);
            }
            return stringBuilder.toString();
        }
    };

    /**
     * Returns the live map, so callers add and remove bindings directly on this line's state.
     */
    public Map<Integer, Integer> getPurchaseNumbersAndHeadsBinding() {
        return purchaseNumbersAndHeadsBinding;
    }

    public Map<String, Integer> getPurchaseRequisitionNumberAndHeadsBinding() {
        return purchaseRequisitionNumberAndHeadsBinding;
    }
}
