package com.welvotra.model;

public class ImportModel {

}
