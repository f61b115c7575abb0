/*
 * Lists the current home's devices of category "sp" so the user can open their detection events or
 * video clips. On create the RecyclerView gets the adapter. The home id then comes from
 * CloudToolHomeActivity or, when that is -1, from the first home the account returns. The home
 * bean is read from the SDK cache or fetched as details, its device list is filtered and passed to
 * the adapter's updateData. Tapping a device name opens a two-choice dialog that starts
 * EventActivity or VideoClipsAndEventListActivity with the device id. SDK errors are ignored, so
 * the list stays empty.
 */
package com.tuya.smart.ipc.camera.cloudtool.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.tuya.sdk.core.PluginManager
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.interior.api.ITuyaDevicePlugin
import com.tuya.smart.ipc.camera.cloudtool.R
import com.tuya.smart.sdk.bean.DeviceBean

class CloudToolSelectDeviceActivity : CloudToolBaseActivity() {
    /**
     * The activity is the adapter's context, used to inflate rows, build dialogs and start the
     * next activities.
     */
    private val mAdapter = Adapter(this)
    override fun getLayoutId(): Int = R.layout.activity_cloud_tool_select_device
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        this.findViewById<RecyclerView>(R.id.rl_device_list).adapter = mAdapter
    }


    private fun initData() {
        val currentHomeId = CloudToolHomeActivity.currentHomeId
        // -1 means no home is selected, so the account's home list is queried instead.
        if (currentHomeId != -1L) {
            handleHomeBean(currentHomeId)
        } else {
            TuyaHomeSdk.getHomeManagerInstance()
                .queryHomeList(object : ITuyaGetHomeListCallback {
                    override fun onSuccess(homeBeans: MutableList<HomeBean>) {
                        // An account without homes has nothing to list
                        homeBeans.firstOrNull()?.let { handleHomeBean(it.homeId) }
                    }

                    // Errors are dropped and the adapter keeps its empty list.
                    override fun onError(errorCode: String, error: String) {}
                })
        }
    }

    /**
     * The cached bean is used first; details are requested only when the cache has none for this
     * id.
     */
    private fun handleHomeBean(homeId: Long) {
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        if (homeBean != null) {
            handleHomeBean(homeBean)
        } else {
            TuyaHomeSdk.newHomeInstance(homeId)
                .getHomeDetail(object : ITuyaHomeResultCallback {
                    override fun onSuccess(bean: HomeBean?) {
                        handleHomeBean(bean)
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {}
                })
        }

    }

    /**
     * A null bean or a null device list leaves the adapter unchanged.
     */
    private fun handleHomeBean(bean: HomeBean?) {
        bean?.let { homeBean ->
            homeBean.deviceList?.let { list ->
                mAdapter.updateData(list.filter { !deviceFilter(it) && "sp" == it.productBean?.category })
            }
        }
    }

    /**
     * Returns true to drop a device. An infrared sub-device is dropped unless its mesh device's
     * product allows display in lists. For example, one with an empty meshId gets false from
     * isSubDevAttrSupportShow and is dropped, while a device that is not an infrared sub-device is
     * always kept here.
     */
    private fun deviceFilter(dev: DeviceBean): Boolean {
        return dev.isInfraredSubDev && !isSubDevAttrSupportShow(dev)
    }

    /**
     * Looks up the device whose id equals meshId through the plugin and returns its product flag;
     * a missing plugin, an empty meshId, or no bean or product gives false.
     */
    private fun isSubDevAttrSupportShow(dev: DeviceBean): Boolean {
        val plugin: ITuyaDevicePlugin? = PluginManager.service(ITuyaDevicePlugin::class.java)
        if (!TextUtils.isEmpty(dev.meshId)) {
            val deviceBean: DeviceBean? =
                plugin?.dataInstance?.getDeviceBean(dev.meshId)
            if (deviceBean != null && deviceBean.productBean != null) {
                return deviceBean.productBean.isInfraredSubDevDisplayInList
            }
        }
        return false
    }

    private fun isIPCSubDevice(dev: DeviceBean): Boolean {
        return dev.productBean.category == "sp" && !TextUtils.isEmpty(dev.parentId)
    }

    class Adapter(internal val context: Context) :
        RecyclerView.Adapter<Adapter.ViewHolder>() {
        private val dataList = ArrayList<DeviceBean>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_cloud_tool_select_device,parent,false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            dataList[position].apply {
                holder.setData(this)
            }
        }

        /**
         * Replaces the whole list and redraws every row, so each update fully overwrites the
         * previous home's devices.
         */
        fun updateData(dataList: List<DeviceBean>) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
            notifyDataSetChanged()
        }

        inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
            fun setData(item: DeviceBean){
                itemView.findViewById<TextView>(R.id.tv_device_name).text = item.displayName()
                itemView.findViewById<TextView>(R.id.tv_device_name).setOnClickListener {
                    showSelectDialog(arrayOf(context.getString(R.string.ipc_cloud_tool_view_detection_events),context.getString(R.string.ipc_cloud_tool_view_video_clips))){
                        // Index 0 is the first dialog item, detection events; any other index,
                        // here only 1, opens video clips.
                        if (it==0){
                            EventActivity.startEventActivity(context,item.devId)
                        }else{
                            VideoClipsAndEventListActivity.startVideoClipsAndEventListActivity(context,item.devId)
                        }

                    }
                }
            }

            private fun showSelectDialog(items: Array<String>, onSelected: (which: Int) -> Unit) {
                val builder = AlertDialog.Builder(context)
                // An item pick forwards its index; a dialog built with setItems closes itself
                // after the pick.
                builder.setItems(items) { dialog, which ->
                    onSelected(which)
                }
                //取消按钮监听
                builder.setNegativeButton("Close") { dialog, which ->
                    dialog.dismiss()
                }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }

    }

}
