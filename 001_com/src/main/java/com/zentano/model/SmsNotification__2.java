package com.zentano.model;

public class SmsNotification__2 {

}
