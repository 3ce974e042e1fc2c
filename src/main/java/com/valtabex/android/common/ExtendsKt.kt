/*
 * Shared top-level helpers for the app: date and time formatting, Glide image loading, OkHttp
 * request bodies and multipart parts, WeChat pay and share requests, map navigation intents,
 * soft-keyboard control, and validators for phone numbers, ID numbers and text. Each function
 * works on its own arguments and Android or library services. The one mutable file-level value is
 * lastClickTime, which isFastClick reads and rewrites. The navigation helpers either convert
 * coordinates with toBD09 or check installation with isInstalled before launching. JvmName fixes
 * the class name that Java callers use to reach these functions.
 */
@file:JvmName("ExtendsKt")

package com.valtabex.android.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.amap.api.maps.model.LatLng
import com.valtabex.android.common.event.EventMessage
import com.valtabex.android.common.gson.DateDeserializer
import com.valtabex.android.common.pay.WxConfig
import com.valtabex.android.common.pay.WxPayBean
import com.valtabex.android.common.utils.DayUtils
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.utils.WxUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.maning.mndialoglibrary.MProgressDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URISyntaxException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.sqrt

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

/**
 * Every call logs at error level under one fixed tag, so filtering logcat by that tag shows all of
 * them.
 */
fun loge(msg: String) {
    Log.e("TAG1111", msg)
}

/**
 * Pass true to show the library's progress dialog and false to dismiss it; the dismiss branch
 * passes no Context.
 */
fun Context.loading(show: Boolean) {
    if (show) MProgressDialog.showProgress(this) else MProgressDialog.dismissProgress()
}


/**
 * Same as the overload above, but the shown dialog carries msg.
 */
fun Context.loading(show: Boolean, msg: String) {
    if (show) MProgressDialog.showProgress(this, msg) else MProgressDialog.dismissProgress()
}


/**
 * The parameter named defaultValue is the value written under key, not a fallback.
 */
fun Context.localCache(key: String, defaultValue: Any) {
    SPUtils.put(this, key, defaultValue)
}


/**
 * The cast to T is unchecked because of erasure, so a T that differs from the stored type fails
 * with ClassCastException where the caller uses the result, not here.
 */
fun <T> Context.getLocalCache(key: String, defaultValue: T): T {
    return SPUtils.get(this, key, defaultValue) as T
}


/**
 * Sends the file as a form field named "file", with the file's own name as the filename; the body
 * reads the file from disk when the request is written, so the file must still exist then.
 */
fun fileToMultipartBodyPart(file: File): MultipartBody.Part {
     return MultipartBody.Part.createFormData(
        "file", file.name,
        file.asRequestBody("multipart/form-data".toMediaTypeOrNull()) //提交对象
    )
}

/**
 * Each element must be a String path, or the cast throws ClassCastException. Every part uses the
 * same field name "file", so the server gets repeated fields rather than indexed ones. An empty
 * list gives an empty result.
 */
