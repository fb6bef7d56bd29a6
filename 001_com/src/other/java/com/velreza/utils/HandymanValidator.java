/*
 * Checks every salary code used in an order list's registrations against the lonnsart records. It
 * returns one Norwegian error message per missing or unverifiable code, in first-seen order, and
 * an empty list when every code passed.
 */
package com.velreza.utils;

import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;

public class HandymanValidator {
    public static List<String> validateLonnsart(OrderList l) {
        List<String> kodes = new ArrayList<String>();
        List<String> error = new ArrayList<String>();
        List<OrderList.Order> order = l.getOrder();
        for (OrderList.Order orderItem : order) {
            List<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration> registrations = orderItem.getSalaryCodeRegistrationList().getSalaryCodeRegistration();
            for (OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration registration : registrations) {
                String salaryCodeID = registration.getSalaryCode();
                // kodes remembers codes already checked, so a code repeated across registrations
                // or orders is looked up and reported at most once.
                if (!kodes.contains(salaryCodeID)) {
                    try {
                        if (!ExistUtils.doRecordExist(salaryCodeID, "lonnsart")) {
                            error.add("Lønnsart " + salaryCodeID + " eksisterer ikke i Garrevex");
                        }
                    } catch (Exception e) {
                        error.add("Lønnsart " + salaryCodeID + " kunne ikke valideres");
                    }
                    kodes.add(salaryCodeID);
                }
            }
        }
        return error;
    }
}
