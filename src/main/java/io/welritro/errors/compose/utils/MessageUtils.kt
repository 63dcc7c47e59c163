/*
 * Lets a message resolve itself through a given resolver, as the composables do.
 */
package io.welritro.errors.compose.utils

import io.welritro.errors.base.ErrorMessage
import io.welritro.errors.catalog.i18n.MessageResolver

fun ErrorMessage.resolveMessage(resolver: MessageResolver): String = resolver.resolve(this)
