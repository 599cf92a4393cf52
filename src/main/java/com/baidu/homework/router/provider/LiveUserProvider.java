package com.baidu.homework.router.provider;

import com.syronix.export.UserProvider;

/**
 * The live app's UserProvider for the hybrid layer.
 */
public class LiveUserProvider implements UserProvider {
}
