/*
 * Exposes the operations of one configuration web service as typed Java methods, covering number
 * settings, accounting codes, bank accounts, departments, labels, payment terms, product groups,
 * salary codes, tax slabs, units, currencies and server time. Each method hands a literal
 * operation name, the wanted result class and its arguments, in order, to inherited helpers. It
 * uses callList for lists, callVoid when there is no result, callResponse for the *Response types,
 * and call otherwise. Boxed Long and Boolean results become primitives through asLong and
 * asBoolean. The class declares no fields of its own.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.config.AccountingCodeDTO;
import com.garrevex.web.client.config.BankAccountDTO;
import com.garrevex.web.client.config.BatchResponseDTO;
import com.garrevex.web.client.config.CreateSalaryCodeResponse;
import com.garrevex.web.client.config.Currency;
import com.garrevex.web.client.config.DepartmentDTO;
import com.garrevex.web.client.config.LabelDTO;
import com.garrevex.web.client.config.NumberConfigurationDTO;
import com.garrevex.web.client.config.PaymentConditionDTO;
import com.garrevex.web.client.config.PaymentTypeDTO;
import com.garrevex.web.client.config.ProductGroupDTO;
import com.garrevex.web.client.config.SalaryCodeDTO;
import com.garrevex.web.client.config.TaxSlabDTO;
import com.garrevex.web.client.config.UnitDTO;
import com.garrevex.web.client.config.UpdateSalaryCodeResponse;
import com.garrevex.web.client.config.UpdateUnitsResponse;

import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's ConfigWS web service (http://ws.config.zerp.garrevex.com/).
 */
public class ConfigClient extends ServiceClient {

    /**
     * The service name and namespace given to the superclass choose the service that every method
     * below reaches through this connection.
     */
    public ConfigClient(ConnectionInformation connection) {
        super(connection, "ConfigWS", "http://ws.config.zerp.garrevex.com/");
    }

    /**
     * The literal, capital G included, is what goes to callList as the operation name. Renaming
     * the Java method leaves the request unchanged; editing the literal does not.
     */
    public List<NumberConfigurationDTO> GetAllNumberConfigurations() throws SOAPException {
        return callList("GetAllNumberConfigurations", NumberConfigurationDTO.class);
    }

    /**
     * Nothing is returned, so callVoid is used instead of call.
     */
    public void UpdateNumberConfiguration(NumberConfigurationDTO arg0) throws SOAPException {
        callVoid("UpdateNumberConfiguration", arg0);
    }

    /**
     * Each create method that returns a long asks call for a Long and passes it through asLong to
     * give the primitive in the signature. Bank accounts, departments, labels, payment conditions,
     * payment types, product groups and single units follow the same pattern.
     */
    public long createAccountingCode(AccountingCodeDTO arg0) throws SOAPException {
        return asLong(call("createAccountingCode", Long.class, arg0));
    }

    public long createBankAccount(BankAccountDTO arg0) throws SOAPException {
        return asLong(call("createBankAccount", Long.class, arg0));
    }

    public long createDepartment(DepartmentDTO arg0) throws SOAPException {
        return asLong(call("createDepartment", Long.class, arg0));
    }

    public long createLabel(LabelDTO arg0) throws SOAPException {
        return asLong(call("createLabel", Long.class, arg0));
    }

    public long createPaymentCondition(PaymentConditionDTO arg0) throws SOAPException {
        return asLong(call("createPaymentCondition", Long.class, arg0));
    }

    public long createPaymentType(PaymentTypeDTO arg0) throws SOAPException {
        return asLong(call("createPaymentType", Long.class, arg0));
    }

    public long createProductGroup(ProductGroupDTO arg0) throws SOAPException {
        return asLong(call("createProductGroup", Long.class, arg0));
    }

    /**
     * Unlike the other creates, this one returns the CreateSalaryCodeResponse type itself, fetched
     * through callResponse rather than call.
     */
    public CreateSalaryCodeResponse createSalaryCode(SalaryCodeDTO arg0) throws SOAPException {
        return callResponse("createSalaryCode", CreateSalaryCodeResponse.class, arg0);
    }

    public long createUnit(UnitDTO arg0) throws SOAPException {
        return asLong(call("createUnit", Long.class, arg0));
    }

    /**
     * Sends a whole list of units in one request and returns the BatchResponseDTO of the config
     * package, not the one the invoice client uses.
     */
    public BatchResponseDTO createUnits(List<UnitDTO> arg0) throws SOAPException {
        return call("createUnits", BatchResponseDTO.class, arg0);
    }

    /**
     * The parameter is typed Object, so the compiler accepts any argument, which is handed to
     * callVoid unchanged. deletePaymentCondition, deletePaymentType and deleteUnit also take
     * Object; deleteProductGroup takes a Long.
     */
    public void deleteAccountingCode(Object arg0) throws SOAPException {
        callVoid("deleteAccountingCode", arg0);
    }

    public void deletePaymentCondition(Object arg0) throws SOAPException {
        callVoid("deletePaymentCondition", arg0);
    }

    public void deletePaymentType(Object arg0) throws SOAPException {
        callVoid("deletePaymentType", arg0);
    }

    public void deleteProductGroup(Long arg0) throws SOAPException {
        callVoid("deleteProductGroup", arg0);
    }

    public void deleteUnit(Object arg0) throws SOAPException {
        callVoid("deleteUnit", arg0);
    }

