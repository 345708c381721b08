package fd

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Posts the app's notifications (object graph id 31); nothing asks it to post. */
class NotificationPublisher(context: Context, notificationManager: NotificationManagerCompat)
