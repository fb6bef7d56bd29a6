package com.garrevex.smartdok.model;

public class SmartDokAPICoreDTOWageCreateWageInput {

}
