package com.zentano.model;

/**
 * The OrderTextLine part of the Ongoing WMS order and article models.
 */
public class OrderTextLine {

}
