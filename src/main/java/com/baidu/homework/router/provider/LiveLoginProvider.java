package com.baidu.homework.router.provider;

import com.syronix.export.LoginProvider;

/**
 * The live app's LoginProvider for the hybrid layer.
 */
public class LiveLoginProvider implements LoginProvider {
}
