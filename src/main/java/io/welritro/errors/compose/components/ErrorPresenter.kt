package io.welritro.errors.compose.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import io.welritro.errors.base.ActionableException
import io.welritro.errors.base.ErrorNavigation
import io.welritro.errors.base.ErrorPresentation
import io.welritro.errors.base.ErrorSeverity
import io.welritro.errors.catalog.i18n.DefaultMessageResolver
import io.welritro.errors.catalog.i18n.MessageResolver
import io.welritro.errors.compose.utils.resolveMessage

/**
 * Unified error presenter that automatically selects the appropriate UI component
 * based on the error's presentation mode and other attributes.
 *
 * @param error The error to present
 * @param onDismiss Callback when the error is dismissed
 * @param onActionClick Callback when an action button is clicked
 * @param onNavigate Callback for navigation requests
 * @param resolver Message resolver for localization (defaults to DefaultMessageResolver)
 * @param onSnackbar Optional callback to show snackbar.
 *   The caller provides this to integrate with their SnackbarHostState.
 *   The lambda receives a SnackbarRequest that should be shown via SnackbarHost.
 * @param modifier Modifier for styling
 */
@Composable
fun ErrorPresenter(
    error: ActionableException?,
    onDismiss: () -> Unit,
    onActionClick: (String) -> Unit,
    onNavigate: (ErrorNavigation) -> Unit,
    resolver: MessageResolver = DefaultMessageResolver,
    onSnackbar: ((SnackbarRequest) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // A null error composes nothing, so any effect started for an earlier error leaves composition
    // and is cancelled.
    if (error == null) return

    when (error.presentation) {
        ErrorPresentation.Snackbar -> {
            // With a callback, nothing is drawn here; the caller's SnackbarHostState shows the
            // request. Without one, a local snackbar is composed instead.
            if (onSnackbar != null) {
                val message = error.msg.resolveMessage(resolver)
                // Null when there is no primary action, so the snackbar has no action button.
                val actionLabel = error.primaryAction?.let { action -> action.label.resolveMessage(resolver) }
                // Map ErrorSeverity to SnackbarDuration
                val duration = when (error.severity) {
                    // Warning and Error share Long; Critical stays until the user acts or
                    // dismisses it.
                    ErrorSeverity.Info -> SnackbarDuration.Short
                    ErrorSeverity.Warning -> SnackbarDuration.Long
                    ErrorSeverity.Error -> SnackbarDuration.Long
                    ErrorSeverity.Critical -> SnackbarDuration.Indefinite
                }

                // Use parent's SnackbarHostState via callback
                LaunchedEffect(error) {
                    // Keyed on error, so the request is sent once per distinct error;
                    // recompositions with an equal error never resend it, even if the resolver
                    // changes.
                    onSnackbar(
                        SnackbarRequest(
                            message = message,
                            actionLabel = actionLabel,
                            duration = duration,
                            onAction = {
                                error.primaryAction?.let { action ->
                                    onActionClick(action.actionId)
                                }
                            },
                            onDismiss = onDismiss
                        )
                    )
                }
            } else {
                // Fall back to local SnackbarHost
                ErrorSnackbar(
                    error = error,
                    onDismiss = onDismiss,
                    onActionClick = onActionClick,
                    resolver = resolver,
                    modifier = modifier
                )
            }
        }

        ErrorPresentation.Dialog -> {
            ErrorDialog(
                error = error,
                onDismiss = onDismiss,
                onActionClick = onActionClick,
                onNavigate = onNavigate,
                resolver = resolver,
                modifier = modifier
            )
        }

        // Full screen receives no onDismiss, so leaving it depends on actions or navigation.
        ErrorPresentation.FullScreen -> {
            ErrorFullScreen(
                error = error,
                onActionClick = onActionClick,
                onNavigate = onNavigate,
                resolver = resolver,
                modifier = modifier
            )
        }

        ErrorPresentation.Silent -> {
            // Silent errors don't show UI - just log and dismiss
            LaunchedEffect(error) {
                // Keyed on error, so the log line and onDismiss run once per distinct error.
                println("Silent error: ${error.id} - ${error.msg}")
                onDismiss()
            }
        }
    }
}
