/*
 * Mutable holder for four Int ids, each zero until a caller assigns it.
 */
package com.ralrenia.zshbapp.api

class GotoSubmitBean {
    var companyId = 0
    var postId = 0
    var resumeId = 0
    var userId = 0
}
