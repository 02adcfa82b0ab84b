/*
 * Two target kinds, each pairing a constant with its lowercase targetName.
 */
package ai.misarix.sdk.model

public enum class TargetType(public val targetName: String) {
    DETAILS("details"),
    DISCUSSION("discussion")
}
