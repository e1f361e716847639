/*
 * A Dagger scope annotation, kept at runtime, for GuideKit components.
 */
package zendesk.guidekit.android.internal.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class GuideKitScope
