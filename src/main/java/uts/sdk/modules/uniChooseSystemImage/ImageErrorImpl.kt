/*
 * Builds a uni error whose errMsg is looked up in imageUniErrors by code, else left empty.
 */
package uts.sdk.modules.uniChooseSystemImage

import io.dcloud.uniapp.UniError

open class ImageErrorImpl(errCode: Number, uniErrorSubject: String): UniError() ,
    ChooseSystemImageError {
    override var errCode: Number = 0
    init {
        this.errSubject = uniErrorSubject
        this.errCode = errCode
        this.errMsg = imageUniErrors[errCode] ?: ""
    }
}
