package install

import com.ss.android.socialbase.downloader.e.dl

/** A finished download to install when it is complete (ActionRunnable type 25). */
class InstallCheck(@JvmField val info: dl)
