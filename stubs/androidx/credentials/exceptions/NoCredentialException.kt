// Stand-in for AndroidX Credential Manager's NoCredentialException (androidx.credentials).
package androidx.credentials.exceptions

class NoCredentialException(message: String) : Exception(message)
