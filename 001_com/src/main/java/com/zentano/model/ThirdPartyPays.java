package com.zentano.model;

public class ThirdPartyPays {

}
