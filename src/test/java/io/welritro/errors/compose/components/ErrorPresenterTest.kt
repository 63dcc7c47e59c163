/*
 * Checks ErrorPresenter for each presentation by rendering one sample Critical error and recording
 * every callback in a shared list. A dismissal records "dismissed", an action records its id, and
 * a navigation records the ErrorNavigation itself. One list therefore shows both which callbacks
 * ran and the order they ran in.
 */
package io.welritro.errors.compose.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.*
import io.welritro.errors.base.*
import io.welritro.errors.base.ErrorPresentation.*
import io.welritro.errors.catalog.i18n.DefaultMessageResolver
import io.welritro.errors.catalog.i18n.MessageResolver
import org.junit.Assert.*
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ErrorPresenterTest {
    private val retry = ErrorAction("retry", ErrorMessage("retry", "Retry"))
    /**
     * The list holds Any because both strings and ErrorNavigation values land in it; JUnit makes a
     * fresh instance, and so a fresh list, for each test.
     */
    private val calls = mutableListOf<Any>()

    private fun error(presentation: ErrorPresentation, action: ErrorAction? = retry) =
        ActionableException("e", ErrorMessage("down", "Down"), ErrorSeverity.Critical, presentation, action)

    /**
     * Keeps the error in state so a test can swap it and recompose the same presenter. With
     * onSnackbar null, the presenter is left to show the snackbar itself.
     */
    private fun ComposeUiTest.show(error: ActionableException, resolver: MessageResolver = DefaultMessageResolver, onSnackbar: ((SnackbarRequest) -> Unit)? = null) =
        mutableStateOf(error).also { shown ->
            setContent { ErrorPresenter(shown.value, { calls += "dismissed" }, { calls += it }, { calls += it }, resolver, onSnackbar) }
        }

    @Test fun snackbarGoesToCaller() = runComposeUiTest {
        val requests = mutableListOf<SnackbarRequest>()
        val shown = show(error(Snackbar), onSnackbar = { requests += it })
        waitForIdle()
        // The first request must carry the resolved texts and an indefinite duration, and calling
        // its onAction must report the action id.
        requests[0].run { assertEquals(listOf("Down", "Retry", SnackbarDuration.Indefinite), listOf(message, actionLabel, duration)); onAction() }
        // Swapping to an error without an action must produce a second request with no action
        // label, and no further callback such as a dismissal.
        shown.value = error(Snackbar, null)
        waitForIdle()
        assertNull(requests[1].actionLabel)
        assertEquals(listOf("retry"), calls)
    }

    @Test fun snackbarShowsLocally() = runComposeUiTest {
        // There is no onSnackbar here, so the snackbar must appear in the composed content and its
        // action button must report the id.
        show(error(Snackbar))
        onNodeWithText("Down").assertExists()
        onNodeWithText("Retry").performClick()
        waitForIdle()
        assertEquals(listOf("retry"), calls)
    }

    @Test fun dialogNavigatesAndDismisses() = runComposeUiTest {
        // With navigation set, the button must call onNavigate instead of reporting "retry".
        show(error(Dialog, retry.copy(navigation = ErrorNavigation("home"))))
        onNodeWithText("Down").assertExists()
        onNodeWithText("Retry").performClick()
        onNodeWithText("Dismiss").performClick()
        assertEquals(listOf(ErrorNavigation("home"), "dismissed"), calls)
    }

    @Test fun fullScreenReportsAction() = runComposeUiTest {
        show(error(FullScreen))
        onNodeWithText("Down").assertExists()
        onNodeWithText("Retry").performClick()
        assertEquals(listOf("retry"), calls)
    }

    @Test fun silentShowsNothing() = runComposeUiTest {
        show(error(Silent))
        // A Silent error draws nothing and is dismissed straight away.
        onNodeWithText("Down").assertDoesNotExist()
        assertEquals(listOf("dismissed"), calls)
    }

    @Test fun resolverLocalises() = runComposeUiTest {
        // Keys missing from the map fall back to their fallback text, so the dismiss button still
        // reads "Dismiss".
        show(error(Dialog), { mapOf("down" to "Ausgefallen", "retry" to "Nochmal")[it.key] ?: it.fallback })
        onNodeWithText("Ausgefallen").assertExists()
        onNodeWithText("Nochmal").assertExists()
    }
}
