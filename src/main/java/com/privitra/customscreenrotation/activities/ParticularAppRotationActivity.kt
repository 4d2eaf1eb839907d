package com.privitra.customscreenrotation.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import com.privitra.customscreenrotation.activities.ParticularAppRotationActivity.AppInfo
import com.privitra.customscreenrotation.activities.ParticularAppRotationActivity.AppViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.OrientationController

class ParticularAppRotationActivity {

    /**
     * Obtained on first access only, then reused for the life of this object.
     */
    private val sharedInstance by lazy {
        SharedInstanceProvider()
    }

    private fun populateApps(allAppList: List<AppInfo>) {
        allAppList.showAppList(this@ParticularAppRotationActivity)
    }

    private suspend fun bindAppIcon(
        current: AppInfo,
        holder: AppViewHolder,
        position: Int,
        context: Context,
        defaultIcon: Drawable?,
    ) {
        val icon =
            current.activityInfo.loadIcon(context.packageManager)
        // Falls back to defaultIcon when no icon loads; the result can still be null if
        // defaultIcon is null.
        current.icon = icon ?: defaultIcon
        // Loading runs on the calling dispatcher; only the view update switches to the main
        // thread, where views must be touched.
        withContext(Dispatchers.Main) {
            // The holder may have been recycled for another position while the icon was loading
            if (holder.itemView.tag == position) {
                holder.binding.ivAppIcon.setImageDrawable(current.icon)
            }
        }
    }

    private class AppLabelComparator : Comparator<AppInfo> {
        /**
         * Both arguments must be non-null; a null throws NullPointerException.
         */
        override fun compare(e1: AppInfo?, e2: AppInfo?) = compareValues(e1!!.label, e2!!.label)
    }

    private object ActivityInfoExtractor : Function1<ResolveInfo, ActivityInfo?> {
        override operator fun invoke(info: ResolveInfo) = info.activityInfo
    }

    private object SharedInstanceProvider : Function0<OrientationController> {
        override operator fun invoke() = OrientationController.RotationSettingsFactory.get()
    }

    private class ActivityInfoToAppInfo(private val manager: PackageManager) : Function1<ActivityInfo, AppInfo> {
        override operator fun invoke(activityInfo: ActivityInfo): AppInfo {
            val name = activityInfo.loadLabel(this.manager).toString()
            val packageName: String = activityInfo.packageName
            return AppInfo(activityInfo, name, packageName)
        }
    }

}
