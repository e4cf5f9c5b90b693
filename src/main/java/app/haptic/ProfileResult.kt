package app.haptic

/**
 * Result carrying whether root was granted, together with the profile ID and its fingerprint.
 */
data class ProfileResult(
    val profileId: String,
    val fingerprint: String,
    val rootGranted: Boolean
) {
    /**
     * Mixes rootGranted first, then profileId and fingerprint; still agrees with the generated
     * equals over all three fields.
     */
    override fun hashCode(): Int {
        var result = rootGranted.hashCode()
        result = 31 * result + profileId.hashCode()
        result = 31 * result + fingerprint.hashCode()
        return result
    }

    override fun toString(): String =
        "Result(rootGranted=$rootGranted, profileId=$profileId, fingerprint=$fingerprint)"
}
