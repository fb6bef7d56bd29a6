/*
 * Empty shared parent for model types, among them BankListLogDTO and LedgerAccountLineItemDTO.
 * With field access and no fields of its own, it adds nothing to their XML content.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "baseModel")
@XmlSeeAlso({
    File.class,
    BankListLineItemLogDTO.class,
    BankListLogDTO.class,
    Currency.class,
    LedgerAccountLineItemDTO.class,
    Email.class,
    Address.class,
    EntityType.class,
    PaySlipLineItemLogDTO.class,
    LedgerAccountSalaryReportingCodeLineItemLogDTO.class,
    Url.class,
    Phone.class,
    LedgerAccountLogDTO.class,
    ViewModuleWidgets.class,
    UserWidgetPreference.class,
    CompanyFeatureList.class,
    Property.class,
    UserCompany.class,
    UserWidgetPreferenceId.class,
    ViewModuleWidgetsList.class,
    UserOTPMobileStatus.class,
    WidgetType.class,
    CompanyAccountingOfficeSetting.class,
    UserViewWidgetPreferenceId.class,
    Widget.class,
    Role.class,
    UserFeatureList.class,
    Company.class,
    WidgetAttribute.class,
    UserOTPMobile.class,
    Label.class,
    Actor.class,
    TransactionType.class,
    UserPreference.class,
    UserDepartment.class,
    UserViewWidgetPreference.class,
    User.class,
    UserAuthConfig.class,
    Account.class,
    Transaction.class,
    UserBankIdConfig.class
})
public class BaseModel {


}
