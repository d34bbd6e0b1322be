// Stand-in for the uiasr module of Baidu's speech samples: the online recognition settings.
package com.baidu.aip.asrwakeup3.uiasr.params;

public class OnlineRecogParams extends CommonRecogParams {
}
