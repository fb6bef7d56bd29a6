/*
 * Callback that receives the customer id each time the front page's customer is set.
 */
package com.garrevex.olfi.modules.kunder.frontpage;

public interface CustomerChangeListener {

	void customerChanged(String customerId);

}
