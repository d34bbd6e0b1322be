package com.calmemex.ddgj.activity.device.beans;

/**
 * A device of the user, as the scene and add screens once listed them; they now keep only the type of their list.
 */
public class UserDeviceBeans {
}
