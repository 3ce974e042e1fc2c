/*
 * Holds four mutable Int ids, each zero until a caller sets it.
 */
package com.ralrenia.zshbapp.api

class DeleteSubmitEntity {
    var companyId = 0
    var postId = 0
    var resumeId = 0
    var serviceId = 0
}
