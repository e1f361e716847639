/*
 * Holds one Boolean flag decoded by kotlinx.serialization from the multi_attachments key.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field has no default, so decoding fails when multi_attachments is absent.
 */
@Serializable
internal data class AttachmentsRulesDto(
    @SerialName("multi_attachments")
    val multiAttachments: Boolean,
)
