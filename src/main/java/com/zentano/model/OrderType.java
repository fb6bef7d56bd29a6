package com.zentano.model;

/**
 * The OrderType part of the Ongoing WMS order and article models.
 */
public class OrderType {

}
