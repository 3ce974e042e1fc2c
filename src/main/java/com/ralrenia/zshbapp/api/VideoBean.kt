/*
 * Pairs a VideoListModel with a post name as one immutable value.
 */
package com.ralrenia.zshbapp.api

data class VideoBean(
    val video: VideoListModel,
    val postName: String
)
