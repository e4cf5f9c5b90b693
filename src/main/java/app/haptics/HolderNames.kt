package app.haptics

typealias t0_2 = java.util.TreeSet<Any?>
