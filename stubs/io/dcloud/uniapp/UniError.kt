// Stand-in for the app runtime's error type.
package io.dcloud.uniapp

open class UniError {
    var errSubject = ""
    open var errCode: Number = 0
    var errMsg = ""
}
