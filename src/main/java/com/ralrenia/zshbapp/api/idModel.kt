/*
 * Mutable holder of mainFlag and pageNo integers, both zero until assigned.
 */
package com.ralrenia.zshbapp.api

class idModel{

    var mainFlag = 0;
    var pageNo = 0;


}
