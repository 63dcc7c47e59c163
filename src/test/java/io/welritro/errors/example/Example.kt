/*
 * Runs a desktop window with one button per presentation, each raising a sample error whose action
 * navigates to "home". The window owns the snackbar host itself and shows each request that
 * ErrorPresenter hands it. Every other callback prints what happened and clears the error.
 */
package io.welritro.errors.example

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.window.*
import io.welritro.errors.base.*
import io.welritro.errors.compose.components.*

/** A window with a button that raises a sample error per presentation; needs a display. */
fun main() = application {
    Window(::exitApplication) {
        val hostState = remember { SnackbarHostState() }
        var error by remember { mutableStateOf<ActionableException?>(null) }
        var request by remember { mutableStateOf<SnackbarRequest?>(null) }
        // Restarts for each new request; the dismiss icon or a timeout ends in onDismiss, and the
        // action button ends in onAction.
        LaunchedEffect(request) {
            val shown = request ?: return@LaunchedEffect
            if (hostState.showSnackbar(shown.message, shown.actionLabel, true, shown.duration) == SnackbarResult.ActionPerformed) shown.onAction() else shown.onDismiss()
        }
        Scaffold(snackbarHost = { SnackbarHost(hostState) }) {
            Column {
                // Each sample's id and message key are the presentation's name; for example,
                // "Dialog" gets the text "Dialog error".
                for (p in ErrorPresentation.entries) Button({
                    val action = ErrorAction("retry", ErrorMessage("retry", "Retry"), ErrorNavigation("home"))
                    error = ActionableException("$p", ErrorMessage("$p", "$p error"), presentation = p, primaryAction = action)
                }) { Text("$p") }
                // Every callback sets the error state back to null.
                ErrorPresenter(error, { error = null }, { println("Action $it"); error = null },
                    { println("Navigate $it"); error = null }, onSnackbar = { request = it })
            }
        }
    }
}