fun filesToMultipartBodyParts(list: List<Any>): MutableList<MultipartBody.Part> {

    val files = mutableListOf<File>()
    list.forEach {
        files.add(File(it as String))
    }
    val parts = mutableListOf<MultipartBody.Part>()
    files.forEach { file ->
         parts.add(
             MultipartBody.Part.createFormData(
                "file", file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        )
    }
    return parts
}

/**
 * Serializes through toJson and labels the body as UTF-8 JSON.
 */
fun toRequestBody(any: Any): RequestBody  {
    val json = toJson(any)
    return json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}


/**
 * Builds a new Gson on each call with no custom adapters, unlike getDateFormatGson.
 */
fun toJson(any: Any) :String{
    return Gson().toJson(any)
}


private const val MIN_DELAY_TIME = 2000  // 两次点击间隔不能少于2000ms
/**
 * Holds the time of the previous isFastClick call. It starts at 0, so the first call always
 * returns false, because the gap from the epoch far exceeds 2000 ms. Every caller shares this
 * value.
 */
private var lastClickTime: Long = 0


/**
 * 获取当前日期
 */
fun getDate(): String {
    val date = Date(System.currentTimeMillis())
    // A new SimpleDateFormat is made on each call because the class keeps mutable state;
    // formatting uses the device's default time zone and locale.
    val format = SimpleDateFormat("yyyy-MM-dd")

    return format.format(date)
}


/**
 * 获取年月
 */
fun getDate(date: Date): String {
    // Gives the same year-month text as getDateToMonth.
    val format = SimpleDateFormat("yyyy-MM")
    return format.format(date)
}



/**
 * 获取年月日时分秒
 */
fun getDateOfSecond(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(date)
}

/**
 * 获取年月日时分
 */
fun getDateOfMinute(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    return format.format(date)
}

/**
 * Same output as getDate(), but for the given date instead of now.
 */
fun getDateOfDay(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM-dd")
    return format.format(date)
}

/**
 * 获取格式后的日期
 */
fun formatDayTime(date: Date): String {
    val format = SimpleDateFormat("MM-dd HH:mm")
    return format.format(date)
}

/**
 * 获取格式后的日期 带星期几
 */
fun getFormatDate(date: Date?): String {
    // A null date returns an empty string instead of throwing.
    if(date == null) return ""
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val cal = Calendar.getInstance()
    cal.time = date
    // 指示一个星期中的某天。
    var week = ""
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 maps Monday to Saturday
    // onto 1 to 6 and Sunday onto 0, which the else branch handles.
    when(cal.get(Calendar.DAY_OF_WEEK) - 1){
        1-> week = "(周一)"
        2-> week = "(周二)"
        3-> week = "(周三)"
        4-> week = "(周四)"
        5-> week = "(周五)"
        6-> week = "(周六)"
        else-> week = "(周日)"
    }
    val dateTime = format.format(date)
    // The pattern has exactly one space, so the split gives the date and the time, and the weekday
    // label is placed between them, as in yyyy-MM-dd (周一) HH:mm.
    val split = dateTime.split(" ")
    return split[0] + " " + week + " " + split[1]
}

/**
 * 获取年份
 */
fun getDateOfYear(date: Date): String {
    val format = SimpleDateFormat("yyyy")
    return format.format(date)
}

/**
 * 获取年月
 */
fun getDateToMonth(date: Date): String {
    val format = SimpleDateFormat("yyyy-MM")
    return format.format(date)
}

/**
 * 获取当前日期（含时间）
 */
fun getTime(): String {
    // Same output as getDateOfSecond, applied to the current instant.
    val date = Date(System.currentTimeMillis())
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return format.format(date)
}

/**
 * 将秒转换成 00：00：00 格式
 */
fun getTimer(currentTime:Int): String {
    // Seconds are turned into milliseconds from the epoch and formatted in GMT, so the fields read
    // as an elapsed duration: 3725 gives 01:02:05. HH counts hours of a day, so only inputs from 0
    // to 86399 are shown in full, and a day or more starts again from 00.
    val date = Date((currentTime * 1000).toLong())//秒转毫秒
    val format = SimpleDateFormat("HH:mm:ss")
    format.timeZone = TimeZone.getTimeZone("GMT+00:00")
    return format.format(date)
}


/**
 * 距离现在有多少秒
 */
@Throws(ParseException::class)
fun getTheRemainingTime(date: String): Int {
    // The date parses to midnight in the default time zone, so the result is the number of seconds
    // from now until that day starts. A past day gives a negative number, and unparseable text
    // throws ParseException.
    val mDateTime = SimpleDateFormat("yyyy-MM-dd").parse(date)//String转Date
    return ((mDateTime.time - System.currentTimeMillis()) / 1000).toInt()
}


/**
 * Uses the same GMT formatting as getTimer, split into hour, minute and second strings: 3725 gives
 * ["01", "02", "05"].
 */
fun getArrayTime(currentTime: Int): List<String> {
    val date = Date((currentTime * 1000).toLong())//秒转毫秒

    val format = SimpleDateFormat("HH:mm:ss")
    format.timeZone = TimeZone.getTimeZone("GMT+00:00")
    val time = format.format(date)
    return time.split(":")
}

/**
 * 与今天相差的天数，不在同一年时返回-1
 */
@Throws(ParseException::class)
fun compareTime(date: String): Int {
    val now: Calendar = Calendar.getInstance()
    now.time = Date(System.currentTimeMillis())
    val other: Calendar = Calendar.getInstance()
    // The text is parsed with the format that DayUtils supplies, so input must follow that pattern
    // or ParseException propagates.
    other.time = DayUtils.getDateFormat().parse(date)
    // The result is a difference of DAY_OF_YEAR values, so time of day is ignored: tomorrow gives
    // 1 and yesterday -1. A date in another year also returns -1, the same value as yesterday.
    if (other[Calendar.YEAR] == now[Calendar.YEAR]) {
        return other[Calendar.DAY_OF_YEAR] - now[Calendar.DAY_OF_YEAR]
    }
    return -1
}

/**
 * 当前年月日时分
 */
fun getTimeMinute(): String {
    val date = Date(System.currentTimeMillis())
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
    return format.format(date)
}


/**
 * 加载图片
 */
fun loadImage(url: Any?, view: ImageView) {
    // Crops the image to fill the view and shows the bundled image both while loading and on
    // failure. url is Any? because Glide's load accepts several model types, such as strings,
    // URIs, files and resource ids.
    val options = RequestOptions()
        .centerCrop()
        .placeholder(R.mipmap.image_zanwei)
        .error(R.mipmap.image_zanwei)

    // Glide.with(view.context) ties the request to that context's lifecycle.
    Glide.with(view.context).load(url).apply(options).into(view)
}

/**
 * 加载特殊默认图片
 */
fun loadImage(url: Any?,defaultImage:Int, view: ImageView) {
    // Same as the loadImage above, but the caller's drawable resource is used as both placeholder
    // and error image.
    val options = RequestOptions()
        .centerCrop()
        .placeholder(defaultImage)
        .error(defaultImage)

    Glide.with(view.context).load(url).apply(options).into(view)
}



/**
 * 生成微信请求的唯一标识
 */
private fun buildTransaction(type: String?): String {
    // Joins the type prefix and the current milliseconds, so two calls with the same type in the
    // same millisecond give the same id.
    return type + System.currentTimeMillis()
}

/**
 * 微信支付
 */
fun wechatPay(iwxapi: IWXAPI, data: WxConfig) {
    // Copies the payment fields from the server config into a PayReq unchanged; nothing is checked
    // or signed here.
    val req = PayReq()
    //应用ID，微信开放平台审核通过后发的应用ID
    req.appId = data.appId
    //partnerId 商家向财付通申请的商家id
    req.partnerId = data.partnerId
    //prepayId 预支付订单
    req.prepayId = data.prepayId
    //nonceStr 随机串，防重发
    req.nonceStr = data.nonceStr
    //timeStamp 时间截，防重发
    req.timeStamp = data.timeStamp
    //packageStr	商家根据财付通文档填写的数据和签名
    req.packageValue = data.packageStr
    //sign 商家根据微信开放平台文档对数据做的签名
    req.sign = data.sign
    // sendReq only hands the request to WeChat, and its return value is ignored; the payment
    // outcome comes back later through the SDK's response path, not from this function.
    iwxapi.sendReq(req)
}

/**
 * 微信支付
 */
fun wechatPay(iwxapi: IWXAPI, data: WxPayBean) {
    // Same as the WxConfig overload, but it reads WxPayBean's lowercase field names, and packageX
    // supplies the package value.
    val req = PayReq()
    //应用ID，微信开放平台审核通过后发的应用ID
    req.appId = data.appid
    //partnerId 商家向财付通申请的商家id
    req.partnerId = data.partnerid
    //prepayId 预支付订单
    req.prepayId = data.prepayid
    //nonceStr 随机串，防重发
    req.nonceStr = data.noncestr
    //timeStamp 时间截，防重发
    req.timeStamp = data.timestamp
    //packageStr	商家根据财付通文档填写的数据和签名
    req.packageValue = data.packageX
    //sign 商家根据微信开放平台文档对数据做的签名
    req.sign = data.sign
    Log.e("拉起参数", Gson().toJson(req))
    iwxapi.sendReq(req)
}

/**
 * 打电话
 */
fun Context.callPhone(phone: String) {
    Log.e("1111111111111111", "callPhone: ${phone}")
    // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
    // user still has to press call.
    val intent = Intent(Intent.ACTION_DIAL)
    val data = Uri.parse("tel:$phone")
    intent.data = data
    startActivity(intent)
}

//四舍五入
fun doubleScale2(value: Double): Double {
    // Building from value.toString() keeps the decimal digits as printed rather than the binary
    // expansion, so 2.675 rounds HALF_UP to 2.68 instead of 2.67.
    var bd = BigDecimal(value.toString())
    bd = bd.setScale(2, RoundingMode.HALF_UP)
    return bd.toDouble()
}


/**
 * 验证手机格式
 */
fun isMobileNO(mobiles: String): Boolean {
    val telRegex = "[1][356789]\\d{9}".toRegex() // "[1]"代表第1位为数字1，"[356789]"代表第二位可以为3、5、6、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
    // Empty input returns false before matching. matches needs the whole string to fit, so the
    // number must be exactly 11 digits with no spaces or prefix.
    return if (TextUtils.isEmpty(mobiles)) false else mobiles.matches(telRegex)
}

/**
 * 手机号中间四位隐藏
 */
fun hidePhoneNo(phoneNo: String): String {
    val length = phoneNo.length
    val buffer = StringBuffer()
    for (i in 0 until length) {
        // Keeps the first three and last four characters and stars everything between, so
        // 12345678901 becomes 123****8901. Strings of seven characters or fewer come back
        // unchanged.
        if (i >= 3 && i < length - 4) {
            buffer.append("*")
            continue
        }
        buffer.append(phoneNo[i])
    }
    return buffer.toString()
}


/**
 * Lets callers check before registering, since EventBus throws if the same subscriber is
 * registered twice.
 */
fun isEventRegistered(any: Any): Boolean {
    return EventBus.getDefault().isRegistered(any)
}



/**
 * 获取要下载到某个地方,
 */
@Throws(IOException::class)
fun getDownloadDirPath(): String {

    // Returns the absolute path of qbs under the external storage root in every case; only
    // createNewFile can throw the declared IOException.
    val file = File(Environment.getExternalStorageDirectory(), "qbs")
    if (!file.mkdirs()) {
        file.createNewFile()
    }
    return file.absolutePath
}

/**
 * Picks the largest unit the size reaches, in steps of 1024, and drops the decimal for MB and KB
 * values above 100: 157286400 bytes gives 150 MB and 1572864 gives 1.5 MB. Exactly 1024 bytes
 * fails size > kb and prints 1024 B. String.format uses the default locale, so the decimal
 * separator can differ.
 */
fun byteToMB(size: Long): String {
    val kb = 1024L
    val mb = kb * 1024
    val gb = mb * 1024
    return when {
        size >= gb -> {
            String.format("%.1f GB", size.toFloat() / gb)
        }
        size >= mb -> {
            val f = size.toFloat() / mb
            String.format(
                if (f > 100) "%.0f MB" else "%.1f MB",
                f)
        }
        size > kb -> {
            val f = size.toFloat() / kb
            String.format(
                if (f > 100) "%.0f KB" else "%.1f KB",
                f)
        }
        else -> {
            String.format("%d B", size)
        }
    }
}


/**
 * Hides the keyboard using the focused view's window token; if nothing has focus, it does nothing.
 */
fun Activity.closeSoftKeyInput() {
    if (currentFocus != null) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}

/**
 * The check only tests that something in the window has focus. showSoftInput takes effect only
 * when editText itself holds focus, so callers request focus on it first.
 */
fun Activity.showSoftKeyInput(editText: EditText) {
    if (currentFocus != null) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //显示输入法
        inputMethodManager.showSoftInput(
            editText, 0
        )
    }
}

