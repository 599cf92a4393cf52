package com.syronix.services.api.router;

import android.content.Intent;
import android.os.Bundle;

/**
 * Intents of the app's screens by type.
 */
public interface RouterService {
    Intent createIntent(ActivityType type, Bundle extras);
}
