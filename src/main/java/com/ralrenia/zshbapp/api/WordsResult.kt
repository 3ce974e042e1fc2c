package com.ralrenia.zshbapp.api

data class WordsResult(
    var 住址: 住址,
    var 公民身份号码: 公民身份号码,
    var 出生: 出生,
    var 姓名: 姓名,
    var 性别: 性别,
    var 民族: 民族
) {

    override fun toString(): String {
        return "WordsResult(住址=$住址, 公民身份号码=$公民身份号码, 出生=$出生, 姓名=$姓名, 性别=$性别, 民族=$民族)"
    }


}
