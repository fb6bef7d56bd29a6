package com.torrinex.enterprise.model;

public class costCentres {

}
