package io.welritro.errors.base

enum class ErrorSeverity { Info, Warning, Error, Critical }

enum class ErrorPresentation { Snackbar, Dialog, FullScreen, Silent }

/** A text by its catalog [key], with the [fallback] shown where no catalog gives one. */
data class ErrorMessage(val key: String, val fallback: String)

data class ErrorNavigation(val route: String)

data class ErrorAction(val actionId: String, val label: ErrorMessage, val navigation: ErrorNavigation? = null)

/** An error that carries how it is shown and what the user can do about it. */
open class ActionableException(
    val id: String,
    val msg: ErrorMessage,
    val severity: ErrorSeverity = ErrorSeverity.Error,
    val presentation: ErrorPresentation = ErrorPresentation.Dialog,
    val primaryAction: ErrorAction? = null
) : Exception(msg.fallback)
