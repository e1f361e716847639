/*
 * Adds tap and long-press handling to rendered message text. A tap position is turned into a
 * character offset through the current text layout. That offset is mapped to an email, URL or
 * phone annotation, or to None, before the click callback receives it.
 */
package zendesk.ui.android.internal

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import zendesk.core.ui.android.internal.composable.richtext.annotatedString.LinkAnnotation

/**
 * Checks tags in the fixed order EMAIL, URL, PHONE and returns the first match, so a character
 * covered by both an EMAIL and a URL annotation yields Email; with no match it returns None
 * carrying the whole text.
 */
private fun getLinkAnnotationAtOffset(annotatedString: AnnotatedString, offset: Int): LinkAnnotation =
    annotatedString.getStringAnnotations("EMAIL", offset, offset)
        .firstOrNull()
        ?.let { LinkAnnotation.Email(it.item) }
        ?: annotatedString.getStringAnnotations("URL", offset, offset)
            .firstOrNull()
            ?.let { LinkAnnotation.Url(it.item) }
        ?: annotatedString.getStringAnnotations("PHONE", offset, offset)
            .firstOrNull()
            ?.let { LinkAnnotation.Phone(it.item) }
        ?: LinkAnnotation.None(annotatedString.text)

/**
 * The pointerInput block restarts only when annotatedString or onLongClick changes, and
 * layoutResultProvider is called at tap time so the offset comes from the latest layout.
 */
internal fun Modifier.messageTextGesture(
    context: Context,
    annotatedString: AnnotatedString,
    onLongClick: () -> Unit,
    debouncedOnClick: (LinkAnnotation) -> Unit,
    layoutResultProvider: () -> TextLayoutResult
): Modifier = this.pointerInput(annotatedString, onLongClick) {
    // Long presses go to onLongClick, taps resolve the link under the touched character
    detectTapGestures(
        onLongPress = { onLongClick() },
        onTap = { position ->
            val offset = layoutResultProvider().getOffsetForPosition(position)
            debouncedOnClick(getLinkAnnotationAtOffset(annotatedString, offset))
        }
    )
}
