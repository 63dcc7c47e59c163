/*
 * Draws an ActionableException as a snackbar, an alert dialog or a full-screen message. The dialog
 * and full-screen views share one primary-action button, which sends the action's navigation
 * target if it has one and its actionId otherwise. The snackbar passes its error to ErrorPresenter
 * and shows whatever request comes back. All text goes through the given MessageResolver, so any
 * key can be localised.
 */
package io.welritro.errors.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.welritro.errors.base.*
import io.welritro.errors.catalog.i18n.MessageResolver
import io.welritro.errors.compose.utils.resolveMessage

/**
 * The dismiss label is resolved like any other message, so a resolver can translate the key
 * "dismiss"; otherwise the fallback text shows.
 */
private val DismissLabel = ErrorMessage("dismiss", "Dismiss")

/** Snackbar in its own host; [ErrorPresenter] builds its request once per distinct error. */
@Composable
fun ErrorSnackbar(
    error: ActionableException,
    onDismiss: () -> Unit,
    onActionClick: (String) -> Unit,
    resolver: MessageResolver,
    modifier: Modifier
) {
    // Both values are remembered so the host and the last request survive recomposition. The
    // request starts as null, so nothing shows until ErrorPresenter supplies one.
    val hostState = remember { SnackbarHostState() }
    val request = remember { mutableStateOf<SnackbarRequest?>(null) }
    // Navigation gets a no-op here, and the request callback only stores the request; the effect
    // below does the showing.
    ErrorPresenter(error, onDismiss, onActionClick, {}, resolver, { request.value = it })
    // Keyed on the request, so a new request cancels a snackbar that is still waiting and shows
    // the new one, while an unchanged request is not shown twice.
    LaunchedEffect(request.value) {
        val shown = request.value ?: return@LaunchedEffect
        val result = hostState.showSnackbar(shown.message, shown.actionLabel, withDismissAction = true, duration = shown.duration)
        // The dismiss icon and a timeout both count as dismissal, so only the action button
        // reaches onAction.
        if (result == SnackbarResult.ActionPerformed) shown.onAction() else shown.onDismiss()
    }
    SnackbarHost(hostState, modifier)
}

/** Dialog with the message, the primary action if any, and a dismiss button. */
@Composable
fun ErrorDialog(
    error: ActionableException,
    onDismiss: () -> Unit,
    onActionClick: (String) -> Unit,
    onNavigate: (ErrorNavigation) -> Unit,
    resolver: MessageResolver,
    modifier: Modifier
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { PrimaryActionButton(error, onActionClick, onNavigate, resolver) },
        dismissButton = { TextButton(onClick = onDismiss) { Text(DismissLabel.resolveMessage(resolver)) } },
        text = { Text(error.msg.resolveMessage(resolver)) },
        modifier = modifier
    )
}

/** The message centred on all its space, the primary action under it; no dismiss. */
@Composable
fun ErrorFullScreen(
    error: ActionableException,
    onActionClick: (String) -> Unit,
    onNavigate: (ErrorNavigation) -> Unit,
    resolver: MessageResolver,
    modifier: Modifier
) {
    Column(modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(error.msg.resolveMessage(resolver))
        PrimaryActionButton(error, onActionClick, onNavigate, resolver)
    }
}

@Composable
private fun PrimaryActionButton(
    error: ActionableException,
    onActionClick: (String) -> Unit,
    onNavigate: (ErrorNavigation) -> Unit,
    resolver: MessageResolver
) {
    // With no primary action there is no button at all, so the full-screen view then shows only
    // the message.
    val action = error.primaryAction ?: return
    // A navigation target takes precedence over the action id: with ErrorNavigation("home") set,
    // only onNavigate runs and onActionClick never sees "retry".
    TextButton(onClick = { action.navigation?.let(onNavigate) ?: onActionClick(action.actionId) }) {
        Text(action.label.resolveMessage(resolver))
    }
}
