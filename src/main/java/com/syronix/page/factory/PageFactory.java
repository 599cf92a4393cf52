/*
 * Abstract HybridFactory base; subclasses still have to implement createScaleType.
 */
package com.syronix.page.factory;

public abstract class PageFactory implements HybridFactory {
}
