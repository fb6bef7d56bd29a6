/*
 * Declares the database operations of the Handyman integration as one interface with no shared
 * state: reads that return model list types such as DepartmentList, CustomerList and OrderList,
 * lookups keyed by customer, order head or employee id, and saves that take an hodeObject or an id
 * together with the data to store. Every method is abstract, so the queries, the transactions and
 * the meaning of the returned ints rest with the implementation.
 */
package com.garrevex.handyman.dao;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.handyman.model.CustomerList;
import com.garrevex.handyman.model.DepartmentList;
import com.garrevex.handyman.model.EmployeeList;
import com.garrevex.handyman.model.GroupList;
import com.garrevex.handyman.model.Order;
import com.garrevex.handyman.model.OrderDescriptionList;
import com.garrevex.handyman.model.OrderList;
import com.garrevex.handyman.model.ParticipantList;
import com.garrevex.handyman.model.SalaryCodeItemList;
import com.garrevex.handyman.model.SalaryCodeRegistrationList;
import com.garrevex.handyman.model.StoreList;
import com.garrevex.handyman.model.WholesalerList;
import com.garrevex.handyman.model.checklist.order.ChecklistList;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reads the data that goes to Handyman from the database and saves what comes back.
 */
public interface Dao {

    SalaryCodeRegistrationList getSalaryCodeRegistrationList(int hodeid);

    int saveSalaryCodeRegistrations(hodeObject hode, Order order);

    int getPriceAgreementId(int customerId);

    BigDecimal getInvoiceDiscount(int customerId);

    BigDecimal getOrderLineDiscount(int customerId);

    DepartmentList getUnsynchronizedDepartments();

    /**
     * getUnsynchronizedCustomers, getUnsynchronizedItems and getUnsynchronizedOrders are the only
     * reads that take a row count; the other getUnsynchronized reads take no arguments.
     */
    CustomerList getUnsynchronizedCustomers(int maxRows);

    GroupList getUnsynchronizedGroups();

    StoreList getUnsynchronizedStores();

    EmployeeList getUnsynchronizedEmployees();

    SalaryCodeItemList getUnsynchronizedSalaryCodes();

    int saveOrderLines(hodeObject hode, Order order);

    OrderList getUnsynchronizedOrders(String query, int numberOfRecords);

    OrderList getOrder(int orderHeadId, ChecklistList checklistList);

    OrderList getOrder(int orderHeadId);

    WholesalerList getUnsynchronizedItems(int maxRows);

    int saveOrderDescriptions(int hodeid, OrderDescriptionList descriptions);

    int saveParticipants(int hodeId, ParticipantList participants);

    int getStoreIdByOrderHead(int orderHeadId);

    int getEployeeStoreId(String employeeId);

    boolean saveOrderHead(hodeObject hode);

    /**
     * Returns a raw List, so this signature does not fix the element type.
     */
    List getOrderHead(int orderNo);

    hodeObject getNewOrderHead();
}
