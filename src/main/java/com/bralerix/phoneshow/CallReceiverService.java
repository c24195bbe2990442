/*
 * Declares a notification listener service that adds nothing to NotificationListenerService.
 */
package com.bralerix.phoneshow;

import android.service.notification.NotificationListenerService;

public final class CallReceiverService extends NotificationListenerService {
}
