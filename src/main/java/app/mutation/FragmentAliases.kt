package app.mutation

typealias MutatePriorityScope = androidx.compose.foundation.MutatePriority
