// Stand-in for the app's backend server (every ApiService/LoginService endpoint the jobs call), which can't be had
// here: an HTTP server on 127.0.0.1 (port: system property zshb.server.port, default 8765) that keeps in memory what
// the app posts and answers from it, plus what tests put in through seed(). E-sign pages are its /esign/ URLs.
package zshb.standin

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID

typealias Row = MutableMap<String, Any?>

class StandInServer @JvmOverloads constructor(val port: Int = Integer.getInteger("zshb.server.port", 8765)) {
    class Err(val code: Int, msg: String) : Exception(msg)
    inner class Req(val a: Map<String, Any?>, val body: Any?, val files: Map<String, Pair<String?, ByteArray>>, val u: Row?) {
        fun s(k: String) = str(a[k]) ?: ""
        val uid get() = u!!["userId"]
        val c: Row? get() = get("company", u?.get("currentCompany"))
        val cid get() = c?.get("companyId") ?: throw Err(500, "您没有审核通过的企业")
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val db = HashMap<String, MutableList<Row>>()
    private val tokens = HashMap<String, Any?>()
    private val received = HashMap<String, String>()
    private val routes = ArrayList<Triple<String, Regex, Pair<Boolean, Req.() -> Any?>>>()
    private val names = HashMap<String, List<String>>()
    private var seq = 1_800_000_000_000_000_000L
    private var http: HttpServer? = null
    val base get() = "http://127.0.0.1:$port/"

    companion object {
        private val codes = HashMap<String, String>()
        /** The last SMS code issued for [phone] (what the user would read on the phone). */
        @JvmStatic fun smsCode(phone: String): String? = synchronized(codes) { codes[phone] }
        @JvmStatic fun main(args: Array<String>) { StandInServer().start(); println("stand-in server on 127.0.0.1") }
    }

    fun start(): StandInServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/") { handle(it) }; start() }
        return this
    }
    fun stop() { http?.stop(0); http = null }
    /** Adds a row of [kind] (or merges it into the row with the same id) and returns it; e.g. seed("dict", mapOf("dictType" to "x", "dictLabel" to "a", "dictValue" to "1")). */
    @Synchronized fun seed(kind: String, row: Map<String, Any?>): Row = get(kind, row[idKey(kind)])?.apply { putAll(row) } ?: add(kind, row)
    @Synchronized fun rows(kind: String): MutableList<Row> = db.getOrPut(kind) { ArrayList() }
    /** The last body (or query string) received on [path], e.g. "/zshb/feedback". */
    @Synchronized fun received(path: String): String? = received[path]

    // ---- store helpers
    private fun idKey(kind: String) = mapOf("user" to "userId", "company" to "companyId", "project" to "projectBaseInfoId",
        "enroll" to "projectEnrollId", "contract" to "contractId", "card" to "bankCardId", "flow" to "capitalFlowId",
        "apply" to "applyId", "land" to "projectFieldId", "invest" to "projectInvestId", "oss" to "ossId")[kind] ?: "id"
    private fun add(kind: String, row: Map<String, Any?>): Row = HashMap(row).also {
        if (str(it[idKey(kind)]).isNullOrEmpty()) it[idKey(kind)] = (++seq).toString()
        it.putIfAbsent("createTime", now()); rows(kind).add(it)
    }
    private fun get(kind: String, id: Any?): Row? = id?.let { i -> rows(kind).firstOrNull { str(it[idKey(kind)]) == str(i) } }
    private fun all(kind: String, vararg kv: Pair<String, Any?>) = rows(kind).filter { r -> kv.all { str(r[it.first]) == str(it.second) } }
    private fun str(x: Any?): String? = if (x is Double && x % 1.0 == 0.0) x.toLong().toString() else x?.toString()
    private fun dec(x: Any?) = str(x)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    private fun money(x: BigDecimal) = x.setScale(2, RoundingMode.HALF_UP).toPlainString()
    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    private fun need(ok: Boolean, msg: String) { if (!ok) throw Err(500, msg) }
    private fun page(list: List<Any?>, a: Map<String, Any?>): Map<String, Any> {
        val size = str(a["pageSize"])?.toIntOrNull() ?: 10; val cur = str(a["pageNum"])?.toIntOrNull() ?: 1
        return mapOf("records" to list.drop((cur - 1) * size).take(size), "total" to list.size, "size" to size, "current" to cur,
            "pages" to (list.size + size - 1) / size)
    }
    private fun urls(ossIds: Any?) = str(ossIds)?.split(",")?.mapNotNull { get("oss", it.trim())?.get("url") }?.joinToString(",")
    private fun typeName(kind: String, key: String, id: Any?) = rows(kind).firstOrNull { str(it[key]) == str(id) }?.get("name")
    private fun checkCode(phone: Any?, code: Any?) = synchronized(codes) {
        need(code != null && codes[str(phone)] == str(code), "验证码错误"); codes.remove(str(phone))
    }
    private fun issueCode(phone: String, digits: Int): Any? = synchronized(codes) {
        need(phone.matches(Regex("1\\d{10}")), "手机号格式错误")
        codes[phone] = (Random().nextInt(9 * Math.pow(10.0, digits - 1.0).toInt()) + Math.pow(10.0, digits - 1.0).toInt()).toString(); null
    }

