/*
 * Provides a Gson with default settings, built anew for every injection.
 */
package zendesk.talk.android.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

@Module
class SerializationModule {

    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .create()
}
