package activity

typealias BackEventCompat = androidx.navigationevent.NavigationEvent
