package I1

typealias y = kotlinx.coroutines.CoroutineScope