/**
 * Toggles rather than shows or hides, so the result depends on the keyboard's current state, and
 * two calls in a row restore it.
 */
fun Activity.toggleSoftInput() {
    val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.toggleSoftInput(
        0,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

/**
 * Unlike closeSoftKeyInput, it uses the given view's token, so it works when nothing has focus, as
 * long as the view is attached to a window.
 */
fun Activity.hideSoft(view: View) {
    val manager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}


fun Fragment.hideSoft(view: View) {
    // activity!! throws if the fragment isn't attached to an activity; the same holds for the
    // other Fragment helpers below.
    val manager: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}


fun Fragment.toggleSoftInput() {
    val imeManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imeManager.toggleSoftInput(
        0,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

fun Fragment.closeSoftKeyInput() {
    // Fragment version of the Activity closeSoftKeyInput: it reads the host activity's focused
    // view.
    if (activity!!.currentFocus != null) {
        val inputMethodManager =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            activity!!.currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}


fun subZeroAndDot(s: String): String {
    var s = s
    // Only runs when a dot appears after the first character. Trailing zeros are removed first,
    // then a bare trailing dot, so 1.500 becomes 1.5 and 2.00 becomes 2, while 100 stays 100
    // because it has no dot.
    if (s.indexOf(".") > 0) {
        s = s.replace("0+?$".toRegex(), "")//去掉多余的0
        s = s.replace("[.]$".toRegex(), "")//如最后一位是.则去掉
    }
    return s
}


/**
 * 获取一个空的list
 */
fun <T> getEmptyList(): MutableList<T> {
    return mutableListOf<T>()
}


/**
 * Used in the sin and cos adjustments of toBD09 and fromBD09.
 */
val x_pi = 3.141592653589793

// 火星转百度
fun toBD09(gg: LatLng): LatLng {
    // Treats longitude as x and latitude as y, nudges the radius and angle, then shifts by fixed
    // offsets. fromBD09 removes the shift first and then subtracts the same nudges computed on its
    // own inputs, so the two functions invert each other only approximately.
    val x = gg.longitude
    val y = gg.latitude
    val z = sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi)
    val theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi)
    val bdLat = z * Math.sin(theta) + 0.006
    val bdLon = z * Math.cos(theta) + 0.0065
    // LatLng takes latitude first, so bdLat goes before bdLon.
    return LatLng(bdLat, bdLon)
}

// 百度转火星
fun fromBD09(bd: LatLng): LatLng {
    val x = bd.longitude - 0.0065
    val y = bd.latitude - 0.006
    val z = sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi)
    val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi)
    val gg_lon = z * Math.cos(theta)
    val gg_lat = z * Math.sin(theta)
    return LatLng(gg_lat, gg_lon)
}

/**
 * 启动百度地图导航(Native)
 */
fun Activity.startBaiduMapNavi(endPoint_: LatLng, endName: String) {
    try {
        // Baidu's URI gets the point after toBD09 conversion, written as latitude,longitude.
        val latLng    = toBD09(endPoint_)
        val endPoint =  latLng.latitude.toString()+ "," + latLng.longitude
        // Intent.getIntent parses an intent: URI whose #Intent fragment carries the scheme and
        // target package; a bad URI throws URISyntaxException here, and a missing or unsupported
        // app throws ActivityNotFoundException from startActivity. Each case is reported with a
        // toast.
        val intent: Intent = Intent.getIntent(
            "intent://map/direction?destination=latlng:" + endPoint +
                    "|name:" + endName + "&mode=driving&src=" + "某某公司" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
        )
        startActivity(intent)
    } catch (e: URISyntaxException) {
        e.printStackTrace()
        toast("地址解析错误")
    } catch (e: ActivityNotFoundException) { // 没安装
        e.printStackTrace()
        toast("您尚未安装百度地图app或app版本过低")
    }
}

/**
 * 启动百度地图导航(Native)
 */
fun Activity.startBaiduMapNavi(
    starPoint_: LatLng,
    endPoint_: LatLng,
    startName: String,
    endName: String
) {

    try {
        // Same as the single-point overload, except that both points are converted and the mode is
        // transit instead of driving.
        val latLng = toBD09(starPoint_)
        val starPoint = latLng.latitude.toString() + "," + latLng.longitude
        val endLatLng = toBD09(endPoint_)
        val endPoint = endLatLng.latitude.toString() + "," + endLatLng.longitude
        val intent: Intent = Intent.getIntent(
            "intent://map/direction?origin=latlng:" + starPoint + "|name:" + startName +
                    "&destination=" + "latlng:" + endPoint + "|name:" + endName + "&mode=transit&src=" + "某某公司" +
                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"
        )
        startActivity(intent)
    } catch (e: URISyntaxException) {
        e.printStackTrace()
        toast("地址解析错误")
    } catch (e: ActivityNotFoundException) { // 没安装
        e.printStackTrace()
        toast("您尚未安装百度地图app或app版本过低")
    }
}


fun Activity.startGaoDeNavi(endPoint: LatLng, endName: String) {
    // Unlike the Baidu helpers, it checks installation before launching and passes the coordinates
    // unconverted; dev and t are sent as fixed 0 values.
    if (!isInstalled("com.autonavi.minimap")) {
        Toast.makeText(this, "请先下载安装高德地图客户端", Toast.LENGTH_SHORT).show()
        return
    }
    val url = java.lang.StringBuffer("androidamap://route?sourceApplication=").append("amap")
        .append("&dlat=")
        .append(endPoint.latitude).append("&dlon=").append(endPoint.longitude).append("&dname=")
        .append(endName).append("&dev=").append(0).append("&t=").append(0)
    val intent = Intent("android.intent.action.VIEW", Uri.parse(url.toString()))
    // setPackage limits resolution to the app checked above, so the system shows no chooser.
    intent.setPackage("com.autonavi.minimap")
    startActivity(intent)
}

fun Activity.startGaoDeNavi(
    startPoint: LatLng,
    endPoint: LatLng,
    startName: String,
    endName: String
) {
    if (!isInstalled("com.autonavi.minimap")) {
        Toast.makeText(this, "请先下载安装高德地图客户端", Toast.LENGTH_SHORT).show()
        return
    }
    // Adds the start coordinates and start name to the same route URI used by the single-point
    // overload.
    val url = java.lang.StringBuffer("androidamap://route?sourceApplication=").append("amap")
        .append("&slat=")
        .append(startPoint.latitude).append("&slon=").append(startPoint.longitude).append("&dlat=")
        .append(endPoint.latitude).append("&dlon=").append(endPoint.longitude).append("&sname=")
        .append(startName).append("&dname=").append(endName).append("&dev=")
        .append(0).append("&t=").append(0)
    val intent = android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse(url.toString()))
    intent.setPackage("com.autonavi.minimap")
    startActivity(intent)
}

