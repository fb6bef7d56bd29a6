package com.zentano.model;

/**
 * The Prices part of the Ongoing WMS order and article models.
 */
public class Prices {

}
