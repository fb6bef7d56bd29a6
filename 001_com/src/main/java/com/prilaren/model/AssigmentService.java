package com.prilaren.model;

public class AssigmentService {

}
