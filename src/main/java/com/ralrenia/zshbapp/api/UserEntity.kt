package com.ralrenia.zshbapp.api

data class UserEntity(
    var accountBalance: String="",      //账户余额
    var withdrawable: String="",      //可提现
    var deposit: String="",      //押金
    var createTime: String="",      //申请时间
    var age: String="",      //年龄
    var area: String="",      //区县
    var userId: Int=0,      //用户编号
    var id: Int=0,      //编号
    var postId: Int=0,      //岗位类型
    var resumeId: Int=0,      //关联简历ID
    var birthday: String="",      //生日
    var postName: String="",      //岗位名称
    var postFlag: Int=0,      //推荐岗位标识
    var education: String="",      //学历
    var haveInvite: Int=0,      //已收到邀约数量
    var haveOn: Int=0,      //我的关注数量
    var havePublish: Int=0,      //我的发布数量
    var height: Int=0,      //身高
    var imageHead: String="",      //头像
    var loginName: String="",      //登录用户名
    var initialPassword: String="",      //初始密码
    var name: String="",      //用户姓名
    var userName: String="",      //用户名称
    var nickName: String="",      //昵称
    var openId: String="",      //微信小程序openId
    var phone: String="",      //联系电话1
    var phone2: String="",      //联系电话2
    var sex: String="",      //性别
    var status: String="",      //状态
    var type: String="",      //类型
    var unionId: String="",      //小程序绑定id
    var updateTime: String="",      //修改时间
    var region: String="",      //地区
    var surplusAccount: Int=0,      //缴费剩余次数
    var account: Int=0,      //账号
    var state: Int=0,      //数据状态
    var wxAccount: String="",      //微信号
    var workTime: String="",      //可接受加班
    var companyName: String="",      //公司名称
    var wxName: String=""      //微信名称
)
