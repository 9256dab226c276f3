package app.device

import android.view.View
import com.elroro.flutter_base.web.H5Activity

/** Reloads the web page, hiding its loading view (ActionRunnable type 8). */
class ReloadAction(@JvmField val loadingView: View, @JvmField val page: H5Activity)
