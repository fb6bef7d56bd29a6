package com.zentano.model;

public class EmailNotification__1 {

}
