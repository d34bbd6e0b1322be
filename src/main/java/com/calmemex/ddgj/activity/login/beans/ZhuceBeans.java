package com.calmemex.ddgj.activity.login.beans;

/**
 * Reply of Register, in the same shape as Login: {status, msg, response:{Id, NickName, Account, HeadIcon, UserType, AuthenState, PayState}}.
 */
public class ZhuceBeans extends LoginBeans {
}
