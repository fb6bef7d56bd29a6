/*
 * Extends the invoice data object into a display row. It copies an invoice's properties, keeps the
 * source invoice and document, and adds approval, validation and accounting dimension fields. The
 * constructors can pick out the approval job that matches the invoice's document, together with
 * that job's user, result and export error entries. They build comma-joined waiting users and a
 * one-line-per-comment approval note, either by querying approval data or from sets passed in.
 * Derived getters format supplier, posting period and accrual text, and their setters ignore
 * input; an InvoiceRowPropertyListener is attached at the end of construction.
 */
package com.garrevex.workflow.flow.db;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_job_portal_export_errorObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.workflow.flows.incominginvoice.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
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
     * The invoice this row was built from; its values are copied into this object, so edits here
     * change this bean rather than that one.
     */
    public wf_invoiceObject orignalRow;
    /**
     * Backs getPonumber and setPonumber and may be null.
     */
    public wf_documentObject documentRow;

    /**
     * The last job in the passed list whose document id equals the invoice's; null when none
     * matches or no list was given.
     */
    private wf_att_jobObject att_job=null;
    /**
     * The user, result and export error lists hold entries of the matched job only; they stay
     * empty when no job matches.
     */
    List <wf_att_userObject> userjob_result = new ArrayList<>();
    List <wf_att_user_resultObject> user_result = new ArrayList<>();
    
    List <wf_att_job_portal_export_errorObject> usererrorjob_result = new ArrayList<>();

    private String approvalNote;
    /**
     * Read once for each row at construction and passed to the approval comment query.
     */
    private boolean hide = ApprovalOptionsController.isHidePassiveUsers();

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
     * Builds an empty row that carries only the property listener.
     */
    public InvoiceRow() {
        addPropertyChangeListener(new InvoiceRowPropertyListener());
    }
    
    /**
     * Passes null for all job lists, so no job entries are collected and setDimensionsFromDbData
     * receives null lists.
     */
    public InvoiceRow(wf_invoiceObject row, wf_documentObject document, boolean loadApprovalData) {
        this(row,document,loadApprovalData,null,null,null,null);
    }
    /**
     * When result is non-null, the other three lists are iterated for each matching job and so
     * must be non-null too.
     */
    public InvoiceRow(wf_invoiceObject row, wf_documentObject document, boolean loadApprovalData,List <wf_att_jobObject> result,
            List <wf_att_user_resultObject> user_result,
            List <wf_att_userObject> userjob_result,
            List <wf_att_job_portal_export_errorObject> usererrorjob_result) {

        orignalRow = row;
        this.documentRow = document;
        
        if (result != null){
        for (wf_att_jobObject job:result){  
            // Document ids and job ids are compared as ints with ==.
            if (job.getWf_document_id()==row.getWf_document_id()) {
                att_job=job;


                for (wf_att_user_resultObject userResult:user_result){
                    if (userResult.getWf_att_job_id()==job.getWf_att_job_id()){
                    
                        this.user_result.add(userResult);
                    }
                }

                for (wf_att_userObject userJob:userjob_result){
                    if (userJob.getWf_att_job_id()==job.getWf_att_job_id()){
                        this.userjob_result.add(userJob);
                    }
                }

                for (wf_att_job_portal_export_errorObject errorJob:usererrorjob_result){
                    if (errorJob.getWf_att_job_id()==job.getWf_att_job_id()){
                    this.usererrorjob_result.add(errorJob);
                    }
                }

            }
            }
        }

        // Copies every readable property of row onto this object through its setters; a failure is
        // only logged, which can leave the row partly filled.
        try {
            PropertyUtils.copyProperties(this, row);
        } catch (Exception ex) {
            Logger.getLogger(InvoiceRow.class.getName()).log(Level.SEVERE, null, ex);
        }

        // getWf_document_id reads the value just copied; a document id of 0 skips both approval
        // queries.
        if (loadApprovalData && getWf_document_id() != 0) {

            int jobIdForDocument = InvoiceApprovalDbUtil.getJobIdForDocument(row.getWf_document_id());

            List<String> waitingUsersAsHumanReadableString =
                InvoiceApprovalUtil.getWaitingUsersAsHumanReadableString(jobIdForDocument);

            StringBuilder approvalNoteBuilder = new StringBuilder();
            StringBuilder waitingUsersBuilder = new StringBuilder();

            // Joins the names with ", ", so A and B become "A, B", and an empty list gives an
            // empty string.
            for (String s : waitingUsersAsHumanReadableString) {
                if (waitingUsersBuilder.length() != 0) {
                    waitingUsersBuilder.append(", ");
                }
                waitingUsersBuilder.append(s);
            }

            waitingVoucherUsers = waitingUsersBuilder.toString();

            approvalNoteBuilder.setLength(0);
            // Each comment becomes a line "first: second\n", with a null second giving "first: ".
            for (Pair<String, String> comments : InvoiceApprovalDbUtil.getHumanReadableApprovalComments(jobIdForDocument,
                                                                                                        hide)) {
                approvalNoteBuilder.append(comments.getFirst()).append(": ").append(comments.getSecond() !=
                                                                                    null ?
                                                                                    comments.getSecond() :
                                                                                    "").append("\n");
            }

            approvalNote = approvalNoteBuilder.toString();
        }

        // Receives the constructor's unfiltered job and user result lists rather than the per-job
        // copies above, and only for rows that have a dbkey.
        if (row.getDbkey() != null) {
            InvoiceApprovalDbUtil.setDimensionsFromDbData(this,result,user_result);
        }

        // Attached last, so the copying and dimension setup above happen before this listener is
        // registered.
        addPropertyChangeListener(new InvoiceRowPropertyListener());

    }

    /**
     * Delegates with loadApprovalData false, then builds the same two texts from precomputed sets.
     * A null set leaves its field null, as the delegate left it. The set's iteration order decides
     * the order of names and comments.
     */
    public InvoiceRow(wf_invoiceObject row,wf_documentObject document, Set<String> waitingUsers,
                      Set<Pair<String, String>> approvalComments,
                      List <wf_att_jobObject> result,
                      List <wf_att_user_resultObject> user_result,
                      List <wf_att_userObject> userjob_result,
                      List <wf_att_job_portal_export_errorObject> usererrorjob_result) {

        
        this(row,document,false,result,user_result,userjob_result,usererrorjob_result);
        
        if (waitingUsers != null) {
            StringBuilder waitingUsersBuilder = new StringBuilder();

            for (String s : waitingUsers) {
                if (waitingUsersBuilder.length() != 0) {
                    waitingUsersBuilder.append(", ");
                }
                waitingUsersBuilder.append(s);
            }

            waitingVoucherUsers = waitingUsersBuilder.toString();
        }

        if (approvalComments != null) {
            StringBuilder approvalNoteBuilder = new StringBuilder();

            for (Pair<String, String> comments : approvalComments) {
                approvalNoteBuilder.append(comments.getFirst()).append(": ").append(comments.getSecond() !=
                                                                                    null ?
                                                                                    comments.getSecond() :
                                                                                    "").append("\n");
            }

            approvalNote = approvalNoteBuilder.toString();
        }

    }

    /**
     * Public entry that fires a property change to this row's listeners with caller-chosen old and
     * new values.
     */
    public void fireModelEvent(String propertyName, Object oldValue, Object newValue) {
        firePropertyChange(propertyName, oldValue, newValue);
    }

    public String getVoucherTexts() {
        return voucherTexts;
    }

    public void setVoucherTexts(String voucherTexts) {
        this.voucherTexts = voucherTexts;
    }
    
    /**
     * Delegates to the document; returns null without one, and setPonumber then drops the value.
     */
    public String getPonumber() {
        return documentRow == null ? null : documentRow.getPonumber();
    }

    public void setPonumber(String ponumber) {
        if (documentRow != null) {
            documentRow.setPonumber(ponumber);
        }
    }

    /**
     * With a non-zero supplier id the text is the id, " - " and the name, so 42 and Name give "42
     * - Name" and a null name gives "42 - ". Otherwise it is the orgnr in angle brackets, such as
     * "<987>", or an empty string when orgnr is null or empty.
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

    /**
     * The gross amount is getFakturabelop; the setter below drops its argument.
     */
    public BigDecimal getGrossAmount() {
        return getFakturabelop();
    }

    public void setGrossAmount(BigDecimal grossAmount) {
    }

    /**
     * Sum of getMva_grl_sum and getOresavrunding; both must be non-null, or add throws.
     */
    public BigDecimal getNetAmount() {
        return getMva_grl_sum().add(getOresavrunding());
    }

    public void setNetAmount(BigDecimal netAmount) {
    }

    /**
     * Ignores its input, like the other setters of derived values in this class.
     */
    public void setSupplierIdAndName(String supplierIdAndName) {

    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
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
     * Gives the year left-padded with zeros to four digits, a space, then the period padded to two
     * digits. Year 2023 and period 3 give "2023 03"; year 7 and period 11 give "0007 11".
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
    }

    /**
     * For more than one period, gives the padded start year and period, " -> " and the count, so
     * 2023, 4 and 3 give "2023 04 -> 3". For exactly one period, text appears only when the year
     * or period differs from the posting values, and it is unpadded, as in "2023 - 4 -> 1".
     * Otherwise, and for counts of zero or less, the result is empty.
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
        } else if (periodisering_antall == 1) {

            if (getPeriodisering_aar() != getForingsaar() ||
                getPeriodisering_periode() != getForingsperiode()) {
                return getPeriodisering_aar() + " - " + getPeriodisering_periode() + " -> 1";
            }

            return "";
        }

        return "";
    }

    public void setPeriodisering(String periodisering) {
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

    /**
     * Ignores its input; getCreatedDay derives the value.
     */
    public void setCreatedDay(String createdDay) {

    }
    
    public wf_att_jobObject getAtt_job() {
        return att_job;
    }

    public void setAtt_job(wf_att_jobObject att_job) {
        this.att_job = att_job;
    }

    public List<wf_att_user_resultObject> getUser_result() {
        return user_result;
    }

    /**
     * Replaces the list that the constructor filled for the matched job.
     */
    public void setUser_result(List<wf_att_user_resultObject> user_result) {
        this.user_result = user_result;
    }
    
    /**
     * Formats getOpprettetdato with the sortable date formatter from FormatHelper and falls back
     * to the current date when it is null.
     */
    public String getCreatedDay() {
        return FormatHelper.SORTABLE_DATE_THREADED_INSTANCE.get().format(NotNull.notNull(getOpprettetdato(),
                                                                                               new Date()));
    }

    public List<wf_att_userObject> getUserjob_result() {
        return userjob_result;
    }

    /**
     * Replaces the list that the constructor filled for the matched job.
     */
    public void setUserjob_result(List<wf_att_userObject> userjob_result) {
        this.userjob_result = userjob_result;
    }

    public List<wf_att_job_portal_export_errorObject> getUsererrorjob_result() {
        return usererrorjob_result;
    }

    /**
     * Replaces the list that the constructor filled for the matched job.
     */
    public void setUsererrorjob_result(List<wf_att_job_portal_export_errorObject> usererrorjob_result) {
        this.usererrorjob_result = usererrorjob_result;
    }
    
}
