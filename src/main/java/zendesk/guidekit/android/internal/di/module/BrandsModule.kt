/*
 * Supplies the brands REST client, built from an injected Retrofit instance.
 */
package zendesk.guidekit.android.internal.di.module

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import zendesk.guidekit.android.internal.di.GuideKitScope
import zendesk.guidekit.android.internal.rest.BrandsApi

@Module
internal class BrandsModule {
    @Provides
    @GuideKitScope
    fun providesBrandsApi(retrofit: Retrofit): BrandsApi {
        // Retrofit generates the implementation from the annotations on BrandsApi.
        return retrofit.create(BrandsApi::class.java)
    }
}
