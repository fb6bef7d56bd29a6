package com.zentano.model;

/**
 * The LineType part of the Ongoing WMS order and article models.
 */
public class LineType {

}
