package com.baidu.homework.router.provider;

import com.syronix.export.RouterProvider;

/**
 * The live app's RouterProvider for the hybrid layer.
 */
public class LiveRouterProvider implements RouterProvider {
}
