package com.jalderix.nitro.galtedex

import android.webkit.CookieManager
import com.facebook.react.bridge.UiThreadUtil
import com.jalderix.nitro.core.Promise
import cookies.CookieSerializer
import java.net.HttpCookie
import java.net.URL

class HybridCookieModule : HybridCookieModuleSpec() {

  /**
   * iOS-only app-group cookie sync; a no-op on Android whose promise simply resolves.
   */
  override fun iosSyncToAppGroup(): Promise<Unit> = Promise.async {
  }

  /**
   * Deletes a single cookie by name from the given URL.
   * Rejects if no cookie with that name exists.
   */
  // -- Android cookie WebView ----------------------------------------

  override fun androidClearByName(url: String, cookieName: String): Promise<Unit> {
    return Promise<Unit>().also { promise ->
      val clearCookie = Runnable {
        runCatching {
          val cookieManager = CookieManager.getInstance()
          // getCookie returns null when the URL has no cookies, so !! throws and the promise
          // rejects.
          val rawCookie = cookieManager.getCookie(url)!!
          // The header looks like "a=1; b=2", so it is split on ";" and each pair is parsed on its
          // own.
          val cookies = rawCookie
            .split(";")
            .flatMap(HttpCookie::parse)

          val targetCookie = cookies.firstOrNull { it.name == cookieName }
            ?: throw Exception("Cookie with name $cookieName does not exist")

          // Host and root path are set so the expiring cookie is written for this URL. A stored
          // cookie with another domain or path is not matched.
          targetCookie.domain = URL(url).host
          targetCookie.path = "/"
          // Setting maxAge <= 0 tells the browser to delete the cookie immediately
          targetCookie.maxAge = 0

          cookieManager.setCookie(url, CookieSerializer.serialize(targetCookie))
          // Writes the change to persistent storage now instead of waiting for a later sync.
          cookieManager.flush()
        }.fold(
          onSuccess = { promise.resolve(Unit) },
          onFailure = promise::reject,
        )
      }
      // CookieManager is used on the UI thread
      if (UiThreadUtil.isOnUiThread()) {
        // Already on the UI thread, so it runs inline, and the promise settles before it is
        // returned.
        clearCookie.run()
      } else {
        UiThreadUtil.runOnUiThread(clearCookie)
      }
    }
  }
}
