/*
 * Presents one payment, taken from either a local payment wrapper or a web search-result wrapper,
 * through a single set of getters for a table row. Each getter checks the local record first, then
 * the web record, and falls back to null or 0. Web values are converted on the way out: calendar
 * dates become Date and double amounts become BigDecimal through their decimal string. Both
 * records are fixed at construction, and the only changing state is the selection flag, whose
 * updates are pushed to registered listeners as "selected" property events.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.web.client.invoice.PaymentModeEnum;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One table row backed by either a local record or a web record, never both; getters prefer the
 * local record and return null or 0 when neither is set.
 */
public class OnlinePaymentRow implements Observable {
    /**
     * Copy-on-write lets a listener add or remove listeners while an event is being delivered
     * without a concurrent modification error.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The only state that changes after construction; it is set through setSelected so that
     * listeners are told of each change.
     */
    private boolean selected = false;
    private final TelepayPostWrapper localRecord;
    private final PaymentRequestSearchResultDTOWrapper webRecord;

    /**
     * A row with neither record, so every getter takes its fallback; getSupplierIdAndName then
     * gives "0 - null".
     */
    public OnlinePaymentRow() {
        localRecord = null;
        webRecord = null;
    }

    /**
     * Passing null here gives the same empty row as the no-argument constructor.
     */
    public OnlinePaymentRow(PaymentRequestSearchResultDTOWrapper record) {
        this.localRecord = null;
        this.webRecord = record;
    }

    public OnlinePaymentRow(TelepayPostWrapper localRecord) {
        this.localRecord = localRecord;
        this.webRecord = null;
    }

