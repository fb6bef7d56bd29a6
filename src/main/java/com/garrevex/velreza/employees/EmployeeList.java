/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.employees;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps an EmployeeList XML document to Java objects and back through JAXB field access. The root
 * holds a list of Employee records, and each record carries contact strings, a Department that
 * holds only an ID, and a License with numeric settings and a store number. JAXB reads and writes
 * the annotated fields directly, so the getters and setters serve only calling code and never
 * change what goes into or out of the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EmployeeList")
public class EmployeeList {

    @XmlElement(name = "Employee")
    protected List<EmployeeList.Employee> employee;

    /**
     * Creates the list on the first call, so callers get an empty list rather than null when no
     * Employee element was read. There is no setter, so employees are added by appending to the
     * returned list.
     */
    public List<EmployeeList.Employee> getEmployee() {
        if (employee == null) {
            employee = new ArrayList<EmployeeList.Employee>();
        }
        return this.employee;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Employee {

        /**
         * This Department holds only a DepartmentID, the same element name that
         * DepartmentList.Department uses, and carries no department name of its own.
         */
        @XmlElement(name = "Department")
        protected Department department;
        @XmlElement(name = "Email")
        protected String email;
        @XmlElement(name = "EmployeeName")
        protected String employeeName;
        @XmlElement(name = "EmployeeNo")
        protected String employeeNo;
        /**
         * A missing License element leaves this field null, so code reading its nested values must
         * check it first.
         */
        @XmlElement(name = "License")
        protected License license;
        @XmlElement(name = "SMSEmail")
        protected String smsEmail;
        @XmlElement(name = "Telephone")
        protected String telephone;

        public Department getDepartment() {
            return department;
        }

        public void setDepartment(Department value) {
            this.department = value;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String value) {
            this.email = value;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String value) {
            this.employeeName = value;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public void setEmployeeNo(String value) {
            this.employeeNo = value;
        }

        public License getLicense() {
            return license;
        }

        public void setLicense(License value) {
            this.license = value;
        }

        public String getSMSEmail() {
            return smsEmail;
        }

        public void setSMSEmail(String value) {
            this.smsEmail = value;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String value) {
            this.telephone = value;
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class Department {

            @XmlElement(name = "DepartmentID")
            protected String departmentID;

            public String getDepartmentID() {
                return departmentID;
            }

            public void setDepartmentID(String value) {
                this.departmentID = value;
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        public static class License {

            /**
             * These three are BigInteger, so integer text of any size is accepted. A missing
             * element gives null rather than zero, which a primitive field would give.
             */
            @XmlElement(name = "AllowStoreChanges")
            protected BigInteger allowStoreChanges;
            @XmlElement(name = "Handheld")
            protected BigInteger handheld;
            @XmlElement(name = "InventoryControl")
            protected BigInteger inventoryControl;
            /**
             * StoreNo is text, so a value such as 007 keeps its leading zeros, which a numeric
             * type would drop.
             */
            @XmlElement(name = "StoreNo")
            protected String storeNo;

            public BigInteger getAllowStoreChanges() {
                return allowStoreChanges;
            }

            public void setAllowStoreChanges(BigInteger value) {
                this.allowStoreChanges = value;
            }

            public BigInteger getHandheld() {
                return handheld;
            }

            public void setHandheld(BigInteger value) {
                this.handheld = value;
            }

            public BigInteger getInventoryControl() {
                return inventoryControl;
            }

            public void setInventoryControl(BigInteger value) {
                this.inventoryControl = value;
            }

            public String getStoreNo() {
                return storeNo;
            }

            public void setStoreNo(String value) {
                this.storeNo = value;
            }
        }
    }
}
