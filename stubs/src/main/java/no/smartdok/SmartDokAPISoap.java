/*
 * Stand-in for no.smartdok.SmartDokAPISoap, the port of the generated SmartDok SOAP client, which
 * no registry serves. The operations the project calls; SmartDokAPI hands out a port whose calls
 * all fail as the outside SmartDok server cannot be reached (a javax.xml.ws.WebServiceException).
 */
package no.smartdok;

import java.math.BigDecimal;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Declares the SmartDok operations as plain interface methods with no implementation, so it
 * behaves only as whatever port object is handed to its callers. Every method except doLogin takes
 * a String crypt as its first argument. Lookups return a UserItem or an ArrayOf… wrapper, while
 * the create, update and three mark…AsExported calls return ReturnObjectAPI, and each mark call
 * takes its ids as a single String.
 */
public interface SmartDokAPISoap {

    String doLogin(String username, String password);

    UserItem getUserBy(String crypt, int searchType, String value);

    ReturnObjectAPI createUser(String crypt, String username, String name, String mobile, String password, String email,
            String employeeNo, Integer departmentId, Integer roleId, Integer countryId);

    ArrayOfAdditionItem getAdditionsBySearch(String crypt, Integer additionId, String additionNr, String name,
            boolean active, boolean export, boolean wageAddition, boolean unitAddition);

    ReturnObjectAPI createAddition(String crypt, String additionNr, String name, Boolean unitAddition, boolean export,
            BigDecimal rate, BigDecimal hourlyCost, Integer direction);

    ReturnObjectAPI updateAddition(String crypt, int additionId, String additionNr, String name, Boolean active,
            Boolean export, BigDecimal rate, BigDecimal hourlyCost, Integer direction);

    ArrayOfCustomerItem getCustomersBySearch(String crypt, Integer customerId, String customerNo, String name,
            boolean active, boolean inactive);

    ReturnObjectAPI createCustomer(String crypt, String name, String customerNo, String organizationNumber, String email,
            String address, String zipCode, String city, String alternativeAddress, String alternativeZipCode,
            String alternativeCity, String mobileNumber, String phoneNumber, String comment);

    ReturnObjectAPI updateCustomer(String crypt, int customerId, String name, String customerNo, String organizationNumber,
            String email, String address, String zipCode, String city, String alternativeAddress,
            String alternativeZipCode, String alternativeCity, String mobileNumber, String phoneNumber, String comment,
            Boolean active);

    ArrayOfDepartmentItem getDepartmentsBySearch(String crypt, Integer departmentId, String departmentNr, String name,
            boolean active, boolean inactive);

    ReturnObjectAPI createDepartment(String crypt, String departmentNr, String name);

    ReturnObjectAPI updateDepartment(String crypt, int departmentId, String departmentNr, String name, Boolean active);

    ArrayOfDietItem getDietsBySearch(String crypt, Integer dietId, String code, String name, boolean active,
            boolean inactive);

    ReturnObjectAPI createDiet(String crypt, String name, String code, BigDecimal rate);

    ReturnObjectAPI updateDiet(String crypt, int dietId, String name, String code, BigDecimal rate, Boolean active);

    ArrayOfEquipmentItem getEquipmentBySearch(String crypt, Integer equipmentId, String internalNo, String name,
            boolean active, boolean inactive);

    ReturnObjectAPI createEquipment(String crypt, String internalNo, String name, String regNo, String description,
            Integer hourCount, Integer kmCount, Integer year, String location, XMLGregorianCalendar locationDateTime,
            XMLGregorianCalendar dateAcquired, String responsibleUser1, String responsibleUser2, String comment,
            BigDecimal pricePerHour, String serialNo, int equipmentCatId, BigDecimal internalCost, String code);

    ReturnObjectAPI updateEquipment(String crypt, int equipmentId, String internalNo, String name, String regNo,
            String description, Integer hourCount, Integer kmCount, Integer year, String location,
            XMLGregorianCalendar locationDateTime, XMLGregorianCalendar dateAcquired, String responsibleUser1,
            String responsibleUser2, String comment, BigDecimal pricePerHour, String serialNo, Integer equipmentCatId,
            BigDecimal internalCost, String code, Boolean active);

