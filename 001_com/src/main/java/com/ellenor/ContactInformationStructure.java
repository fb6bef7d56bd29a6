package com.ellenor;

public class ContactInformationStructure {

}
