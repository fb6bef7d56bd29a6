/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.departments;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DepartmentList")
public class DepartmentList {

    @XmlElement(name = "Department")
    protected List<DepartmentList.Department> department;

    /**
     * Never null, because the list is made on first call and returned live. Departments are added
     * to it, as there is no setter.
     */
    public List<DepartmentList.Department> getDepartment() {
        if (department == null) {
            department = new ArrayList<DepartmentList.Department>();
        }
        return this.department;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Department {

        /**
         * DepartmentID is text, so an id such as 007 keeps its zeros.
         */
        @XmlElement(name = "DepartmentID")
        protected String departmentID;
        @XmlElement(name = "DepartmentName")
        protected String departmentName;

        public String getDepartmentID() {
            return departmentID;
        }

        public void setDepartmentID(String value) {
            this.departmentID = value;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String value) {
            this.departmentName = value;
        }
    }
}
