/*
 * Another empty SignalConsumer base; its subclasses implement getRegisterCode and consumeMessage.
 */
package com.syronix.airclass.live.plugin.lcs.consumer;

public abstract class BaseSignalMessageConsumer extends SignalConsumer {
}
