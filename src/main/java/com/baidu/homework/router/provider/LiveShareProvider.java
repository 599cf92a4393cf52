package com.baidu.homework.router.provider;

import com.syronix.export.ShareProvider;

/**
 * The live app's ShareProvider for the hybrid layer.
 */
public class LiveShareProvider implements ShareProvider {
}
