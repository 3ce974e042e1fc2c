/*
 * Mutable holder for a head image string, empty until assigned.
 */
package com.ralrenia.zshbapp.api

class ModifyUserInfo {
    var imageHead: String =""
}
