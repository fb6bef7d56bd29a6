package com.zentano.model;

/**
 * The ThirdPartyPays part of the Ongoing WMS order and article models.
 */
public class ThirdPartyPays {

}
