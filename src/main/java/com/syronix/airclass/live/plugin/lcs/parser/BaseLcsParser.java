/*
 * An empty SignalConsumer subtype; parsers that extend it implement its two abstract methods.
 */
package com.syronix.airclass.live.plugin.lcs.parser;

import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

public abstract class BaseLcsParser extends SignalConsumer {
}
