/*
 * Adds nothing to SignalConsumer; subclasses still supply their codes and consumeMessage.
 */
package com.syronix.airclass.live.plugin.lcs.consumer;

public abstract class BaseSignalConsumer extends SignalConsumer {
}
