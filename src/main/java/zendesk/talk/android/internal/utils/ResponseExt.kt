/*
 * Status-code checks on Retrofit responses: 404 means not found, 401 means unauthorized.
 */
package zendesk.talk.android.internal.utils

import retrofit2.Response

internal fun <T> Response<T>.isNotFound(): Boolean {
    return code() == 404
}

internal fun <T> Response<T>.isUnauthorized(): Boolean {
    return code() == 401
}
