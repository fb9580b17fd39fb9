/*
 * Error codes for the image chooser and the message each one maps to.
 */
package uts.sdk.modules.uniChooseSystemImage

interface ChooseSystemImageError {
    val errCode: Number
}

val imageUniErrors: Map<Number, String> = mapOf(2101001 to "chooseImage:fail cancel")