//判断用户是否安装高德地图或者百度地图
fun Context.isInstalled(packageName: String): Boolean {
    val pm = packageManager
    // Scans the installed-package list for an exact name match. On Android 11 and later,
    // package-visibility rules filter this list, so an app outside the caller's declared
    // visibility reads as not installed.
    val packageInfoList = pm.getInstalledPackages(0)
    for (pi in packageInfoList) {
        if (pi.packageName == packageName) {
            return true
        }
    }
    return false
}

/**
 * 分享到微信
 * @param imgUrl 图片链接
 * @param webpageUrl 网页链接
 * @param shareType 分享类型，分享至对话、朋友圈、收藏
 */
fun Context.shareWxMessage(
    iwxapi: IWXAPI, title: String, description: String,
    imgUrl: Any, webpageUrl: String, shareType: Int
) {
    // Glide loads imgUrl as a bitmap first, and the share request is sent only from
    // onResourceReady. The function therefore returns before sharing, and a failed load sends
    // nothing.
    val webpage = WXWebpageObject()
    webpage.webpageUrl = webpageUrl
    val requestOptions: RequestOptions = RequestOptions().fitCenter()
    Glide.with(this).asBitmap()
        .load(imgUrl).apply(requestOptions)
        .into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                val bmp: Bitmap =
                    Bitmap.createScaledBitmap(resource, 120, 120, true)
                val msg = WXMediaMessage(webpage)
                msg.title = title
                msg.description = description
                msg.thumbData = WxUtil.bmpToByteArray(bmp, true)
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("webpage")
                req.message = msg
                // shareType goes straight into scene, so callers pass the SDK's scene constant for
                // chat, timeline or favorites.
                req.scene = shareType
                iwxapi.sendReq(req)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {}
        })
}

