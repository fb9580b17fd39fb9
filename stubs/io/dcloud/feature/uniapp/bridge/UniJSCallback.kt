// Stand-in for the app runtime's callback into the script.
package io.dcloud.feature.uniapp.bridge

fun interface UniJSCallback {
    fun invoke(data: Any?)
}
