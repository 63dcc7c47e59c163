package io.welritro.errors.compose.components

import androidx.compose.material3.SnackbarDuration

/**
 * Data class representing a snackbar request to be shown by the caller.
 */
data class SnackbarRequest(
    val message: String,
    val actionLabel: String?,
    val duration: SnackbarDuration,
    val onAction: () -> Unit,
    val onDismiss: () -> Unit
)
