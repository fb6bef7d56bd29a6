/*
 * Subclass of hodeObject that adds no fields or methods of its own.
 */
package com.garrevex.olfi.modules.kundesenter.model;

import com.garrevex.dataObjects.hodeObject;

public class CustomerCenterOrderModel extends hodeObject {
}
