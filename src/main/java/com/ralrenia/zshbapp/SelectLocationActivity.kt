/*
 * Lets the user pick a place on an AMap map and hands it back to the calling screen as string
 * extras on the intent that started this activity. The map's location source starts a location
 * client, and the first fix fills the labels and recenters the camera. In the default mode, each
 * finished camera move reverse-geocodes the center, and that result fills the province, city,
 * region and address fields. Typing in the search box runs a POI search that fills a list; picking
 * an entry moves the camera and sets the coordinates. mLat, mLon and the address fields are shared
 * by all these callbacks, so whichever writes last decides what the confirm button returns.
 */
package com.ralrenia.zshbapp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapException
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.closeSoftKeyInput
import com.valtabex.android.common.dip2px
import kotlinx.android.synthetic.main.activity_select_location.*
import kotlin.math.sqrt

import org.jetbrains.anko.toast

/**
 * 选择位置与地理定位
 */
class SelectLocationActivity : BaseActionBarBaiActivity(),
    AMap.OnMarkerClickListener,
    AMap.OnMapLoadedListener,
    AMap.OnMapClickListener,
    LocationSource,
    AMapLocationListener,
    GeocodeSearch.OnGeocodeSearchListener,
    AMap.OnCameraChangeListener,
    PoiSearch.OnPoiSearchListener {

    //浏览页面时可以使用的变量
    var keyWord = ""
    private lateinit var aMap: AMap
    private lateinit var mLocationClient: AMapLocationClient
    private lateinit var mGPSMarker: Marker
    /**
     * Current pick. Written by camera-move finish, a POI list click and onActivityResult; read
     * only by the confirm button.
     */
    private var mLat = 0.0
    private var mLon = 0.0
    private lateinit var location: AMapLocation
    private lateinit var geocoderSearch: GeocodeSearch
    private var query: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null
    private var poiSearchAdapter: PoiSearchAdapter? = null
    private var mPioList: List<PoiItem> = arrayListOf()
    private lateinit var mLocationOption: AMapLocationClientOption
    private var mListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Stay empty until a reverse geocode fills them. A location fix sets only city and regionCode,
     * and a POI click sets only regionCode.
     */
    private var province: String = ""
    private var city: String = ""
    private var region: String = ""
    private var address: String = ""
    private var provinceCode: String = ""
    private var cityCode: String = ""
    private var regionCode: String = ""


    /**
     * Key names for extras, plus the request code that onActivityResult checks.
     */
    companion object {
        const val PROVINCE = "province"
        const val CITY = "city"
        const val REGION = "region"
        const val ADDRESS = "address"
        const val LAT = "lat"
        const val LON = "lon"
        const val ADDRESS_DETAILS = "details_address"
        private const val COMMUNITY_REQ = 201
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)
        setActionBarTitle("详细地址")
        setConfirmButtonOnClickListener("确定") {
            //将详情地址返回
            intent.putExtra("name", province + city + region + address)
            intent.putExtra("area", "$province $city $region")
            intent.putExtra(CITY, city)
            intent.putExtra("pro", province)
            intent.putExtra(REGION, region)
            intent.putExtra("regionCode", regionCode)
            intent.putExtra(LAT, mLat.toString())
            intent.putExtra("lng", mLon.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        initListener()
        // The MapView must get onCreate before map.map is used; the lifecycle overrides below
        // forward the later events the same way.
        map.onCreate(savedInstanceState)
        aMap = map.map
        // A single center marker; addMarkerInScreenCenter later pins it to the screen-center pixel
        // so it stays put while the map moves under it.
        mGPSMarker = aMap.addMarker(
            MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei))
        )

        geocoderSearch = GeocodeSearch(this)
        aMap.setOnMapLoadedListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapClickListener(this)
        aMap.setLocationSource(this)
        val fromWhere = this.intent.getStringExtra("fromWhere")

        // In "home" mode, pan and zoom gestures are off, and neither the camera-change nor the
        // geocode listener is registered. Reverse geocoding therefore never fills the address
        // fields, and only the location fix and POI clicks change what is returned.
        if (!fromWhere.isNullOrEmpty() && fromWhere == "home") {
            aMap.uiSettings.isScrollGesturesEnabled = false
            aMap.uiSettings.isZoomGesturesEnabled = false
        } else {
            aMap.uiSettings.isScrollGesturesEnabled = true
            aMap.uiSettings.isZoomGesturesEnabled = true
            //可触发定位并显示定位层
            aMap.uiSettings.isMyLocationButtonEnabled = true
            aMap.setOnCameraChangeListener(this)
            geocoderSearch.setOnGeocodeSearchListener(this)
        }
        //初始化定位蓝点配置
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei))
        //精度圈的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180))
        myLocationStyle.strokeWidth(0f)
        //图标相对于位置的锚点
        myLocationStyle.anchor(0.5f, 0.7f);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f))
        val options = CircleOptions()
        options.radius(20.0)
        aMap.addCircle(options)

        // Runs after both branches above, so the built-in my-location button ends up off in either
        // mode; ll_location does the recentering instead.
        val mUiSettings: UiSettings = aMap.uiSettings //获取UiSettings对象
        mUiSettings.isMyLocationButtonEnabled = false
        mUiSettings.isZoomControlsEnabled = false
        //显示定位层并可触发定位
        aMap.setMyLocationEnabled(true)
        ll_location.setOnClickListener {
            // location is lateinit, so reading it before any fix throws; runCatching turns that
            // into a no-op click until onLocationChanged has run once.
            if (runCatching { location }.isSuccess) setMapCenter(location)
        }

        //地图缩小
        iv_reduce.setOnClickListener {
            val cameraPosition = aMap.cameraPosition
            var mapZoom = cameraPosition.zoom
            val mapTarget = cameraPosition.target

            Log.d(
                "TAG", "onClick: small" +
                        cameraPosition
                            .target.latitude + ":" + mapZoom
            )
            // Steps one whole zoom level around the same target, e.g. 16.0 becomes 15.0; iv_add
            // below does the opposite.
            mapZoom--
            scaleLargeMap(mapTarget, mapZoom)
        }
        //地图放大
        iv_add.setOnClickListener {
            val cameraPosition = aMap.cameraPosition
            var mapZoom = cameraPosition.zoom
            val mapTarget = cameraPosition.target

            Log.d(
                "TAG", "onClick: large" +
                        cameraPosition
                            .target.latitude + ":" + mapZoom
            )
            mapZoom++
            scaleLargeMap(mapTarget, mapZoom)
        }

    }

    //地图缩放
    fun scaleLargeMap(nowLocation: LatLng, scaleValue: Float) {
        // newLatLngZoom sets an absolute zoom, so callers pass the already adjusted level.
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                nowLocation, scaleValue
            )
        )
    }

    private fun initListener() {
        etSearchPosition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            // Every keystroke starts a fresh search. Clearing the box hides the list and shows a
            // hint instead of searching.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                //输入框的判断字符
                keyWord=charSequence.toString()
                if(keyWord.isEmpty()){
                    ll_list.visibility = View.GONE
                    toast("请输入搜索关键字,查询位置信息")
                }else{
                    try {
                        doSearchQuery(keyWord)
                    } catch (e: AMapException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // The adapter starts on the empty list. onPoiSearched later replaces both mPioList and the
        // adapter's data with the same list, so a clicked position indexes what is shown.
        poiSearchAdapter = PoiSearchAdapter(this, mPioList)
        listView.adapter = poiSearchAdapter
        listView.setOnItemClickListener { parent, view, position, id ->
            ll_list.visibility = View.GONE
            closeSoftKeyInput(this)
            mLon = mPioList[position].latLonPoint.longitude
            mLat = mPioList[position].latLonPoint.latitude
            val provinceCode = mPioList[position].provinceCode
            // clear() removes every overlay, including the old center marker, so a new marker is
            // added and pinned to screen center again.
            aMap.clear()
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(mLat, mLon)))

            mGPSMarker = aMap.addMarker(
                MarkerOptions().position(LatLng(mLat, mLon)).draggable(true)
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dingwei))
            )
            addMarkerInScreenCenter()
            // Builds the detail text from province, city and district. The snippet is added only
            // if it differs from the district, and the title only if it differs from the snippet.
            // With district D, snippet S and title S, the text is province+city+D+S.
            var stringBuilder =
                mPioList[position].provinceName + mPioList[position].cityName + mPioList[position].adName
            if (mPioList[position].adName != mPioList[position].snippet) {
                stringBuilder += mPioList[position].snippet
            }
            if (mPioList[position].snippet != mPioList[position].title) {
                stringBuilder += mPioList[position].title
            }
            edt_detail_address.text = stringBuilder
            tv_loaction.setText(mPioList[position].title)
            // Only regionCode changes here; province, city, region and address keep their earlier
            // values, while mLat and mLon now point at the clicked POI.
            regionCode = mPioList[position].adCode

        }
    }


    //定位成功后回调函数
    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // Stored even when errorCode is non-zero, so ll_location can still recenter on a failed
        // fix's coordinates.
        location = aMapLocation
        if (aMapLocation.errorCode == 0) {
            city = location.city
            regionCode = location.adCode
            tv_loaction.text = location.streetNum
            edt_detail_address.text = location.district + location.street + location.streetNum
            setMapCenter(location)
        }
        // The client is stopped and destroyed after the first callback, whether or not it
        // succeeded, so the 20-second repeating interval set in activate yields only this one
        // delivery.
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
    }

    override fun onCameraChange(cameraPosition: CameraPosition) {
    }

    //地图移动完成后获取中心点经纬度
    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        // The camera target is where the pinned marker sits, so the pick follows the map center.
        mLat = cameraPosition.target.latitude
        mLon = cameraPosition.target.longitude
        getAddressByLatlng(cameraPosition.target.latitude, cameraPosition.target.longitude)
    }

    protected fun doSearchQuery(keyWord: String) {
        // First page of at most ten results. A new PoiSearch is made per call and none is
        // cancelled, so an older search that finishes later still reaches onPoiSearched and
        // replaces the list.
        query = PoiSearch.Query(keyWord, "", "")
        query?.cityLimit = true
        query?.pageSize = 10
        query?.pageNum = 1
        poiSearch = PoiSearch(this, query)
        if (poiSearch != null) {
            poiSearch?.setOnPoiSearchListener(this)
            poiSearch?.searchPOIAsyn()
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {}

    //地图加载完成
    override fun onMapLoaded() {
        // Waits for the map to load because the projection used to pin the marker needs a laid-out
        // map.
        addMarkerInScreenCenter()
    }

    //地图中心点位置坐标转换为具体位置地址
    private fun getAddressByLatlng(latitude: Double, longitude: Double) {
        val latLonPoint = LatLonPoint(latitude, longitude)
        // Searches within 50 metres in AMap coordinates. The result comes to onRegeocodeSearched
        // only when the geocode listener was registered in onCreate.
        val query = RegeocodeQuery(latLonPoint, 50f, GeocodeSearch.AMAP)
        geocoderSearch.getFromLocationAsyn(query)
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult, i: Int) {

    }

    //点击定位点时切换infowindow的显示
    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning false leaves the click unconsumed, so the map's default marker-click handling
        // still runs after the info window toggles.
        if (marker.isInfoWindowShown) {
            marker.hideInfoWindow()
        } else {
            marker.showInfoWindow()
        }
        return false
    }

    //地图单击方法
    override fun onMapClick(latLng: LatLng) {}

    //激活定位
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        // Sets continuous, high-accuracy mode with addresses on, mock locations refused and a
        // 20000 ms interval. onLocationChanged shuts the client down after its first fix.
        mListener = onLocationChangedListener
        mLocationClient = AMapLocationClient(applicationContext)
        mLocationClient?.setLocationListener(this)
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationOption.isNeedAddress = true
        mLocationOption.isOnceLocation = false
        mLocationOption.isWifiActiveScan = true
        mLocationOption.isMockEnable = false
        mLocationOption.interval = 20000
        //设置定位参数
        mLocationClient?.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient?.startLocation()
    }

    override fun deactivate() {
        mLocationClient.stopLocation()
        mLocationClient?.onDestroy()
    }

    /**
     * 设置一个marker在地图中心点
     */
    private fun addMarkerInScreenCenter() {
        // Projects the camera target to screen pixels and pins the marker there. Z-index 1 keeps
        // it above overlays left at a lower z-index.
        val latLng = aMap.cameraPosition.target
        val screenPosition = aMap.projection.toScreenLocation(latLng)
        mGPSMarker.setPositionByPixels(screenPosition.x, screenPosition.y)
        mGPSMarker.setZIndex(1f)
    }

    /**
     * 让中心点的Marker执行一个上下跳动的动画
     */
    private fun startJumpAnimation() {
        // Takes the marker's screen point, raises it by 125 dp converted to pixels, and turns it
        // back into a LatLng as the animation's end point.
        val latLng = mGPSMarker.position
        val point = aMap.projection.toScreenLocation(latLng)
        //移动到具体的某个位置
        point.y -= dip2px(this, 125f)
        val target = aMap.projection.fromScreenLocation(point)
        val animation = TranslateAnimation(target)

        // Curve up then back. For input ≤ 0.5 it is 0.5 − 2(0.5 − input)², giving 0 at 0 and 0.5
        // at 0.5. Above that it is 0.5 − √((input − 0.5)(1.5 − input)), giving 0.5 at 0.5 and 0 at
        // 1. The marker therefore rises about 62.5 dp and returns within the 600 ms.
        animation.setInterpolator { input ->
            if (input <= 0.5) {
                (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
            } else {
                (0.5f - sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
            }
        }
        animation.setDuration(600)
        mGPSMarker.setAnimation(animation)
        mGPSMarker.startAnimation()

    }

    override fun onRegeocodeSearched(result: RegeocodeResult, rCode: Int) {
        //RegeocodeResult地址描述信息
        if (rCode != com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS || result.regeocodeAddress == null) return
        val regeocodeAddress = result.regeocodeAddress
        //格式化地址
        val formatAddress = regeocodeAddress.formatAddress
        //具体地址
        val lastedAddress = formatAddress.drop(9)
        province = regeocodeAddress.province
        city = regeocodeAddress.city
        region = regeocodeAddress.district
        address = lastedAddress
        regionCode = regeocodeAddress.adCode
        edt_detail_address.text = formatAddress
        //获取街道后面的信息
        val afterStreet = formatAddress.split("街道")
        tv_loaction.text = if (afterStreet.size < 2 || afterStreet[1].isEmpty()) lastedAddress else afterStreet[1]
        tv_city_name.text = city
        Log.e("code", regeocodeAddress.adCode + "..." + regeocodeAddress.towncode)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The client exists only once activate has run, so the check avoids touching an
        // uninitialized lateinit.
        if (::mLocationClient.isInitialized) mLocationClient.onDestroy()
        map.onDestroy()
    }

    //当前activity重新回到前台
    override fun onResume() {
        super.onResume()
        map.onResume()
    }

    //当前activity退到后台
    override fun onPause() {
        super.onPause()
        map.onPause()
    }

    //保存地图状态
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        map.onSaveInstanceState(outState)
    }

    //获取搜索所地址列表中选择的结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only COMMUNITY_REQ results that are OK and carry data; everything else is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data)
        //需要高德搜索的搜索区域返回
        if (requestCode == COMMUNITY_REQ && resultCode == Activity.RESULT_OK && data != null) {
            val poiItem = data.getParcelableExtra<PoiItem>("name")
            val title = poiItem?.snippet
            val lat = poiItem?.latLonPoint?.latitude
            val lag = poiItem?.latLonPoint?.longitude
            if (lat != null) {
                // Rounds to six decimals: 39.9087654 × 10⁶ rounds to 39908765, which gives
                // 39.908765. The camera move below uses the unrounded values.
                mLat = Math.round(lat * 1000000) / 1000000.0
            }
            if (lag != null) {
                mLon = Math.round(lag * 1000000) / 1000000.0
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(lat!!, lag!!)))
        }
    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // A null result returns early and keeps the previous list; rCode is not looked at, so a
        // failed search with a non-null result still replaces the list.
        mPioList = poiResult?.pois ?: return
        poiSearchAdapter!!.setData(mPioList)
        Log.i("mPioAddres", mPioList.toString())
        ll_list.visibility = View.VISIBLE
    }

    //将当前location设置为中心点
    private fun setMapCenter(amapLocation: AMapLocation) {

        // Zoom 15 with tilt and bearing 0, animated over 300 ms; this differs from the zoom 16
        // that onCreate starts at.
        val cu = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                LatLng(amapLocation.latitude, amapLocation.longitude), 15f, 0f, 0f
            )
        )
        aMap.animateCamera(cu, 300, null)
    }


    /**
     * List adapter over a replaceable, nullable POI list. A null list counts as zero rows, and
     * each row shows "snippet-title". Rows are reused through a ViewHolder kept in the view's tag,
     * so findViewById runs only when a row is first inflated.
     */
    class PoiSearchAdapter(
        private val context: Context,
        private var poiInfos: List<PoiItem>?
    ) : BaseAdapter() {
        /**
         * Swaps the list reference without copying it and tells the ListView to redraw.
         */
        fun setData(poiInfos: List<PoiItem>?) {
            this.poiInfos = poiInfos
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return poiInfos?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return poiInfos!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val view: View
            // A null convertView means no row to reuse, so one is inflated and its holder
            // attached. Otherwise the holder stored earlier is read back from the tag.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_dialog_item, null)
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }
            holder.poisearch_name.text =
                poiInfos!![position].snippet + "-" + poiInfos!![position].title
            return view
        }

        inner class ViewHolder(view: View) {
            var poisearch_name: TextView = view.findViewById<View>(R.id.dialog_item_bt) as TextView

        }
    }
}
