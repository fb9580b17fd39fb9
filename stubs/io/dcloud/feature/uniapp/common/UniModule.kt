// Stand-in for the app runtime's module base class and its instance.
package io.dcloud.feature.uniapp.common

import android.content.Context
import android.content.Intent

class UniSDKInstance(val context: Context)

open class UniModule {
    lateinit var mUniSDKInstance: UniSDKInstance

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
