/*
 * Holds one result as six field records, each pairing its own location type with a words string,
 * grouped in WordsResult.
 */
package com.ralrenia.zshbapp.api

data class WordsResult(
    var 住址: 住址,
    var 公民身份号码: 公民身份号码,
    var 出生: 出生,
    var 姓名: 姓名,
    var 性别: 性别,
    var 民族: 民族
) {

    /**
     * Produces the same format a data class toString would generate, listing all six fields in
     * declaration order.
     */
    override fun toString(): String {
        return "WordsResult(住址=$住址, 公民身份号码=$公民身份号码, 出生=$出生, 姓名=$姓名, 性别=$性别, 民族=$民族)"
    }


}

data class 住址(var location: Location, var words: String)
data class 公民身份号码(var location: LocationX, var words: String)
data class 出生(var location: LocationXX, var words: String)
data class 姓名(var location: LocationXXX, var words: String)
data class 性别(var location: LocationXXXX, var words: String)
data class 民族(var location: LocationXXXXX, var words: String)
