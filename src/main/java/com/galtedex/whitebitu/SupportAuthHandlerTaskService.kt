package com.galtedex.whitebitu

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Keeps the app's process running while JavaScript fetches a new support chat token: the support
 * module starts it before it calls the JS handler and stops it once the token is handed on.
 */
class SupportAuthHandlerTaskService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY
}