    ArrayOfEquipmentCategoryItem getEquipmentCategories(String crypt, Integer equipmentCatId, String name,
            boolean active, boolean inactive);

    ReturnObjectAPI createEquipmentCategory(String crypt, String name, String comment);

    ReturnObjectAPI updateEquipmentCategory(String crypt, int equipmentCatId, String name, String comment, Boolean active);

    ArrayOfGoodsItem getGoodsBySearch(String crypt, Integer goodsId, String goodsNumber, String name, boolean active,
            boolean inactive);

    ReturnObjectAPI createGoods(String crypt, String goodsName, String goodsNumber, int goodsCategoryId, int unitId,
            BigDecimal price, BigDecimal quantity, boolean active);

    ReturnObjectAPI updateGoods(String crypt, int goodsId, String goodsName, String goodsNumber, BigDecimal price,
            Integer goodsCategoryId, BigDecimal quantity, Integer unitId, Boolean active);

    ArrayOfGoodsCategoryItem getGoodsCategoriesBySearch(String crypt, Integer goodsCategoryId, String name,
            boolean active, boolean inactive, boolean includeGoods);

    ReturnObjectAPI createGoodsCategory(String crypt, String name, boolean active);

    ReturnObjectAPI updateGoodsCategory(String crypt, int goodsCategoryId, String name, Boolean active);

    ArrayOfProjectItem getProjectsBySearch(String crypt, Integer projectId, String projectNr, String name,
            boolean active, boolean finished);

    ReturnObjectAPI createProject(String crypt, String projectNr, String name, String note, String projectPlace,
            ArrayOfInt departmentIds, Integer customerId, XMLGregorianCalendar startDate, String responsibleName,
            String responsibleEmail, String responsibleMobile, String principalContact, String principalName,
            String principalEmail, String principalMobile, BigDecimal internalCostPerHour, BigDecimal costPerHour,
            Boolean absenceProject, ArrayOfGuid userIdsWithAccess);

    ReturnObjectAPI updateProject(String crypt, int projectId, Boolean active, Boolean finished, String projectNr,
            String name, String note, String projectPlace, ArrayOfInt departmentIds, Integer customerId,
            XMLGregorianCalendar startDate, XMLGregorianCalendar endDate, String responsibleName,
            String responsibleEmail, String responsibleMobile, String principalContact, String principalName,
            String principalEmail, String principalMobile, BigDecimal internalCostPerHour, BigDecimal costPerHour,
            Boolean absenceProject, ArrayOfGuid userIdsWithAccess, Boolean removeOtherUserIdsWithAccess);

    ArrayOfSubProjectItem getSubProjectsBySearch(String crypt, Integer subProjectId, String projectNr, String name,
            boolean active, boolean finished);

    ReturnObjectAPI createSubProject(String crypt, String subProjectNr, String name, int projectId);

    ReturnObjectAPI updateSubProject(String crypt, int subProjectId, String subProjectNr, String name, boolean active);

    ArrayOfWageItem getWagesBySearch(String crypt, Integer wageId, String wageNr, String name, boolean active,
            boolean inactive);

    ReturnObjectAPI createWage(String crypt, String wageNr, String name, boolean absence, boolean prod,
            BigDecimal wageCost, BigDecimal wageRate, Integer wageBookGroup);

    ReturnObjectAPI updateWage(String crypt, int wageId, String wageNr, String name, Boolean active, Boolean absence,
            Boolean prod, BigDecimal wageCost, BigDecimal wageRate, Integer wageBookGroup);

    ArrayOfTimelisteItem getAllHours(String crypt, XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate,
            boolean approved, boolean notExported, boolean exported);

    ReturnObjectAPI markHoursAsExported(String crypt, String workHourIds);

    ArrayOfGoodsUsageItem getGoodsUsage(String crypt, XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate,
            int goodsCategoryId, int projectId, int subProjectId, int selection);

    ReturnObjectAPI markGoodsUsageAsExported(String crypt, String goodsUsageIds);

    ArrayOfMassTransportItem getMassTransport(String crypt, XMLGregorianCalendar fromDate, XMLGregorianCalendar toDate,
            int goodsCategoryId, int projectId, int subProjectId, int selection);

    ReturnObjectAPI markMassTransportAsExported(String crypt, String massTransportIds);
}
