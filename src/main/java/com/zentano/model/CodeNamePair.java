package com.zentano.model;

/**
 * The CodeNamePair part of the Ongoing WMS order and article models.
 */
public class CodeNamePair {

}
