/*
 * Checks that every salary code used by the order list's registrations exists in the lonnsart
 * table, returning one message per bad code. An empty result means the import may go on.
 */
package com.velreza.utils;

import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.List;

public class HandymanValidator {
   /**
     * Sjekke at alle lønnsarter eksisterer før importen fortsetter
     * @param orderList Ordrelisten for importering
     * @return Returnerer en liste med feil hvis import skal australeres.
     */
    public static List<String> validateLonnsart(OrderList orderList) {
        // Codes already checked, so a code repeated across orders is looked up and reported only
        // once.
        List<String> kodes = new ArrayList<String>();
        List<String> error = new ArrayList<String>();

        List<OrderList.Order> orders = orderList.getOrder();
        for (OrderList.Order order : orders) {
            // Sjekk lønnsarter
            List<OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration> registrations = order.getSalaryCodeRegistrationList().getSalaryCodeRegistration();
            for (OrderList.Order.SalaryCodeRegistrationList.SalaryCodeRegistration registration : registrations) {
                String salaryCodeID = registration.getSalaryCode();
                if (!kodes.contains(salaryCodeID)) {
                    try {
                        // A non-numeric code such as "12A", or a null one, throws here and is
                        // reported as containing illegal characters.
                        int salaryCodeNumber = Integer.parseInt(salaryCodeID);
                        if (!ExistUtils.doRecordExist(salaryCodeNumber, "lonnsart")) {
                            error.add("Lønnsart "+salaryCodeID+" eksisterer ikke i Garrevex");
                        }
                    } catch (Exception e) {
                        error.add("Lønnsart "+salaryCodeID+" inneholder ulovlige tegn");
                    }
                    // Recorded whether the code passed or failed, so a bad code used on many lines
                    // yields one message.
                    kodes.add(salaryCodeID);
                }
            }
        }
        return error;
    }

}
