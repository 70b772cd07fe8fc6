/*
 * Runs the launch screen. Once the fragment is resumed, it checks a stored first-launch flag. If
 * the flag is set, it waits two seconds and requests fine location permission. If not, it first
 * shows a privacy agreement dialog: agreeing stores the flag and requests permission, and
 * disagreeing finishes the activity. Every permission outcome leads to the device list. The dialog
 * is kept in one field so visibility changes can dismiss it and show it again.
 */
package com.melrelix.gatewayconfig.ui.fragments

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dc.spannablehelper.ChangeItem
import com.dc.spannablehelper.SpannableHelper
import com.dc.spannablehelper.TextClickListener
import com.huawei.agconnect.common.network.AccessNetworkManager
import com.melrelix.common.fragment.CommonDialogFragment
import com.melrelix.gatewayconfig.R
import com.melrelix.gatewayconfig.base.GcFragment
import com.melrelix.gatewayconfig.util.DialogUtil
import com.melrelix.gatewayconfig.util.MmkvUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.AppLog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope

class SplashFragment : GcFragment(R.layout.fragment_splash) {
    override fun getToolbarId(): Int? = null

    override fun onInitView(view: View) {
        super.onInitView(view)
        val accessNetworkManager = AccessNetworkManager.getInstance()
        accessNetworkManager.setAccessNetwork(true)
        view.findViewById<TextView>(R.id.splash_version).text = "v1.0.1"
        // The delays run inside this block, so leaving the resumed state pauses them, and the
        // chosen branch continues only after the screen is resumed again.
        lifecycleScope.launchWhenResumed {// 当fragment可见时才会启动，当从后台回到可见，自动挂起，等待回到可见...
            AppLog.d("devlog", "Splash-onResumed")
            // A true flag means the agreement was accepted before: wait 2000 ms, then request
            // permission. Otherwise show the agreement after 100 ms.
            if (MmkvUtil.getBoolean(getString(R.string.is_not_first_launch))) {
                delay(2000)
                getPermission()
            } else {
                delay(100)
                showPrivacyDialog()
            }
        }
        view.findViewById<TextView>(R.id.splash_protocol).setOnClickListener {
            // 进入到隐私声明界面
            navigateTo(SplashFragmentDirections.toPrivacyFragment2())
        }
    }

    /**
     * Keeps the agreement dialog in step with visibility. It is dismissed when the fragment is
     * hidden, and shown again on return only while the flag is still unset. Both calls do nothing
     * while the dialog field is still null.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dialog?.dismiss()
        } else {
            if (!MmkvUtil.getBoolean(getString(R.string.is_not_first_launch))) {
                dialog?.show(childFragmentManager, "reset_success")
            }
        }
    }

    private var dialog: CommonDialogFragment? = null
    private fun showPrivacyDialog() {
        if (dialog == null) {
            // Only the first call builds the dialog; later calls just show the stored instance
            // again under the same tag.
            dialog = DialogUtil.createCustomDialog(
                getString(R.string.app_agreement_read_tip_content),
                getString(R.string.agree),
                {
                    // 确定
                    lifecycleScope.launch(Dispatchers.Main) {
                        // 如果点击了同意，就使用putBoolean()方法将数据存入对应key里面
                        MmkvUtil.putBoolean(getString(R.string.is_not_first_launch), true)
                        // The flag is written before the permission request, so later launches
                        // take the two-second path and onHiddenChanged stops re-showing the
                        // dialog.
                        getPermission()
                    }
                },
                false,
                getString(R.string.disagree),
                {
                    // 取消 - 直接退出App
                    requireActivity().finish()
                },
                { view ->
                    val tvOk = view.findViewById<TextView>(R.id.tv_ok)
                    tvOk.setText(R.string.agree)

                    val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                    tvCancel.setText(R.string.disagree)

                    val tvMessage: TextView = view.findViewById(R.id.tv_message)
                    // Colors the privacy_name text inside the message with main_color and sends
                    // clicks on it to SpanClickListener, which opens the privacy screen.
                    SpannableHelper.with(tvMessage, tvMessage.text.toString())
                        .addChangeItem(
                            ChangeItem(
                                getString(R.string.privacy_name),
                                ChangeItem.Type.COLOR,
                                getColor(R.color.main_color),
                                true
                            )
                        )
                        .setTextClickListener(SpanClickListener(this))
                        .build()
                })
        }
        dialog?.show(childFragmentManager, "reset_success")
    }

    private fun getPermission() {
        // Requests only fine location. The two hooks show a reason dialog for denied permissions
        // and, for those that must be granted in system settings, a dialog pointing the user
        // there.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList, getString(R.string.request_message_permission), getString(R.string.ok))
            }
            .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.request_permission_by_setting), getString(R.string.ok), getString(R.string.cancel))
            }
            .request { isAllGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String> ->
                if (isAllGranted) {
                    // On full grant, navigation waits until the fragment is resumed and is skipped
                    // while the fragment is hidden.
                    lifecycleScope.launchWhenResumed {// 当fragment可见时才会启动，当从后台回到可见，自动挂起，等待回到可见...
                        AppLog.d("devlog", "Splash-onResumed")
                        AppLog.d("devlog", "Splash-isHidden==$isHidden")
                        if (!isHidden) {
                            navigateTo(SplashFragmentDirections.toDeviceListFragment())
                        }
                    }
                } else {
                    // Denial still leads to the device list, straight away and without the resumed
                    // or hidden checks.
                    navigateTo(SplashFragmentDirections.toDeviceListFragment())
                }
            }
    }

    /**
     *spannable-text点击事件
     */
    private class SpanClickListener(private val fragment: SplashFragment) : TextClickListener {
        /**
         * Ignores which text was clicked and opens toPrivacyFragment, a different action from the
         * protocol link's toPrivacyFragment2.
         */
        override fun onTextClick(clickContent: String) {
            fragment.navigateTo(SplashFragmentDirections.toPrivacyFragment())
        }
    }

}
