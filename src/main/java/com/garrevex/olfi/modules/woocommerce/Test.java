/*
 * Declares an empty class with no fields or methods.
 */
package com.garrevex.olfi.modules.woocommerce;

public class Test
{
}
