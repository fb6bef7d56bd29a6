package com.zentano.model;

public class TermsOfDeliveryType {

}
