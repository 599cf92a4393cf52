/*
 * Interface for sending one AppErrorEvent to the remote log.
 */
package com.syronix.rlog.api;

import com.syronix.rlog.logger.AppErrorEvent;

public interface IRLogService {
    void sendErrorEvent(AppErrorEvent event);
}
