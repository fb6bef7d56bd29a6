package com.zentano.model;

/**
 * The SmsNotification__1 part of the Ongoing WMS order and article models.
 */
public class SmsNotification__1 {

}
