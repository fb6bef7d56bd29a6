package com.zentano.model;

/**
 * The TermsOfDeliveryType part of the Ongoing WMS order and article models.
 */
public class TermsOfDeliveryType {

}
