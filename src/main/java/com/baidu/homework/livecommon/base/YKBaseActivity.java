package com.baidu.homework.livecommon.base;

import com.baidu.homework.activity.base.ZybBaseActivity;

/**
 * Base of the live part's screens (launch, capture, WeChat entry).
 */
public class YKBaseActivity extends ZybBaseActivity {
}
