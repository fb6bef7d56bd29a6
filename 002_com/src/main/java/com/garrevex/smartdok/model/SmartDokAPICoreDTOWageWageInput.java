package com.garrevex.smartdok.model;

public class SmartDokAPICoreDTOWageWageInput {

}
