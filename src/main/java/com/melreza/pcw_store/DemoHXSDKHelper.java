package com.melreza.pcw_store;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * 本应用的环信 SDK 帮助类
 */
public class DemoHXSDKHelper extends HXSDKHelper {
}
