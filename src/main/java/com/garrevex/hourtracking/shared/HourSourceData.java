/*
 * Holds the choices a user can book hours against: the user, the names of the first and second
 * dimension, and seven lists of customers, orders, departments, the two dimensions' values,
 * payment arts and projects. The lists are created with the object and handed out by reference, so
 * callers fill it by adding to what the getters return.
 */
package com.garrevex.hourtracking.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user can register hours on, sent to the hour registration: customers, orders,
 * departments, the two dimensions with their names, payment arts and projects.
 */
public class HourSourceData {

    private User user;
    private String firstDimensionName;
    private String secondDimensionName;
    /**
     * Final and never null. getCustomers and the other list getters return this same list, not a
     * copy, so every holder of the object sees a change made through any caller.
     */
    private final List<Customer> customers = new ArrayList<Customer>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Department> departments = new ArrayList<Department>();
    private final List<Dimension> firstDimension = new ArrayList<Dimension>();
    private final List<Dimension> secondDimension = new ArrayList<Dimension>();
    private final List<PaymentArt> paymentArts = new ArrayList<PaymentArt>();
    private final List<Project> projects = new ArrayList<Project>();

    public void setUser(User user) {
        this.user = user;
    }

    public void setFirstDimensionName(String firstDimensionName) {
        this.firstDimensionName = firstDimensionName;
    }

    public void setSecondDimensionName(String secondDimensionName) {
        this.secondDimensionName = secondDimensionName;
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public List<Dimension> getFirstDimension() {
        return firstDimension;
    }

    public List<Dimension> getSecondDimension() {
        return secondDimension;
    }

    public List<PaymentArt> getPaymentArts() {
        return paymentArts;
    }

    public List<Project> getProjects() {
        return projects;
    }
}
