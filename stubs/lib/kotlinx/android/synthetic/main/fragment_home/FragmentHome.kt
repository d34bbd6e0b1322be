// Stand-in for the kotlin-android-extensions synthetic view accessors of layout fragment_home
// (the plugin is gone from current Kotlin). Each property finds the view with the same-named id
// in the fragment's view; it is only valid while the fragment has a view.
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dy.safetyinspection.R
import com.youth.banner.Banner

val Fragment.homeNewsRecyc: RecyclerView get() = requireView().findViewById(R.id.homeNewsRecyc)
val Fragment.onsite_layout: View get() = requireView().findViewById(R.id.onsite_layout)
val Fragment.message_layout: View get() = requireView().findViewById(R.id.message_layout)
val Fragment.contract_layout: View get() = requireView().findViewById(R.id.contract_layout)
val Fragment.device_layout: View get() = requireView().findViewById(R.id.device_layout)
val Fragment.tvMarqueeOne: TextView get() = requireView().findViewById(R.id.tvMarqueeOne)
val Fragment.banner: Banner get() = requireView().findViewById(R.id.banner)
