package com.zentano.model;

/**
 * The WayOfDelivery part of the Ongoing WMS order and article models.
 */
public class WayOfDelivery {

}
