/*
 * Declares a class with no fields or methods; Gson writes an instance as {}.
 */
package com.garrevex.olfi.modules.woocommerce.model;

public class ProductAttribute_ {

}
