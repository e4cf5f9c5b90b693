package t0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh

object k_2 {
    @JvmStatic fun q() = Icons.AutoMirrored.Filled.ArrowBack
    @JvmStatic fun t() = Icons.Filled.Refresh
}