    /**
     * Fires even when old and new values are equal; unlike PropertyChangeSupport there is no
     * equality filter.
     */
    protected void firePropertyChange(String propertyName,
                                      Object oldValue,
                                      Object newValue) {
        // The row is the event source, so one listener shared by many rows can tell which row
        // changed.
        PropertyChangeEvent pcl = new PropertyChangeEvent(this, propertyName, oldValue, newValue);

        // Listeners are called in the order they were added, on the caller's thread. An exception
        // from one listener stops delivery to the ones after it.
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(pcl);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        // Duplicates are kept, so a listener added twice gets each event twice; remove takes out
        // only the first occurrence.
        listeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    public int getSupplierId() {
        // The local path needs the local record's supplier to be non-null, or getLeverandorid
        // throws.
        if (localRecord != null) {
            return localRecord.getSupplier().getLeverandorid();
        } else if (webRecord != null) {
            // A matched supplier object wins over the supplier number carried in the web data.
            leverandorObject leverandor = webRecord.getSupplier();
            if (leverandor == null) {
                // Without a matched supplier the web record's supplier number is used; intValue
                // truncates values beyond int range.
                return webRecord.getWebRecord().getSupplierNumber().intValue();
            } else {
                return leverandor.getLeverandorid();
            }
        } else {
            return 0;
        }
    }

    public String getSupplierName() {
        if (localRecord != null) {
            return localRecord.getSupplier().getNavn();
        } else if (webRecord != null) {
            leverandorObject leverandor = webRecord.getSupplier();
            if (leverandor == null) {
                return webRecord.getWebRecord().getSupplierName();
            } else {
                return leverandor.getNavn();
            }
        } else {
            return null;
        }
    }

    public String getSupplierIdAndName() {
        // For example, supplier 42 named "Nord" gives "42 - Nord".
        return getSupplierId() + " - " + getSupplierName();
    }

    public PaymentModeEnum getPaymentMode() {
        if (localRecord != null) {
            // The mapping to a payment mode is left to TelepayService. Local rows pass the payment
            // record, and web rows pass the web DTO.
            return TelepayService.getPaymentModeForTelepay(localRecord.getThisPaymentRecord());
        } else if (webRecord != null) {
            return TelepayService.getPaymentModeForFWDTO(webRecord.getWebRecord());
        } else {
            return null;
        }
    }

    public Date getPaymentDate() {
        if (localRecord != null) {
            // Local rows use the payment record's due date as the payment date. Web rows convert
            // their calendar value through GregorianCalendar, so a null web date throws here.
            return localRecord.getThisPaymentRecord().getForfallsdato();
        } else if (webRecord != null) {
            return webRecord.getWebRecord().getPaymentDate().toGregorianCalendar().getTime();
        } else {
            return null;
        }
    }

    public BigDecimal getPaymentAmount() {
        if (localRecord != null) {
            BigDecimal belop = localRecord.getThisPaymentRecord().getBelop();
            // Sign is flipped relative to belop: a zero or negative belop gives a positive
            // currency amount, a positive belop a negative one. E.g. belop -100 and valutabelop 90
            // gives 90.
            if (belop.signum() <= 0) {
                return localRecord.getThisPaymentRecord().getValutabelop().abs();
            } else {
                return localRecord.getThisPaymentRecord().getValutabelop().abs().negate();
            }
        } else if (webRecord != null) {
            // Going through Double.toString keeps the short decimal form: 0.1 becomes 0.1, not the
            // long binary expansion that new BigDecimal(0.1) would give. The same route is used
            // for the invoice and complaint amounts below.
            return new BigDecimal(Double.toString(webRecord.getWebRecord().getPayableAmount()));
        } else {
            return null;
        }
    }

    public String getKid() {
        if (localRecord != null) {
            return localRecord.getThisPaymentRecord().getKid();
        } else if (webRecord != null) {
            return webRecord.getWebRecord().getKid();
        } else {
            return null;
        }
    }

    public String getErrorCode() {
        if (localRecord != null) {
            // Local records return fixed text here, not a value from the record.
            return "intern errorCode";
        } else  if (webRecord != null && webRecord.getThisPaymentRecord() != null) {
            // A web row with no payment record attached gets null rather than an error text.
            return webRecord.getThisPaymentRecord().getAvvisningskode();
        }
        return null;
    }

    public String getErrorDescription() {
        if (localRecord != null) {
            return "Lokal beskrivelse";
        } else  if (webRecord != null && webRecord.getThisPaymentRecord() != null) {
            return webRecord.getThisPaymentRecord().getAvvisningsbeskrivelse();
        }
        return null;
    }

    public Date getInvoiceDueDate() {
        if (localRecord != null) {
            // Invoice dates come from the ledger entry (getReskoPost), not from the payment record
            // that getPaymentDate reads.
            return localRecord.getReskoPost().getForfallsdato();
        } else  if (webRecord != null) {
            return webRecord.getWebRecord().getDueDate().toGregorianCalendar().getTime();
        }
        return null;
    }

    public Date getInvoiceDate() {
        if (localRecord != null) {
            // Local rows use the ledger entry's posting date as the invoice date.
            return localRecord.getReskoPost().getForingsdato();
        } else  if (webRecord != null) {
            return webRecord.getWebRecord().getInvoiceDate().toGregorianCalendar().getTime();
        }
        return null;
    }

    public BigDecimal getInvoiceTotalAmount() {
        if (localRecord != null) {
            // Negated so the local ledger amount reads with the same sign as the web invoice
            // amount.
            return localRecord.getReskoPost().getBelop().negate();
        } else if (webRecord != null) {
            return new BigDecimal(Double.toString(webRecord.getWebRecord().getInvoiceAmount()));
        }
        return null;
    }

    public String getInvoiceNo() {
        if (localRecord != null) {
            return localRecord.getThisPaymentRecord().getFakturanr();
        } else if (webRecord != null) {
            return webRecord.getWebRecord().getInboundInvoiceNo();
        }
        return null;
    }

    public BigDecimal getComplaintAmount() {
        if (localRecord != null) {
            // The local amount is returned unchanged, without the sign flip that
            // getInvoiceTotalAmount applies.
            return localRecord.getReskoPost().getReklamasjon_belop();
        } else if (webRecord != null) {
            return new BigDecimal(Double.toString(webRecord.getWebRecord().getComplaintAmount()));
        }
        return null;
    }

    public String getComplaintNote() {
        // Web rows never have a complaint note here, so they always get null.
        if (localRecord != null) {
            return localRecord.getReskoPost().getReklamasjon_notat();
        } else {
            return null;
        }
    }

    public void setSelected(boolean selected) {
        boolean old = this.selected;
        this.selected = selected;
        // The event fires even when the value did not change, because firePropertyChange has no
        // equality check.
        firePropertyChange("selected", old, selected);
    }

    public boolean isSelected() {
        return selected;
    }

    public TelepayPostWrapper getLocalRecord() {
        return localRecord;
    }

    public PaymentRequestSearchResultDTOWrapper getWebRecord() {
        return webRecord;
    }

    public String getId() {
        if (localRecord != null) {
            // Local rows use the database key, and web rows use the payment request id in decimal
            // form, e.g. 5001 becomes "5001".
            return localRecord.getThisPaymentRecord().getDbkey();
        } else if (webRecord != null) {
            return Long.toString(webRecord.getWebRecord().getPaymentRequestId());
        }
        return null;
    }

    public String getFromAccount() {
        if (localRecord != null) {
            // Local rows take the debit account from the payment record, and web rows take the
            // company account from the web DTO.
            return localRecord.getThisPaymentRecord().getKontobelast();
        } else if (webRecord != null) {
            return webRecord.getWebRecord().getCompanyAccountNo();
        }
        return null;
    }

    public String getToAccount() {
        if (localRecord != null) {
            return localRecord.getThisPaymentRecord().getKontomottaker();
        } else if (webRecord != null) {
            // The IBAN is used when the domestic supplier account number is null or empty.
            if (webRecord.getWebRecord().getSupplierAccountNo() == null || webRecord.getWebRecord().getSupplierAccountNo().length() == 0) {
                return webRecord.getWebRecord().getIBanNo();
            } else {
                return webRecord.getWebRecord().getSupplierAccountNo();
            }
        }
        return null;
    }

    public int getBankAccountId() {
        if (localRecord != null) {
            return localRecord.getThisPaymentRecord().getLeverandor_bankkonto_id();
        } else if (webRecord != null && webRecord.getThisPaymentRecord() != null) {
            // As in getErrorCode, a web row without a payment record falls through to 0.
            return webRecord.getThisPaymentRecord().getLeverandor_bankkonto_id();
        }
        return 0;
    }

    public int getReskontroPosterId() {
        // Any failure, including a missing record, is printed and reported as 0.
        try {
            if (localRecord != null) {
                return localRecord.getThisPaymentRecord().getReskontroposterid();
            } else if (webRecord != null && webRecord.getThisPaymentRecord() != null) {
                return webRecord.getThisPaymentRecord().getReskontroposterid();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public String getValuta() {
        if (localRecord != null) {
            return localRecord.getThisPaymentRecord().getValutakode();
        } else  if (webRecord != null && webRecord.getThisPaymentRecord() != null) {
            // As in getBankAccountId, a web row without a payment record falls through to null.
            return webRecord.getThisPaymentRecord().getValutakode();
        }
        return null;
    }
}
