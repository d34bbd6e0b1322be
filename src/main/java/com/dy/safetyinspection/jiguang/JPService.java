package com.dy.safetyinspection.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * 极光服务类
 */

public class JPService extends JCommonService {



}
