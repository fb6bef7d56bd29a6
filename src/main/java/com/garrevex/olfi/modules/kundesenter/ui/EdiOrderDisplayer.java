/*
 * Contract for components that can display an order, either from a raw EdiOrder or from a prepared
 * EdiOrderDetails view.
 */
package com.garrevex.olfi.modules.kundesenter.ui;

import com.garrevex.core.client.converter.EdiOrder;

public interface EdiOrderDisplayer {

    public void showOrder(EdiOrder order);

    public void showOrder(EdiOrderDetails order);

}
