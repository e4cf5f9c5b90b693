package N1

typealias c_2 = kotlinx.coroutines.CoroutineScope
