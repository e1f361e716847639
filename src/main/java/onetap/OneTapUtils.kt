package onetap

/** One Tap sign-in helpers; the Credential Manager flow needs none of them yet. */
class OneTapUtils
