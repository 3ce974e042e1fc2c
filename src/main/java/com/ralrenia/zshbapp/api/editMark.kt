/*
 * Mutable holder of postId, resumeId and status integers, each starting at zero.
 */
package com.ralrenia.zshbapp.api

class editMark{

    /**
     * "postId": 0,
     *   "resumeId": 0,
     *   "status": 0
     */


    var postId = 0;
    var resumeId = 0;
    var status = 0;

}
