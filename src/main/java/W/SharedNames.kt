package W

typealias v_2 = androidx.compose.ui.graphics.Color
