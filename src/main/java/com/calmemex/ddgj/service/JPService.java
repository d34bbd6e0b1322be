/*
 * A JPush common service that adds nothing to the library's base class.
 */
package com.calmemex.ddgj.service;

import cn.jpush.android.service.JCommonService;

public class JPService extends JCommonService {

}
