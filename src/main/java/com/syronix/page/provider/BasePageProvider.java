/*
 * Abstract PageProvider base; subclasses still have to implement createScaleType.
 */
package com.syronix.page.provider;

public abstract class BasePageProvider implements PageProvider {
}
