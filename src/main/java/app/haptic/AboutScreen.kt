package app.haptic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.control.LocalHapticController
import h1.ActionRunner
import h1.ConstantSupplier

/** The app's pages and their cards, for callers that hold a composer (as restart lambdas do). */
object AboutScreenKt {
    /** The dashboard page (the settings root). */
    @JvmStatic
    fun HapticSettings(changed: Int, composer: Composer) = (dashboardPage as (Composer, Int) -> Unit)(composer, changed)

    /** The console page. */
    @JvmStatic
    fun CacheScreen(changed: Int, composer: Composer) = (consolePage as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The dashboard: module status, master switch, force default amplitude, preset, amplitude,
     * bass boost, sync offset and style; in the advanced section the synth panel (value4: LRA f0,
     * selection: synthesis rate, value5-18: Q, attack/decay (impact, continuous), release,
     * sustain, thermal warn/crit/Rth/Cth, impact/continuous/texture gains; value19: master gain).
     */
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
        val controller = LocalHapticController.current
        val haptics = LocalDragState.current
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).padding(bottom = 110.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text("音乐触感", color = textColor(), fontSize = 26.sp, fontWeight = FontWeight.Bold)
            val active0 = ConstantSupplier(14).invoke() as Boolean
            Emit(StringFieldContent("模块状态", if (active0) "已激活" else "未激活 · 请在框架中启用模块并勾选作用域", {}, 0))
            Emit(ContentWrapper(controller.section.value, SettingSetter(3, controller.section as androidx.compose.runtime.MutableState<Any?>),
                TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium), Modifier.fillMaxWidth(), 0))
            if (controller.section.value == AppViewModel.BASIC) {
                Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text("总开关", color = textColor(), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                            Text(if (enabled) "音乐将转为振动" else "已关闭", color = subtitleColor(), fontSize = 12.sp)
                        }
                        Emit(SwitchContent(enabled, onEnabledToggle, Modifier, { _: Any? -> }, 0))
                    }
                    Emit(ToggleSettingContent("强制默认幅度", settings.forceDefaultAmplitude, Modifier, HapticEffect.CONFIRM, {
                        onSettingsChange(settings.copy(forceDefaultAmplitude = !settings.forceDefaultAmplitude))
                    }, 0))
                }
                Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("预设", color = textColor(), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Emit(SelectionSheetContent(HapticPreset.entries, settings.preset, { preset: Any? ->
                        onSettingsChange(settings.copy(preset = preset as HapticPreset))
                    }, { _: Any? -> }, Modifier.fillMaxWidth(), 0))
                    Emit(FloatFieldContent("触感强度", value1, 0f..1f, "", onValue1Change, 0))
                    Emit(FloatFieldContent("低音增强", value2, 0f..1f, "", onValue2Change, 0))
                    Emit(FloatFieldContent("同步偏移", value3, -200f..200f, "ms", onValue3Change, 0))
                }
                Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text("风格", color = textColor(), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (style in SelectionState.entries) {
                            val selected = style == settings.style
                            val onSelect = { s: Any? -> onSettingsChange(settings.copy(style = s as SelectionState)) }
                            ChipButton(style.label, selected, Modifier, HapticEffect.NONE, SelectionAction(selected, onSelect, style, haptics) as () -> Unit)
                        }
                    }
                }
            } else {
                Emit(StringFieldContent("高级调校", if (active) "点按收起" else "点按展开合成参数", onActiveToggle, 0))
                AnimatedVisibility(active) {
                    AnimatedPanelContent(
                        mode == DashboardMode.IMPACT,
                        { onModeChange(if (mode == DashboardMode.IMPACT) DashboardMode.CONTINUOUS else DashboardMode.IMPACT) },
                        value4, onValue4Change, value5, onValue5Change, selection, onSelectionChange,
                        value6, onValue6Change, value7, onValue7Change, value8, onValue8Change, value9, onValue9Change,
                        value10, onValue10Change, value11, onValue11Change, value12, onValue12Change, value13, onValue13Change,
                        value14, onValue14Change, value15, onValue15Change, value16, onValue16Change, value17, onValue17Change,
                        value18, onValue18Change, value19, onValue19Change,
                    ).invoke(this)
                }
            }
        }
    }

    /** A confirmation card over the page: confirm or cancel. */
    @JvmStatic
    @Composable
    fun HapticsPanel(onConfirm: () -> Unit, onCancel: () -> Unit) {
        Box(Modifier.fillMaxSize().clickable(onClick = onCancel).padding(24.dp), contentAlignment = Alignment.Center) {
            Column(Modifier.fillMaxWidth().panelBackground().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("通过 Root 重启作用域内的 App？", color = textColor(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text("重启后 App 会重新加载触感模块。", color = subtitleColor(), fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ChipButton("重启", true, Modifier, HapticEffect.CONFIRM, ActionRunnerLambda(onConfirm, 0) as () -> Unit)
                    ChipButton("取消", false, Modifier, HapticEffect.SELECTION, ActionRunnerLambda(onCancel, 1) as () -> Unit)
                }
            }
        }
    }

    /**
     * The scope page's card: the scope mode (whitelist or every app) and restarting the scoped apps
     * (the row is disabled while [onRestart] is null).
     */
    @JvmStatic
    @Composable
    fun AppListSection(allMode: Boolean, onRestart: (() -> Unit)?, onModeChange: (Any?) -> Any?) {
        Column(
            Modifier.padding(horizontal = 16.dp).fillMaxWidth().panelBackground().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Emit(IntFieldContent("作用域模式", if (allMode) 1 else 0, { index: Any? ->
                onModeChange(if (index == 1) "all" else "whitelist")
            }, {}, 0))
            Text(if (allMode) "对所有已安装 App 生效（本应用除外）" else "只对下方勾选的 App 生效", color = subtitleColor(), fontSize = 12.sp)
            HorizontalDivider(color = outlineColor())
            Row(Modifier.fillMaxWidth().clickable(onRestart != null) { onRestart?.invoke() }, verticalAlignment = Alignment.CenterVertically) {
                Text("重启作用域 App", color = textColor(), fontSize = 14.sp, modifier = Modifier.weight(1f))
                Emit(ComposableLambdas.RESTART_LAMBDA)
            }
        }
    }

    /** The about page's card: the project page and the group number to copy. */
    @JvmStatic
    @Composable
    fun AboutContent(onOpenProject: () -> Unit) {
        val context = LocalContext.current
        Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("关于", color = textColor(), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("把 App 播放的音乐实时转成振动。", color = subtitleColor(), fontSize = 12.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChipButton("项目主页", false, Modifier, HapticEffect.NONE, onOpenProject)
                ChipButton("复制群号", false, Modifier, HapticEffect.SELECTION) { ActionRunner(9, context).invoke() }
            }
        }
    }

    /** The hardware card: profile, fingerprint (hidden until revealed), root, and the recheck. */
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
        Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("硬件检测", color = textColor(), fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                if (showRecheck) {
                    Box(Modifier.clickable(enabled = !busy, onClick = onRecheck).padding(4.dp)) {
                        Emit(HardwareRetestContent(busy))
                    }
                }
            }
            Text("机型配置：${profileId.ifEmpty { "检测中…" }}", color = textColor(), fontSize = 13.sp)
            Text(
                "设备指纹：" + if (revealed) fingerprint else "••••••（点按显示）",
                color = subtitleColor(), fontSize = 12.sp, modifier = Modifier.clickable(onClick = onToggleReveal),
            )
            Text(if (rootGranted) "Root：已授权" else "Root：未授权", color = subtitleColor(), fontSize = 12.sp)
        }
    }

    private val dashboardPage: @Composable () -> Unit = {
        val controller = LocalHapticController.current
        DashboardPage(controller, DashboardFloats.of(controller))
    }

    private val consolePage: @Composable () -> Unit = { ConsoleScreen() }
}
