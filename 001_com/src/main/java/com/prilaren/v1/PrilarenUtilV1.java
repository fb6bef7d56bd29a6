package com.prilaren.v1;

public class PrilarenUtilV1 {

}