/**
 * Wraps the state and payload in an EventMessage and posts it on the default EventBus, so
 * subscribers that take EventMessage receive it.
 */
fun postEvent(state: EventMessage.EventState, any: Any) {
    EventBus.getDefault().post(EventMessage(state, any))
}

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun Context.dip2px(dpValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at density
    // 2.625 is 26.25 + 0.5, which gives 26.
    return (dpValue * scale + 0.5f).toInt()
}



fun getDateFormatGson() :Gson{
    // Registers DateDeserializer for java.util.Date, so Date fields go through it instead of
    // Gson's default parsing.
    return GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
}

fun isIDNumber(IDNumber: String?): Boolean {
    // Null and empty input return false before the regex runs.
    if (IDNumber == null || "" == IDNumber) {
        return false
    }
    // 定义判别用户身份证号的正则表达式（15位或者18位，最后一位可以为字母）
    val regularExpression =
        "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|" +
                "(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)"
    //假设18位身份证号码:41000119910101123X  410001 19910101 123X
    //^开头
    //[1-9] 第一位1-9中的一个      4
    //\\d{5} 五位数字           10001（前六位省市县地区）
    //(18|19|20)                19（现阶段可能取值范围18xx-20xx年）
    //\\d{2}                    91（年份）
    //((0[1-9])|(10|11|12))     01（月份）
    //(([0-2][1-9])|10|20|30|31)01（日期）
    //\\d{3} 三位数字           123（第十七位奇数代表男，偶数代表女）
    //[0-9Xx] 0123456789Xx其中的一个 X（第十八位为校验值）
    //$结尾
    //假设15位身份证号码:410001910101123  410001 910101 123
    //^开头
    //[1-9] 第一位1-9中的一个      4
    //\\d{5} 五位数字           10001（前六位省市县地区）
    //\\d{2}                    91（年份）
    //((0[1-9])|(10|11|12))     01（月份）
    //(([0-2][1-9])|10|20|30|31)01（日期）
    //\\d{3} 三位数字           123（第十五位奇数代表男，偶数代表女），15位身份证不含X
    //$结尾

    //假设18位身份证号码:41000119910101123X  410001 19910101 123X
    if (IDNumber.matches(regularExpression.toRegex())) {

        //判断第18位校验值
        if (IDNumber.length == 18) {
            // Reached only by 18-character input that passed the regex, whose first 17 characters
            // are all digits there. Any exception still returns false.
            try {
                val charArray = IDNumber.toCharArray()
                //前十七位加权因子
                val idCardWi = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
                //这是除以11后，可能产生的11位余数对应的验证码
                val idCardY = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")
                var sum = 0
                for (i in idCardWi.indices) {
                    //提取前十七位的其中一位，并将字符类型转为整型
                    val current = charArray[i].toString().toInt()
                    //获取该位对应的加权因子
                    val count = idCardWi[i]
                    // The weighted sum of the first 17 digits, taken modulo 11, indexes idCardY to
                    // give the expected last character.
                    sum += current * count
                }
                //计算可能的模
                val modValue = sum % 11
                //返回模值对应的校验码
                val lastIndex = idCardY[modValue].uppercase()
                //获取第18位
                val lastEight = charArray[17]
                // Upper-casing both sides lets a lowercase x match X.
                val lastEightToUpperCase = lastEight.toString().uppercase()
                if (lastIndex == lastEightToUpperCase) {
                    return true
                } else {
                    println("身份证最后一位:$lastEightToUpperCase 错误,正确的应该是:$lastIndex")
                    return false
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                println("异常:$IDNumber")
                return false
            }
        }
        //以下情况为15位的情况，15位的情况无法检查，如果不符合正则，返回false;如果符合正则，则返回true代表合法。
        return true
    } else {
        return false
    }
}

/**
 * 特殊字符校验
 */
fun isSpecialChar(str: String): Boolean {
    val regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\]." + "<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t"
    val p: java.util.regex.Pattern = java.util.regex.Pattern.compile(regEx)
    val m: java.util.regex.Matcher = p.matcher(str)
    // find() returns true if any single listed character appears anywhere, including space, dot,
    // underscore, full-width punctuation, newline, carriage return or tab. An empty string returns
    // false.
    return m.find()
}

