/*
 * Holds one response: words_result, its count, direction, image status and log id.
 */
package com.ralrenia.zshbapp.api

data class AuthenticationEntity(
    var direction: Int,
    var idcard_number_type: Int,
    var image_status: String,
    var log_id: Long,
    var words_result: WordsResult,
    var words_result_num: Int
)
