package one.upswing.sdk

enum class PermissionResult {
    GRANTED,
    DENIED,
    NEVER_ASK,
}
