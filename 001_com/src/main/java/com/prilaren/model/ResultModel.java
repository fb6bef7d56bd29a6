package com.prilaren.model;

public class ResultModel {

}
