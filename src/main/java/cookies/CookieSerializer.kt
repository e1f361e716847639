package cookies

import java.net.HttpCookie
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Writes a cookie as the value of a Set-Cookie header. */
object CookieSerializer {
    fun serialize(cookie: HttpCookie): String = buildString {
        append(cookie.name).append('=').append(cookie.value)
        cookie.domain?.let { append("; Domain=").append(it) }
        cookie.path?.let { append("; Path=").append(it) }
        // A negative max age is a session cookie, which carries neither attribute.
        if (cookie.maxAge >= 0) {
            append("; Max-Age=").append(cookie.maxAge)
            append("; Expires=").append(httpDate(Date(System.currentTimeMillis() + cookie.maxAge * 1000)))
        }
        if (cookie.secure) append("; Secure")
        if (cookie.isHttpOnly) append("; HttpOnly")
    }

    private fun httpDate(date: Date): String =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(date)
}