    // ---- users, companies
    private fun userByPhone(phone: String) = all("user", "phonenumber" to phone).firstOrNull()
        ?: add("user", mapOf("phonenumber" to phone, "nickName" to phone, "userName" to phone, "identityVerificationStatus" to "0", "status" to "0"))
    private fun token(u: Row): Map<String, Any?> = UUID.randomUUID().toString().let { tokens[it] = u["userId"]; mapOf("token" to it, "access_token" to it) }
    private fun member(companyId: Any?, userId: Any?) = all("member", "companyId" to companyId, "userId" to userId).firstOrNull()
    private fun companyStatus(u: Row): String {
        val pick = get("company", u["currentCompany"])?.let { listOf(it) } ?: all("member", "userId" to u["userId"]).mapNotNull { get("company", it["companyId"]) }
        if (pick.any { it["status"] == "2" }) return "6"
        pick.firstOrNull { it["createUserId"] == u["userId"] }?.let { return if (it["status"] == "3") "3" else "2" }
        return when (all("apply", "userId" to u["userId"]).lastOrNull()?.get("status")) { "1" -> "4"; "3" -> "5"; else -> "1" }
    }
    private fun userInfo(u: Row): Map<String, Any?> = HashMap(u).let { user ->
        user.remove("password"); user["companyStatus"] = companyStatus(u)
        mapOf("user" to user, "nickName" to u["nickName"], "phonenumber" to u["phonenumber"], "sex" to u["sex"], "avatarUrl" to (u["avatarUrl"] ?: ""), "avatar" to (u["avatar"] ?: ""))
    }
    private fun co(c: Row?, u: Row? = null): Row = HashMap(c ?: mapOf()).also { o ->
        if (c == null) return@also
        o.keys.removeAll(listOf("payPassword", "buildCoin", "securityDeposit")); member(c["companyId"], u?.get("userId"))?.let { o["nickName"] = it["nickName"]; o["postName"] = it["postName"]; o["realName"] = it["nickName"] }
        o["currentCompany"] = u != null && u["currentCompany"] == c["companyId"]; o["createCompany"] = u != null && c["createUserId"] == u["userId"]
        val ids = (c["buildList"] as? List<*>).orEmpty().map { str(it) }
        o["buildListIds"] = ids; o["buildList"] = ids.map { typeName("buildType", "sbtId", it) ?: it }
        o["buildName"] = (o["buildList"] as List<*>).joinToString(","); o["attachLink"] = c["attachLink"] ?: ""; o["attachLinkUrl"] = urls(c["attachLink"]) ?: ""; o["proveFileUrl"] = urls(c["proveFile"])
        o["companyRoleTypeName"] = typeName("companyType", "companyTypeId", c["companyRoleType"]); o["companyTypeName"] = typeName("companyType", "companyTypeId", c["companyType"])
    }
    private fun employee(m: Row): Row = HashMap(m).also { o -> get("user", m["userId"])?.let { u -> listOf("phonenumber", "avatar", "avatarUrl").forEach { o[it] = u[it] } }
        o["realName"] = m["nickName"]; o["createBy"] = m["createBy"] == true; o["companyName"] = get("company", m["companyId"])?.get("companyName") }
    private fun applyOut(ap: Row): Row = co(get("company", ap["companyId"])).also { it.putAll(ap); it["userName"] = get("user", ap["userId"])?.get("nickName")
        it["phonenumber"] = get("user", ap["userId"])?.get("phonenumber"); it["avatar"] = get("user", ap["userId"])?.get("avatarUrl") }
    private fun timeline(r: Row, key: String, title: String, content: String?, status: Any?) {
        @Suppress("UNCHECKED_CAST") val l = r.getOrPut(key) { ArrayList<Any?>() } as MutableList<Any?>
        l.add(mapOf("id" to (++seq).toString(), "auditTitle" to title, "auditContent" to content, "applyStatus" to status, "status" to status, "createTime" to now()))
    }
    private fun account(c: Row) = mapOf("buildCoin" to money(dec(c["buildCoin"])), "securityDeposit" to money(dec(c["securityDeposit"])),
        "allAmount" to money(dec(c["buildCoin"]) + dec(c["securityDeposit"])), "bankCardNum" to all("card", "companyId" to c["companyId"]).size)
    private fun flow(c: Row, type: String, name: String, amount: BigDecimal, inOut: String, status: String, statusName: String) = add("flow", mapOf(
        "companyId" to c["companyId"], "transactionTypeCode" to type, "transactionTypeName" to name, "name" to name, "amount" to money(amount),
        "revenuePayTypeCode" to inOut, "status" to status, "statusName" to statusName))
    /** Freezes [amount] of the coins as a deposit (or returns it), with its flow record. */
    private fun move(c: Row, amount: BigDecimal, freeze: Boolean) {
        val (from, to) = if (freeze) "buildCoin" to "securityDeposit" else "securityDeposit" to "buildCoin"
        need(dec(c[from]) >= amount, "建筑币余额不足"); c[from] = money(dec(c[from]) - amount); c[to] = money(dec(c[to]) + amount)
        if (freeze) flow(c, "3", "项目保证金冻结", amount, "1", "2", "成功") else flow(c, "3", "项目保证金退还", amount, "2", "2", "成功")
    }
    private fun checkPay(c: Row, pwd: Any?) = need(c["payPassword"] != null && c["payPassword"] == str(pwd), "支付密码错误")

