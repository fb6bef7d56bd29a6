/*
 * Holder for a list of CustomerInformationEfaktura that EfakturaCustomerTable passes to an XML
 * mapper. Lists given to the constructor or the setter are kept by reference, not copied.
 */
package com.garrevex.efaktura.forsendelse;

import java.util.ArrayList;
import java.util.List;

public class CustomerInformationEfakturaList {
    
    private List<CustomerInformationEfaktura> list = new ArrayList<CustomerInformationEfaktura>();

    public List<CustomerInformationEfaktura> getList() {
        return list;
    }

    public void setList(List<CustomerInformationEfaktura> list) {
        this.list = list;
    }
    
    public void addList(CustomerInformationEfaktura c) {
        list.add(c);
    }
    
    public CustomerInformationEfakturaList() {
        
    }
    
    public CustomerInformationEfakturaList(List<CustomerInformationEfaktura> list) {
        // A null list throws NullPointerException here.
        System.out.println("CustomerInformationEfaktura : " + list.size());
        this.list = list;
    }
    
}
