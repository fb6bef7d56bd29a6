/*
 * Builds an OrderBean for an order number. It converts the number to a hode id through OrdreUtils
 * and loads that hodeObject with a DatabaseService. It then copies the object's bean properties
 * onto a new OrderBean through commons-beanutils PropertyUtils.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.order;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;

public class OrderBeanFactory {

	private OrderBeanFactory() {
	}

	private static class SingletonHolder {
		private static final OrderBeanFactory INSTANCE = new OrderBeanFactory();
	}

	public static OrderBeanFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public OrderBean createOrderBean(final int orderNumber) {

		final OrderBean bean = new OrderBean();
		// Set before the lookup so the bean still carries its order number when a lookup or copy
		// step fails.
		bean.setOrdrenr(orderNumber);
		try {
			final DatabaseService<hodeObject> db = new DatabaseServiceImplementation<>(
					hodeObject.class);
			final int hodeId = OrdreUtils
					.getHodeIdFromOrdrenr(orderNumber);
			final hodeObject ho = db.get(hodeId);

			// Copies each property readable on ho and writable on bean; since OrderBean extends
			// hodeObject, the names line up, and ordrenr is overwritten with ho's value.
			PropertyUtils.copyProperties(bean, ho);
		} catch (final NoSuchMethodException ex) {
			ex.printStackTrace();
		} catch (final IllegalAccessException ex) {
			ex.printStackTrace();
		} catch (final InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (final NotFoundException ex) {
			ex.printStackTrace();
		}

		return bean;
	}
}
