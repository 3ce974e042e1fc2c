/*
 * A Gson TypeToken whose captured type argument is Any.
 */
package com.ralrenia.zshbapp.login

import com.google.gson.reflect.TypeToken

class ImproveInformationActivityJsonToListClosure internal constructor() : TypeToken<Any>()
