package com.prilaren.v2;

public class PrilarenClientV2 {

}
