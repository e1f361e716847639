package zendesk.analyticskit.android.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UserActionDto(
    val category: String,
    val action: String,
    val label: String,
    val value: ValueDto,
)
