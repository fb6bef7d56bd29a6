package com.zentano.model;

/**
 * The ConsigneePays part of the Ongoing WMS order and article models.
 */
public class ConsigneePays {

}
