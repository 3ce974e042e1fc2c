package com.ralrenia.zshbapp.api

data class BoardNumEntity(
        /**已选*/
        val selectNum:Int,
        /**报名*/
        val enrollNum:Int,
        /**收藏*/
        val collectNum:Int,
        /**邀陪*/
        val inviteNum:Int,
        /**伙伴*/
        val partnerNum:Int,
        /**浏览*/
        val viewNum:Int)
