package com.baidu.homework.router.provider;

import com.syronix.export.ImageProvider;

/**
 * The live app's ImageProvider for the hybrid layer.
 */
public class LiveImageProvider implements ImageProvider {
}
