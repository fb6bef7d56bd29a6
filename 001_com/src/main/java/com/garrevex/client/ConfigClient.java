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

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class ConfigClient {
    private List<AccountingCodeDTO> allAccountingCodes;
    private List<BankAccountDTO> allBankAccounts;
    private List<Currency> allCurrencies;
    private List<DepartmentDTO> allDepartment;
    private List<PaymentConditionDTO> allPaymentConditions;
    private List<PaymentTypeDTO> allPaymentTypes;
    private List<ProductGroupDTO> allProductGroups;
    private List<SalaryCodeDTO> allSalaryCodes;
    private List<UnitDTO> allUnits;
    private XMLGregorianCalendar serverTime;
    private List<TaxSlabDTO> taxSlabs;

    public ConfigClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public ConfigClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<AccountingCodeDTO> getAllAccountingCodes() {
        if (allAccountingCodes == null) {
            allAccountingCodes = new ArrayList<AccountingCodeDTO>();
        }
        return allAccountingCodes;
    }

    public List<BankAccountDTO> getAllBankAccounts() {
        if (allBankAccounts == null) {
            allBankAccounts = new ArrayList<BankAccountDTO>();
        }
        return allBankAccounts;
    }

    public List<Currency> getAllCurrencies() {
        if (allCurrencies == null) {
            allCurrencies = new ArrayList<Currency>();
        }
        return allCurrencies;
    }

    public List<DepartmentDTO> getAllDepartment() {
        if (allDepartment == null) {
            allDepartment = new ArrayList<DepartmentDTO>();
        }
        return allDepartment;
    }

    public List<PaymentConditionDTO> getAllPaymentConditions() {
        if (allPaymentConditions == null) {
            allPaymentConditions = new ArrayList<PaymentConditionDTO>();
        }
        return allPaymentConditions;
    }

    public List<PaymentTypeDTO> getAllPaymentTypes() {
        if (allPaymentTypes == null) {
            allPaymentTypes = new ArrayList<PaymentTypeDTO>();
        }
        return allPaymentTypes;
    }

    public List<ProductGroupDTO> getAllProductGroups() {
        if (allProductGroups == null) {
            allProductGroups = new ArrayList<ProductGroupDTO>();
        }
        return allProductGroups;
    }

    public List<SalaryCodeDTO> getAllSalaryCodes() {
        if (allSalaryCodes == null) {
            allSalaryCodes = new ArrayList<SalaryCodeDTO>();
        }
        return allSalaryCodes;
    }

    public List<UnitDTO> getAllUnits() {
        if (allUnits == null) {
            allUnits = new ArrayList<UnitDTO>();
        }
        return allUnits;
    }

    public XMLGregorianCalendar getServerTime() {
        return serverTime;
    }

    public List<TaxSlabDTO> getTaxSlabs() {
        if (taxSlabs == null) {
            taxSlabs = new ArrayList<TaxSlabDTO>();
        }
        return taxSlabs;
    }

    public List<NumberConfigurationDTO> GetAllNumberConfigurations() {
        // TODO-PC
        return null;
    }

    public Object UpdateNumberConfiguration(NumberConfigurationDTO arg0) {
        // TODO-PC
        return null;
    }

    public long createAccountingCode(AccountingCodeDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createBankAccount(BankAccountDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createDepartment(DepartmentDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createLabel(LabelDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createPaymentCondition(PaymentConditionDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createPaymentType(PaymentTypeDTO arg0) {
        // TODO-PC
        return 0;
    }

    public long createProductGroup(ProductGroupDTO arg0) {
        // TODO-PC
        return 0;
    }

    public CreateSalaryCodeResponse createSalaryCode(SalaryCodeDTO arg0) {
        // TODO-PC
        return null;
    }

    public long createUnit(UnitDTO arg0) {
        // TODO-PC
        return 0;
    }

    public BatchResponseDTO createUnits(List<UnitDTO> arg0) {
        // TODO-PC
        return null;
    }

    public Object deleteAccountingCode(Object arg0) {
        // TODO-PC
        return null;
    }

    public Object deletePaymentCondition(Object arg0) {
        // TODO-PC
        return null;
    }

    public Object deletePaymentType(Object arg0) {
        // TODO-PC
        return null;
    }

    public Object deleteProductGroup(Long arg0) {
        // TODO-PC
        return null;
    }

    public Object deleteUnit(Object arg0) {
        // TODO-PC
        return null;
    }

    public AccountingCodeDTO getAccountingCode(long arg0) {
        // TODO-PC
        return null;
    }

    public List<LabelDTO> getAllLabels(int arg0) {
        // TODO-PC
        return null;
    }

    public BankAccountDTO getBankAccount(long arg0) {
        // TODO-PC
        return null;
    }

    public PaymentConditionDTO getPaymentCondition(Long arg0) {
        // TODO-PC
        return null;
    }

    public PaymentConditionDTO getPaymentCondition(long arg0) {
        // TODO-PC
        return null;
    }

    public PaymentTypeDTO getPaymentType(long arg0) {
        // TODO-PC
        return null;
    }

    public ProductGroupDTO getProductGroup(long arg0) {
        // TODO-PC
        return null;
    }

    public UnitDTO getUnit(long arg0) {
        // TODO-PC
        return null;
    }

    public boolean updateAccountingCode(AccountingCodeDTO arg0) {
        // TODO-PC
        return false;
    }

    public boolean updateBankAccount(BankAccountDTO arg0) {
        // TODO-PC
        return false;
    }

    public Object updateDepartment(DepartmentDTO arg0) {
        // TODO-PC
        return null;
    }

    public boolean updatePaymentCondition(PaymentConditionDTO arg0) {
        // TODO-PC
        return false;
    }

    public boolean updatePaymentType(PaymentTypeDTO arg0) {
        // TODO-PC
        return false;
    }

    public Object updateProductGroup(ProductGroupDTO arg0) {
        // TODO-PC
        return null;
    }

    public UpdateSalaryCodeResponse updateSalaryCode(SalaryCodeDTO arg0) {
        // TODO-PC
        return null;
    }

    public boolean updateUnit(UnitDTO arg0) {
        // TODO-PC
        return false;
    }

    public UpdateUnitsResponse updateUnits(List<UnitDTO> arg0) {
        // TODO-PC
        return null;
    }

}
