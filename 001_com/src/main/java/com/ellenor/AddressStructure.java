package com.ellenor;

public class AddressStructure {

}
