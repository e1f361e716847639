/*
 * Formats a date by pattern and locale, building a new formatter per call.
 */
package zendesk.core.android.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatTimestamp(pattern: String, locale: Locale): String = SimpleDateFormat(pattern, locale).format(this)
