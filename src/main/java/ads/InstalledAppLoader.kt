/*
 * Lists launchable activities from the package manager as AppInfo entries and caches the result in
 * appList, so repeated loadApps calls within ten minutes skip the query.
 */
package ads

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import com.teldarel.model.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstalledAppLoader(private val context: Context) {
    private var lastLoadTime: Long = 0
    var appList: List<AppInfo> = emptyList()

    suspend fun loadApps(): List<AppInfo> {
        // 600000 ms is ten minutes; an empty cached list is always queried again.
        if (appList.isNotEmpty() && System.currentTimeMillis() - lastLoadTime < 600000) {
            // 使用缓存的应用列表
            return appList
        }
        // The timestamp is taken before the query, so the ten-minute window counts from the start
        // of the load.
        lastLoadTime = System.currentTimeMillis()
        return withContext(Dispatchers.Default) {
            // 查询已安装的应用
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            val installedApps: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, 0)
            appList = installedApps.asSequence().map {
                AppInfo(
                    it.activityInfo.loadLabel(context.packageManager).toString(),
                    it.activityInfo
                )
            }.toList()
            appList
        }
    }
}
