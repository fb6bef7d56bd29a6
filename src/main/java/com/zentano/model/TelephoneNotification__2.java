package com.zentano.model;

/**
 * The TelephoneNotification__2 part of the Ongoing WMS order and article models.
 */
public class TelephoneNotification__2 {

}
