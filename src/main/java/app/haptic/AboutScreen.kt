package app.haptic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The app's pages, for callers that hold a composer (the first commit's restart lambdas). */
object AboutScreenKt {
    /** The dashboard page (the settings root). */
    @JvmStatic
    fun HapticSettings(changed: Int, composer: Composer) = (dashboardPage as (Composer, Int) -> Unit)(composer, changed)

    /** The console page. */
    @JvmStatic
    fun CacheScreen(changed: Int, composer: Composer) = (consolePage as (Composer, Int) -> Unit)(composer, changed)

    @JvmStatic
    @Composable
    fun HapticDashboard(
        settings: HapticSettingsState,
        onSettingsChange: (HapticSettingsState) -> Unit,
        enabled: Boolean,
        onEnabledToggle: () -> Unit,
        value1: Float,
        onValue1Change: (Float) -> Unit,
        value2: Float,
        onValue2Change: (Float) -> Unit,
        value3: Float,
        onValue3Change: (Float) -> Unit,
        value4: Float,
        onValue4Change: (Float) -> Unit,
        selection: Int,
        onSelectionChange: (Int) -> Unit,
        value5: Float,
        onValue5Change: (Float) -> Unit,
        value6: Float,
        onValue6Change: (Float) -> Unit,
        value7: Float,
        onValue7Change: (Float) -> Unit,
        value8: Float,
        onValue8Change: (Float) -> Unit,
        value9: Float,
        onValue9Change: (Float) -> Unit,
        value10: Float,
        onValue10Change: (Float) -> Unit,
        value11: Float,
        onValue11Change: (Float) -> Unit,
        value12: Float,
        onValue12Change: (Float) -> Unit,
        value13: Float,
        onValue13Change: (Float) -> Unit,
        value14: Float,
        onValue14Change: (Float) -> Unit,
        value15: Float,
        onValue15Change: (Float) -> Unit,
        value16: Float,
        onValue16Change: (Float) -> Unit,
        value17: Float,
        onValue17Change: (Float) -> Unit,
        value18: Float,
        onValue18Change: (Float) -> Unit,
        mode: DashboardMode,
        onModeChange: (DashboardMode) -> Unit,
        active: Boolean,
        onActiveToggle: () -> Unit,
        value19: Float,
        onValue19Change: (Float) -> Unit,
    ) {
    }

    @JvmStatic
    @Composable
    fun HapticsPanel(onConfirm: () -> Unit, onCancel: () -> Unit) {
    }

    @JvmStatic
    @Composable
    fun AppListSection(allMode: Boolean, onReset: () -> Unit, onModeChange: (Any?) -> Any?) {
    }

    @JvmStatic
    @Composable
    fun AboutContent(onOpenProject: () -> Unit) {
    }

    @JvmStatic
    @Composable
    fun FingerprintCard(
        busy: Boolean,
        profileId: String,
        fingerprint: String,
        rootGranted: Boolean,
        revealed: Boolean,
        onToggleReveal: () -> Unit,
        showRecheck: Boolean,
        onRecheck: () -> Unit,
    ) {
    }

    private val dashboardPage: @Composable () -> Unit = { }

    private val consolePage: @Composable () -> Unit = { ConsoleScreen() }
}
