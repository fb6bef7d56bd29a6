package com.zentano.model;

public class WayOfDelivery {

}
