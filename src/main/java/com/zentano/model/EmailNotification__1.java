package com.zentano.model;

/**
 * The EmailNotification__1 part of the Ongoing WMS order and article models.
 */
public class EmailNotification__1 {

}
