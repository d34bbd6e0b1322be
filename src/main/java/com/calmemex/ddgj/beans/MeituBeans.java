package com.calmemex.ddgj.beans;

/**
 * The demo API's picture reply.
 */
public class MeituBeans {
}