    // ---- projects, enrollments, contracts
    private fun project(id: Any?) = get("project", id) ?: throw Err(500, "项目不存在")
    private fun po(p: Row): Row = HashMap(p).also { o ->
        val en = all("enroll", "projectBaseInfoId" to p["projectBaseInfoId"])
        o["companyName"] = get("company", p["companyId"])?.get("companyName"); o["projectStatus"] = p["status"]
        o["enroll"] = en.size.toString(); o["selectedNum"] = en.count { it["enrollStatus"] == "4" }.toString()
        o["collect"] = all("collect", "projectBaseInfoId" to p["projectBaseInfoId"]).size.toString()
        (p["projectFieldVo"] as? Map<*, *>)?.let { o["provinceAndCityName"] = listOfNotNull(it["provinceName"], it["cityName"]).joinToString("") }
        val picked = { code: Any? -> en.filter { it["enrollStatus"] == "4" && (code == null || str(it["partnerCode"]) == str(code)) }.map { mapOf("companyId" to it["companyId"], "companyName" to get("company", it["companyId"])?.get("companyName")) } }
        (p["projectPartnerVoList"] as? List<*>)?.let { l -> o["projectPartnerVoList"] = l.map { HashMap(it as Map<String, Any?>).apply { putIfAbsent("enrollVoList", picked(this["partnerCode"])) } } }
        (p["projectInvestVo"] as? Map<*, *>)?.let { o["projectInvestVo"] = HashMap(it as Map<String, Any?>).apply { putIfAbsent("enrollVoList", picked(null).filter { e -> typeName("companyType", "companyTypeId", get("company", e["companyId"])?.get("companyRoleType")) == "投资方" }) } }
    }
    private val enrollNames = mapOf("1" to "已报名", "2" to "待选定", "3" to "选定中", "4" to "已选定", "5" to "取消选定中", "6" to "未选中")
    private fun pe(e: Row): Row = po(project(e["projectBaseInfoId"])).also { o -> o.putAll(e - "companyId"); o["enrollStatusName"] = enrollNames[e["enrollStatus"]] }
    private fun ce(e: Row): Row = co(get("company", e["companyId"])).also { o -> o.putAll(e); o["enrollStatusName"] = enrollNames[e["enrollStatus"]]
        o["projectName"] = get("project", e["projectBaseInfoId"])?.get("projectName") }
    /** The sign-up deposit as ProjectDepositActivity shows it (dict security_deposit_rate): an investor pays investAmount × data[2],
     *  a partner its role's targetCost × data[1]; 万 → 元, rounded up. */
    private fun deposit(p: Row, c: Row): BigDecimal {
        val rates = all("dict", "dictType" to "security_deposit_rate").map { dec(it["dictLabel"]) }
        val (amount, rate) = if (c["companyRoleTypeName"] == "投资方") dec((p["projectInvestVo"] as? Map<*, *>)?.get("investAmount")) to rates.getOrNull(2)
            else dec((p["projectPartnerVoList"] as? List<*>).orEmpty().lastOrNull { (it as Map<*, *>)["partnerCodeName"] == c["companyTypeName"] }?.let { (it as Map<*, *>)["targetCost"] }) to rates.getOrNull(1)
        return (amount * (rate ?: BigDecimal.ZERO) * BigDecimal(10000)).setScale(2, RoundingMode.UP)
    }
    private fun enrolls(p: Any?, partner: Any?) = all("enroll", "projectBaseInfoId" to p).filter { partner == null || str(it["partnerCode"]) == str(partner) }
    private fun log(p: Any?, c: Row?, text: String) = add("log", mapOf("projectBaseInfoId" to p, "partnerCode" to c?.get("companyRoleType"),
        "companyId" to c?.get("companyId"), "companyName" to c?.get("companyName"), "log" to "${c?.get("companyName")}$text"))
    private val contractTypes = mapOf("1" to "项目意向合同", "2" to "意向合同解约合同", "3" to "项目集成合同", "4" to "集成合同解约合同")
    private val contractStatuses = mapOf("1" to "签署中", "2" to "已完成", "3" to "已撤回", "5" to "已过期", "7" to "已拒签", "8" to "解约中", "9" to "已解约")
    private fun contract(type: Int, p: Row, signers: List<Any?>, extra: Map<String, Any?> = mapOf()): Row = add("contract", mapOf(
        "contractType" to type, "contractStatus" to 1, "contractName" to "${p["projectName"]}${contractTypes["$type"]}", "projectBaseInfoId" to p["projectBaseInfoId"],
        "initiatorCompanyId" to p["companyId"], "signerCompanyIds" to signers, "startTime" to now(),
        "expireTime" to SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 30 * 86400000L))) + extra).also {
        it["contractNo"] = "HT" + it["contractId"]; it["fileName"] = it["contractName"]; it["signUrl"] = base + "esign/sign/" + it["contractId"]; it["viewUrl"] = base + "esign/view/" + it["contractId"] }
    private fun kto(k: Row, c: Row?): Row = HashMap(k).also { o ->
        val signers = (k["signerCompanyIds"] as? List<*>).orEmpty().mapNotNull { get("company", it) }
        o["isInitiator"] = if (str(k["initiatorCompanyId"]) == str(c?.get("companyId"))) 1 else 0
        o["initiatorCompanyName"] = get("company", k["initiatorCompanyId"])?.get("companyName"); o["signerCompanyNames"] = signers.joinToString(",") { str(it["companyName"]) ?: "" }
        o["signers"] = signers.map { mapOf("companyId" to it["companyId"], "companyName" to it["companyName"], "signResult" to (k["signResult"] ?: if (str(k["contractStatus"]) == "2") "2" else "1")) }
        o["contractTypeName"] = contractTypes[str(k["contractType"])]; o["contractStatusName"] = contractStatuses[str(k["contractStatus"])]
        get("project", k["projectBaseInfoId"])?.let { o["projectName"] = it["projectName"]; o["projectStatus"] = str(it["status"])?.toIntOrNull() }
    }
    private fun mine(k: Row, c: Row?) = c != null && (str(k["initiatorCompanyId"]) == str(c["companyId"]) || (k["signerCompanyIds"] as? List<*>).orEmpty().any { str(it) == str(c["companyId"]) })
    private fun signed(k: Row) {
        k["contractStatus"] = 2; k["signResult"] = "2"; k["finishTime"] = now()
        when (str(k["contractType"])) {
            "1" -> get("enroll", k["enrollId"])?.set("enrollStatus", "4")
            "3" -> get("project", k["projectBaseInfoId"])?.set("status", "11")
            else -> get("contract", k["rescissionContractId"])?.set("contractStatus", 9)
        }
    }
    private fun rescind(old: Row, type: Int, reason: String): Row {
        need(str(old["contractStatus"]) == "2", "合同未完成签署"); old["contractStatus"] = 8; old["rescissionStatus"] = 1
        return contract(type, project(old["projectBaseInfoId"]), (old["signerCompanyIds"] as? List<*>).orEmpty(),
            mapOf("rescissionContractId" to old["contractId"], "rescissionReason" to reason, "initiatorCompanyId" to old["initiatorCompanyId"]))
    }

    // ---- HTTP
    private fun r(spec: String, open: Boolean = false, h: Req.() -> Any?) {
        val (method, path) = spec.split(" ")
        names[spec] = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes.add(Triple(spec, Regex(method + " " + path.replace(Regex("\\{\\w+}"), "([^/]+)")), open to h))
    }
    private fun params(q: String?) = q.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
    private fun parts(raw: ByteArray, type: String): Map<String, Pair<String?, ByteArray>> {
        if (!type.startsWith("multipart/")) return mapOf()
        val text = String(raw, Charsets.ISO_8859_1)
        return text.split("--" + type.substringAfter("boundary=").trim('"')).mapNotNull { part ->
            val h = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val head = part.substring(0, h)
            val name = Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)?.let { String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) }
            name to (file to part.substring(h + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
    private fun send(ex: HttpExchange, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type); ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) }
    }
    private fun handle(ex: HttpExchange) = synchronized(this) {
        val path = ex.requestURI.rawPath; val raw = ex.requestBody.readBytes(); val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        received[path] = if (raw.isNotEmpty() && !type.startsWith("multipart/")) String(raw, Charsets.UTF_8) else ex.requestURI.rawQuery ?: ""
        val seg = path.split("/")
        if (seg[1] == "oss") return@synchronized get("oss", seg.getOrNull(2)).let { f ->
            send(ex, URLConnection.guessContentTypeFromName(str(f?.get("fileName"))) ?: "application/octet-stream", f?.get("bytes") as? ByteArray ?: ByteArray(0)) }
        if (seg[1] == "esign") return@synchronized esign(seg.getOrNull(2), seg.getOrNull(3)).let { send(ex, "text/html;charset=UTF-8", "<html><body>$it</body></html>".toByteArray()) }
        var code = 200; var msg = "操作成功"; var data: Any? = null
        try {
            val key = ex.requestMethod + " " + path
            val (spec, re, h) = routes.firstOrNull { it.second.matches(key) } ?: throw Err(404, "接口不存在: $key")
            val a = HashMap<String, Any?>(params(ex.requestURI.rawQuery))
            names[spec]!!.zip(re.matchEntire(key)!!.groupValues.drop(1)).forEach { a[it.first] = URLDecoder.decode(it.second, "UTF-8") }
            val body: Any? = when {
                type.startsWith("application/json") && raw.isNotEmpty() -> gson.fromJson(String(raw, Charsets.UTF_8), Any::class.java)
                type.startsWith("application/x-www-form-urlencoded") -> params(String(raw, Charsets.UTF_8))
                else -> null
            }
            (body as? Map<*, *>)?.forEach { (k, v) -> a[k.toString()] = v }
            val u = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { get("user", tokens[it]) }
            if (u == null && !h.first) throw Err(401, "认证失败，无法访问系统资源")
            data = h.second(Req(a, body, parts(raw, type), u))
        } catch (e: Err) { code = e.code; msg = e.message ?: "" } catch (e: Exception) { code = 500; msg = e.toString() }
        send(ex, "application/json;charset=UTF-8", gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray())
    }
    /** The e-sign pages: opening one stands for completing it (real-name auth, company auth, signing). */
    private fun esign(kind: String?, id: String?): String {
        when (kind) {
            "psn" -> get("user", id)?.set("identityVerificationStatus", "1")
            "org" -> get("company", id)?.set("status", "2")
            "sign" -> get("contract", id)?.let { if (str(it["contractStatus"]) == "1") signed(it) }
            "view" -> return get("contract", id)?.get("contractName")?.toString() ?: "合同不存在"
            else -> return "not found"
        }
        return "完成"
    }

    init {
        // auth & account
        r("GET /resource/sms/code", true) { issueCode(s("phonenumber"), 4) }
        r("GET /resource/sms/code/bank") { issueCode(s("phonenumber"), 6) }
        r("GET /zshb/bank/card/sms/{phonenumber}/{code}") { checkCode(s("phonenumber"), s("code")); null }
        r("POST /auth/smsLoginOrRegister", true) { checkCode(s("phonenumber"), a["smsCode"]); token(userByPhone(s("phonenumber"))) }
        r("POST /auth/forgotPasswordLoginOrRegister", true) {
            checkCode(s("phonenumber"), a["smsCode"]); token(userByPhone(s("phonenumber")).also { it["password"] = s("newPassword") }) }
        r("POST /auth/login", true) {
            val u = all("user", "phonenumber" to s("username").ifEmpty { s("phonenumber") }).firstOrNull()
            if (u == null || u["password"] == null || u["password"] != s("password")) throw Err(401, "用户名或密码错误"); token(u) }
        // The posted WeChat code is used as the openid just as it arrives. WeChat issues a new
        // single-use code on each authorisation, and the openid comes only from exchanging that
        // code through WeChat's OAuth API. Here, a login finds the bound user only when the very
        // same code string that wechatAppFirstLogin stored is posted again.
        r("POST /auth/appWechatLogin", true) { token(all("user", "openid" to s("code")).firstOrNull() ?: throw Err(701, "请绑定手机号")) }
        r("POST /auth/wechatAppFirstLogin", true) { checkCode(s("phonenumber"), a["smsCode"]); token(userByPhone(s("phonenumber")).also { it["openid"] = s("code") }) }
        r("POST /auth/appOneClick", true) { throw Err(500, "一键登录不可用") }
        r("POST /auth/refreshLogin") {
            val id = s("companyId").ifEmpty { str(all("member", "userId" to uid).firstOrNull()?.get("companyId")) ?: "" }
            need(id.isEmpty() || member(id, uid) != null, "您不是该企业成员"); u!!["currentCompany"] = id.ifEmpty { null }; token(u) }
        r("DELETE /auth/logout") { tokens.values.removeAll { it == uid }; null }
        r("GET /auth/queryWeChatBind") { u!!["openid"] != null }
        r("POST /auth/unbindWeChat") { checkCode(u!!["phonenumber"], a["smsCode"]); u.remove("openid"); null }
        r("GET /system/user/getInfo") { userInfo(u!!) }
        r("GET /system/my/getInfo") { userInfo(u!!) }
        r("POST /system/my/edit") {
            listOf("nickName", "sex", "avatar", "avatarUrl").filter { a.containsKey(it) }.forEach { u!![it] = a[it] }
            if (s("status") == "1") { rows("user").remove(u!!); tokens.values.removeAll { it == uid } }; null }
        r("POST /system/esignAuth/getPsnAuthUrl") { base + "esign/psn/" + uid }
        r("GET /system/appVer/{deviceType}/{versionCode}", true) {
            all("appVer").filter { (str(it["newVersionCode"])?.toIntOrNull() ?: 0) > (s("versionCode").toIntOrNull() ?: 0) }.lastOrNull()
                ?.let { it + ("status" to 0) } ?: mapOf("status" to 1) }
        r("POST /resource/oss/upload") {
            val (name, bytes) = files["file"] ?: throw Err(500, "上传文件不能为空")
            add("oss", mapOf("fileName" to name, "bytes" to bytes)).let { it["url"] = base + "oss/" + it["ossId"] + "/" + URLEncoder.encode(name ?: "file", "UTF-8"); it - "bytes" } }
        // dictionaries & seeded lists
        r("GET /system/dict/data/type/{dictType}", true) { all("dict", "dictType" to s("dictType")) }
        r("GET /zshb/superBuildType/typeList/{parentId}", true) { all("buildType", "parentId" to s("parentId")) }
        r("GET /zshb/companyType/list", true) { all("companyType", "parentId" to s("parentId")) }
        r("GET /zshb/companyType/participantsList") { all("companyType", "parentId" to "0") }
        r("GET /zshb/bankInfo/list") { rows("bankInfo") }
        r("GET /zshb/contract/template/list") { rows("contractTemplate") }
        r("GET /zshb/contract/seal/list") { all("seal", "companyId" to cid) }
        r("GET /zshb/information/list") { page(rows("news").filter { n -> listOf("levelOne", "levelTwo", "recommend").all { s(it).isEmpty() || n[it] == null || str(n[it]) == s(it) } }, a) }
        r("POST /zshb/feedback") { add("feedback", a + ("userId" to uid)); null }
        r("POST /zshb/complaint") { add("complaint", a); null }
        // companies
        r("POST /system/companyAndUserRefine/save") {
            val c = get("company", a["companyId"])?.also { need(it["createUserId"] == uid, "无权修改该企业") }
                ?: add("company", mapOf("companyNo" to "ZSHB" + (10000000 + Random().nextInt(90000000)), "createUserId" to uid, "buildCoin" to "0", "securityDeposit" to "0"))
                    .also { add("member", mapOf("companyId" to it["companyId"], "userId" to uid, "nickName" to u!!["nickName"], "createBy" to true)) }
            c.putAll(a - listOf("companyId", "redirectUrl", "appScheme")); c["status"] = "1"
            member(c["companyId"], uid)?.let { m -> listOf("realName", "postName").forEach { k -> a[k]?.let { m[if (k == "realName") "nickName" else k] = it } } }
            timeline(c, "zshbCompanyMessageVoList", "提交认证", null, "1")
            co(c, u) + ("url" to base + "esign/org/" + c["companyId"]) }
        r("GET /system/my/getCreateCompanyById") { co(get("company", a["companyId"]) ?: throw Err(500, "企业不存在"), u) }
        r("GET /system/my/getCompanyICreated") { all("company", "createUserId" to uid).map { co(it, u) } }
        r("GET /system/my/getMyCompanyList") { all("member", "userId" to uid).mapNotNull { get("company", it["companyId"]) }.map { co(it, u) } }
        r("GET /system/my/getCompanyJoinedIncludedApply") {
            all("member", "userId" to uid).filter { it["createBy"] != true }.mapNotNull { get("company", it["companyId"]) }.map { co(it, u) + ("status" to "2") } +
                all("apply", "userId" to uid).filter { it["status"] != "2" }.map { applyOut(it) } }
        r("GET /system/user/getCurrentCompanyInfo") { co(c, u) }
        r("GET /system/my/getCompanyInfo") { co(get("company", a["companyId"]) ?: throw Err(500, "企业不存在"), u) }
        r("GET /system/company/getCompanyInfoByCompanyNo") { co(all("company", "companyNo" to s("companyNo").uppercase()).firstOrNull() ?: throw Err(500, "企业不存在"), u) }
        r("POST /system/my/editCompanyInfo") {
            val c = get("company", a["companyId"]) ?: throw Err(500, "企业不存在"); need(member(c["companyId"], uid)?.get("createBy") == true, "无权修改该企业")
            listOf("attachLink", "companyName", "abbreviation").filter { a.containsKey(it) }.forEach { c[it] = a[it] }; co(c, u) }
        r("GET /system/companyAndUserRefine/joinCompanyCheck") {
            co(all("company", "companyNo" to s("companyNo").uppercase(), "status" to "2").firstOrNull() ?: throw Err(500, "企业不存在"), u) }
        r("POST /system/companyAndUserRefine/applyToJoinCompanySubmission") {
            val c = all("company", "companyNo" to s("companyNo").uppercase(), "status" to "2").firstOrNull() ?: throw Err(500, "企业不存在")
            need(member(c["companyId"], uid) == null, "您已是该企业成员")
            val ap = add("apply", mapOf("companyId" to c["companyId"], "companyNo" to c["companyNo"], "userId" to uid, "realName" to a["realName"],
                "reason" to a["reason"], "source" to a["source"], "status" to "1"))
            timeline(ap, "zshbUserJoinCompanyMessageVoList", "提交申请", str(a["reason"]), "1"); co(c, u) }
        r("GET /system/my/getUserApplyCompanyById") { applyOut(get("apply", a["applyId"]) ?: throw Err(500, "申请不存在")) }
        // employees
        r("GET /system/employeeManagement/listOfEmployees") { page(all("member", "companyId" to a["companyId"]).map { employee(it) }, a) }
        r("GET /system/employeeManagement/employeeUnapprovedQuantity") { all("apply", "companyId" to a["companyId"], "status" to "1").size }
        r("GET /system/employeeManagement/employeeApprovalList") {
            page(all("apply", "companyId" to a["companyId"]).filter { (it["status"] == "1") != (s("type") == "true") }.map { applyOut(it) }, a) }
        r("POST /system/employeeManagement/empowerEmployeesJoinCompany") {
            val ap = get("apply", a["applyId"]) ?: throw Err(500, "申请不存在"); val ok = s("type") == "true"
            ap["status"] = if (ok) "2" else "3"; ap["auditContent"] = a["auditContent"]
            timeline(ap, "zshbUserJoinCompanyMessageVoList", if (ok) "审核通过" else "审核未通过", str(a["auditContent"]), ap["status"])
            if (ok && member(ap["companyId"], ap["userId"]) == null) add("member", mapOf("companyId" to ap["companyId"], "userId" to ap["userId"], "nickName" to ap["realName"], "createBy" to false))
            applyOut(ap) }
        r("POST /system/employeeManagement/save") {
            need(member(a["companyId"], uid)?.get("createBy") == true, "无权管理该企业员工")
            val target = get("user", a["userId"]) ?: userByPhone(s("phonenumber"))
            val old = member(a["companyId"], target["userId"]); need(old == null || s("userId").isNotEmpty(), "该员工已存在")
            val m = old ?: add("member", mapOf("companyId" to a["companyId"], "userId" to target["userId"], "createBy" to false))
            m["nickName"] = a["nickName"]; m["postName"] = a["postName"]; employee(m) }
        r("GET /system/employeeManagement/getEmployees") { employee(member(a["companyId"], a["userId"]) ?: throw Err(500, "员工不存在")) }
        r("POST /system/employeeManagement/delete") {
            need(member(a["companyId"], uid)?.get("createBy") == true, "无权管理该企业员工")
            val m = member(a["companyId"], a["userId"]) ?: throw Err(500, "员工不存在"); need(m["createBy"] != true, "不能删除企业创建者")
            rows("member").remove(m); get("user", a["userId"])?.let { if (it["currentCompany"] == a["companyId"]) it.remove("currentCompany") }; employee(m) }
        // funds
        r("GET /system/company/getCompanyAccount") { c?.let { account(it) } ?: mapOf<String, Any>() }
        r("POST /zshb/bank/card/check/isPassword") { c?.get("payPassword") != null }
        r("POST /zshb/bank/card/set/password") { need(s("password") == s("confirmPassword"), "两次输入的密码不一致"); c!!["payPassword"] = s("password"); null }
        r("POST /zshb/bank/card/update/password") { need(s("password") == s("confirmPassword"), "两次输入的密码不一致"); c!!["payPassword"] = s("password"); null }
        r("POST /zshb/bank/card/check/password") { checkPay(get("company", a["companyId"]) ?: c!!, a["password"]); null }
        r("GET /zshb/bank/card/getDetailsByCompanyId/{companyId}") { all("card", "companyId" to s("companyId")).firstOrNull()?.let { it + ("companyName" to get("company", it["companyId"])?.get("companyName")) } }
        r("POST /zshb/bank/card") { add("card", mapOf("companyId" to cid, "bankCardNumber" to a["bankCardNumber"], "openBankName" to a["openBankName"])); null }
        r("DELETE /zshb/bank/card/{bankCardId}/{password}") {
            val card = get("card", s("bankCardId")) ?: throw Err(500, "银行卡不存在"); checkPay(get("company", card["companyId"])!!, s("password")); rows("card").remove(card); null }
        r("POST /pay/pay/topUp") {
            // WeChat Pay's app SDK needs appid, partnerid, prepayid, package, noncestr, timestamp
            // and sign. Here prepayid is the new flow's own id, and appid, partnerid and sign are
            // absent. No route ever marks this flow paid or adds the amount to buildCoin.
            val f = flow(c ?: throw Err(500, "您没有审核通过的企业"), "1", str(a["desc"]) ?: "建筑币充值", dec(a["amount"]), "2", "1", "待支付")
            gson.toJson(mapOf("prepayid" to f["capitalFlowId"], "noncestr" to UUID.randomUUID().toString(), "timestamp" to (System.currentTimeMillis() / 1000).toString(), "package" to "Sign=WXPay")) }
        r("GET /zshb/fund/flow/rate/{amount}") {
            val amount = dec(s("amount")); val rate = dec(rows("rate").lastOrNull()?.get("rate")); val fee = amount * rate
            mapOf("amount" to money(amount), "rate" to rate.toPlainString(), "serviceFee" to money(fee), "totalAmount" to money(amount + fee)) }
        r("POST /zshb/freezeFunds/addFreezeFunds") {
            val c = c ?: throw Err(500, "您没有审核通过的企业"); checkPay(c, a["password"]); need(get("card", a["bankCardId"]) != null, "请先绑定银行卡")
            val amount = dec(a["buildCoin"]); need(amount > BigDecimal.ZERO && dec(c["buildCoin"]) >= amount, "提现金额超出可用余额")
            c["buildCoin"] = money(dec(c["buildCoin"]) - amount); flow(c, "2", "提现", amount, "1", "1", "处理中")["capitalFlowId"] }
        r("GET /zshb/fund/flow/list") {
            page(all("flow", "companyId" to cid).filter { f -> (s("transactionTypeCode").isEmpty() || f["transactionTypeCode"] == s("transactionTypeCode")) &&
                str(f["createTime"])!!.startsWith(s("time")) }.reversed(), a) }
        // projects (publisher side)
        r("POST /zshb/projectBaseInfo") {
            val p = get("project", a["projectBaseInfoId"]) ?: add("project", mapOf("companyId" to s("companyId").ifEmpty { str(cid)!! }, "createBy" to uid, "status" to "1", "views" to "0", "partnerList" to listOf<String>()))
            p.putAll(a - listOf("projectBaseInfoId", "companyId", "status")); p }
        r("POST /zshb/projectField") {
            val p = project(a["projectBaseInfoId"])
            val land = get("land", a["projectFieldId"]) ?: add("land", mapOf("companyId" to p["companyId"])); land.putAll(a - "projectFieldId")
            p["projectFieldVo"] = land; land }
        r("GET /zshb/multiplex/field/list/{companyId}") { all("land", "companyId" to s("companyId")) }
        r("PUT /zshb/projectBaseInfo/expect") { project(a["projectBaseInfoId"]).putAll(a - "projectBaseInfoId"); a }
        r("POST /zshb/projectInvest") {
            val p = project(a["projectBaseInfoId"]); val inv = get("invest", a["projectInvestId"]) ?: add("invest", mapOf())
            inv.putAll(a - "projectInvestId"); p["projectInvestVo"] = inv; inv }
        r("POST /zshb/projectPartner") {
            val list = (body as List<*>).map { HashMap(it as Map<String, Any?>).apply { if (str(this["projectPartnerId"]).isNullOrEmpty()) this["projectPartnerId"] = (++seq).toString()
                this["partnerCodeName"] = typeName("companyType", "companyTypeId", this["partnerCode"]) } }
            list.firstOrNull()?.let { val p = project(it["projectBaseInfoId"]); p["projectPartnerVoList"] = list; p["partnerList"] = list.map { x -> x["partnerCodeName"] } }; list }
        r("PUT /zshb/projectBaseInfo/audit") {
            val p = project(a["projectBaseInfoId"])
            p.putAll(a); p["devAptitudeUrl"] = urls(a["devAptitude"]) ?: a["devAptitudeUrl"]; p["status"] = "2"
            mapOf("projectBaseInfoId" to p["projectBaseInfoId"], "devAptitude" to a["devAptitude"], "devAptitudeUrl" to p["devAptitudeUrl"]) }
        r("GET /zshb/projectBaseInfo/list") {
            page(all("project", "companyId" to a["companyId"]).filter { s("status").isEmpty() || it["status"] == s("status") }.reversed().map { po(it) }, a) }
        r("GET /zshb/projectBaseInfo/list/integrationAndCompleted") {
            all("project", "companyId" to a["companyId"]).filter { (str(it["status"])?.toIntOrNull() ?: 0) >= 6 }.map { po(it) } }
        r("GET /zshb/projectBaseInfo/detailsAll/{id}") { po(project(s("id"))) }
        r("GET /zshb/projectBaseInfo/details/{id}") { po(project(s("id"))) }
        r("GET /zshb/projectBaseInfo/views/{id}") { project(s("id")).let { it["views"] = ((str(it["views"])?.toIntOrNull() ?: 0) + 1).toString() }; null }
        r("DELETE /zshb/projectBaseInfo/{id}") { val p = project(s("id")); need(p["companyId"] == cid && p["status"] in listOf("1", "3"), "该项目不能删除"); rows("project").remove(p); null }
        r("PUT /zshb/projectBaseInfo/operate") {
            val p = project(a["projectBaseInfoId"]); val c = get("company", p["companyId"])!!; val status = s("status").ifEmpty { "6" }
            if (status == "6" && s("earnestMoney").isNotEmpty()) { move(c, dec(a["earnestMoney"]), true); p["earnestMoney"] = s("earnestMoney")
                p["releaseTime"] = now() }
            if (status == "1" && p["earnestMoney"] != null) { move(c, dec(p["earnestMoney"]), false); p.remove("earnestMoney") }
            p["status"] = status; null }
        r("POST /zshb/projectBaseInfo/integrationPlan/apply/{projectId}") { project(s("projectId")).also { need(it["status"] == "7", "当前状态不能申请集成"); it["status"] = "8" }.let { po(it) } }
        r("GET /zshb/projectBaseInfo/schemelist") { enrolls(s("projectId"), null).flatMap { (it["attachList"] as? List<*>).orEmpty() } }
        r("GET /zshb/projectBaseInfo/recommendationList") {
            page(all("project", "status" to "6").filter { p -> p["projectName"].toString().contains(s("searchValue")) &&
                listOf("projectTypeCode", "projectNatureCode", "projectStageCode").all { s(it).isEmpty() || str(p[it]) in s(it).split(",") } &&
                (s("cooperateWayCode").isEmpty() || (p["projectPartnerVoList"] as? List<*>).orEmpty().any { x -> str((x as Map<*, *>)["cooperateWayCode"]) in s("cooperateWayCode").split(",") }) }
                .filter { p -> listOf("expectVolume" to "ExpectVolume", "expectIncome" to "ExpectIncome").all { (f, n) ->
                    (s("min$n").isEmpty() || dec(p[f]) >= dec(s("min$n"))) && (s("max$n").isEmpty() || dec(p[f]) <= dec(s("max$n"))) } }.reversed()
                .let { l -> when (s("orderBy")) { "1" -> l.sortedBy { str(it["releaseTime"] ?: it["createTime"]) }; "2" -> l.sortedByDescending { str(it["releaseTime"] ?: it["createTime"]) }
                    "3" -> l.sortedBy { dec(it["expectIncome"]) }; "4" -> l.sortedByDescending { dec(it["expectIncome"]) }; else -> l } }.map { po(it) }, a) }
        r("GET /zshb/projectBaseInfo/company/page/all") { page(all("company", "status" to "2").map { co(it) }, a) }
        r("GET /zshb/projectBaseInfo/company/page/invest") { page(all("company", "status" to "2").filter { co(it)["companyRoleTypeName"] == "投资方" }.map { co(it) }, a) }
        // projects (participant side)
        r("POST /zshb/project/join/company/enroll/validate/{projectId}") {
            val p = project(s("projectId")); need(p["companyId"] != cid, "不能报名自己发布的项目")
            need(all("enroll", "projectBaseInfoId" to p["projectBaseInfoId"], "companyId" to cid).isEmpty(), "已报名该项目"); null }
        r("POST /zshb/project/join/company/enroll") {
            val p = project(a["projectId"]); val own = all("enroll", "projectBaseInfoId" to p["projectBaseInfoId"], "companyId" to cid); val k = c!!
            if (s("isEnroll") == "1") { need(own.isEmpty() && p["companyId"] != cid, "不能报名该项目")
                val amount = deposit(p, co(k)); move(k, amount, true); log(p["projectBaseInfoId"], k, "报名了项目")
                add("enroll", mapOf("projectBaseInfoId" to p["projectBaseInfoId"], "companyId" to cid, "partnerCode" to k["companyRoleType"], "enrollStatus" to "1", "securityDeposit" to money(amount)))
            } else { need(own.any { it["enrollStatus"] in listOf("1", "2") }, "当前状态不能取消报名"); rows("enroll").removeAll(own)
                own.map { dec(it["securityDeposit"]) }.filter { it.signum() > 0 }.forEach { move(k, it, false) } }; null }
        r("GET /zshb/project/join/company/enroll/{projectId}") { str(all("enroll", "projectBaseInfoId" to s("projectId"), "companyId" to cid).firstOrNull()?.get("enrollStatus"))?.toInt() ?: 0 }
        r("GET /zshb/project/join/mineAndJoined") {
            mapOf("mine" to all("project", "companyId" to cid).size.toString(), "joined" to all("enroll", "companyId" to cid).size.toString(), "collected" to all("collect", "userId" to uid).size.toString()) }
        r("GET /zshb/project/join/page/{enrollStatus}") {
            page(all("enroll", "companyId" to a["companyId"]).filter { s("enrollStatus") == "0" || it["enrollStatus"] == s("enrollStatus") }.reversed().map { pe(it) }, a) }
        r("GET /zshb/project/join/collected/page") {
            page(all("collect", "userId" to uid).mapNotNull { get("project", it["projectBaseInfoId"]) }.filter { it["projectName"].toString().contains(s("searchValue")) }.reversed().map { po(it) }, a) }
        r("POST /zshb/project/join/collect/{projectId}/{isCollect}") {
            rows("collect").removeAll(all("collect", "projectBaseInfoId" to s("projectId"), "userId" to uid))
            if (s("isCollect") == "1" || s("isCollect") == "true") add("collect", mapOf("projectBaseInfoId" to project(s("projectId"))["projectBaseInfoId"], "userId" to uid, "companyId" to c?.get("companyId"))); null }
        r("GET /zshb/project/join/collect/{projectId}") { all("collect", "projectBaseInfoId" to s("projectId"), "userId" to uid).isNotEmpty() }
        r("GET /zshb/project/join/im/card/{projectId}/{companyId}") {
            val p = po(project(s("projectId"))); val e = all("enroll", "projectBaseInfoId" to s("projectId"), "companyId" to s("companyId")).firstOrNull()
            p + (e?.let { it - "companyId" } ?: mapOf()) + mapOf("enrollStatus" to (str(e?.get("enrollStatus"))?.toInt() ?: 0), "enrollStatusName" to enrollNames[e?.get("enrollStatus")],
                "companyNo" to get("company", p["companyId"])?.get("companyNo"), "partnerCompanyNo" to get("company", s("companyId"))?.get("companyNo")) }
        r("PUT /zshb/project/join/plan/submit") {
            val e = get("enroll", a["projectEnrollId"]) ?: all("enroll", "projectBaseInfoId" to a["projectBaseInfoId"], "companyId" to cid).firstOrNull() ?: throw Err(500, "请先报名该项目")
            need(e["companyId"] == cid, "无权提交该方案"); listOf("planName", "planBlurb", "attachList").forEach { e[it] = a[it] }
            e["lastUploadPlanTime"] = now(); if (e["enrollStatus"] == "1") e["enrollStatus"] = "2"; log(e["projectBaseInfoId"], c, "提交了方案"); null }
        r("GET /zshb/project/join/plan/mine/{projectId}") { pe(all("enroll", "projectBaseInfoId" to s("projectId"), "companyId" to cid).firstOrNull() ?: throw Err(500, "暂未提交方案")) }
        r("GET /zshb/project/join/plan/{enrollId}") { pe(get("enroll", s("enrollId")) ?: throw Err(500, "方案不存在")).also { it["companyName"] = get("company", get("enroll", s("enrollId"))!!["companyId"])?.get("companyName"); it["status"] = it["enrollStatus"] } }
        r("POST /zshb/project/join/plan/select") {
            val e = get("enroll", a["enrollId"]) ?: throw Err(500, "方案不存在"); val p = project(e["projectBaseInfoId"]); need(p["companyId"] == cid, "无权选定该方案")
            need(e["enrollStatus"] == "2", "当前状态不能选定"); e["enrollStatus"] = "3"; log(p["projectBaseInfoId"], get("company", e["companyId"]), "被选定，待签署意向合同")
            kto(contract(1, p, listOf(e["companyId"]), mapOf("enrollId" to e["projectEnrollId"])), c) }
        r("POST /zshb/project/join/company/invite") {
            val target = get("company", a["companyId"]) ?: throw Err(500, "企业不存在")
            add("invite", a + mapOf("partnerCode" to target["companyRoleType"], "fromCompanyId" to cid)); null }
        r("GET /zshb/project/join/kanban/{projectId}") {
            (project(s("projectId"))["projectPartnerVoList"] as? List<*>).orEmpty().map { x -> (x as Map<*, *>).let { pt -> val sel = enrolls(s("projectId"), pt["partnerCode"]).filter { it["enrollStatus"] == "4" }
                mapOf("planSelection" to (str(pt["planSelection"])?.toIntOrNull() ?: 0), "selectedNum" to sel.size, "selectComplete" to str(pt["selectComplete"]), "partnerCode" to pt["partnerCode"],
                    "partnerName" to pt["partnerCodeName"], "companyList" to sel.map { ce(it) }) } } }
        // project board (publisher side)
        r("GET /zshb/project/kanban/partner/companyType/list/{projectId}") {
            (project(s("projectId"))["projectPartnerVoList"] as? List<*>).orEmpty().map { (it as Map<*, *>).let { pt -> mapOf("companyTypeId" to pt["partnerCode"], "name" to pt["partnerCodeName"]) } } }
        r("GET /zshb/project/kanban/overview/{projectId}/{partnerCode}") {
            val ofType = { cid: Any? -> str(get("company", cid)?.get("companyRoleType")) == s("partnerCode") }; val en = enrolls(s("projectId"), s("partnerCode"))
            mapOf("collectNum" to all("collect", "projectBaseInfoId" to s("projectId")).count { ofType(it["companyId"]) }, "inviteNum" to all("invite", "projectBaseInfoId" to s("projectId"), "partnerCode" to s("partnerCode")).size,
                "enrollNum" to en.size, "selectNum" to en.count { it["enrollStatus"] == "4" }, "partnerNum" to all("company", "status" to "2").count { ofType(it["companyId"]) },
                "viewNum" to (str(project(s("projectId"))["views"])?.toIntOrNull() ?: 0)) }
        r("GET /zshb/project/kanban/plan/list/{projectId}/{partnerCode}") { enrolls(s("projectId"), s("partnerCode")).filter { it["planName"] != null }.map { ce(it) + ("status" to it["enrollStatus"]) } }
        r("GET /zshb/project/kanban/log/list/{projectId}/{partnerCode}") { all("log", "projectBaseInfoId" to s("projectId"), "partnerCode" to s("partnerCode")).reversed() }
        r("GET /zshb/project/kanban/company/recommendationList/{projectId}/{partnerCode}") {
            val p = project(s("projectId")); val taken = enrolls(s("projectId"), null).map { str(it["companyId"]) }
            all("company", "status" to "2", "companyRoleType" to s("partnerCode")).filter { it["companyId"] != p["companyId"] && str(it["companyId"]) !in taken }.map { co(it) + ("userId" to it["createUserId"]) } }
        r("GET /zshb/project/kanban/user/collect/page/{projectId}/{partnerCode}") {
            page(all("collect", "projectBaseInfoId" to s("projectId")).filter { str(get("company", it["companyId"])?.get("companyRoleType")) == s("partnerCode") }.map { cl ->
                co(get("company", cl["companyId"])) + get("user", cl["userId"]).let { mapOf("userId" to cl["userId"], "userName" to it?.get("nickName"), "avatarUrl" to it?.get("avatarUrl")) } }, a) }
        r("GET /zshb/project/kanban/company/invited/page/{projectId}/{partnerCode}") {
            page(all("invite", "projectBaseInfoId" to s("projectId"), "partnerCode" to s("partnerCode")).map { co(get("company", it["companyId"])) + ("projectBaseInfoId" to s("projectId")) }, a) }
        r("GET /zshb/project/kanban/company/enrolled/page/{projectId}/{partnerCode}") { page(enrolls(s("projectId"), s("partnerCode")).map { ce(it) }, a) }
        r("GET /zshb/project/kanban/company/selected/page/{projectId}/{partnerCode}") { page(enrolls(s("projectId"), s("partnerCode")).filter { it["enrollStatus"] == "4" }.map { ce(it) }, a) }
        // contracts
        r("GET /zshb/contract/statistics") { val ks = rows("contract").filter { mine(it, c) }
            mapOf("completeNum" to ks.count { str(it["contractStatus"]) == "2" }, "signingNum" to ks.count { str(it["contractStatus"]) == "1" }) }
        r("GET /zshb/contract/page") {
            val set = { k: String -> s(k).split(",").filter { it.isNotEmpty() } }
            page(rows("contract").filter { mine(it, c) }.map { kto(it, c) }.filter { k ->
                (set("contractType").isEmpty() || str(k["contractType"]) in set("contractType")) && (set("contractStatus").isEmpty() || str(k["contractStatus"]) in set("contractStatus")) &&
                    (set("isInitiator").isEmpty() || str(k["isInitiator"]) in set("isInitiator")) && (s("companyName").isEmpty() || "${k["initiatorCompanyName"]},${k["signerCompanyNames"]}".contains(s("companyName"))) &&
                    when (s("category")) { "1" -> str(k["contractStatus"]) == "1"; "2" -> k["isInitiator"] == 1; "3" -> k["isInitiator"] == 0; else -> true } }.reversed(), a) }
        r("GET /zshb/contract/detail/{contractId}") { kto(get("contract", s("contractId"))?.takeIf { mine(it, c) } ?: throw Err(500, "合同不存在"), c) }
        r("GET /zshb/contract/file/download/{contractId}") {
            val k = get("contract", s("contractId"))?.takeIf { mine(it, c) } ?: throw Err(500, "合同不存在")
            mapOf("files" to listOfNotNull(get("oss", k["fileId"])?.let { mapOf("downloadUrl" to it["url"], "fileId" to it["ossId"], "fileName" to it["fileName"]) }), "attachments" to listOf<Any>()) }
        r("POST /zshb/contract/revoke") {
            val k = get("contract", a["contractId"])?.takeIf { str(it["initiatorCompanyId"]) == str(cid) } ?: throw Err(500, "合同不存在"); need(str(k["contractStatus"]) == "1", "当前状态不能撤回")
            k["contractStatus"] = 3; k["revokeReason"] = a["reason"]; if (str(k["contractType"]) == "1") get("enroll", k["enrollId"])?.set("enrollStatus", "2"); null }
        r("POST /zshb/contract/intent/rescind") { kto(rescind(get("contract", a["contractId"])?.takeIf { mine(it, c) } ?: throw Err(500, "合同不存在"), 2, s("reason")), c) }
        r("POST /zshb/contract/integration/rescind") {
            kto(rescind(rows("contract").lastOrNull { str(it["projectBaseInfoId"]) == s("projectId") && str(it["contractType"]) == "3" && mine(it, c) } ?: throw Err(500, "合同不存在"), 4, s("reason")), c) }
        r("POST /zshb/contract/integration/submit") {
            val p = project(a["projectId"]); need(p["companyId"] == cid && p["status"] == "9", "当前状态不能发起集成合同")
            p["status"] = "10"; kto(contract(3, p, enrolls(p["projectBaseInfoId"], null).filter { it["enrollStatus"] == "4" }.map { it["companyId"] }), c) }
    }
}
