package com.garrevex.saft.financial13;

public class AddressStructure {

}
