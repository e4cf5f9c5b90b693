package app.observe

typealias LifecycleWatcher = androidx.lifecycle.LifecycleObserver
