package com.zentano.model;

/**
 * The TelephoneNotification__1 part of the Ongoing WMS order and article models.
 */
public class TelephoneNotification__1 {

}
