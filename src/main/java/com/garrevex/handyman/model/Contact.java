package com.garrevex.handyman.model;

/**
 * A contact person of a Handyman customer.
 */
public class Contact {

}
