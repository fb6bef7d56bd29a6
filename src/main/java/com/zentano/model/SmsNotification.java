package com.zentano.model;

/**
 * The SmsNotification part of the Ongoing WMS order and article models.
 */
public class SmsNotification {

}
