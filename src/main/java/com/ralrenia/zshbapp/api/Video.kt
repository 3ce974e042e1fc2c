/*
 * Holds one video post as an immutable data class with its counts, ids, text, coordinates and
 * URLs, plus nested TailsXX data.
 */
package com.ralrenia.zshbapp.api

/**
 * Fields typed Any accept a value of any type, so callers must check or cast them before use.
 */
data class Video(
    val avatar: Any,
    val commentCnt: Int,
    val content: Any,
    val createTime: String,
    val describe: String,
    val dimension: Double,
    val id: Int,
    val image: String,
    val longitude: Double,
    val pageIndex: Any,
    val pageRows: Any,
    val postId: Int,
    val postName: String,
    val proId: Any,
    val tails: TailsXX,
    val thumbsCnt: Int,
    val thumbsFlag: Any,
    val title: String,
    val type: Any,
    val updateTime: Any,
    val url: String,
    val userId: Int,
    val userName: Any,
    val videoId: Any,
    val workType: Any
)
