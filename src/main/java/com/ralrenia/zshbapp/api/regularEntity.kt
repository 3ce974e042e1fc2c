/*
 * Mutable name and content strings, both non-null and initialized empty.
 */
package com.ralrenia.zshbapp.api

class regularEntity{

    var name = "";
    var content="";
}
