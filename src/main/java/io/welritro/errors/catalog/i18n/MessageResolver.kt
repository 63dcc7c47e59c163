package io.welritro.errors.catalog.i18n

import io.welritro.errors.base.ErrorMessage

/** Turns a message into the text to show, so a caller can localise by key. */
fun interface MessageResolver {
    fun resolve(message: ErrorMessage): String
}

/** Shows each message's fallback text. */
object DefaultMessageResolver : MessageResolver {
    override fun resolve(message: ErrorMessage): String = message.fallback
}