/**
 * 中文校验
 */
fun isChineseStr(str: String): Boolean {
    // Every character must match the single-character range, and the loop stops at the first miss.
    // An empty string returns true, because flag starts true and the loop never runs.
    var flag = true
    val pattern: java.util.regex.Pattern = java.util.regex.Pattern.compile("[\u4e00-\u9fa5]")//正则
    val arr = str.toCharArray()
    for (i in arr.indices) {
        val isChinese: Boolean = pattern.matcher(arr[i].toString()).matches()
        if (!isChinese) {
            flag = false
            break
        }
    }
    return flag
}



fun forHuaWeicompareTime(): Boolean {

    // The result turns true once the current time passes this fixed millisecond value, and it is
    // false before that.
    val targetTime = "1726281204788"
    println("Five days from now timestamp: 1726281204788")
    val tartgetTime = targetTime.toLong()
    return (tartgetTime - System.currentTimeMillis() < 0)


}

fun compareTwoTime(starTime: String?, endString: String?): Boolean {

    loge("starTime: ${starTime} endString: ${endString}")

    var isContinue = false
    val customerStatus: String? = starTime
    val endStatus: String? = endString


    var date1: Date? = null
    var date2: Date? = null


    // Both strings must parse with this pattern. The function returns true only when the end is
    // strictly later than the start; a ParseException is caught and gives false.
    val sdf =  SimpleDateFormat("yyyy-MM-dd HH:mm")
    try {
        date1  = sdf.parse(customerStatus)
        date2 = sdf.parse(endStatus)
        val time = date2.time - date1!!.time
        if (time > 0) {
            isContinue = true
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }



    return  isContinue
}


fun getHttpLoggingInterceptor(): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor()
    // BODY logs the headers and full bodies of requests and responses on every client this
    // interceptor is added to.
    interceptor.level = HttpLoggingInterceptor.Level.BODY
    return interceptor
}


