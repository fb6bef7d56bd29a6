/*
 * Purchase line type that adds nothing of its own; all state and behaviour come from
 * AbstractDeliveryDateLinje.
 */
package com.garrevex.olfi.modules.innkjop.deliverydate;

public class InnkjopLinje extends AbstractDeliveryDateLinje
{

}
