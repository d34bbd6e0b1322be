/*
 * A JPush message receiver that adds nothing to the library's base class.
 */
package com.calmemex.ddgj.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPReceiver extends JPushMessageReceiver {

}
