package uts.sdk.modules.uniChooseSystemImage

import android.app.Activity
import android.content.Intent

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

import java.io.File

class TubaImagePickerModule : UniModule() {
    private var callback: UniJSCallback? = null

    companion object {
        /**
         * Lets onActivityResult recognise its own launch; other request codes go to the
         * superclass.
         */
        private const val REQUEST_CODE = 10087
    }

    @UniJSMethod(uiThread = true)
    fun choose(options: JSONObject?, resultCallback: UniJSCallback?) {
        val activity = mUniSDKInstance?.context as? Activity
        if (activity == null || resultCallback == null) {
            resultCallback?.invoke(error("chooseImage:fail activity unavailable"))
            return
        }
        // A pending pick still owns the callback, so a second call is refused instead of
        // overwriting it.
        if (callback != null) {
            resultCallback.invoke(error("chooseImage:fail picker busy"))
            return
        }

        callback = resultCallback
        // A missing count defaults to 9; values are clamped, so 0 becomes 1 and 250 becomes 100.
        val count = (options?.getInteger("count") ?: 9).coerceIn(1, 100)
        val intent = Intent(activity, ChooseSystemImageActivity::class.java).apply {
            putExtra("count", count)
            putExtra("type", 1)
            putExtra("page_orientation", 1)
        }
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        val resultCallback = callback ?: return
        // Cleared before any reply, so a new choose is accepted afterwards even if copying throws.
        callback = null
        if (resultCode != Activity.RESULT_OK || data == null) {
            resultCallback.invoke(cancelled())
            return
        }

        try {
            val medias = data.getParcelableArrayExtra("paths")
            if (medias.isNullOrEmpty()) {
                resultCallback.invoke(cancelled())
                return
            }

            val context = mUniSDKInstance.context
            val targetDir = File(context.cacheDir, "uni-getSystemMedia")
            val filePaths = JSONArray()
            // Non-Media entries and null paths are skipped, and failed copies are dropped, so
            // filePaths can be shorter than the selection.
            medias.filterIsInstance<Media>().forEach { media ->
                val sourcePath = media.path ?: return@forEach
                val targetPath = FileUtils.copyUriToDir(context, targetDir.absolutePath, sourcePath)
                if (!targetPath.isNullOrEmpty()) {
                    filePaths.add("file://$targetPath")
                }
            }
            // This is a failure only when not a single file could be copied.
            if (filePaths.isEmpty()) {
                resultCallback.invoke(error("chooseImage:fail unable to read selected image"))
                return
            }
            resultCallback.invoke(
                JSONObject().apply {
                    put("ok", true)
                    put("filePaths", filePaths)
                }
            )
        } catch (e: Throwable) {
            resultCallback.invoke(error("chooseImage:fail ${e.message ?: "unknown error"}"))
        }
    }

    /**
     * Cancel replies carry errCode 2101001; replies from error() carry only errMsg.
     */
    private fun cancelled(): JSONObject {
        return JSONObject().apply {
            put("ok", false)
            put("errCode", 2101001)
            put("errMsg", "chooseImage:fail cancel")
        }
    }

    private fun error(message: String): JSONObject {
        return JSONObject().apply {
            put("ok", false)
            put("errMsg", message)
        }
    }
}
