package com.zentano.model;

public class TelephoneNotification__2 {

}
