/*
 * Serializable bean that describes who asks for a voucher approval; VoucherOnlineUtil sets it as
 * the requester of an ApprovalCreationRequest. fill copies the current workbench user's name and
 * email and the company's name and email. For a non-null node it also attaches the node's voucher
 * data and the lists of valid arts, accounts, departments and projects enabled in the client's
 * voucherSettings. getInstance creates a bean and fills it in one call. fill never sets
 * companyWebAddress, approvalRequestDate, documentDescription or documentSummary, so they stay
 * null unless a setter is called.
 */
package com.garrevex.olfi.modules.voucherapproval.web.protocol;

import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.voucherapproval.options.VoucherSettings;
import com.garrevex.olfi.modules.voucherapproval.web.protocol.requests.VoucherDataWrapper;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * Informasjon om personen som sender inn bilag for godkjenning
 *
 */
public class ApprovalRequester implements Serializable {

    /**
     * Serialization UID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Navnet til den som søker om godkjenning
     */
    private String name = null;
    /**
     * Epost adressen til den som sender inn bilaget
     */
    private String email = null;
    /**
     * Firmanavnet til brukeren
     */
    private String company = null;
    /**
     * Webadressen til firmaet
     */
    private String companyWebAddress = null;
    /**
     * Firmaets epostadresse
     */
    private String companyEmail = null;
    /**
     * Dato som forespørselen ble sendt
     */
    private Date approvalRequestDate = null;
    /**
     * Beskrivelse av dokumentet
     */
    private String documentDescription = null;
    /**
     * Oppsummering av bilagsverdier og dimensjoner
     */
    private String documentSummary = null;
    /**
     * Verdiene i bilaget og tilgjengelige valg
     */
    private VoucherDataWrapper voucherInformation = null;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyWebAddress() {
        return companyWebAddress;
    }

    public void setCompanyWebAddress(String companyWebAddress) {
        this.companyWebAddress = companyWebAddress;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getApprovalRequestDate() {
        return approvalRequestDate;
    }

    public void setApprovalRequestDate(Date approvalRequestDate) {
        this.approvalRequestDate = approvalRequestDate;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public String getDocumentSummary() {
        return documentSummary;
    }

    public void setDocumentSummary(String documentSummary) {
        this.documentSummary = documentSummary;
    }

    public VoucherDataWrapper getVoucherInformation() {
        return voucherInformation;
    }

    public void setVoucherInformation(VoucherDataWrapper voucherInformation) {
        this.voucherInformation = voucherInformation;
    }

    /**
     * Writes the fields of the given instance directly and overwrites earlier values. With a null
     * node only the four identity fields are set and voucherInformation keeps its current value.
     * For example, if only isOnlineAccount is true, the wrapper gets the voucher data plus the
     * available accounts, and the art, department and project lists stay unset.
     */
    public static void fill(ApprovalRequester clientMessage, rep_nodeObject node) {
        clientMessage.name = Workbench.getUser().getNavn();
        clientMessage.email = Workbench.getUser().getEmail();
        clientMessage.company = Workbench.getFirma().getNavn();
        clientMessage.companyEmail = Workbench.getFirma().getEmail();
        if (node != null) {
            clientMessage.setVoucherInformation(new VoucherDataWrapper());
            VoucherData data = VoucherDataStorage.getVoucherData(node);
            // An empty VoucherData stands in when none is stored, so the wrapper always carries a
            // data object.
            if (data == null) {
                data = new VoucherData();
            }
            clientMessage.getVoucherInformation().setVoucherData(data);
            VoucherSettings settings = ConfigUtil.getClientConfig(false, false, "voucherSettings", VoucherSettings.class);
            if (settings.isOnlineArt()) {
                clientMessage.getVoucherInformation().setAvailableArts(VoucherDataUtil.getValidArtsAsPair());
            }
            if (settings.isOnlineAccount()) {
                clientMessage.getVoucherInformation().setAvailableAccounts(VoucherDataUtil.getValidAccountAsPair());
            }
            if (settings.isOnlineDepartment()) {
                clientMessage.getVoucherInformation().setAvailableDepartments(VoucherDataUtil.getValidDepartmentsAsPair());
            }
            if (settings.isOnlineProject()) {
                clientMessage.getVoucherInformation().setAvailableProjects(VoucherDataUtil.getValidProjectsAsPair());
            }
        }
    }

    /**
     * Returns a new, filled requester; node may be null, which gives one with identity fields
     * only.
     */
    public static ApprovalRequester getInstance(rep_nodeObject node) {
        ApprovalRequester ar = new ApprovalRequester();
        fill(ar, node);
        return ar;
    }
}
