/*
 * Builds a stack trace element named under the _COROUTINE tag from a throwable's top frame.
 */
@file:JvmName("CoroutineTraces")

package _COROUTINE

internal const val TAG = "_COROUTINE"

fun stackTraceElement(
    throwable: Throwable,
    name: String
) = throwable.createStackTraceElement(name)

internal fun Throwable.createStackTraceElement(
    name: String
): StackTraceElement =
    stackTrace[0].let {
        // Keeps only the top frame's file and line.
        StackTraceElement("$TAG.$name", "_", it.fileName, it.lineNumber)
    }
