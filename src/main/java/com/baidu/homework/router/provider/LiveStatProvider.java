package com.baidu.homework.router.provider;

import com.syronix.export.StatProvider;

/**
 * The live app's StatProvider for the hybrid layer.
 */
public class LiveStatProvider implements StatProvider {
}
