/*
 * Supplies the brands REST client, built from an injected Retrofit instance.
 */
package zendesk.guidekit.android.internal.di.module

import retrofit2.Retrofit
import zendesk.guidekit.android.internal.di.GuideKitScope
import zendesk.guidekit.android.internal.rest.BrandsApi

internal class BrandsModule {
    @GuideKitScope
    fun providesBrandsApi(retrofit: Retrofit): BrandsApi {
        // Retrofit generates the implementation from the annotations on BrandsApi.
        return retrofit.create(BrandsApi::class.java)
    }
}
