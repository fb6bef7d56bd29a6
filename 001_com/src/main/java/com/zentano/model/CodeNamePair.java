package com.zentano.model;

public class CodeNamePair {

}
