package com.garrevex.joomla.xsd;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB looks up this registry to create instances when unmarshalling the classes in this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garrevex.joomla.xsd
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OrderExport }
     */
    public OrderExport createOrderExport() {
        // Returns an empty root whose order list is created on first access.
        return new OrderExport();
    }

    /**
     * Create an instance of {@link OrderExport.Order }
     */
    public OrderExport.Order createOrderExportOrder() {
        return new OrderExport.Order();
    }

    /**
     * Create an instance of {@link OrderExport.Order.OrderLine }
     */
    public OrderExport.Order.OrderLine createOrderExportOrderOrderLine() {
        return new OrderExport.Order.OrderLine();
    }

}
