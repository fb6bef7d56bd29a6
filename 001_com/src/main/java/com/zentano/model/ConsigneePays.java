package com.zentano.model;

public class ConsigneePays {

}
