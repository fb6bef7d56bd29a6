package com.garrevex.olfi.modules.tilbud;

import com.garrevex.olfi.modules.klargjoring.Ordretype;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;
import com.garrevex.options.pages.view.orders.OrderTypeIdNameRow;

import java.util.List;

/**
 * Order types of the offer module.
 */
public class TilbudUtils {

	/**
	 * The offer types shown as tabs in the offer form: order types above 99 up to the offer
	 * maximum.
	 */
	public static List<Ordretype> createTilbudtypeList() {
		return CustomerCenterUtil.createOrderTypeList(100, OrderVisualController.getOfferOrdertypeIdMax());
	}

	/**
	 * Order types up to and including max, as rows for the id/name choosers.
	 */
	public static List<OrderTypeIdNameRow> getTilbudOrdertypes(int max) {
		return CustomerCenterUtil.getCustomercenterOrdertypes(max);
	}
}
