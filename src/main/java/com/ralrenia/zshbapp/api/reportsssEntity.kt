/*
 * Mutable holder of cerId, postId and resumeId integers, all zero until assigned.
 */
package com.ralrenia.zshbapp.api

class reportsssEntity{
    var cerId = 0
    var postId = 0
    var resumeId = 0

}
