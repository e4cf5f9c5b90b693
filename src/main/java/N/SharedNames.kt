package N

typealias s_2 = androidx.compose.runtime.snapshots.SnapshotStateList<String>
