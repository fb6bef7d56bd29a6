/*
 * Wraps an invoice data object as an editable grid row. The constructors copy the source bean's
 * properties into this subclass, can load waiting approvers and approval comments for the
 * document's job, and fill accounting dimensions from database data. Getters such as getForing,
 * getPeriodisering and getSupplierIdAndName build display strings from the copied fields. Every
 * constructor registers an InvoiceRowPropertyListener, so later changes to certain keys refresh
 * the dimensions.
 */
package com.garrevex.workflow.flow.db;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class InvoiceRow extends wf_invoiceObject {

    private boolean error = false;
    private boolean warning = false;
    private String validationErrorMessage;
    public long interpretationFinished = 0;
    public List<String> errorColumns = new ArrayList<>();
    public List<String> warningColumns = new ArrayList<>();
    private String waitingVoucherUsers;
    /**
     * Reference to the object the properties were copied from, kept as passed rather than copied.
     */
    public wf_invoiceObject orignalRow;
    public wf_documentObject documentRow;
    private String approvalNote;
    private String account;
    private String project;
    private String department;
    private String dimension1;
    private String dimension2;
    private String user;
    private String assets;
    private String vatCode;
    private String voucherTexts;
    /**
     * Read once per instance during field initialisation, which runs before the constructor
     * bodies, so it is set when approval comments are loaded; later changes to the option don't
     * affect rows already built.
     */
    private boolean hide = ApprovalOptionsController.isHidePassiveUsers();

    public InvoiceRow() {
        // Only registers the listener; every other field stays at its default.
        addPropertyChangeListener(new InvoiceRowPropertyListener());
    }

    public InvoiceRow(
            wf_invoiceObject row,
            wf_documentObject document,
            boolean loadApprovalData) {
        // Delegates with null job and user-result lists, so dimension loading gets no preloaded
        // lists.
        this(row, document, loadApprovalData, null, null);
    }

    public InvoiceRow(
            wf_invoiceObject row,
            wf_documentObject document,
            boolean loadApprovalData,
            List<wf_att_jobObject> result,
            List<wf_att_user_resultObject> user_result) {
        orignalRow = row;
        documentRow = document;

        try {
            // Copies each readable property of the source into the matching writable property
            // here; a failure is logged and construction goes on with whatever was copied up to
            // that point.
            PropertyUtils.copyProperties(this, row);
        } catch (Exception ex) {
            Logger.getLogger(InvoiceRow.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Checks the id copied into this row; with document id 0 the job lookup is skipped and
        // waitingVoucherUsers and approvalNote stay null.
        if (loadApprovalData && getWf_document_id() != 0) {
            //Can not load approval options if the row is only temporary, and does deliberatly for example have no id.
            int jobIdForDocument = InvoiceApprovalDbUtil.getJobIdForDocument(row.getWf_document_id());
            List<String> waitingUsersAsHumanReadableString = InvoiceApprovalUtil.getWaitingUsersAsHumanReadableString(jobIdForDocument);
            StringBuilder approvalNoteBuilder = new StringBuilder();
            StringBuilder waitingUsersBuilder = new StringBuilder();

            // Joins names with a comma and a space, e.g. [A, B] gives "A, B"; an empty list gives
            // an empty string.
            for (String s : waitingUsersAsHumanReadableString) {
                if (waitingUsersBuilder.length() != 0) {
                    waitingUsersBuilder.append(", ");
                }
                waitingUsersBuilder.append(s);
            }
            this.waitingVoucherUsers = waitingUsersBuilder.toString();
            //Clean up after last use.
            approvalNoteBuilder.setLength(0);
            // Each pair becomes one line of the form "first: second" ending in a newline, with a
            // null second part written as nothing, e.g. (A, ok) then (B, null) gives "A: ok" and
            // "B: " on two lines.
            for (Pair<String, String> comments : InvoiceApprovalDbUtil.getHumanReadableApprovalComments(jobIdForDocument, hide)) {
                approvalNoteBuilder.append(comments.getFirst()).append(": ").append(comments.getSecond() != null ? comments.getSecond() : "").append("\n");
            }
            approvalNote = approvalNoteBuilder.toString();
        }
        //Should set voucherTexts and all dimensional data

        if (row.getDbkey() != null) {
            //Will only work if we work on actual database data
            InvoiceApprovalDbUtil.setDimensionsFromDbData(this, result, user_result);
        }
        // Registered after copying and dimension loading, so property-change events fired during
        // those steps never reach this listener.
        addPropertyChangeListener(new InvoiceRowPropertyListener());
    }

    public InvoiceRow(
            wf_invoiceObject row,
            wf_documentObject document,
            Set<String> waitingUsers,
            Set<Pair<String, String>> approvalComments,
            List<wf_att_jobObject> result,
            List<wf_att_user_resultObject> user_result) {
        // Skips the per-row database lookup by passing false, then formats the waiting users and
        // comments the caller supplies; a null set leaves the matching field null, and names are
        // joined in the set's iteration order.
        this(row, document, false, result, user_result);
        if (waitingUsers != null) {
            StringBuilder waitingUsersBuilder = new StringBuilder();
            for (String s : waitingUsers) {
                if (waitingUsersBuilder.length() != 0) {
                    waitingUsersBuilder.append(", ");
                }
                waitingUsersBuilder.append(s);
            }
            this.waitingVoucherUsers = waitingUsersBuilder.toString();
        }

        if (approvalComments != null) {
            StringBuilder approvalNoteBuilder = new StringBuilder();
            for (Pair<String, String> comments : approvalComments) {
                approvalNoteBuilder.append(comments.getFirst()).append(": ").append(comments.getSecond() != null ? comments.getSecond() : "").append("\n");
            }
            approvalNote = approvalNoteBuilder.toString();
        }
    }

    /**
     * Exposes the inherited firePropertyChange so outside code can notify this row's listeners,
     * including InvoiceRowPropertyListener.
     */
    public void fireModelEvent(String propertyName, Object oldValue, Object newValue) {
        this.firePropertyChange(propertyName, oldValue, newValue);
    }

    public String getVoucherTexts() {
        return this.voucherTexts;
    }

    public void setVoucherTexts(String voucherTexts) {
        this.voucherTexts = voucherTexts;
    }

    /**
     * Prefers the supplier id: id 123 with name X gives "123 - X", and with a null name "123 - ".
     * With id 0 it uses the orgnr in angle brackets, e.g. "<987>", or an empty string when orgnr
     * is null or empty.
     */
    public String getSupplierIdAndName() {
        StringBuilder stringBuilder = new StringBuilder();
        int leverandorid = getLeverandorid();
        String leverandornavn = getLeverandornavn();
        if (leverandorid != 0) {
            stringBuilder.append(leverandorid).append(" - ");
            if (leverandornavn != null) {
                stringBuilder.append(leverandornavn);
            }
        } else {
            String orgnr = getOrgnr();
            if (orgnr != null && !orgnr.isEmpty()) {
                stringBuilder.append("<").append(orgnr).append(">");
            }
        }
        return stringBuilder.toString();
    }

    public BigDecimal getGrossAmount() {
        return this.getFakturabelop();
    }

    public void setGrossAmount(BigDecimal grossAmount) {
    }

    /**
     * Sums mva_grl_sum and oresavrunding, e.g. 100.00 plus 0.40 gives 100.40.
     */
    public BigDecimal getNetAmount() {
        return this.getMva_grl_sum().add(getOresavrunding());

    }

    public void setNetAmount(BigDecimal netAmount) {
    }

    public void setSupplierIdAndName(String supplierIdAndName) {

    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean validates) {
        this.error = validates;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public String getValidationErrorMessage() {
        return validationErrorMessage;
    }

    public void setValidationErrorMessage(String validationErrorMessage) {
        this.validationErrorMessage = validationErrorMessage;
    }

    public String getWaitingVoucherUsers() {
        return waitingVoucherUsers;
    }

    public void setWaitingVoucherUsers(String waitingVoucherUsers) {
        this.waitingVoucherUsers = waitingVoucherUsers;
    }

    public String getApprovalNote() {
        return approvalNote;
    }

    public void setApprovalNote(String approvalNote) {
        this.approvalNote = approvalNote;
    }

    /**
     * Pads the year with leading zeros to four digits, adds a space, then pads the period to two
     * digits: year 2024, period 3 gives "2024 03"; year 0, period 12 gives "0000 12".
     */
    public String getForing() {
        StringBuilder stringBuilder = new StringBuilder();
        int foringsaar = getForingsaar();
        stringBuilder.append(foringsaar);
        while (stringBuilder.length() < 4) {
            stringBuilder.insert(0, "0");
        }
        stringBuilder.append(" ");

        int foringsperiode = getForingsperiode();
        if (foringsperiode < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(foringsperiode);
        return stringBuilder.toString();
    }

    public void setForing(String foring) {
        //This setter does nothing, and is only used for columns
    }

    /**
     * Three outcomes. More than one period gives the padded start year and period plus the count,
     * e.g. 2024, 3, 12 gives "2024 03 -> 12". Exactly one period gives the unpadded form "2024 - 3
     * -> 1", but only when its year or period differs from the foring. Anything else, including
     * one period equal to the foring or a count of zero or less, gives an empty string.
     */
    public String getPeriodisering() {
        int periodisering_antall = getPeriodisering_antall();

        if (periodisering_antall > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getPeriodisering_aar());
            while (stringBuilder.length() < 4) {
                stringBuilder.insert(0, "0");
            }
            stringBuilder.append(" ");

            int foringsperiode = getPeriodisering_periode();
            if (foringsperiode < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(foringsperiode);
            stringBuilder.append(" -> ");
            stringBuilder.append(periodisering_antall);
            return stringBuilder.toString();
        } else if (periodisering_antall == 1 && (getPeriodisering_aar() != (getForingsaar()) || getPeriodisering_periode() != (getForingsperiode()))) {
            return getPeriodisering_aar() + " - " + getPeriodisering_periode() + " -> 1";
        }
        return "";
    }

    public void setPeriodisering(String periodisering) {
        //Colum setter, but does nothing
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDimension1() {
        return dimension1;
    }

    public void setDimension1(String dimension1) {
        this.dimension1 = dimension1;
    }

    public String getDimension2() {
        return dimension2;
    }

    public void setDimension2(String dimension2) {
        this.dimension2 = dimension2;
    }

    public String getVatCode() {
        return vatCode;
    }

    public void setVatCode(String vatCode) {
        this.vatCode = vatCode;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setCreatedDay(String s) {
        //Does nothing.
    }

    public String getCreatedDay() {
        // Formats opprettetdato with the shared sortable date formatter, passing the current time
        // to NotNull.notNull as the fallback for a missing date.
        return FormatHelper.SORTABLE_DATE_THREADED_INSTANCE.get().format(NotNull.notNull(getOpprettetdato(), new Date()));
    }
}
