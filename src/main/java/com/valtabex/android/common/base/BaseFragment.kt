/*
 * Supplies shared plumbing for fragments: density adaptation on each resume, status bar styling, a
 * visibility-gated lazy-load hook, EventBus registration, progress dialogs, preference access and
 * activity launching. Resources that outlive a call are kept in fields (Rx disposables in
 * mCompositeDisposable, coroutine jobs in jobList, and the EventBus registration), and onDestroy
 * releases all three. Helpers that touch context need the fragment to be attached, because
 * getApplicationContext dereferences context with !!.
 */
package com.valtabex.android.common.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.valtabex.android.common.Constant
import com.valtabex.android.common.utils.AndroidBottomSoftBar
import com.valtabex.android.common.utils.SPUtils
import com.valtabex.android.common.utils.SystemBarHelper
import com.maning.mndialoglibrary.MProgressDialog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeCompat

import org.greenrobot.eventbus.EventBus

/**
 * 描述：基础Fragment
 */
open class BaseFragment : Fragment() {
    /**
     * Fragment当前状态是否可见
     */
    protected var isVisibled = false
    /**
     * Second flag checked by lazyLoad; it must be true along with isVisibled, and this class never
     * sets it itself.
     */
    protected var isPrepared = false
    /**
     * Collects Rx subscriptions from addDisposable so that onDestroy can dispose them together.
     */
    protected var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Stays null until wxInit runs.
     */
    protected var iwxapi: IWXAPI? = null
    /**
     * 声明AMapLocationClient类对象
     */
    var locationClient: AMapLocationClient? = null

    /**
     * 声明AMapLocationClientOption对象
     */
    val mClientOption: AMapLocationClientOption = AMapLocationClientOption()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 初始化AMapLocationClient并配置AMapLocationClientOption对象
     */
    @Throws(Exception::class)
    private fun initLocationClient() {
        // Builds the client from the application context, so this needs the fragment to be
        // attached.
        locationClient = AMapLocationClient(getApplicationContext())
        /**
         * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
         */
        mClientOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        /**
         * 设置定位间隔,单位毫秒
         */
        mClientOption.interval = 1000 * 10.toLong()
        /**
         * 设置是否返回地址信息
         */
        mClientOption.isNeedAddress = true
        /**
         * 设置网络请求超时时间
         */
        mClientOption.httpTimeOut = 60000.toLong()
        /**
         * 是否开启缓存
         */
        mClientOption.isLocationCacheEnable = false
    }

    /**
     * Throws if the fragment is not attached, because context is null then.
     */
    protected fun getApplicationContext(): Context {
        return context!!.applicationContext
    }

    /**
     * Density is recomputed on every resume, so the adaptation is applied again whenever the
     * fragment returns.
     */
    override fun onResume() {
        super.onResume()
        AutoSize.autoConvertDensityOfGlobal(activity!!)
        // Passing false makes the scaling based on height, mapping the screen height to 667 dp.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 667f, false)
    }

    /**
     * Reads userVisibleHint back after calling super, and calls lazyLoad only when the fragment
     * becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            isVisibled = true
            lazyLoad()
        } else {
            isVisibled = false
        }
    }

    /**
     * The base version only runs the guard; overrides that call super still need both flags true
     * before they do their loading.
     */
    protected open fun lazyLoad() {
        if (!isPrepared || !isVisibled) {
            return
        }
    }

    protected fun setStatusBar(view: View) {
        SystemBarHelper.immersiveStatusBar(activity, 0f)
        SystemBarHelper.setHeightAndPadding(activity, view)
        SystemBarHelper.setStatusBarDarkMode(activity)
    }

    /**
     * Clears subscriptions, EventBus registration and pending coroutine jobs, so none of them runs
     * against a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        unregisterEvent()
        if (!jobList.isEmpty()) {
            jobList.forEach { it.cancel() }
        }
    }

    /**
     * Assigns systemUiVisibility rather than OR-ing it, which replaces any flags set earlier;
     * below API 23 this does nothing.
     */
    protected fun setStatusBarMode(isDark: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (!isDark) {
                // The light-status-bar flag gives dark icons for a light background, so isDark =
                // false selects it.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }

    }

    /**
     * Creates the API with Constant.WECHAT_APP_ID and registers that same ID; calls that use
     * iwxapi must come after this.
     */
    protected fun wxInit() {
        iwxapi = WXAPIFactory.createWXAPI(activity, Constant.WECHAT_APP_ID)
        iwxapi!!.registerApp(Constant.WECHAT_APP_ID)
    }

    protected fun loge(msg: String) {
        Log.e(javaClass.simpleName, msg)
    }

    protected fun logi(msg: String) {
        Log.i(javaClass.simpleName, msg)
    }

    /**
     * The isRegistered check avoids a second register call, which EventBus rejects with an
     * exception.
     */
    protected fun registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Subscriptions added here are disposed in onDestroy through clear().
     */
    protected fun addDisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    fun loading(show: Boolean) {
        if (show) {
            MProgressDialog.showProgress(activity)
        } else {
            MProgressDialog.dismissProgress()
        }
    }

    protected fun dismissLoading() {
        // runBlocking returns as soon as launch does, giving back the Job; it waits 800 ms and
        // then dismisses the dialog. Storing it in jobList lets onDestroy cancel it if the
        // fragment goes first.
        jobList.add(runBlocking {
            GlobalScope.launch {
                delay(800)
                MProgressDialog.dismissProgress()
            }
        })

    }

    protected fun loading(show: Boolean, msg: String) {
        if (show) {
            MProgressDialog.showProgress(activity, msg)
        } else {
            MProgressDialog.dismissProgress()
        }
    }

    /**
     * Holds jobs from dismissLoading and addJob; onDestroy cancels every one of them.
     */
    private val jobList = mutableListOf<Job>()

    protected fun addJob(job: Job) {
        jobList.add(job)
    }

    fun localCache(key: String, defaultValue: Any) {
        SPUtils.put(getApplicationContext(), key, defaultValue)
    }

    /**
     * The cast to T is unchecked, so a stored value of another type fails where the result is
     * used.
     */
    protected fun <T> getLocalCache(key: String, defaultValue: T): T {
        return SPUtils.get(getApplicationContext(), key, defaultValue) as T
    }

    protected fun assistActivity(view: View) {
        AndroidBottomSoftBar.assistActivity(view, activity)
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK because that context
     * is not an Activity.
     */
    protected fun startActivity(cls: Class<*>) {
        val intent = Intent(getApplicationContext(), cls)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        getApplicationContext().startActivity(intent)
    }
}
