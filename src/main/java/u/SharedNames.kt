package u

typealias CornerShape = androidx.compose.foundation.shape.CornerBasedShape
