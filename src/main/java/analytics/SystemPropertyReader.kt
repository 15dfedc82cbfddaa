/*
 * Reads an Android system property by calling the hidden SystemProperties.get through reflection
 * and falling back to running getprop; defaultResult is returned when neither yields a value.
 */
package analytics

import android.annotation.SuppressLint
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Method

object SystemPropertyReader {
    private var systemPropertiesGet: Method? = null
    /**
     * Once any reflective step throws, this stays true for the object's lifetime and every later
     * call goes straight to getprop.
     */
    private var reflectionBroken: Boolean = false

    @SuppressLint("PrivateApi")
    fun getSystemProperty(propName: String, defaultResult: String): String {
        if (!reflectionBroken) {
            try {
                if (systemPropertiesGet == null) {
                    systemPropertiesGet = Class.forName("android.os.SystemProperties")
                        .getMethod(
                            "get",
                            String::class.java,
                            String::class.java
                        )
                }
                val result = systemPropertiesGet?.invoke(null, propName, defaultResult)
                // A null result from invoke maps to defaultResult.
                return if (result != null) (result as String) else defaultResult
            } catch (e: Exception) {
                systemPropertiesGet = null
                reflectionBroken = true
            }
        }

        // Fall back to the getprop command when reflection is unavailable
        var process: java.lang.Process? = null
        return try {
            readFirstLine {
                // process is set inside the lambda so the finally block can destroy it even when
                // reading fails.
                process = Runtime.getRuntime().exec(arrayOf("getprop", propName, defaultResult))
                process!!.getInputStream()
            }
        } catch (e: IOException) {
            defaultResult
        } finally {
            process?.destroy()
        }
    }

    @Throws(IOException::class)
    private fun readFirstLine(
        streamProducer: () -> InputStream
    ): String {
        return BufferedReader(InputStreamReader(streamProducer())).readLine()
    }
}
