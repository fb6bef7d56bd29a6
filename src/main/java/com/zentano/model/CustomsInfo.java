package com.zentano.model;

/**
 * The CustomsInfo part of the Ongoing WMS order and article models.
 */
public class CustomsInfo {

}
