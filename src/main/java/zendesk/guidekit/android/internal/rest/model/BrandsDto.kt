/*
 * Holds the decoded response: a JSON object whose brands field lists BrandDto entries.
 */
package zendesk.guidekit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class BrandsDto(val brands: List<BrandDto>)