    public AccountingCodeDTO getAccountingCode(long arg0) throws SOAPException {
        return call("getAccountingCode", AccountingCodeDTO.class, arg0);
    }

    public List<AccountingCodeDTO> getAllAccountingCodes() throws SOAPException {
        return callList("getAllAccountingCodes", AccountingCodeDTO.class);
    }

    public List<BankAccountDTO> getAllBankAccounts() throws SOAPException {
        return callList("getAllBankAccounts", BankAccountDTO.class);
    }

    public List<Currency> getAllCurrencies() throws SOAPException {
        return callList("getAllCurrencies", Currency.class);
    }

    public List<DepartmentDTO> getAllDepartment() throws SOAPException {
        return callList("getAllDepartment", DepartmentDTO.class);
    }

    /**
     * This is the one list call in this class that sends an argument, an int, along with the
     * operation name.
     */
    public List<LabelDTO> getAllLabels(int arg0) throws SOAPException {
        return callList("getAllLabels", LabelDTO.class, arg0);
    }

    public List<PaymentConditionDTO> getAllPaymentConditions() throws SOAPException {
        return callList("getAllPaymentConditions", PaymentConditionDTO.class);
    }

    public List<PaymentTypeDTO> getAllPaymentTypes() throws SOAPException {
        return callList("getAllPaymentTypes", PaymentTypeDTO.class);
    }

    public List<ProductGroupDTO> getAllProductGroups() throws SOAPException {
        return callList("getAllProductGroups", ProductGroupDTO.class);
    }

    public List<SalaryCodeDTO> getAllSalaryCodes() throws SOAPException {
        return callList("getAllSalaryCodes", SalaryCodeDTO.class);
    }

    public List<UnitDTO> getAllUnits() throws SOAPException {
        return callList("getAllUnits", UnitDTO.class);
    }

    public BankAccountDTO getBankAccount(long arg0) throws SOAPException {
        return call("getBankAccount", BankAccountDTO.class, arg0);
    }

    /**
     * Two overloads send the same operation. getPaymentCondition(Long.valueOf(3)) lands here,
     * while getPaymentCondition(3L) picks the primitive version below, and so does
     * getPaymentCondition(3), because an int widens to long but does not box to Long.
     */
    public PaymentConditionDTO getPaymentCondition(Long arg0) throws SOAPException {
        return call("getPaymentCondition", PaymentConditionDTO.class, arg0);
    }

    public PaymentConditionDTO getPaymentCondition(long arg0) throws SOAPException {
        return call("getPaymentCondition", PaymentConditionDTO.class, arg0);
    }

    public PaymentTypeDTO getPaymentType(long arg0) throws SOAPException {
        return call("getPaymentType", PaymentTypeDTO.class, arg0);
    }

    public ProductGroupDTO getProductGroup(long arg0) throws SOAPException {
        return call("getProductGroup", ProductGroupDTO.class, arg0);
    }

    /**
     * This is the only call in this class that takes no argument and returns a single value rather
     * than a list.
     */
    public XMLGregorianCalendar getServerTime() throws SOAPException {
        return call("getServerTime", XMLGregorianCalendar.class);
    }

    public List<TaxSlabDTO> getTaxSlabs() throws SOAPException {
        return callList("getTaxSlabs", TaxSlabDTO.class);
    }

    public UnitDTO getUnit(long arg0) throws SOAPException {
        return call("getUnit", UnitDTO.class, arg0);
    }

    /**
     * Updates split by result: accounting codes, bank accounts, payment conditions, payment types
     * and single units give a boolean through asBoolean, while departments and product groups
     * return nothing.
     */
    public boolean updateAccountingCode(AccountingCodeDTO arg0) throws SOAPException {
        return asBoolean(call("updateAccountingCode", Boolean.class, arg0));
    }

    public boolean updateBankAccount(BankAccountDTO arg0) throws SOAPException {
        return asBoolean(call("updateBankAccount", Boolean.class, arg0));
    }

    public void updateDepartment(DepartmentDTO arg0) throws SOAPException {
        callVoid("updateDepartment", arg0);
    }

    public boolean updatePaymentCondition(PaymentConditionDTO arg0) throws SOAPException {
        return asBoolean(call("updatePaymentCondition", Boolean.class, arg0));
    }

    public boolean updatePaymentType(PaymentTypeDTO arg0) throws SOAPException {
        return asBoolean(call("updatePaymentType", Boolean.class, arg0));
    }

    public void updateProductGroup(ProductGroupDTO arg0) throws SOAPException {
        callVoid("updateProductGroup", arg0);
    }

    /**
     * Like the create, a salary code update returns its own response type through callResponse.
     */
    public UpdateSalaryCodeResponse updateSalaryCode(SalaryCodeDTO arg0) throws SOAPException {
        return callResponse("updateSalaryCode", UpdateSalaryCodeResponse.class, arg0);
    }

    public boolean updateUnit(UnitDTO arg0) throws SOAPException {
        return asBoolean(call("updateUnit", Boolean.class, arg0));
    }

    /**
     * The list form of the unit update returns UpdateUnitsResponse through callResponse, while
     * createUnits returns a BatchResponseDTO for the same list type.
     */
    public UpdateUnitsResponse updateUnits(List<UnitDTO> arg0) throws SOAPException {
        return callResponse("updateUnits", UpdateUnitsResponse.class, arg0);
    }

}
