package com.zentano.model;

/**
 * The OrderStatus part of the Ongoing WMS order and article models.
 */
public class OrderStatus {

}
