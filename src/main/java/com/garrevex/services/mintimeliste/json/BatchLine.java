/*
 * Holds one line's values as plain fields, with a getter and a setter for each and no logic,
 * checks or conversions. Identifiers and amounts are kept as Number, so any numeric subtype fits
 * and the caller chooses how to read it. Dates and times are kept as unparsed strings, so no date
 * format is applied to them. The three flags are primitive booleans and read false until set.
 */
package com.garrevex.services.mintimeliste.json;

public class BatchLine {

   /**
    * Numeric keys stay null until set and keep whichever Number subtype was stored, such as
    * Integer, Long or Double.
    */
   private Number moduleUserKey
   , moduleUserKey_RegBy
   , projectKey
   , instanceKey
   , registrationElement;
   /**
    * Primitive flags default to false and cannot hold null, so a value that was never set looks
    * the same as false.
    */
   private boolean isDemo
           , isTemplate
           , isActive;
   /**
    * The amount is held as Number, so its precision depends on the subtype stored; nothing here
    * rounds or checks the sign.
    */
   private Number amount;
   private String department
   , externalId1
   , externalId2
   , externalId3
   , projectId
   , hourExternalId
   , employeeId
   , registrationElementText
   , registeredBy;
   /**
    * Date and time values stay as text in whatever format they were set with; nothing here checks,
    * parses or compares them.
    */
   private String registeredDate
   , transactionDate
   , changedTime
   , startTime
   , stopTime
   , comment;
   /**
    * The seven dimension ids are independent strings with no check that they are filled in order.
    */
   private String dimensionId1
   , dimensionId2
   , dimensionId3
   , dimensionId4
   , dimensionId5
   , dimensionId6
   , dimensionId7;
   /**
    * thirdPartyBatchId, hourId and key are numeric here, while the client passes batch ids to its
    * calls as strings, so a caller converts when matching them.
    */
   private Number thirdPartyBatchId
   , hourId
   , key;
   private String warningText;

   /**
    * Returns the stored Number as is; callers convert it with intValue, doubleValue or similar as
    * they need.
    */
   public Number getAmount() {
      return amount;
   }

   /**
    * No range, sign or null check is made.
    */
   public void setAmount(Number amount) {
      this.amount = amount;
   }

   public String getChangedTime() {
      return changedTime;
   }

   /**
    * Stored unchanged; no format check is applied.
    */
   public void setChangedTime(String changedTime) {
      this.changedTime = changedTime;
   }

