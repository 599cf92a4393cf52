package com.baidu.homework.router.provider;

import com.syronix.export.NetProvider;

/**
 * The live app's NetProvider for the hybrid layer.
 */
public class LiveNetProvider implements NetProvider {
}
