/*
 * Mutable holder for a nickname string, empty until assigned.
 */
package com.ralrenia.zshbapp.api

class ModifyUserNick {
    var nickName: String =""
}
