/*
 * Maps XML element names to Java classes so a JAXB binding context can read and write the messages
 * of a configuration service. Static QName constants name elements in two namespaces. The model
 * namespace holds data elements such as label, units and currencyConversions. The config namespace
 * holds operation requests and their replies, such as getLabel and getLabelResponse. Plain factory
 * methods hand out new instances of the bound classes. The @XmlElementDecl methods wrap a caller's
 * object in a JAXBElement stamped with the matching QName, and when the class is registered in a
 * JAXBContext the runtime reads those annotations to map each incoming element name back to its
 * class.
 */
package com.garrevex.web.client.config;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation is what lets a JAXBContext built from this package or class pick up the
 * element declarations below. Without it the wrapper methods would still compile and run, but the
 * context would not register their element names. A document rooted at, say, labelDTO would then
 * have no mapping to LabelDTO through this factory. The class holds no instance fields, so one
 * instance or many behave the same.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CurrencyConversion_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currencyConversion");
    /**
     * Constants fall into two namespaces. The model namespace names data elements, and this config
     * namespace names operation requests and replies. Here createProductGroup is a request
     * element, wrapped by createCreateProductGroup(CreateProductGroup). That method is distinct
     * from createProductGroup(ProductGroupDTO), which wraps the model element productGroup. Mixing
     * the two namespaces up would bind a request tag to a data class or the reverse.
     */
    private final static QName _CreateProductGroup_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createProductGroup");
    private final static QName _DeletePaymentConditionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deletePaymentConditionResponse");
    private final static QName _UpdateUnitResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateUnitResponse");
    /**
     * ledgerAccountDTO is the single element name this factory declares for LedgerAccountDTO,
     * while most other element-bound DTOs here have two or more names. A LedgerAccountDTO wrapped
     * through createLedgerAccountDTO(LedgerAccountDTO) therefore carries this tag whenever that
     * wrapper builds the JAXBElement.
     */
    private final static QName _LedgerAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountDTO");
    /**
     * paymentConditions, paymentCondition and paymentConditionDTO all wrap PaymentConditionDTO, so
     * the Java type alone cannot pick among them. A caller chooses the tag by choosing the wrapper
     * method. When reading, getName() on the JAXBElement tells which of the three arrived, while
     * getValue() returns a PaymentConditionDTO in all three cases.
     */
    private final static QName _PaymentConditions_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentConditions");
    /**
     * label is a model-namespace data element wrapped by createLabel(LabelDTO). Do not confuse
     * that method with createCreateLabel(CreateLabel), which wraps the config request createLabel.
     * Method names here are formed by putting create in front of the capitalised element name, so
     * an element whose name already starts with create gets a doubled prefix.
     */
    private final static QName _Label_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "label");
    private final static QName _UpdatePaymentTypeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updatePaymentTypeResponse");
    private final static QName _PaymentCondition_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentCondition");
    /**
     * deleteLabel and deleteLabelResponse form a request and reply pair, each with its own class,
     * DeleteLabel and DeleteLabelResponse. Each class also has a no-argument factory further down,
     * so a caller can build the payload with createDeleteLabel() and then wrap it with
     * createDeleteLabel(value) to get a JAXBElement carrying this QName.
     */
    private final static QName _DeleteLabel_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteLabel");
    private final static QName _UpdateProductGroup_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateProductGroup");
    private final static QName _UpdateAccountingCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateAccountingCode");
    private final static QName _GetBankAccountResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getBankAccountResponse");
    private final static QName _DeleteLabelResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteLabelResponse");
    private final static QName _GetAccountingCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAccountingCode");
    private final static QName _GetPaymentCondition_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getPaymentCondition");
    private final static QName _UpdateAccountingCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateAccountingCodesResponse");
    /**
     * numberConfigurationDTO is one of three model names for NumberConfigurationDTO, alongside
     * numberConfigurations and numberConfiguration. Renaming any of these local parts changes the
     * XML put on the wire while the Java type stays the same. The peer that reads or writes that
     * element has to change with it, or the renamed tag will not resolve.
     */
    private final static QName _NumberConfigurationDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "numberConfigurationDTO");
    private final static QName _CreateAccountingCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createAccountingCodeResponse");
    /**
     * responseStatusDTO shares ResponseStatusDTO with entityDuplicateList, successList and
     * failureList, giving four tags over one class. Code that reads a batch result must branch on
     * the QName of each JAXBElement, for instance comparing getName().getLocalPart() with
     * failureList. instanceof or getDeclaredType() yields ResponseStatusDTO for all four.
     */
    private final static QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
    private final static QName _CreateDepartmentResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createDepartmentResponse");
    private final static QName _GetAllPaymentConditionsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllPaymentConditionsResponse");
    private final static QName _GetAllLabelsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllLabelsResponse");
    private final static QName _UpdateAccountingCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateAccountingCodeResponse");
    private final static QName _ProductGroup_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productGroup");
    private final static QName _UpdateProductGroupResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateProductGroupResponse");
    private final static QName _SalaryReportingCodeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryReportingCodeDTO");
    /**
     * deleteUnits, deleteUnit and hardDeleteUnits are separate config request elements, each with
     * its own request class and its own Response element. The factory treats them independently,
     * so changing the class or name of one leaves the other two wrappers and their QNames as they
     * are.
     */
    private final static QName _DeleteUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteUnits");
    private final static QName _DeleteSalaryCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteSalaryCodeResponse");
    private final static QName _GetPaymentType_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getPaymentType");
    private final static QName _CreateCurrencyConversionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createCurrencyConversionResponse");
    /**
     * autoUpdateCurrencyConversion and autoUpdateAllCurrencyConversions are distinct request
     * elements whose local parts differ only by All and the plural ending. Their classes and reply
     * elements are separate too. The exact spelling in both the constant and the annotation is the
     * only thing telling them apart in the XML, so edits to either string have to be made in both
     * places.
     */
    private final static QName _AutoUpdateCurrencyConversion_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "autoUpdateCurrencyConversion");
    /**
     * units is a plural tag bound to the single-object class UnitDTO, as are unit and unitDTO.
     * Wrapping one UnitDTO with createUnits yields one units element holding that one object. The
     * name carries no collection of its own, and any list handling sits in whatever class holds
     * the values.
     */
    private final static QName _Units_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "units");
    private final static QName _GetAllNumberConfigurationsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllNumberConfigurationsResponse");
    private final static QName _CreateSalaryCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createSalaryCodes");
    private final static QName _CreatePaymentTypeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createPaymentTypeResponse");
    private final static QName _DeleteProductGroup_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteProductGroup");
    private final static QName _GetAllNumberConfigurations_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllNumberConfigurations");
    private final static QName _CreateUnit_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createUnit");
    private final static QName _DeleteCurrencyConversion_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteCurrencyConversion");
    private final static QName _GetAllBankAccounts_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllBankAccounts");
    private final static QName _SalaryCodes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryCodes");
    private final static QName _PaymentTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentTypes");
    private final static QName _GetAllPaymentConditions_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllPaymentConditions");
    private final static QName _DeleteSalaryCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteSalaryCode");
    private final static QName _CreateDepartment_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createDepartment");
    private final static QName _GetPaymentTypeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getPaymentTypeResponse");
    private final static QName _AutoUpdateAllCurrencyConversionsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "autoUpdateAllCurrencyConversionsResponse");
    /**
     * bankAddress and address both wrap Address. One Address object can therefore appear under
     * either tag, decided only by whether createBankAddress or createAddress built the
     * JAXBElement. When reading, the QName is again the only way to tell which tag held it.
     */
    private final static QName _BankAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAddress");
    private final static QName _BankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountDTO");
    private final static QName _DeleteAccountingCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteAccountingCodesResponse");
    private final static QName _CurrencyConversionDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currencyConversionDTO");
    private final static QName _UpdateSalaryCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateSalaryCodes");
    private final static QName _GetAllSalaryCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllSalaryCodesResponse");
    private final static QName _GetAllUnitTypes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllUnitTypes");
    private final static QName _BankAccount_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccount");
    private final static QName _GetUnitResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getUnitResponse");
    private final static QName _AccountingCode_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "accountingCode");
    private final static QName _GetAllCurrenciesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllCurrenciesResponse");
    private final static QName _GetAllUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllUnitsResponse");
    private final static QName _GetAllProductGroupsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllProductGroupsResponse");
    private final static QName _GetProductGroup_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getProductGroup");
    private final static QName _UpdateDepartmentResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateDepartmentResponse");
    private final static QName _NumberConfigurations_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "numberConfigurations");
    private final static QName _DeleteBankAccountResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteBankAccountResponse");
    private final static QName _Unit_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "unit");
    private final static QName _DeleteBankAccount_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteBankAccount");
    private final static QName _GetAllCurrencies_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllCurrencies");
    private final static QName _CreateAccountingCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createAccountingCodesResponse");
    private final static QName _UpdateUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateUnits");
    private final static QName _UpdateCurrencyConversion_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateCurrencyConversion");
    private final static QName _CreatePaymentConditionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createPaymentConditionResponse");
    private final static QName _GetProductGroupResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getProductGroupResponse");
    /**
     * batchResponseDTO and responses are the two model names bound to BatchResponseDTO. As with
     * the other shared types, the wrapper a caller picks fixes the tag, and readers must inspect
     * getName() to learn which one arrived.
     */
    private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
    private final static QName _GetUnit_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getUnit");
    /**
     * hardDeleteUnits is declared in the config namespace next to deleteUnits and deleteUnit, with
     * its own HardDeleteUnits class and hardDeleteUnitsResponse reply. Nothing in this factory
     * links it to the other two. Picking the wrong wrapper sends a different request element with
     * no complaint from the factory.
     */
    private final static QName _HardDeleteUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "hardDeleteUnits");
    private final static QName _CreateUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createUnitsResponse");
    /**
     * entityTypes and entityType both wrap EntityType, a class without a DTO suffix. It also has a
     * no-argument createEntityType(). That overload and the one-argument
     * createEntityType(EntityType) share a name, and Java picks between them by argument count.
     */
    private final static QName _EntityTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityTypes");
    private final static QName _UpdateNumberConfiguration_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateNumberConfiguration");
    private final static QName _UpdateSalaryCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateSalaryCode");
    private final static QName _GetSalaryCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getSalaryCode");
    private final static QName _GetAllSalaryReportingCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllSalaryReportingCodesResponse");
    private final static QName _GetAllEntityTypesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllEntityTypesResponse");
    private final static QName _DeleteUnitResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteUnitResponse");
    private final static QName _GetLabelResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getLabelResponse");
    private final static QName _PaymentTypeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentTypeDTO");
    private final static QName _DeleteCurrencyConversionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteCurrencyConversionResponse");
    private final static QName _GetAllProductGroups_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllProductGroups");
    private final static QName _GetAllCurrencyConversions_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllCurrencyConversions");
    private final static QName _CreatePaymentType_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createPaymentType");
    private final static QName _PaymentConditionDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentConditionDTO");
    private final static QName _CreateAccountingCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createAccountingCodes");
    private final static QName _CreateLabelResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createLabelResponse");
    private final static QName _CreateCurrencyConversion_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createCurrencyConversion");
    private final static QName _DeletePaymentTypeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deletePaymentTypeResponse");
    private final static QName _GetDepartment_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getDepartment");
    private final static QName _DepartmentDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "departmentDTO");
    private final static QName _UpdateCurrencyConversionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateCurrencyConversionResponse");
    /**
     * address is the second model name for Address, next to bankAddress. Its wrapper
     * createAddress(Address) overloads the no-argument createAddress(). The first returns a new
     * Address, and the second wraps a given one under this QName.
     */
    private final static QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
    private final static QName _GetLabel_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getLabel");
    private final static QName _LabelDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labelDTO");
    private final static QName _AutoUpdateCurrencyConversionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "autoUpdateCurrencyConversionResponse");
    private final static QName _DeleteUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteUnitsResponse");
    private final static QName _Currencies_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currencies");
    /**
     * getSoftDeletedUnits and getSoftDeletedUnitsResponse are another request and reply pair in
     * the config namespace. Like the other pairs, the request and reply classes are unrelated Java
     * types. Only the shared stem of the local part ties them together.
     */
    private final static QName _GetSoftDeletedUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getSoftDeletedUnits");
    /**
     * responses is the plural-looking model tag for BatchResponseDTO. It wraps a single
     * BatchResponseDTO per element, exactly as batchResponseDTO does. The two wrappers differ only
     * in the QName they pass.
     */
    private final static QName _Responses_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responses");
    private final static QName _GetCompanyCurrencies_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getCompanyCurrencies");
    private final static QName _UpdatePaymentCondition_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updatePaymentCondition");
    private final static QName _GetAllBankAccountsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllBankAccountsResponse");
    private final static QName _UpdatePaymentType_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updatePaymentType");
    private final static QName _GetAllSalaryReportingCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllSalaryReportingCodes");
    private final static QName _GetNumberConfiguration_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getNumberConfiguration");
    private final static QName _GetAllAccountingCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllAccountingCodes");
    private final static QName _GetTaxSlabs_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getTaxSlabs");
    private final static QName _AutoUpdateAllCurrencyConversions_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "autoUpdateAllCurrencyConversions");
    private final static QName _HardDeleteUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "hardDeleteUnitsResponse");
    private final static QName _CreateBankAccount_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createBankAccount");
    private final static QName _GetSalaryCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getSalaryCodeResponse");
    private final static QName _DeleteAccountingCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteAccountingCodes");
    private final static QName _CreatePaymentCondition_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createPaymentCondition");
    /**
     * taxSlabs and taxSlabDTO wrap TaxSlabDTO in the model namespace. They are separate from the
     * config request getTaxSlabs, whose wrapper takes a GetTaxSlabs request object rather than a
     * TaxSlabDTO. The similar names belong to different namespaces and different classes.
     */
    private final static QName _TaxSlabs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taxSlabs");
    private final static QName _AccountingCodeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "accountingCodeDTO");
    private final static QName _DeleteProductGroupResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteProductGroupResponse");
    private final static QName _GetAccountingCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAccountingCodeResponse");
    private final static QName _GetAllUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllUnits");
    private final static QName _GetAllPaymentTypesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllPaymentTypesResponse");
    private final static QName _Departments_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "departments");
    private final static QName _CreateSalaryCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createSalaryCode");
    private final static QName _UpdateNumberConfigurationResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateNumberConfigurationResponse");
    private final static QName _Currency_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currency");
    private final static QName _DeleteDepartment_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteDepartment");
    private final static QName _GetCurrencyConversion_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getCurrencyConversion");
    private final static QName _UpdateSalaryCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateSalaryCodesResponse");
    private final static QName _UpdateUnit_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateUnit");
    private final static QName _UnitDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "unitDTO");
    private final static QName _CreateSalaryCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createSalaryCodeResponse");
    private final static QName _DeletePaymentType_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deletePaymentType");
    /**
     * companyId is the one config-namespace element here bound to a JDK type, Long, rather than a
     * request or reply class. Reading a companyId element therefore yields a JAXBElement<Long>.
     * Passing null to its wrapper builds an element that the runtime marshals as nil rather than
     * as a number.
     */
    private final static QName _CompanyId_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "companyId");
    private final static QName _TaxSlabDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taxSlabDTO");
    /**
     * getServerTime and getServerTimeResponse pair a request with its reply. Each has a
     * no-argument factory for building the payload and a wrapper that stamps this QName or its
     * Response counterpart.
     */
    private final static QName _GetServerTime_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getServerTime");
    private final static QName _Labels_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labels");
    private final static QName _GetAllDepartment_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllDepartment");
    private final static QName _GetServerTimeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getServerTimeResponse");
    private final static QName _DeletePaymentCondition_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deletePaymentCondition");
    private final static QName _UpdateAccountingCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateAccountingCodes");
    private final static QName _UpdateBankAccount_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateBankAccount");
    private final static QName _GetCurrencyConversionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getCurrencyConversionResponse");
    private final static QName _EntityType_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityType");
    /**
     * entityDuplicateList is a third tag for ResponseStatusDTO. A status wrapped under this name
     * is indistinguishable by class from one under successList or failureList. Only the QName
     * keeps the three lists apart once they are read back.
     */
    private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityDuplicateList");
    /**
     * successList wraps ResponseStatusDTO as well. To route a decoded status, compare this
     * constant, or its local part successList, against the JAXBElement's getName(), since
     * getDeclaredType() is the same for all four status tags.
     */
    private final static QName _SuccessList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "successList");
    private final static QName _GetDepartmentResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getDepartmentResponse");
    private final static QName _UpdateBankAccountResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateBankAccountResponse");
    private final static QName _DeleteAccountingCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteAccountingCode");
    private final static QName _GetAllCurrencyConversionsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllCurrencyConversionsResponse");
    private final static QName _CurrencyConversions_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currencyConversions");
    private final static QName _CreateLabel_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createLabel");
    private final static QName _ProductGroups_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productGroups");
    private final static QName _GetAllDepartmentResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllDepartmentResponse");
    private final static QName _CreateBankAccountResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createBankAccountResponse");
    private final static QName _SalaryCodeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryCodeDTO");
    private final static QName _CreateUnits_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createUnits");
    private final static QName _AccountingCodes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "accountingCodes");
    /**
     * failureList completes the set of ResponseStatusDTO tags. Code that counts failures has to
     * match on this QName; matching on the class would also count success and duplicate entries.
     */
    private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
    private final static QName _GetBankAccount_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getBankAccount");
    private final static QName _GetSoftDeletedUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getSoftDeletedUnitsResponse");
    private final static QName _CreateAccountingCode_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createAccountingCode");
    private final static QName _GetCompanyCurrenciesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getCompanyCurrenciesResponse");
    private final static QName _PaymentTypeLedgerAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentTypeLedgerAccountDTO");
    private final static QName _GetAllPaymentTypes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllPaymentTypes");
    private final static QName _GetTaxSlabsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getTaxSlabsResponse");
    private final static QName _BankAccounts_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccounts");
    private final static QName _DeleteAccountingCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteAccountingCodeResponse");
    private final static QName _CreateProductGroupResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createProductGroupResponse");
    private final static QName _DeleteDepartmentResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteDepartmentResponse");
    private final static QName _GetAllEntityTypes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllEntityTypes");
    private final static QName _DeleteUnit_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "deleteUnit");
    private final static QName _GetNumberConfigurationResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getNumberConfigurationResponse");
    private final static QName _ProductGroupDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productGroupDTO");
    private final static QName _CreateUnitResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createUnitResponse");
    private final static QName _GetAllUnitTypesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllUnitTypesResponse");
    private final static QName _UpdateUnitsResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateUnitsResponse");
    private final static QName _NumberConfiguration_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "numberConfiguration");
    private final static QName _UpdatePaymentConditionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updatePaymentConditionResponse");
    private final static QName _GetAllAccountingCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllAccountingCodesResponse");
    private final static QName _GetAllSalaryCodes_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllSalaryCodes");
    private final static QName _SalaryReportingCodes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryReportingCodes");
    private final static QName _UpdateSalaryCodeResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateSalaryCodeResponse");
    private final static QName _GetAllLabels_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getAllLabels");
    /**
     * unitTypes is the only element declared for UnitType, and it sits in the model namespace. It
     * is separate from the config request getAllUnitTypes, whose wrapper takes a GetAllUnitTypes
     * object and whose reply uses getAllUnitTypesResponse.
     */
    private final static QName _UnitTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "unitTypes");
    private final static QName _UpdateDepartment_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "updateDepartment");
    private final static QName _CreateSalaryCodesResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "createSalaryCodesResponse");
    /**
     * The order of these constants carries no meaning. None refers to another, and all are set
     * when the class is initialised, before any wrapper can read them, so a new constant can go
     * anywhere in the block. QName objects are immutable, so each constant can be shared by any
     * number of wrapper calls.
     */
    private final static QName _GetPaymentConditionResponse_QNAME = new QName("http://ws.config.zerp.garrevex.com/", "getPaymentConditionResponse");

    /**
     * Public no-argument constructor with no body; the factory keeps no instance state. Two
     * ObjectFactory instances produce equal results, because all shared data lives in the static
     * QName constants.
     */
    public ObjectFactory() {
    }

    /**
     * The no-argument factories return a new instance on each call and cache nothing. A caller
     * fills the object and then, for classes that have an element declaration below, passes it to
     * the matching wrapper. For example, createUpdateProductGroupResponse() followed by
     * createUpdateProductGroupResponse(value) gives a JAXBElement named
     * updateProductGroupResponse.
     */
    public UpdateProductGroupResponse createUpdateProductGroupResponse() {
        return new UpdateProductGroupResponse();
    }

    /**
     * Each call returns a separate GetAllProductGroupsResponse, so two callers never share mutable
     * state through this method. Wrapping the result with the one-argument overload adds the
     * getAllProductGroupsResponse tag needed to marshal it as a root element.
     */
    public GetAllProductGroupsResponse createGetAllProductGroupsResponse() {
        return new GetAllProductGroupsResponse();
    }

    /**
     * A new EntityType from this method has no element name attached. Marshalling it on its own
     * needs either createEntityType(EntityType) or createEntityTypes(EntityType) to add the
     * entityType or entityTypes QName.
     */
    public EntityType createEntityType() {
        return new EntityType();
    }

    public UpdateAccountingCodeResponse createUpdateAccountingCodeResponse() {
        return new UpdateAccountingCodeResponse();
    }

    public GetCompanyCurrenciesResponse createGetCompanyCurrenciesResponse() {
        return new GetCompanyCurrenciesResponse();
    }

    /**
     * This no-argument createLedgerAccountDTO and the wrapper
     * createLedgerAccountDTO(LedgerAccountDTO) share a name and differ only in parameters. Calling
     * it with no argument gives a bare DTO, and passing one gives the JAXBElement tagged
     * ledgerAccountDTO.
     */
    public LedgerAccountDTO createLedgerAccountDTO() {
        return new LedgerAccountDTO();
    }

    public GetPaymentTypeResponse createGetPaymentTypeResponse() {
        return new GetPaymentTypeResponse();
    }

    public GetUnitResponse createGetUnitResponse() {
        return new GetUnitResponse();
    }

    /**
     * DeletePaymentType is the request class behind the config element deletePaymentType, and its
     * reply is DeletePaymentTypeResponse. A caller populates this object and wraps it before
     * sending, because the bare class carries no QName of its own in this factory.
     */
    public DeletePaymentType createDeletePaymentType() {
        return new DeletePaymentType();
    }

    public DeletePaymentCondition createDeletePaymentCondition() {
        return new DeletePaymentCondition();
    }

    public GetSoftDeletedUnitsResponse createGetSoftDeletedUnitsResponse() {
        return new GetSoftDeletedUnitsResponse();
    }

    public GetAllUnitsResponse createGetAllUnitsResponse() {
        return new GetAllUnitsResponse();
    }

    public DeleteAccountingCode createDeleteAccountingCode() {
        return new DeleteAccountingCode();
    }

    public GetPaymentType createGetPaymentType() {
        return new GetPaymentType();
    }

    public GetDepartmentResponse createGetDepartmentResponse() {
        return new GetDepartmentResponse();
    }

    /**
     * Unlike the DTOs above, this factory declares no element name for BaseDTO. Marshalling one as
     * a document root would need a JAXBElement built with a QName from elsewhere, or a root
     * annotation on the class. Here it can only be produced as a plain object.
     */
    public BaseDTO createBaseDTO() {
        return new BaseDTO();
    }

    public PaymentTypeDTO createPaymentTypeDTO() {
        return new PaymentTypeDTO();
    }

    public CreatePaymentTypeResponse createCreatePaymentTypeResponse() {
        return new CreatePaymentTypeResponse();
    }

    public CreateUnitResponse createCreateUnitResponse() {
        return new CreateUnitResponse();
    }

    public GetAllAccountingCodes createGetAllAccountingCodes() {
        return new GetAllAccountingCodes();
    }

    /**
     * SalaryReportingCodeBasisDTO has a factory but no element declaration in this class. A caller
     * can build one but cannot wrap it under a QName through this factory.
     */
    public SalaryReportingCodeBasisDTO createSalaryReportingCodeBasisDTO() {
        return new SalaryReportingCodeBasisDTO();
    }

    public GetAllUnitTypesResponse createGetAllUnitTypesResponse() {
        return new GetAllUnitTypesResponse();
    }

    public UpdateCurrencyConversionResponse createUpdateCurrencyConversionResponse() {
        return new UpdateCurrencyConversionResponse();
    }

    public CreatePaymentCondition createCreatePaymentCondition() {
        return new CreatePaymentCondition();
    }

    /**
     * HardDeleteUnits is the request object for hardDeleteUnits. Build it here, fill it, then pass
     * it to createHardDeleteUnits(HardDeleteUnits) to tag it with the config-namespace QName
     * before marshalling.
     */
    public HardDeleteUnits createHardDeleteUnits() {
        return new HardDeleteUnits();
    }

    public DepartmentDTO createDepartmentDTO() {
        return new DepartmentDTO();
    }

    public AutoUpdateCurrencyConversion createAutoUpdateCurrencyConversion() {
        return new AutoUpdateCurrencyConversion();
    }

    public CreatePaymentType createCreatePaymentType() {
        return new CreatePaymentType();
    }

    public UpdateProductGroup createUpdateProductGroup() {
        return new UpdateProductGroup();
    }

    public GetProductGroupResponse createGetProductGroupResponse() {
        return new GetProductGroupResponse();
    }

    public DeleteDepartmentResponse createDeleteDepartmentResponse() {
        return new DeleteDepartmentResponse();
    }

    public CreateLabel createCreateLabel() {
        return new CreateLabel();
    }

    public CreateSalaryCodes createCreateSalaryCodes() {
        return new CreateSalaryCodes();
    }

    /**
     * A new ResponseStatusDTO can be wrapped under any of four names: responseStatusDTO,
     * entityDuplicateList, successList or failureList. Pick the wrapper that matches the list the
     * status belongs to, because the class itself records none of them.
     */
    public ResponseStatusDTO createResponseStatusDTO() {
        return new ResponseStatusDTO();
    }

    public UpdateAccountingCodesResponse createUpdateAccountingCodesResponse() {
        return new UpdateAccountingCodesResponse();
    }

    public DeleteSalaryCodeResponse createDeleteSalaryCodeResponse() {
        return new DeleteSalaryCodeResponse();
    }

    public GetCurrencyConversion createGetCurrencyConversion() {
        return new GetCurrencyConversion();
    }

    public GetAllLabels createGetAllLabels() {
        return new GetAllLabels();
    }

    public UpdatePaymentCondition createUpdatePaymentCondition() {
        return new UpdatePaymentCondition();
    }

    public UpdateBankAccount createUpdateBankAccount() {
        return new UpdateBankAccount();
    }

    public GetAllNumberConfigurationsResponse createGetAllNumberConfigurationsResponse() {
        return new GetAllNumberConfigurationsResponse();
    }

    public GetAllUnits createGetAllUnits() {
        return new GetAllUnits();
    }

    public ProductGroupDTO createProductGroupDTO() {
        return new ProductGroupDTO();
    }

    public SalaryCodeDTO createSalaryCodeDTO() {
        return new SalaryCodeDTO();
    }

    public DeleteCurrencyConversion createDeleteCurrencyConversion() {
        return new DeleteCurrencyConversion();
    }

    public AccountingCodeDTO createAccountingCodeDTO() {
        return new AccountingCodeDTO();
    }

    /**
     * SalaryReportingCodeCalculationDTO, like SalaryReportingCodeBasisDTO, gets a factory here but
     * no element name. Instances built here have no tag of their own in this factory.
     */
    public SalaryReportingCodeCalculationDTO createSalaryReportingCodeCalculationDTO() {
        return new SalaryReportingCodeCalculationDTO();
    }

    public GetBankAccountResponse createGetBankAccountResponse() {
        return new GetBankAccountResponse();
    }

    public UpdateDepartmentResponse createUpdateDepartmentResponse() {
        return new UpdateDepartmentResponse();
    }

    public GetAllCurrencyConversions createGetAllCurrencyConversions() {
        return new GetAllCurrencyConversions();
    }

    public UpdateAccountingCodes createUpdateAccountingCodes() {
        return new UpdateAccountingCodes();
    }

    public GetAllCurrencies createGetAllCurrencies() {
        return new GetAllCurrencies();
    }

    public AltinnAdvantagesDTO createAltinnAdvantagesDTO() {
        return new AltinnAdvantagesDTO();
    }

    public GetAllBankAccounts createGetAllBankAccounts() {
        return new GetAllBankAccounts();
    }

    public GetAllPaymentTypesResponse createGetAllPaymentTypesResponse() {
        return new GetAllPaymentTypesResponse();
    }

    public GetAllEntityTypes createGetAllEntityTypes() {
        return new GetAllEntityTypes();
    }

    public DeleteSalaryCode createDeleteSalaryCode() {
        return new DeleteSalaryCode();
    }

    public BankAccountDTO createBankAccountDTO() {
        return new BankAccountDTO();
    }

    public DeleteUnitResponse createDeleteUnitResponse() {
        return new DeleteUnitResponse();
    }

    public NumberConfigurationDTO createNumberConfigurationDTO() {
        return new NumberConfigurationDTO();
    }

    public UpdatePaymentTypeResponse createUpdatePaymentTypeResponse() {
        return new UpdatePaymentTypeResponse();
    }

    public CreateProductGroupResponse createCreateProductGroupResponse() {
        return new CreateProductGroupResponse();
    }

    public GetAllPaymentConditions createGetAllPaymentConditions() {
        return new GetAllPaymentConditions();
    }

    public UpdateDepartment createUpdateDepartment() {
        return new UpdateDepartment();
    }

    public CreateUnit createCreateUnit() {
        return new CreateUnit();
    }

    public CreateCurrencyConversion createCreateCurrencyConversion() {
        return new CreateCurrencyConversion();
    }

    public GetCompanyCurrencies createGetCompanyCurrencies() {
        return new GetCompanyCurrencies();
    }

    public CreateSalaryCode createCreateSalaryCode() {
        return new CreateSalaryCode();
    }

    public CurrencyConversionDTO createCurrencyConversionDTO() {
        return new CurrencyConversionDTO();
    }

    public DeleteUnit createDeleteUnit() {
        return new DeleteUnit();
    }

    /**
     * RequestIdentifierDTO has no element declaration in this factory. Code that needs it at the
     * top level of a document would have to supply its own QName when building a JAXBElement.
     */
    public RequestIdentifierDTO createRequestIdentifierDTO() {
        return new RequestIdentifierDTO();
    }

    public GetAllDepartment createGetAllDepartment() {
        return new GetAllDepartment();
    }

    public GetAllProductGroups createGetAllProductGroups() {
        return new GetAllProductGroups();
    }

    public AutoUpdateCurrencyConversionResponse createAutoUpdateCurrencyConversionResponse() {
        return new AutoUpdateCurrencyConversionResponse();
    }

    public UpdatePaymentConditionResponse createUpdatePaymentConditionResponse() {
        return new UpdatePaymentConditionResponse();
    }

    public DeleteLabel createDeleteLabel() {
        return new DeleteLabel();
    }

    public HardDeleteUnitsResponse createHardDeleteUnitsResponse() {
        return new HardDeleteUnitsResponse();
    }

    public DeleteBankAccount createDeleteBankAccount() {
        return new DeleteBankAccount();
    }

    public GetTaxSlabs createGetTaxSlabs() {
        return new GetTaxSlabs();
    }

    /**
     * GetServerTime is the request class for getServerTime. A fresh instance from here is
     * typically wrapped by createGetServerTime(GetServerTime) before marshalling, since only the
     * wrapper attaches the config-namespace QName.
     */
    public GetServerTime createGetServerTime() {
        return new GetServerTime();
    }

    public GetAllCurrenciesResponse createGetAllCurrenciesResponse() {
        return new GetAllCurrenciesResponse();
    }

    public GetPaymentConditionResponse createGetPaymentConditionResponse() {
        return new GetPaymentConditionResponse();
    }

    public GetAllUnitTypes createGetAllUnitTypes() {
        return new GetAllUnitTypes();
    }

    public GetTaxSlabsResponse createGetTaxSlabsResponse() {
        return new GetTaxSlabsResponse();
    }

    public DeleteBankAccountResponse createDeleteBankAccountResponse() {
        return new DeleteBankAccountResponse();
    }

    public UpdateNumberConfigurationResponse createUpdateNumberConfigurationResponse() {
        return new UpdateNumberConfigurationResponse();
    }

    public CreateCurrencyConversionResponse createCreateCurrencyConversionResponse() {
        return new CreateCurrencyConversionResponse();
    }

    public GetAllSalaryCodesResponse createGetAllSalaryCodesResponse() {
        return new GetAllSalaryCodesResponse();
    }

    public GetNumberConfigurationResponse createGetNumberConfigurationResponse() {
        return new GetNumberConfigurationResponse();
    }

    public CreateSalaryCodesResponse createCreateSalaryCodesResponse() {
        return new CreateSalaryCodesResponse();
    }

    public CreateLabelResponse createCreateLabelResponse() {
        return new CreateLabelResponse();
    }

    public DeleteUnits createDeleteUnits() {
        return new DeleteUnits();
    }

    public DeleteAccountingCodesResponse createDeleteAccountingCodesResponse() {
        return new DeleteAccountingCodesResponse();
    }

    public GetUnit createGetUnit() {
        return new GetUnit();
    }

    /**
     * UnitType has exactly one element name, unitTypes, despite the singular class name. So
     * createUnitTypes(UnitType) is the only wrapper that can tag an instance built here.
     */
    public UnitType createUnitType() {
        return new UnitType();
    }

    public CreateProductGroup createCreateProductGroup() {
        return new CreateProductGroup();
    }

    public PaymentTypeLedgerAccountDTO createPaymentTypeLedgerAccountDTO() {
        return new PaymentTypeLedgerAccountDTO();
    }

    /**
     * Address built here can be tagged as either address or bankAddress by the two wrappers
     * further down. The choice of wrapper, not any field of Address, decides which tag the XML
     * shows.
     */
    public Address createAddress() {
        return new Address();
    }

    public CreateSalaryCodeResponse createCreateSalaryCodeResponse() {
        return new CreateSalaryCodeResponse();
    }

    public TaxSlabDTO createTaxSlabDTO() {
        return new TaxSlabDTO();
    }

    public UpdateUnitResponse createUpdateUnitResponse() {
        return new UpdateUnitResponse();
    }

    public CreateAccountingCodeResponse createCreateAccountingCodeResponse() {
        return new CreateAccountingCodeResponse();
    }

    public GetSalaryCode createGetSalaryCode() {
        return new GetSalaryCode();
    }

    public UpdateSalaryCodesResponse createUpdateSalaryCodesResponse() {
        return new UpdateSalaryCodesResponse();
    }

    public UpdateCurrencyConversion createUpdateCurrencyConversion() {
        return new UpdateCurrencyConversion();
    }

    public DeleteCurrencyConversionResponse createDeleteCurrencyConversionResponse() {
        return new DeleteCurrencyConversionResponse();
    }

    public UpdatePaymentType createUpdatePaymentType() {
        return new UpdatePaymentType();
    }

    public CreateAccountingCode createCreateAccountingCode() {
        return new CreateAccountingCode();
    }

    public DeleteAccountingCodes createDeleteAccountingCodes() {
        return new DeleteAccountingCodes();
    }

    public GetAllPaymentTypes createGetAllPaymentTypes() {
        return new GetAllPaymentTypes();
    }

    public DeleteProductGroup createDeleteProductGroup() {
        return new DeleteProductGroup();
    }

    public UpdateNumberConfiguration createUpdateNumberConfiguration() {
        return new UpdateNumberConfiguration();
    }

    public GetDepartment createGetDepartment() {
        return new GetDepartment();
    }

    public CreateAccountingCodes createCreateAccountingCodes() {
        return new CreateAccountingCodes();
    }

    public GetLabelResponse createGetLabelResponse() {
        return new GetLabelResponse();
    }

    public GetAllSalaryCodes createGetAllSalaryCodes() {
        return new GetAllSalaryCodes();
    }

    /**
     * TaxCodeDTO, unlike TaxSlabDTO, has no element declaration in this factory. It can be created
     * here but not wrapped under a QName by this class.
     */
    public TaxCodeDTO createTaxCodeDTO() {
        return new TaxCodeDTO();
    }

    public UpdateUnits createUpdateUnits() {
        return new UpdateUnits();
    }

    public GetAllCurrencyConversionsResponse createGetAllCurrencyConversionsResponse() {
        return new GetAllCurrencyConversionsResponse();
    }

    public GetBankAccount createGetBankAccount() {
        return new GetBankAccount();
    }

    public UpdateSalaryCodeResponse createUpdateSalaryCodeResponse() {
        return new UpdateSalaryCodeResponse();
    }

    public SalaryReportingCodeDTO createSalaryReportingCodeDTO() {
        return new SalaryReportingCodeDTO();
    }

    public GetLabel createGetLabel() {
        return new GetLabel();
    }

    public CreateBankAccount createCreateBankAccount() {
        return new CreateBankAccount();
    }

    public GetAllDepartmentResponse createGetAllDepartmentResponse() {
        return new GetAllDepartmentResponse();
    }

    /**
     * Another DTO with a factory and no element declaration here. Instances exist only as plain
     * objects unless a caller wraps them with a QName of its own.
     */
    public AltinnSalaryDescriptionsDTO createAltinnSalaryDescriptionsDTO() {
        return new AltinnSalaryDescriptionsDTO();
    }

    public GetServerTimeResponse createGetServerTimeResponse() {
        return new GetServerTimeResponse();
    }

    public DeleteUnitsResponse createDeleteUnitsResponse() {
        return new DeleteUnitsResponse();
    }

    public CreatePaymentConditionResponse createCreatePaymentConditionResponse() {
        return new CreatePaymentConditionResponse();
    }

    /**
     * A new BatchResponseDTO can be tagged as batchResponseDTO or as responses by the two wrappers
     * below. Both produce the same declared type, so readers must distinguish them by name.
     */
    public BatchResponseDTO createBatchResponseDTO() {
        return new BatchResponseDTO();
    }

    public GetAllSalaryReportingCodesResponse createGetAllSalaryReportingCodesResponse() {
        return new GetAllSalaryReportingCodesResponse();
    }

    public LabelDTO createLabelDTO() {
        return new LabelDTO();
    }

    public CreateAccountingCodesResponse createCreateAccountingCodesResponse() {
        return new CreateAccountingCodesResponse();
    }

    public UnitDTO createUnitDTO() {
        return new UnitDTO();
    }

    public DeleteLabelResponse createDeleteLabelResponse() {
        return new DeleteLabelResponse();
    }

    public PaymentConditionDTO createPaymentConditionDTO() {
        return new PaymentConditionDTO();
    }

    public GetAllLabelsResponse createGetAllLabelsResponse() {
        return new GetAllLabelsResponse();
    }

    public GetCurrencyConversionResponse createGetCurrencyConversionResponse() {
        return new GetCurrencyConversionResponse();
    }

    public GetSalaryCodeResponse createGetSalaryCodeResponse() {
        return new GetSalaryCodeResponse();
    }

    public UpdateUnitsResponse createUpdateUnitsResponse() {
        return new UpdateUnitsResponse();
    }

    /**
     * LedgerAccountSettingsDTO has no element declaration here, unlike LedgerAccountDTO, which
     * maps to ledgerAccountDTO. Only the latter can be wrapped as a root element through this
     * factory.
     */
    public LedgerAccountSettingsDTO createLedgerAccountSettingsDTO() {
        return new LedgerAccountSettingsDTO();
    }

    public DeletePaymentTypeResponse createDeletePaymentTypeResponse() {
        return new DeletePaymentTypeResponse();
    }

    public GetSoftDeletedUnits createGetSoftDeletedUnits() {
        return new GetSoftDeletedUnits();
    }

    public DeleteAccountingCodeResponse createDeleteAccountingCodeResponse() {
        return new DeleteAccountingCodeResponse();
    }

    public CreateUnitsResponse createCreateUnitsResponse() {
        return new CreateUnitsResponse();
    }

    public UpdateBankAccountResponse createUpdateBankAccountResponse() {
        return new UpdateBankAccountResponse();
    }

    public GetAllPaymentConditionsResponse createGetAllPaymentConditionsResponse() {
        return new GetAllPaymentConditionsResponse();
    }

    public UpdateSalaryCode createUpdateSalaryCode() {
        return new UpdateSalaryCode();
    }

    public CreateUnits createCreateUnits() {
        return new CreateUnits();
    }

    /**
     * SalaryReportingCodeAMessageDTO gets a factory here but no element name. It joins the other
     * salary reporting classes that this factory can build but not wrap.
     */
    public SalaryReportingCodeAMessageDTO createSalaryReportingCodeAMessageDTO() {
        return new SalaryReportingCodeAMessageDTO();
    }

    /**
     * A new Currency can be wrapped under either currency or currencies. The class has no DTO
     * suffix but is used by the wrappers the same way as the DTO classes.
     */
    public Currency createCurrency() {
        return new Currency();
    }

    public AutoUpdateAllCurrencyConversionsResponse createAutoUpdateAllCurrencyConversionsResponse() {
        return new AutoUpdateAllCurrencyConversionsResponse();
    }

    public GetAllEntityTypesResponse createGetAllEntityTypesResponse() {
        return new GetAllEntityTypesResponse();
    }

    public GetAccountingCodeResponse createGetAccountingCodeResponse() {
        return new GetAccountingCodeResponse();
    }

    public DeleteProductGroupResponse createDeleteProductGroupResponse() {
        return new DeleteProductGroupResponse();
    }

    public CreateDepartment createCreateDepartment() {
        return new CreateDepartment();
    }

    public UpdateSalaryCodes createUpdateSalaryCodes() {
        return new UpdateSalaryCodes();
    }

    public GetProductGroup createGetProductGroup() {
        return new GetProductGroup();
    }

    public GetPaymentCondition createGetPaymentCondition() {
        return new GetPaymentCondition();
    }

    public CreateDepartmentResponse createCreateDepartmentResponse() {
        return new CreateDepartmentResponse();
    }

    /**
     * BaseModel, like BaseDTO, is constructible here without any element declaration, so this
     * factory offers no way to tag it as a root element.
     */
    public BaseModel createBaseModel() {
        return new BaseModel();
    }

    public GetAllNumberConfigurations createGetAllNumberConfigurations() {
        return new GetAllNumberConfigurations();
    }

    public DeleteDepartment createDeleteDepartment() {
        return new DeleteDepartment();
    }

    public GetAllAccountingCodesResponse createGetAllAccountingCodesResponse() {
        return new GetAllAccountingCodesResponse();
    }

    public UpdateUnit createUpdateUnit() {
        return new UpdateUnit();
    }

    public AutoUpdateAllCurrencyConversions createAutoUpdateAllCurrencyConversions() {
        return new AutoUpdateAllCurrencyConversions();
    }

    public GetAccountingCode createGetAccountingCode() {
        return new GetAccountingCode();
    }

    public UpdateAccountingCode createUpdateAccountingCode() {
        return new UpdateAccountingCode();
    }

    public DeletePaymentConditionResponse createDeletePaymentConditionResponse() {
        return new DeletePaymentConditionResponse();
    }

    public GetAllSalaryReportingCodes createGetAllSalaryReportingCodes() {
        return new GetAllSalaryReportingCodes();
    }

    public GetAllBankAccountsResponse createGetAllBankAccountsResponse() {
        return new GetAllBankAccountsResponse();
    }

    public GetNumberConfiguration createGetNumberConfiguration() {
        return new GetNumberConfiguration();
    }

    /**
     * CreateBankAccountResponse is the last plain factory. From here on the methods take an
     * existing object and return it inside a JAXBElement rather than creating anything new.
     */
    public CreateBankAccountResponse createCreateBankAccountResponse() {
        return new CreateBankAccountResponse();
    }

    /**
     * The wrappers all follow one pattern, and this one shows it. The JAXBElement constructor
     * receives the QName constant, the declared class, a null scope and the caller's object. A
     * null scope is turned into JAXBElement.GlobalScope, which marks a top-level element rather
     * than one local to an enclosing type. For example, createCurrencyConversion(dto) returns an
     * element whose getName() equals the currencyConversion QName, whose getDeclaredType() is
     * CurrencyConversionDTO.class and whose getValue() is dto.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currencyConversion")
    public JAXBElement<CurrencyConversionDTO> createCurrencyConversion(CurrencyConversionDTO value) {
        // The declared type matters when marshalling. If the value's runtime class is a subclass
        // of CurrencyConversionDTO, JAXB adds an xsi:type attribute naming the subclass so a
        // reader can rebuild it. A null value yields an element reported as nil, which marshals
        // with xsi:nil.
        return new JAXBElement<CurrencyConversionDTO>(_CurrencyConversion_QNAME, CurrencyConversionDTO.class, null, value);
    }

    /**
     * The doubled name comes from the element name createProductGroup in the config namespace.
     * This wraps the request class CreateProductGroup, whereas createProductGroup(ProductGroupDTO)
     * further down wraps the data element productGroup from the model namespace.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createProductGroup")
    public JAXBElement<CreateProductGroup> createCreateProductGroup(CreateProductGroup value) {
        return new JAXBElement<CreateProductGroup>(_CreateProductGroup_QNAME, CreateProductGroup.class, null, value);
    }

    /**
     * Reply wrappers such as this one are used mainly when producing or testing replies. When
     * reading, the runtime builds the JAXBElement from the registered declaration itself, so
     * getName() on a decoded reply compares equal to this method's QName constant.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deletePaymentConditionResponse")
    public JAXBElement<DeletePaymentConditionResponse> createDeletePaymentConditionResponse(DeletePaymentConditionResponse value) {
        return new JAXBElement<DeletePaymentConditionResponse>(_DeletePaymentConditionResponse_QNAME, DeletePaymentConditionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateUnitResponse")
    public JAXBElement<UpdateUnitResponse> createUpdateUnitResponse(UpdateUnitResponse value) {
        return new JAXBElement<UpdateUnitResponse>(_UpdateUnitResponse_QNAME, UpdateUnitResponse.class, null, value);
    }

    /**
     * Overloads the no-argument createLedgerAccountDTO(). The single-argument form adds the
     * ledgerAccountDTO tag and returns a JAXBElement rather than the bare DTO, so callers get a
     * different return type depending on which overload they call.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountDTO")
    public JAXBElement<LedgerAccountDTO> createLedgerAccountDTO(LedgerAccountDTO value) {
        return new JAXBElement<LedgerAccountDTO>(_LedgerAccountDTO_QNAME, LedgerAccountDTO.class, null, value);
    }

    /**
     * Wraps one PaymentConditionDTO under the plural tag paymentConditions. Emitting several
     * conditions under this tag takes one call per object; this method does not accept or build
     * collections.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentConditions")
    public JAXBElement<PaymentConditionDTO> createPaymentConditions(PaymentConditionDTO value) {
        return new JAXBElement<PaymentConditionDTO>(_PaymentConditions_QNAME, PaymentConditionDTO.class, null, value);
    }

    /**
     * Data-element wrapper for label, bound to LabelDTO. It shares the LabelDTO type with
     * createLabelDTO and createLabels. Switching a caller between these three changes only the
     * emitted tag, and any reader matching on that tag must switch with it.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "label")
    public JAXBElement<LabelDTO> createLabel(LabelDTO value) {
        return new JAXBElement<LabelDTO>(_Label_QNAME, LabelDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updatePaymentTypeResponse")
    public JAXBElement<UpdatePaymentTypeResponse> createUpdatePaymentTypeResponse(UpdatePaymentTypeResponse value) {
        return new JAXBElement<UpdatePaymentTypeResponse>(_UpdatePaymentTypeResponse_QNAME, UpdatePaymentTypeResponse.class, null, value);
    }

    /**
     * Singular tag for PaymentConditionDTO. Same declared type as paymentConditions and
     * paymentConditionDTO, so a decoded JAXBElement must be inspected by name to know which of the
     * three was sent.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentCondition")
    public JAXBElement<PaymentConditionDTO> createPaymentCondition(PaymentConditionDTO value) {
        return new JAXBElement<PaymentConditionDTO>(_PaymentCondition_QNAME, PaymentConditionDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteLabel")
    public JAXBElement<DeleteLabel> createDeleteLabel(DeleteLabel value) {
        return new JAXBElement<DeleteLabel>(_DeleteLabel_QNAME, DeleteLabel.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateProductGroup")
    public JAXBElement<UpdateProductGroup> createUpdateProductGroup(UpdateProductGroup value) {
        return new JAXBElement<UpdateProductGroup>(_UpdateProductGroup_QNAME, UpdateProductGroup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateAccountingCode")
    public JAXBElement<UpdateAccountingCode> createUpdateAccountingCode(UpdateAccountingCode value) {
        return new JAXBElement<UpdateAccountingCode>(_UpdateAccountingCode_QNAME, UpdateAccountingCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getBankAccountResponse")
    public JAXBElement<GetBankAccountResponse> createGetBankAccountResponse(GetBankAccountResponse value) {
        return new JAXBElement<GetBankAccountResponse>(_GetBankAccountResponse_QNAME, GetBankAccountResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteLabelResponse")
    public JAXBElement<DeleteLabelResponse> createDeleteLabelResponse(DeleteLabelResponse value) {
        return new JAXBElement<DeleteLabelResponse>(_DeleteLabelResponse_QNAME, DeleteLabelResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAccountingCode")
    public JAXBElement<GetAccountingCode> createGetAccountingCode(GetAccountingCode value) {
        return new JAXBElement<GetAccountingCode>(_GetAccountingCode_QNAME, GetAccountingCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getPaymentCondition")
    public JAXBElement<GetPaymentCondition> createGetPaymentCondition(GetPaymentCondition value) {
        return new JAXBElement<GetPaymentCondition>(_GetPaymentCondition_QNAME, GetPaymentCondition.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateAccountingCodesResponse")
    public JAXBElement<UpdateAccountingCodesResponse> createUpdateAccountingCodesResponse(UpdateAccountingCodesResponse value) {
        return new JAXBElement<UpdateAccountingCodesResponse>(_UpdateAccountingCodesResponse_QNAME, UpdateAccountingCodesResponse.class, null, value);
    }

    /**
     * One of three wrappers for NumberConfigurationDTO. It overloads the no-argument
     * createNumberConfigurationDTO(), and Java resolves the two by argument count. The other names
     * are numberConfigurations and numberConfiguration.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "numberConfigurationDTO")
    public JAXBElement<NumberConfigurationDTO> createNumberConfigurationDTO(NumberConfigurationDTO value) {
        return new JAXBElement<NumberConfigurationDTO>(_NumberConfigurationDTO_QNAME, NumberConfigurationDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createAccountingCodeResponse")
    public JAXBElement<CreateAccountingCodeResponse> createCreateAccountingCodeResponse(CreateAccountingCodeResponse value) {
        return new JAXBElement<CreateAccountingCodeResponse>(_CreateAccountingCodeResponse_QNAME, CreateAccountingCodeResponse.class, null, value);
    }

    /**
     * Wraps a status under responseStatusDTO, the generic of the four ResponseStatusDTO tags. A
     * reader that wants to tell generic statuses from list entries compares against this QName
     * rather than the class.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseStatusDTO")
    public JAXBElement<ResponseStatusDTO> createResponseStatusDTO(ResponseStatusDTO value) {
        return new JAXBElement<ResponseStatusDTO>(_ResponseStatusDTO_QNAME, ResponseStatusDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createDepartmentResponse")
    public JAXBElement<CreateDepartmentResponse> createCreateDepartmentResponse(CreateDepartmentResponse value) {
        return new JAXBElement<CreateDepartmentResponse>(_CreateDepartmentResponse_QNAME, CreateDepartmentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllPaymentConditionsResponse")
    public JAXBElement<GetAllPaymentConditionsResponse> createGetAllPaymentConditionsResponse(GetAllPaymentConditionsResponse value) {
        return new JAXBElement<GetAllPaymentConditionsResponse>(_GetAllPaymentConditionsResponse_QNAME, GetAllPaymentConditionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllLabelsResponse")
    public JAXBElement<GetAllLabelsResponse> createGetAllLabelsResponse(GetAllLabelsResponse value) {
        return new JAXBElement<GetAllLabelsResponse>(_GetAllLabelsResponse_QNAME, GetAllLabelsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateAccountingCodeResponse")
    public JAXBElement<UpdateAccountingCodeResponse> createUpdateAccountingCodeResponse(UpdateAccountingCodeResponse value) {
        return new JAXBElement<UpdateAccountingCodeResponse>(_UpdateAccountingCodeResponse_QNAME, UpdateAccountingCodeResponse.class, null, value);
    }

    /**
     * Wraps a ProductGroupDTO as the data element productGroup in the model namespace. Despite the
     * similar name, this is a different element from the config request createProductGroup, which
     * createCreateProductGroup wraps.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productGroup")
    public JAXBElement<ProductGroupDTO> createProductGroup(ProductGroupDTO value) {
        return new JAXBElement<ProductGroupDTO>(_ProductGroup_QNAME, ProductGroupDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateProductGroupResponse")
    public JAXBElement<UpdateProductGroupResponse> createUpdateProductGroupResponse(UpdateProductGroupResponse value) {
        return new JAXBElement<UpdateProductGroupResponse>(_UpdateProductGroupResponse_QNAME, UpdateProductGroupResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryReportingCodeDTO")
    public JAXBElement<SalaryReportingCodeDTO> createSalaryReportingCodeDTO(SalaryReportingCodeDTO value) {
        return new JAXBElement<SalaryReportingCodeDTO>(_SalaryReportingCodeDTO_QNAME, SalaryReportingCodeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteUnits")
    public JAXBElement<DeleteUnits> createDeleteUnits(DeleteUnits value) {
        return new JAXBElement<DeleteUnits>(_DeleteUnits_QNAME, DeleteUnits.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteSalaryCodeResponse")
    public JAXBElement<DeleteSalaryCodeResponse> createDeleteSalaryCodeResponse(DeleteSalaryCodeResponse value) {
        return new JAXBElement<DeleteSalaryCodeResponse>(_DeleteSalaryCodeResponse_QNAME, DeleteSalaryCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getPaymentType")
    public JAXBElement<GetPaymentType> createGetPaymentType(GetPaymentType value) {
        return new JAXBElement<GetPaymentType>(_GetPaymentType_QNAME, GetPaymentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createCurrencyConversionResponse")
    public JAXBElement<CreateCurrencyConversionResponse> createCreateCurrencyConversionResponse(CreateCurrencyConversionResponse value) {
        return new JAXBElement<CreateCurrencyConversionResponse>(_CreateCurrencyConversionResponse_QNAME, CreateCurrencyConversionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "autoUpdateCurrencyConversion")
    public JAXBElement<AutoUpdateCurrencyConversion> createAutoUpdateCurrencyConversion(AutoUpdateCurrencyConversion value) {
        return new JAXBElement<AutoUpdateCurrencyConversion>(_AutoUpdateCurrencyConversion_QNAME, AutoUpdateCurrencyConversion.class, null, value);
    }

    /**
     * Plural tag units over a single UnitDTO. This sits alongside createUnit and createUnitDTO. It
     * is also separate from the no-argument createCreateUnits(), which returns the request class
     * CreateUnits for the config element createUnits.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "units")
    public JAXBElement<UnitDTO> createUnits(UnitDTO value) {
        return new JAXBElement<UnitDTO>(_Units_QNAME, UnitDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllNumberConfigurationsResponse")
    public JAXBElement<GetAllNumberConfigurationsResponse> createGetAllNumberConfigurationsResponse(GetAllNumberConfigurationsResponse value) {
        return new JAXBElement<GetAllNumberConfigurationsResponse>(_GetAllNumberConfigurationsResponse_QNAME, GetAllNumberConfigurationsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createSalaryCodes")
    public JAXBElement<CreateSalaryCodes> createCreateSalaryCodes(CreateSalaryCodes value) {
        return new JAXBElement<CreateSalaryCodes>(_CreateSalaryCodes_QNAME, CreateSalaryCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createPaymentTypeResponse")
    public JAXBElement<CreatePaymentTypeResponse> createCreatePaymentTypeResponse(CreatePaymentTypeResponse value) {
        return new JAXBElement<CreatePaymentTypeResponse>(_CreatePaymentTypeResponse_QNAME, CreatePaymentTypeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteProductGroup")
    public JAXBElement<DeleteProductGroup> createDeleteProductGroup(DeleteProductGroup value) {
        return new JAXBElement<DeleteProductGroup>(_DeleteProductGroup_QNAME, DeleteProductGroup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllNumberConfigurations")
    public JAXBElement<GetAllNumberConfigurations> createGetAllNumberConfigurations(GetAllNumberConfigurations value) {
        return new JAXBElement<GetAllNumberConfigurations>(_GetAllNumberConfigurations_QNAME, GetAllNumberConfigurations.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createUnit")
    public JAXBElement<CreateUnit> createCreateUnit(CreateUnit value) {
        return new JAXBElement<CreateUnit>(_CreateUnit_QNAME, CreateUnit.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteCurrencyConversion")
    public JAXBElement<DeleteCurrencyConversion> createDeleteCurrencyConversion(DeleteCurrencyConversion value) {
        return new JAXBElement<DeleteCurrencyConversion>(_DeleteCurrencyConversion_QNAME, DeleteCurrencyConversion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllBankAccounts")
    public JAXBElement<GetAllBankAccounts> createGetAllBankAccounts(GetAllBankAccounts value) {
        return new JAXBElement<GetAllBankAccounts>(_GetAllBankAccounts_QNAME, GetAllBankAccounts.class, null, value);
    }

    /**
     * salaryCodes tag over one SalaryCodeDTO. The model namespace also offers salaryCodeDTO for
     * the same class, so the choice between them is made here by method name alone.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryCodes")
    public JAXBElement<SalaryCodeDTO> createSalaryCodes(SalaryCodeDTO value) {
        return new JAXBElement<SalaryCodeDTO>(_SalaryCodes_QNAME, SalaryCodeDTO.class, null, value);
    }

    /**
     * paymentTypes over a single PaymentTypeDTO; its sibling is paymentTypeDTO. Readers decoding
     * either get a PaymentTypeDTO from getValue() and must use getName() to tell them apart.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentTypes")
    public JAXBElement<PaymentTypeDTO> createPaymentTypes(PaymentTypeDTO value) {
        return new JAXBElement<PaymentTypeDTO>(_PaymentTypes_QNAME, PaymentTypeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllPaymentConditions")
    public JAXBElement<GetAllPaymentConditions> createGetAllPaymentConditions(GetAllPaymentConditions value) {
        return new JAXBElement<GetAllPaymentConditions>(_GetAllPaymentConditions_QNAME, GetAllPaymentConditions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteSalaryCode")
    public JAXBElement<DeleteSalaryCode> createDeleteSalaryCode(DeleteSalaryCode value) {
        return new JAXBElement<DeleteSalaryCode>(_DeleteSalaryCode_QNAME, DeleteSalaryCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createDepartment")
    public JAXBElement<CreateDepartment> createCreateDepartment(CreateDepartment value) {
        return new JAXBElement<CreateDepartment>(_CreateDepartment_QNAME, CreateDepartment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getPaymentTypeResponse")
    public JAXBElement<GetPaymentTypeResponse> createGetPaymentTypeResponse(GetPaymentTypeResponse value) {
        return new JAXBElement<GetPaymentTypeResponse>(_GetPaymentTypeResponse_QNAME, GetPaymentTypeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "autoUpdateAllCurrencyConversionsResponse")
    public JAXBElement<AutoUpdateAllCurrencyConversionsResponse> createAutoUpdateAllCurrencyConversionsResponse(AutoUpdateAllCurrencyConversionsResponse value) {
        return new JAXBElement<AutoUpdateAllCurrencyConversionsResponse>(_AutoUpdateAllCurrencyConversionsResponse_QNAME, AutoUpdateAllCurrencyConversionsResponse.class, null, value);
    }

    /**
     * Wraps an Address as bankAddress. The value's class is the same as for
     * createAddress(Address); only the QName argument differs between the two methods.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAddress")
    public JAXBElement<Address> createBankAddress(Address value) {
        return new JAXBElement<Address>(_BankAddress_QNAME, Address.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccountDTO")
    public JAXBElement<BankAccountDTO> createBankAccountDTO(BankAccountDTO value) {
        return new JAXBElement<BankAccountDTO>(_BankAccountDTO_QNAME, BankAccountDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteAccountingCodesResponse")
    public JAXBElement<DeleteAccountingCodesResponse> createDeleteAccountingCodesResponse(DeleteAccountingCodesResponse value) {
        return new JAXBElement<DeleteAccountingCodesResponse>(_DeleteAccountingCodesResponse_QNAME, DeleteAccountingCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currencyConversionDTO")
    public JAXBElement<CurrencyConversionDTO> createCurrencyConversionDTO(CurrencyConversionDTO value) {
        return new JAXBElement<CurrencyConversionDTO>(_CurrencyConversionDTO_QNAME, CurrencyConversionDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateSalaryCodes")
    public JAXBElement<UpdateSalaryCodes> createUpdateSalaryCodes(UpdateSalaryCodes value) {
        return new JAXBElement<UpdateSalaryCodes>(_UpdateSalaryCodes_QNAME, UpdateSalaryCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllSalaryCodesResponse")
    public JAXBElement<GetAllSalaryCodesResponse> createGetAllSalaryCodesResponse(GetAllSalaryCodesResponse value) {
        return new JAXBElement<GetAllSalaryCodesResponse>(_GetAllSalaryCodesResponse_QNAME, GetAllSalaryCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllUnitTypes")
    public JAXBElement<GetAllUnitTypes> createGetAllUnitTypes(GetAllUnitTypes value) {
        return new JAXBElement<GetAllUnitTypes>(_GetAllUnitTypes_QNAME, GetAllUnitTypes.class, null, value);
    }

    /**
     * Data element bankAccount in the model namespace, bound to BankAccountDTO. It is unrelated to
     * createCreateBankAccount(CreateBankAccount), which wraps the config request createBankAccount
     * and takes a request object instead of the DTO.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccount")
    public JAXBElement<BankAccountDTO> createBankAccount(BankAccountDTO value) {
        return new JAXBElement<BankAccountDTO>(_BankAccount_QNAME, BankAccountDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getUnitResponse")
    public JAXBElement<GetUnitResponse> createGetUnitResponse(GetUnitResponse value) {
        return new JAXBElement<GetUnitResponse>(_GetUnitResponse_QNAME, GetUnitResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "accountingCode")
    public JAXBElement<AccountingCodeDTO> createAccountingCode(AccountingCodeDTO value) {
        return new JAXBElement<AccountingCodeDTO>(_AccountingCode_QNAME, AccountingCodeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllCurrenciesResponse")
    public JAXBElement<GetAllCurrenciesResponse> createGetAllCurrenciesResponse(GetAllCurrenciesResponse value) {
        return new JAXBElement<GetAllCurrenciesResponse>(_GetAllCurrenciesResponse_QNAME, GetAllCurrenciesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllUnitsResponse")
    public JAXBElement<GetAllUnitsResponse> createGetAllUnitsResponse(GetAllUnitsResponse value) {
        return new JAXBElement<GetAllUnitsResponse>(_GetAllUnitsResponse_QNAME, GetAllUnitsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllProductGroupsResponse")
    public JAXBElement<GetAllProductGroupsResponse> createGetAllProductGroupsResponse(GetAllProductGroupsResponse value) {
        return new JAXBElement<GetAllProductGroupsResponse>(_GetAllProductGroupsResponse_QNAME, GetAllProductGroupsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getProductGroup")
    public JAXBElement<GetProductGroup> createGetProductGroup(GetProductGroup value) {
        return new JAXBElement<GetProductGroup>(_GetProductGroup_QNAME, GetProductGroup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateDepartmentResponse")
    public JAXBElement<UpdateDepartmentResponse> createUpdateDepartmentResponse(UpdateDepartmentResponse value) {
        return new JAXBElement<UpdateDepartmentResponse>(_UpdateDepartmentResponse_QNAME, UpdateDepartmentResponse.class, null, value);
    }

    /**
     * numberConfigurations over one NumberConfigurationDTO. Renaming this tag would also require
     * updating the annotation on this method and the _NumberConfigurations_QNAME constant in step.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "numberConfigurations")
    public JAXBElement<NumberConfigurationDTO> createNumberConfigurations(NumberConfigurationDTO value) {
        return new JAXBElement<NumberConfigurationDTO>(_NumberConfigurations_QNAME, NumberConfigurationDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteBankAccountResponse")
    public JAXBElement<DeleteBankAccountResponse> createDeleteBankAccountResponse(DeleteBankAccountResponse value) {
        return new JAXBElement<DeleteBankAccountResponse>(_DeleteBankAccountResponse_QNAME, DeleteBankAccountResponse.class, null, value);
    }

    /**
     * Singular unit tag for UnitDTO, the second of its three names. Because all three share one
     * declared type, a UnitDTO subclass passed here still marshals with an xsi:type naming that
     * subclass.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "unit")
    public JAXBElement<UnitDTO> createUnit(UnitDTO value) {
        return new JAXBElement<UnitDTO>(_Unit_QNAME, UnitDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteBankAccount")
    public JAXBElement<DeleteBankAccount> createDeleteBankAccount(DeleteBankAccount value) {
        return new JAXBElement<DeleteBankAccount>(_DeleteBankAccount_QNAME, DeleteBankAccount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllCurrencies")
    public JAXBElement<GetAllCurrencies> createGetAllCurrencies(GetAllCurrencies value) {
        return new JAXBElement<GetAllCurrencies>(_GetAllCurrencies_QNAME, GetAllCurrencies.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createAccountingCodesResponse")
    public JAXBElement<CreateAccountingCodesResponse> createCreateAccountingCodesResponse(CreateAccountingCodesResponse value) {
        return new JAXBElement<CreateAccountingCodesResponse>(_CreateAccountingCodesResponse_QNAME, CreateAccountingCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateUnits")
    public JAXBElement<UpdateUnits> createUpdateUnits(UpdateUnits value) {
        return new JAXBElement<UpdateUnits>(_UpdateUnits_QNAME, UpdateUnits.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateCurrencyConversion")
    public JAXBElement<UpdateCurrencyConversion> createUpdateCurrencyConversion(UpdateCurrencyConversion value) {
        return new JAXBElement<UpdateCurrencyConversion>(_UpdateCurrencyConversion_QNAME, UpdateCurrencyConversion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createPaymentConditionResponse")
    public JAXBElement<CreatePaymentConditionResponse> createCreatePaymentConditionResponse(CreatePaymentConditionResponse value) {
        return new JAXBElement<CreatePaymentConditionResponse>(_CreatePaymentConditionResponse_QNAME, CreatePaymentConditionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getProductGroupResponse")
    public JAXBElement<GetProductGroupResponse> createGetProductGroupResponse(GetProductGroupResponse value) {
        return new JAXBElement<GetProductGroupResponse>(_GetProductGroupResponse_QNAME, GetProductGroupResponse.class, null, value);
    }

    /**
     * Wraps a BatchResponseDTO as batchResponseDTO; createResponses wraps the same class as
     * responses. Code that builds batch replies must pick the tag the receiving side expects.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "batchResponseDTO")
    public JAXBElement<BatchResponseDTO> createBatchResponseDTO(BatchResponseDTO value) {
        return new JAXBElement<BatchResponseDTO>(_BatchResponseDTO_QNAME, BatchResponseDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getUnit")
    public JAXBElement<GetUnit> createGetUnit(GetUnit value) {
        return new JAXBElement<GetUnit>(_GetUnit_QNAME, GetUnit.class, null, value);
    }

    /**
     * Request wrapper for hardDeleteUnits in the config namespace. It takes HardDeleteUnits, not a
     * list of UnitDTO, so unit data reaches this element only through whatever that request class
     * holds.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "hardDeleteUnits")
    public JAXBElement<HardDeleteUnits> createHardDeleteUnits(HardDeleteUnits value) {
        return new JAXBElement<HardDeleteUnits>(_HardDeleteUnits_QNAME, HardDeleteUnits.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createUnitsResponse")
    public JAXBElement<CreateUnitsResponse> createCreateUnitsResponse(CreateUnitsResponse value) {
        return new JAXBElement<CreateUnitsResponse>(_CreateUnitsResponse_QNAME, CreateUnitsResponse.class, null, value);
    }

    /**
     * entityTypes tag over one EntityType. Like createEntityType(EntityType) further down, it
     * returns an element whose getDeclaredType() is EntityType.class. Only the QName separates the
     * two.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityTypes")
    public JAXBElement<EntityType> createEntityTypes(EntityType value) {
        return new JAXBElement<EntityType>(_EntityTypes_QNAME, EntityType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateNumberConfiguration")
    public JAXBElement<UpdateNumberConfiguration> createUpdateNumberConfiguration(UpdateNumberConfiguration value) {
        return new JAXBElement<UpdateNumberConfiguration>(_UpdateNumberConfiguration_QNAME, UpdateNumberConfiguration.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateSalaryCode")
    public JAXBElement<UpdateSalaryCode> createUpdateSalaryCode(UpdateSalaryCode value) {
        return new JAXBElement<UpdateSalaryCode>(_UpdateSalaryCode_QNAME, UpdateSalaryCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getSalaryCode")
    public JAXBElement<GetSalaryCode> createGetSalaryCode(GetSalaryCode value) {
        return new JAXBElement<GetSalaryCode>(_GetSalaryCode_QNAME, GetSalaryCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllSalaryReportingCodesResponse")
    public JAXBElement<GetAllSalaryReportingCodesResponse> createGetAllSalaryReportingCodesResponse(GetAllSalaryReportingCodesResponse value) {
        return new JAXBElement<GetAllSalaryReportingCodesResponse>(_GetAllSalaryReportingCodesResponse_QNAME, GetAllSalaryReportingCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllEntityTypesResponse")
    public JAXBElement<GetAllEntityTypesResponse> createGetAllEntityTypesResponse(GetAllEntityTypesResponse value) {
        return new JAXBElement<GetAllEntityTypesResponse>(_GetAllEntityTypesResponse_QNAME, GetAllEntityTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteUnitResponse")
    public JAXBElement<DeleteUnitResponse> createDeleteUnitResponse(DeleteUnitResponse value) {
        return new JAXBElement<DeleteUnitResponse>(_DeleteUnitResponse_QNAME, DeleteUnitResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getLabelResponse")
    public JAXBElement<GetLabelResponse> createGetLabelResponse(GetLabelResponse value) {
        return new JAXBElement<GetLabelResponse>(_GetLabelResponse_QNAME, GetLabelResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentTypeDTO")
    public JAXBElement<PaymentTypeDTO> createPaymentTypeDTO(PaymentTypeDTO value) {
        return new JAXBElement<PaymentTypeDTO>(_PaymentTypeDTO_QNAME, PaymentTypeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteCurrencyConversionResponse")
    public JAXBElement<DeleteCurrencyConversionResponse> createDeleteCurrencyConversionResponse(DeleteCurrencyConversionResponse value) {
        return new JAXBElement<DeleteCurrencyConversionResponse>(_DeleteCurrencyConversionResponse_QNAME, DeleteCurrencyConversionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllProductGroups")
    public JAXBElement<GetAllProductGroups> createGetAllProductGroups(GetAllProductGroups value) {
        return new JAXBElement<GetAllProductGroups>(_GetAllProductGroups_QNAME, GetAllProductGroups.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllCurrencyConversions")
    public JAXBElement<GetAllCurrencyConversions> createGetAllCurrencyConversions(GetAllCurrencyConversions value) {
        return new JAXBElement<GetAllCurrencyConversions>(_GetAllCurrencyConversions_QNAME, GetAllCurrencyConversions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createPaymentType")
    public JAXBElement<CreatePaymentType> createCreatePaymentType(CreatePaymentType value) {
        return new JAXBElement<CreatePaymentType>(_CreatePaymentType_QNAME, CreatePaymentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentConditionDTO")
    public JAXBElement<PaymentConditionDTO> createPaymentConditionDTO(PaymentConditionDTO value) {
        return new JAXBElement<PaymentConditionDTO>(_PaymentConditionDTO_QNAME, PaymentConditionDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createAccountingCodes")
    public JAXBElement<CreateAccountingCodes> createCreateAccountingCodes(CreateAccountingCodes value) {
        return new JAXBElement<CreateAccountingCodes>(_CreateAccountingCodes_QNAME, CreateAccountingCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createLabelResponse")
    public JAXBElement<CreateLabelResponse> createCreateLabelResponse(CreateLabelResponse value) {
        return new JAXBElement<CreateLabelResponse>(_CreateLabelResponse_QNAME, CreateLabelResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createCurrencyConversion")
    public JAXBElement<CreateCurrencyConversion> createCreateCurrencyConversion(CreateCurrencyConversion value) {
        return new JAXBElement<CreateCurrencyConversion>(_CreateCurrencyConversion_QNAME, CreateCurrencyConversion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deletePaymentTypeResponse")
    public JAXBElement<DeletePaymentTypeResponse> createDeletePaymentTypeResponse(DeletePaymentTypeResponse value) {
        return new JAXBElement<DeletePaymentTypeResponse>(_DeletePaymentTypeResponse_QNAME, DeletePaymentTypeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getDepartment")
    public JAXBElement<GetDepartment> createGetDepartment(GetDepartment value) {
        return new JAXBElement<GetDepartment>(_GetDepartment_QNAME, GetDepartment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "departmentDTO")
    public JAXBElement<DepartmentDTO> createDepartmentDTO(DepartmentDTO value) {
        return new JAXBElement<DepartmentDTO>(_DepartmentDTO_QNAME, DepartmentDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateCurrencyConversionResponse")
    public JAXBElement<UpdateCurrencyConversionResponse> createUpdateCurrencyConversionResponse(UpdateCurrencyConversionResponse value) {
        return new JAXBElement<UpdateCurrencyConversionResponse>(_UpdateCurrencyConversionResponse_QNAME, UpdateCurrencyConversionResponse.class, null, value);
    }

    /**
     * Second overload named createAddress. This one takes an Address and returns it wrapped as
     * address, while the no-argument form returns a new bare Address.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
    public JAXBElement<Address> createAddress(Address value) {
        return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getLabel")
    public JAXBElement<GetLabel> createGetLabel(GetLabel value) {
        return new JAXBElement<GetLabel>(_GetLabel_QNAME, GetLabel.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labelDTO")
    public JAXBElement<LabelDTO> createLabelDTO(LabelDTO value) {
        return new JAXBElement<LabelDTO>(_LabelDTO_QNAME, LabelDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "autoUpdateCurrencyConversionResponse")
    public JAXBElement<AutoUpdateCurrencyConversionResponse> createAutoUpdateCurrencyConversionResponse(AutoUpdateCurrencyConversionResponse value) {
        return new JAXBElement<AutoUpdateCurrencyConversionResponse>(_AutoUpdateCurrencyConversionResponse_QNAME, AutoUpdateCurrencyConversionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteUnitsResponse")
    public JAXBElement<DeleteUnitsResponse> createDeleteUnitsResponse(DeleteUnitsResponse value) {
        return new JAXBElement<DeleteUnitsResponse>(_DeleteUnitsResponse_QNAME, DeleteUnitsResponse.class, null, value);
    }

    /**
     * currencies over a single Currency. It pairs with createCurrency(Currency); both are
     * model-namespace data elements and differ only in the local part.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currencies")
    public JAXBElement<Currency> createCurrencies(Currency value) {
        return new JAXBElement<Currency>(_Currencies_QNAME, Currency.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getSoftDeletedUnits")
    public JAXBElement<GetSoftDeletedUnits> createGetSoftDeletedUnits(GetSoftDeletedUnits value) {
        return new JAXBElement<GetSoftDeletedUnits>(_GetSoftDeletedUnits_QNAME, GetSoftDeletedUnits.class, null, value);
    }

    /**
     * Wraps a BatchResponseDTO as responses, the alternate to batchResponseDTO. A reader receiving
     * either tag gets the same BatchResponseDTO class from getValue().
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responses")
    public JAXBElement<BatchResponseDTO> createResponses(BatchResponseDTO value) {
        return new JAXBElement<BatchResponseDTO>(_Responses_QNAME, BatchResponseDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getCompanyCurrencies")
    public JAXBElement<GetCompanyCurrencies> createGetCompanyCurrencies(GetCompanyCurrencies value) {
        return new JAXBElement<GetCompanyCurrencies>(_GetCompanyCurrencies_QNAME, GetCompanyCurrencies.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updatePaymentCondition")
    public JAXBElement<UpdatePaymentCondition> createUpdatePaymentCondition(UpdatePaymentCondition value) {
        return new JAXBElement<UpdatePaymentCondition>(_UpdatePaymentCondition_QNAME, UpdatePaymentCondition.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllBankAccountsResponse")
    public JAXBElement<GetAllBankAccountsResponse> createGetAllBankAccountsResponse(GetAllBankAccountsResponse value) {
        return new JAXBElement<GetAllBankAccountsResponse>(_GetAllBankAccountsResponse_QNAME, GetAllBankAccountsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updatePaymentType")
    public JAXBElement<UpdatePaymentType> createUpdatePaymentType(UpdatePaymentType value) {
        return new JAXBElement<UpdatePaymentType>(_UpdatePaymentType_QNAME, UpdatePaymentType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllSalaryReportingCodes")
    public JAXBElement<GetAllSalaryReportingCodes> createGetAllSalaryReportingCodes(GetAllSalaryReportingCodes value) {
        return new JAXBElement<GetAllSalaryReportingCodes>(_GetAllSalaryReportingCodes_QNAME, GetAllSalaryReportingCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getNumberConfiguration")
    public JAXBElement<GetNumberConfiguration> createGetNumberConfiguration(GetNumberConfiguration value) {
        return new JAXBElement<GetNumberConfiguration>(_GetNumberConfiguration_QNAME, GetNumberConfiguration.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllAccountingCodes")
    public JAXBElement<GetAllAccountingCodes> createGetAllAccountingCodes(GetAllAccountingCodes value) {
        return new JAXBElement<GetAllAccountingCodes>(_GetAllAccountingCodes_QNAME, GetAllAccountingCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getTaxSlabs")
    public JAXBElement<GetTaxSlabs> createGetTaxSlabs(GetTaxSlabs value) {
        return new JAXBElement<GetTaxSlabs>(_GetTaxSlabs_QNAME, GetTaxSlabs.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "autoUpdateAllCurrencyConversions")
    public JAXBElement<AutoUpdateAllCurrencyConversions> createAutoUpdateAllCurrencyConversions(AutoUpdateAllCurrencyConversions value) {
        return new JAXBElement<AutoUpdateAllCurrencyConversions>(_AutoUpdateAllCurrencyConversions_QNAME, AutoUpdateAllCurrencyConversions.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "hardDeleteUnitsResponse")
    public JAXBElement<HardDeleteUnitsResponse> createHardDeleteUnitsResponse(HardDeleteUnitsResponse value) {
        return new JAXBElement<HardDeleteUnitsResponse>(_HardDeleteUnitsResponse_QNAME, HardDeleteUnitsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createBankAccount")
    public JAXBElement<CreateBankAccount> createCreateBankAccount(CreateBankAccount value) {
        return new JAXBElement<CreateBankAccount>(_CreateBankAccount_QNAME, CreateBankAccount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getSalaryCodeResponse")
    public JAXBElement<GetSalaryCodeResponse> createGetSalaryCodeResponse(GetSalaryCodeResponse value) {
        return new JAXBElement<GetSalaryCodeResponse>(_GetSalaryCodeResponse_QNAME, GetSalaryCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteAccountingCodes")
    public JAXBElement<DeleteAccountingCodes> createDeleteAccountingCodes(DeleteAccountingCodes value) {
        return new JAXBElement<DeleteAccountingCodes>(_DeleteAccountingCodes_QNAME, DeleteAccountingCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createPaymentCondition")
    public JAXBElement<CreatePaymentCondition> createCreatePaymentCondition(CreatePaymentCondition value) {
        return new JAXBElement<CreatePaymentCondition>(_CreatePaymentCondition_QNAME, CreatePaymentCondition.class, null, value);
    }

    /**
     * Wraps a TaxSlabDTO as taxSlabs in the model namespace. The config request getTaxSlabs is a
     * separate element with its own request class, GetTaxSlabs, and its own wrapper.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taxSlabs")
    public JAXBElement<TaxSlabDTO> createTaxSlabs(TaxSlabDTO value) {
        return new JAXBElement<TaxSlabDTO>(_TaxSlabs_QNAME, TaxSlabDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "accountingCodeDTO")
    public JAXBElement<AccountingCodeDTO> createAccountingCodeDTO(AccountingCodeDTO value) {
        return new JAXBElement<AccountingCodeDTO>(_AccountingCodeDTO_QNAME, AccountingCodeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteProductGroupResponse")
    public JAXBElement<DeleteProductGroupResponse> createDeleteProductGroupResponse(DeleteProductGroupResponse value) {
        return new JAXBElement<DeleteProductGroupResponse>(_DeleteProductGroupResponse_QNAME, DeleteProductGroupResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAccountingCodeResponse")
    public JAXBElement<GetAccountingCodeResponse> createGetAccountingCodeResponse(GetAccountingCodeResponse value) {
        return new JAXBElement<GetAccountingCodeResponse>(_GetAccountingCodeResponse_QNAME, GetAccountingCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllUnits")
    public JAXBElement<GetAllUnits> createGetAllUnits(GetAllUnits value) {
        return new JAXBElement<GetAllUnits>(_GetAllUnits_QNAME, GetAllUnits.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllPaymentTypesResponse")
    public JAXBElement<GetAllPaymentTypesResponse> createGetAllPaymentTypesResponse(GetAllPaymentTypesResponse value) {
        return new JAXBElement<GetAllPaymentTypesResponse>(_GetAllPaymentTypesResponse_QNAME, GetAllPaymentTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "departments")
    public JAXBElement<DepartmentDTO> createDepartments(DepartmentDTO value) {
        return new JAXBElement<DepartmentDTO>(_Departments_QNAME, DepartmentDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createSalaryCode")
    public JAXBElement<CreateSalaryCode> createCreateSalaryCode(CreateSalaryCode value) {
        return new JAXBElement<CreateSalaryCode>(_CreateSalaryCode_QNAME, CreateSalaryCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateNumberConfigurationResponse")
    public JAXBElement<UpdateNumberConfigurationResponse> createUpdateNumberConfigurationResponse(UpdateNumberConfigurationResponse value) {
        return new JAXBElement<UpdateNumberConfigurationResponse>(_UpdateNumberConfigurationResponse_QNAME, UpdateNumberConfigurationResponse.class, null, value);
    }

    /**
     * Singular currency tag; overloads the no-argument createCurrency(), which returns a new
     * Currency rather than a JAXBElement.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currency")
    public JAXBElement<Currency> createCurrency(Currency value) {
        return new JAXBElement<Currency>(_Currency_QNAME, Currency.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteDepartment")
    public JAXBElement<DeleteDepartment> createDeleteDepartment(DeleteDepartment value) {
        return new JAXBElement<DeleteDepartment>(_DeleteDepartment_QNAME, DeleteDepartment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getCurrencyConversion")
    public JAXBElement<GetCurrencyConversion> createGetCurrencyConversion(GetCurrencyConversion value) {
        return new JAXBElement<GetCurrencyConversion>(_GetCurrencyConversion_QNAME, GetCurrencyConversion.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateSalaryCodesResponse")
    public JAXBElement<UpdateSalaryCodesResponse> createUpdateSalaryCodesResponse(UpdateSalaryCodesResponse value) {
        return new JAXBElement<UpdateSalaryCodesResponse>(_UpdateSalaryCodesResponse_QNAME, UpdateSalaryCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateUnit")
    public JAXBElement<UpdateUnit> createUpdateUnit(UpdateUnit value) {
        return new JAXBElement<UpdateUnit>(_UpdateUnit_QNAME, UpdateUnit.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "unitDTO")
    public JAXBElement<UnitDTO> createUnitDTO(UnitDTO value) {
        return new JAXBElement<UnitDTO>(_UnitDTO_QNAME, UnitDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createSalaryCodeResponse")
    public JAXBElement<CreateSalaryCodeResponse> createCreateSalaryCodeResponse(CreateSalaryCodeResponse value) {
        return new JAXBElement<CreateSalaryCodeResponse>(_CreateSalaryCodeResponse_QNAME, CreateSalaryCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deletePaymentType")
    public JAXBElement<DeletePaymentType> createDeletePaymentType(DeletePaymentType value) {
        return new JAXBElement<DeletePaymentType>(_DeletePaymentType_QNAME, DeletePaymentType.class, null, value);
    }

    /**
     * The only wrapper here whose value type is a JDK class. The element companyId sits in the
     * config namespace, and on reading it arrives as a JAXBElement<Long>. For example,
     * createCompanyId(42L) marshals as a companyId element holding 42, and createCompanyId(null)
     * yields a nil element.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "companyId")
    public JAXBElement<Long> createCompanyId(Long value) {
        // Long.class as declared type lets JAXB write the value using its built-in mapping for
        // long values. Unlike the DTO wrappers, no subclass can be passed, since Long is final.
        return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taxSlabDTO")
    public JAXBElement<TaxSlabDTO> createTaxSlabDTO(TaxSlabDTO value) {
        return new JAXBElement<TaxSlabDTO>(_TaxSlabDTO_QNAME, TaxSlabDTO.class, null, value);
    }

    /**
     * Request wrapper for getServerTime. The JAXBElement it returns is what a marshaller writes at
     * the top level, because GetServerTime on its own is given no QName by this factory.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getServerTime")
    public JAXBElement<GetServerTime> createGetServerTime(GetServerTime value) {
        return new JAXBElement<GetServerTime>(_GetServerTime_QNAME, GetServerTime.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labels")
    public JAXBElement<LabelDTO> createLabels(LabelDTO value) {
        return new JAXBElement<LabelDTO>(_Labels_QNAME, LabelDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllDepartment")
    public JAXBElement<GetAllDepartment> createGetAllDepartment(GetAllDepartment value) {
        return new JAXBElement<GetAllDepartment>(_GetAllDepartment_QNAME, GetAllDepartment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getServerTimeResponse")
    public JAXBElement<GetServerTimeResponse> createGetServerTimeResponse(GetServerTimeResponse value) {
        return new JAXBElement<GetServerTimeResponse>(_GetServerTimeResponse_QNAME, GetServerTimeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deletePaymentCondition")
    public JAXBElement<DeletePaymentCondition> createDeletePaymentCondition(DeletePaymentCondition value) {
        return new JAXBElement<DeletePaymentCondition>(_DeletePaymentCondition_QNAME, DeletePaymentCondition.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateAccountingCodes")
    public JAXBElement<UpdateAccountingCodes> createUpdateAccountingCodes(UpdateAccountingCodes value) {
        return new JAXBElement<UpdateAccountingCodes>(_UpdateAccountingCodes_QNAME, UpdateAccountingCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateBankAccount")
    public JAXBElement<UpdateBankAccount> createUpdateBankAccount(UpdateBankAccount value) {
        return new JAXBElement<UpdateBankAccount>(_UpdateBankAccount_QNAME, UpdateBankAccount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getCurrencyConversionResponse")
    public JAXBElement<GetCurrencyConversionResponse> createGetCurrencyConversionResponse(GetCurrencyConversionResponse value) {
        return new JAXBElement<GetCurrencyConversionResponse>(_GetCurrencyConversionResponse_QNAME, GetCurrencyConversionResponse.class, null, value);
    }

    /**
     * Singular entityType tag over EntityType. It overloads the no-argument createEntityType(),
     * and Java resolves the two by argument count.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityType")
    public JAXBElement<EntityType> createEntityType(EntityType value) {
        return new JAXBElement<EntityType>(_EntityType_QNAME, EntityType.class, null, value);
    }

    /**
     * Tags a ResponseStatusDTO as entityDuplicateList. The object is indistinguishable by class
     * from those under successList and failureList. Keep this method paired with the
     * _EntityDuplicateList_QNAME constant so readers matching on the QName find it.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityDuplicateList")
    public JAXBElement<ResponseStatusDTO> createEntityDuplicateList(ResponseStatusDTO value) {
        return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
    }

    /**
     * Tags a ResponseStatusDTO as successList. A batch reply that mixes successes and failures can
     * only be split by checking each element's QName against this one and the failureList one.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
    public JAXBElement<ResponseStatusDTO> createSuccessList(ResponseStatusDTO value) {
        return new JAXBElement<ResponseStatusDTO>(_SuccessList_QNAME, ResponseStatusDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getDepartmentResponse")
    public JAXBElement<GetDepartmentResponse> createGetDepartmentResponse(GetDepartmentResponse value) {
        return new JAXBElement<GetDepartmentResponse>(_GetDepartmentResponse_QNAME, GetDepartmentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateBankAccountResponse")
    public JAXBElement<UpdateBankAccountResponse> createUpdateBankAccountResponse(UpdateBankAccountResponse value) {
        return new JAXBElement<UpdateBankAccountResponse>(_UpdateBankAccountResponse_QNAME, UpdateBankAccountResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteAccountingCode")
    public JAXBElement<DeleteAccountingCode> createDeleteAccountingCode(DeleteAccountingCode value) {
        return new JAXBElement<DeleteAccountingCode>(_DeleteAccountingCode_QNAME, DeleteAccountingCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllCurrencyConversionsResponse")
    public JAXBElement<GetAllCurrencyConversionsResponse> createGetAllCurrencyConversionsResponse(GetAllCurrencyConversionsResponse value) {
        return new JAXBElement<GetAllCurrencyConversionsResponse>(_GetAllCurrencyConversionsResponse_QNAME, GetAllCurrencyConversionsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currencyConversions")
    public JAXBElement<CurrencyConversionDTO> createCurrencyConversions(CurrencyConversionDTO value) {
        return new JAXBElement<CurrencyConversionDTO>(_CurrencyConversions_QNAME, CurrencyConversionDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createLabel")
    public JAXBElement<CreateLabel> createCreateLabel(CreateLabel value) {
        return new JAXBElement<CreateLabel>(_CreateLabel_QNAME, CreateLabel.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productGroups")
    public JAXBElement<ProductGroupDTO> createProductGroups(ProductGroupDTO value) {
        return new JAXBElement<ProductGroupDTO>(_ProductGroups_QNAME, ProductGroupDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllDepartmentResponse")
    public JAXBElement<GetAllDepartmentResponse> createGetAllDepartmentResponse(GetAllDepartmentResponse value) {
        return new JAXBElement<GetAllDepartmentResponse>(_GetAllDepartmentResponse_QNAME, GetAllDepartmentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createBankAccountResponse")
    public JAXBElement<CreateBankAccountResponse> createCreateBankAccountResponse(CreateBankAccountResponse value) {
        return new JAXBElement<CreateBankAccountResponse>(_CreateBankAccountResponse_QNAME, CreateBankAccountResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryCodeDTO")
    public JAXBElement<SalaryCodeDTO> createSalaryCodeDTO(SalaryCodeDTO value) {
        return new JAXBElement<SalaryCodeDTO>(_SalaryCodeDTO_QNAME, SalaryCodeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createUnits")
    public JAXBElement<CreateUnits> createCreateUnits(CreateUnits value) {
        return new JAXBElement<CreateUnits>(_CreateUnits_QNAME, CreateUnits.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "accountingCodes")
    public JAXBElement<AccountingCodeDTO> createAccountingCodes(AccountingCodeDTO value) {
        return new JAXBElement<AccountingCodeDTO>(_AccountingCodes_QNAME, AccountingCodeDTO.class, null, value);
    }

    /**
     * Tags a ResponseStatusDTO as failureList. Matching decoded elements with instanceof
     * ResponseStatusDTO would treat these like success or duplicate entries, so callers match on
     * the name instead.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "failureList")
    public JAXBElement<ResponseStatusDTO> createFailureList(ResponseStatusDTO value) {
        return new JAXBElement<ResponseStatusDTO>(_FailureList_QNAME, ResponseStatusDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getBankAccount")
    public JAXBElement<GetBankAccount> createGetBankAccount(GetBankAccount value) {
        return new JAXBElement<GetBankAccount>(_GetBankAccount_QNAME, GetBankAccount.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getSoftDeletedUnitsResponse")
    public JAXBElement<GetSoftDeletedUnitsResponse> createGetSoftDeletedUnitsResponse(GetSoftDeletedUnitsResponse value) {
        return new JAXBElement<GetSoftDeletedUnitsResponse>(_GetSoftDeletedUnitsResponse_QNAME, GetSoftDeletedUnitsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createAccountingCode")
    public JAXBElement<CreateAccountingCode> createCreateAccountingCode(CreateAccountingCode value) {
        return new JAXBElement<CreateAccountingCode>(_CreateAccountingCode_QNAME, CreateAccountingCode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getCompanyCurrenciesResponse")
    public JAXBElement<GetCompanyCurrenciesResponse> createGetCompanyCurrenciesResponse(GetCompanyCurrenciesResponse value) {
        return new JAXBElement<GetCompanyCurrenciesResponse>(_GetCompanyCurrenciesResponse_QNAME, GetCompanyCurrenciesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentTypeLedgerAccountDTO")
    public JAXBElement<PaymentTypeLedgerAccountDTO> createPaymentTypeLedgerAccountDTO(PaymentTypeLedgerAccountDTO value) {
        return new JAXBElement<PaymentTypeLedgerAccountDTO>(_PaymentTypeLedgerAccountDTO_QNAME, PaymentTypeLedgerAccountDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllPaymentTypes")
    public JAXBElement<GetAllPaymentTypes> createGetAllPaymentTypes(GetAllPaymentTypes value) {
        return new JAXBElement<GetAllPaymentTypes>(_GetAllPaymentTypes_QNAME, GetAllPaymentTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getTaxSlabsResponse")
    public JAXBElement<GetTaxSlabsResponse> createGetTaxSlabsResponse(GetTaxSlabsResponse value) {
        return new JAXBElement<GetTaxSlabsResponse>(_GetTaxSlabsResponse_QNAME, GetTaxSlabsResponse.class, null, value);
    }

    /**
     * bankAccounts over one BankAccountDTO, the third name for that class after bankAccountDTO and
     * bankAccount. Each wrapper call produces one element holding one DTO.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccounts")
    public JAXBElement<BankAccountDTO> createBankAccounts(BankAccountDTO value) {
        return new JAXBElement<BankAccountDTO>(_BankAccounts_QNAME, BankAccountDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteAccountingCodeResponse")
    public JAXBElement<DeleteAccountingCodeResponse> createDeleteAccountingCodeResponse(DeleteAccountingCodeResponse value) {
        return new JAXBElement<DeleteAccountingCodeResponse>(_DeleteAccountingCodeResponse_QNAME, DeleteAccountingCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createProductGroupResponse")
    public JAXBElement<CreateProductGroupResponse> createCreateProductGroupResponse(CreateProductGroupResponse value) {
        return new JAXBElement<CreateProductGroupResponse>(_CreateProductGroupResponse_QNAME, CreateProductGroupResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteDepartmentResponse")
    public JAXBElement<DeleteDepartmentResponse> createDeleteDepartmentResponse(DeleteDepartmentResponse value) {
        return new JAXBElement<DeleteDepartmentResponse>(_DeleteDepartmentResponse_QNAME, DeleteDepartmentResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllEntityTypes")
    public JAXBElement<GetAllEntityTypes> createGetAllEntityTypes(GetAllEntityTypes value) {
        return new JAXBElement<GetAllEntityTypes>(_GetAllEntityTypes_QNAME, GetAllEntityTypes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "deleteUnit")
    public JAXBElement<DeleteUnit> createDeleteUnit(DeleteUnit value) {
        return new JAXBElement<DeleteUnit>(_DeleteUnit_QNAME, DeleteUnit.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getNumberConfigurationResponse")
    public JAXBElement<GetNumberConfigurationResponse> createGetNumberConfigurationResponse(GetNumberConfigurationResponse value) {
        return new JAXBElement<GetNumberConfigurationResponse>(_GetNumberConfigurationResponse_QNAME, GetNumberConfigurationResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productGroupDTO")
    public JAXBElement<ProductGroupDTO> createProductGroupDTO(ProductGroupDTO value) {
        return new JAXBElement<ProductGroupDTO>(_ProductGroupDTO_QNAME, ProductGroupDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createUnitResponse")
    public JAXBElement<CreateUnitResponse> createCreateUnitResponse(CreateUnitResponse value) {
        return new JAXBElement<CreateUnitResponse>(_CreateUnitResponse_QNAME, CreateUnitResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllUnitTypesResponse")
    public JAXBElement<GetAllUnitTypesResponse> createGetAllUnitTypesResponse(GetAllUnitTypesResponse value) {
        return new JAXBElement<GetAllUnitTypesResponse>(_GetAllUnitTypesResponse_QNAME, GetAllUnitTypesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateUnitsResponse")
    public JAXBElement<UpdateUnitsResponse> createUpdateUnitsResponse(UpdateUnitsResponse value) {
        return new JAXBElement<UpdateUnitsResponse>(_UpdateUnitsResponse_QNAME, UpdateUnitsResponse.class, null, value);
    }

    /**
     * numberConfiguration is the third tag for NumberConfigurationDTO. A change to the class
     * affects all three wrappers at once, but a change to one tag affects only its own constant
     * and annotation.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "numberConfiguration")
    public JAXBElement<NumberConfigurationDTO> createNumberConfiguration(NumberConfigurationDTO value) {
        return new JAXBElement<NumberConfigurationDTO>(_NumberConfiguration_QNAME, NumberConfigurationDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updatePaymentConditionResponse")
    public JAXBElement<UpdatePaymentConditionResponse> createUpdatePaymentConditionResponse(UpdatePaymentConditionResponse value) {
        return new JAXBElement<UpdatePaymentConditionResponse>(_UpdatePaymentConditionResponse_QNAME, UpdatePaymentConditionResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllAccountingCodesResponse")
    public JAXBElement<GetAllAccountingCodesResponse> createGetAllAccountingCodesResponse(GetAllAccountingCodesResponse value) {
        return new JAXBElement<GetAllAccountingCodesResponse>(_GetAllAccountingCodesResponse_QNAME, GetAllAccountingCodesResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllSalaryCodes")
    public JAXBElement<GetAllSalaryCodes> createGetAllSalaryCodes(GetAllSalaryCodes value) {
        return new JAXBElement<GetAllSalaryCodes>(_GetAllSalaryCodes_QNAME, GetAllSalaryCodes.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryReportingCodes")
    public JAXBElement<SalaryReportingCodeDTO> createSalaryReportingCodes(SalaryReportingCodeDTO value) {
        return new JAXBElement<SalaryReportingCodeDTO>(_SalaryReportingCodes_QNAME, SalaryReportingCodeDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateSalaryCodeResponse")
    public JAXBElement<UpdateSalaryCodeResponse> createUpdateSalaryCodeResponse(UpdateSalaryCodeResponse value) {
        return new JAXBElement<UpdateSalaryCodeResponse>(_UpdateSalaryCodeResponse_QNAME, UpdateSalaryCodeResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getAllLabels")
    public JAXBElement<GetAllLabels> createGetAllLabels(GetAllLabels value) {
        return new JAXBElement<GetAllLabels>(_GetAllLabels_QNAME, GetAllLabels.class, null, value);
    }

    /**
     * Only wrapper for UnitType, under the plural tag unitTypes. It is unrelated to
     * createGetAllUnitTypes(GetAllUnitTypes), which wraps a config request object.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "unitTypes")
    public JAXBElement<UnitType> createUnitTypes(UnitType value) {
        return new JAXBElement<UnitType>(_UnitTypes_QNAME, UnitType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "updateDepartment")
    public JAXBElement<UpdateDepartment> createUpdateDepartment(UpdateDepartment value) {
        return new JAXBElement<UpdateDepartment>(_UpdateDepartment_QNAME, UpdateDepartment.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "createSalaryCodesResponse")
    public JAXBElement<CreateSalaryCodesResponse> createCreateSalaryCodesResponse(CreateSalaryCodesResponse value) {
        return new JAXBElement<CreateSalaryCodesResponse>(_CreateSalaryCodesResponse_QNAME, CreateSalaryCodesResponse.class, null, value);
    }

    /**
     * getPaymentConditionResponse is the reply element in the config namespace for the
     * getPaymentCondition request. Its wrapper, like the others, returns the caller's object under
     * this QName with a global scope and GetPaymentConditionResponse as declared type.
     */
    @XmlElementDecl(namespace = "http://ws.config.zerp.garrevex.com/", name = "getPaymentConditionResponse")
    public JAXBElement<GetPaymentConditionResponse> createGetPaymentConditionResponse(GetPaymentConditionResponse value) {
        return new JAXBElement<GetPaymentConditionResponse>(_GetPaymentConditionResponse_QNAME, GetPaymentConditionResponse.class, null, value);
    }

}
