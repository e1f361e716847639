package zendesk.core.ui.android.internal.composable.richtext.annotatedString

/**
 * What a tap on rich message text points at: an e-mail address, a URL, a phone number, or none,
 * which carries the whole text.
 */
sealed class LinkAnnotation {
    abstract val value: String

    data class Email(override val value: String) : LinkAnnotation()

    data class Url(override val value: String) : LinkAnnotation()

    data class Phone(override val value: String) : LinkAnnotation()

    data class None(override val value: String) : LinkAnnotation()
}
