package com.calmemex.ddgj.activity.service;

/**
 * 地图选址 of the catalogue and booking forms: the same picker, the same result (code 17, the same extras).
 */
public class NewWeihuAddressMapActivity2 extends NewWeihuAddressMapActivity {
}
