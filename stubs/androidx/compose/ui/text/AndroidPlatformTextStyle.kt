// Stand-in for the Android-only PlatformTextStyle(includeFontPadding) of Compose's text (the
// Android artifact is served from Google's repository only): desktop text has no font padding to
// include, so the style carries the desktop platform defaults.
package androidx.compose.ui.text

@Suppress("UNUSED_PARAMETER")
fun PlatformTextStyle(includeFontPadding: Boolean): PlatformTextStyle = PlatformTextStyle(null, PlatformParagraphStyle())
