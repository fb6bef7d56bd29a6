package com.zentano.model;

/**
 * The TelephoneNotification part of the Ongoing WMS order and article models.
 */
public class TelephoneNotification {

}
