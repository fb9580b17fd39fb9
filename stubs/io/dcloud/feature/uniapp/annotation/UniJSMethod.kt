// Stand-in for the app runtime's mark of a method that scripts call.
package io.dcloud.feature.uniapp.annotation

annotation class UniJSMethod(val uiThread: Boolean)
