/*
 * An empty class that defines no state and no behaviour.
 */
package com.garrevex.bizview.client.model;

public class BizviewUserObject {

}
