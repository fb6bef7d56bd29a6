package com.zentano.model;

/**
 * The EmailNotification part of the Ongoing WMS order and article models.
 */
public class EmailNotification {

}