   public String getComment() {
      return comment;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   public String getDepartment() {
      return department;
   }

   public void setDepartment(String department) {
      this.department = department;
   }

   public String getDimensionId1() {
      return dimensionId1;
   }

   public void setDimensionId1(String dimensionId1) {
      this.dimensionId1 = dimensionId1;
   }

   public String getDimensionId2() {
      return dimensionId2;
   }

   public void setDimensionId2(String dimensionId2) {
      this.dimensionId2 = dimensionId2;
   }

   public String getDimensionId3() {
      return dimensionId3;
   }

   public void setDimensionId3(String dimensionId3) {
      this.dimensionId3 = dimensionId3;
   }

   public String getDimensionId4() {
      return dimensionId4;
   }

   public void setDimensionId4(String dimensionId4) {
      this.dimensionId4 = dimensionId4;
   }

   public String getDimensionId5() {
      return dimensionId5;
   }

   public void setDimensionId5(String dimensionId5) {
      this.dimensionId5 = dimensionId5;
   }

   public String getDimensionId6() {
      return dimensionId6;
   }

   public void setDimensionId6(String dimensionId6) {
      this.dimensionId6 = dimensionId6;
   }

   public String getDimensionId7() {
      return dimensionId7;
   }

   public void setDimensionId7(String dimensionId7) {
      this.dimensionId7 = dimensionId7;
   }

   public String getEmployeeId() {
      return employeeId;
   }

   public void setEmployeeId(String employeeId) {
      this.employeeId = employeeId;
   }

   public String getExternalId1() {
      return externalId1;
   }

   public void setExternalId1(String externalId1) {
      this.externalId1 = externalId1;
   }

   public String getExternalId2() {
      return externalId2;
   }

   public void setExternalId2(String externalId2) {
      this.externalId2 = externalId2;
   }

   public String getExternalId3() {
      return externalId3;
   }

   public void setExternalId3(String externalId3) {
      this.externalId3 = externalId3;
   }

   public String getHourExternalId() {
      return hourExternalId;
   }

   public void setHourExternalId(String hourExternalId) {
      this.hourExternalId = hourExternalId;
   }

   public Number getHourId() {
      return hourId;
   }

   public void setHourId(Number hourId) {
      this.hourId = hourId;
   }

   public Number getInstanceKey() {
      return instanceKey;
   }

   public void setInstanceKey(Number instanceKey) {
      this.instanceKey = instanceKey;
   }

   /**
    * Named getIsActive rather than isActive, so bean introspection sees a property called
    * isActive; the same holds for getIsDemo and getIsTemplate.
    */
   public boolean getIsActive() {
      return isActive;
   }

   public void setIsActive(boolean isActive) {
      this.isActive = isActive;
   }

   public boolean getIsDemo() {
      return isDemo;
   }

   public void setIsDemo(boolean isDemo) {
      this.isDemo = isDemo;
   }

   public boolean getIsTemplate() {
      return isTemplate;
   }

   public void setIsTemplate(boolean isTemplate) {
      this.isTemplate = isTemplate;
   }

   public Number getKey() {
      return key;
   }

   public void setKey(Number key) {
      this.key = key;
   }

   public Number getModuleUserKey() {
      return moduleUserKey;
   }

   public void setModuleUserKey(Number moduleUserKey) {
      this.moduleUserKey = moduleUserKey;
   }

   public Number getModuleUserKey_RegBy() {
      return moduleUserKey_RegBy;
   }

   public void setModuleUserKey_RegBy(Number moduleUserKey_RegBy) {
      this.moduleUserKey_RegBy = moduleUserKey_RegBy;
   }

   public String getProjectId() {
      return projectId;
   }

   public void setProjectId(String projectId) {
      this.projectId = projectId;
   }

   public Number getProjectKey() {
      return projectKey;
   }

   public void setProjectKey(Number projectKey) {
      this.projectKey = projectKey;
   }

   public String getRegisteredBy() {
      return registeredBy;
   }

   public void setRegisteredBy(String registeredBy) {
      this.registeredBy = registeredBy;
   }

   public String getRegisteredDate() {
      return registeredDate;
   }

   public void setRegisteredDate(String registeredDate) {
      this.registeredDate = registeredDate;
   }

   public Number getRegistrationElement() {
      return registrationElement;
   }

   public void setRegistrationElement(Number registrationElement) {
      this.registrationElement = registrationElement;
   }

   public String getRegistrationElementText() {
      return registrationElementText;
   }

   public void setRegistrationElementText(String registrationElementText) {
      this.registrationElementText = registrationElementText;
   }

   public String getStartTime() {
      return startTime;
   }

   public void setStartTime(String startTime) {
      this.startTime = startTime;
   }

   public String getStopTime() {
      return stopTime;
   }

   public void setStopTime(String stopTime) {
      this.stopTime = stopTime;
   }

   public Number getThirdPartyBatchId() {
      return thirdPartyBatchId;
   }

   /**
    * Accepts any Number, including null; no link to an existing batch is checked here.
    */
   public void setThirdPartyBatchId(Number thirdPartyBatchId) {
      this.thirdPartyBatchId = thirdPartyBatchId;
   }

   public String getTransactionDate() {
      return transactionDate;
   }

   public void setTransactionDate(String transactionDate) {
      this.transactionDate = transactionDate;
   }

   public String getWarningText() {
      return warningText;
   }

   /**
    * Stored as given; setting it has no effect on the other fields.
    */
   public void setWarningText(String warningText) {
      this.warningText = warningText;
   }

 
}