fun isFastClick(): Boolean {
    val currentClickTime = System.currentTimeMillis()
    // Every call is recorded, including ones reported as fast, so taps 1500 ms apart keep
    // returning true after the first. Each gap is measured from the previous call, not from the
    // last accepted one, and all buttons share one timer.
    val isFastClick: Boolean = currentClickTime - lastClickTime < MIN_DELAY_TIME
    lastClickTime = currentClickTime
    return isFastClick
}


/**
 * 输出字体为13、15、17、19、21、23 Level
 *
 *
 */
fun getFontSize(fontSizeLevel: Int): Int {
    var fontSize = 13
    // Levels 1 to 5 map to 13 through 21 in steps of 2; any other value, including 0 and
    // negatives, gives 23.
    when (fontSizeLevel) {
        1 -> fontSize = 13
        2 -> fontSize = 15
        3 -> fontSize = 17
        4 -> fontSize = 19
        5 -> fontSize = 21
        else -> fontSize = 23
    }
    return fontSize
}

/**
 * 去除表情符号
 * @param source
 * @return
 */
fun filterEmoji(source: String?): String? {
    var source = source
    if (source != null) {
        // Every match of the three ranges is removed. Null comes back as null, and text with no
        // match comes back unchanged.
        val emoji = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
            Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE
        )
        val matcher: Matcher = emoji.matcher(source)
        if (matcher.find()) {
            source = matcher.replaceAll("")
            return source
        }
        return source
    }
    return source
}

fun numToLetter(index:Int) : String {
    // Maps 0, 1 and 2 to A, B and C; every other value, including 3 and negatives, gives D.
    return when(index){
        0->{"A"}
        1->{"B"}
        2->{"C"}
        else ->{"D"}
    }
}
