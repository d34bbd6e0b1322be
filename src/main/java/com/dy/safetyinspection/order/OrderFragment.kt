/*
 * Hosts a two-page ViewPager with the inspection order list on page 0 and the repair order list on
 * page 1, switched by two tab TextViews. initView runs on every onStart, so it builds the page
 * list and adapter only once and attaches that adapter only to a pager that has none. It then
 * re-registers the tab click listeners and one page-change listener. Tapping a tab and swiping
 * both restyle the tabs the same way: the chosen tab gets lp_text_color1 and bold, the other gets
 * lp_color_hui_order_title and normal, and only the chosen tab's indicator layout stays visible.
 */
package com.dy.safetyinspection.order

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dy.safetyinspection.R

class OrderFragment : Fragment() {

    /**
     * Both child fragments are created once with the host and reused on every start; initView
     * gives the inspection page the "id" argument "1" and the repair page "2".
     */
    private var inspectionFragment = InspectionOrderFragment()
    private var repairFragment = RepairOrderFragment()
    var adapter: MyViewPagerAdapter? = null

    /**
     * Pages come straight from the list by index, so list order is page order; fm!! throws if no
     * manager is passed.
     */
    class MyViewPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager?)
        : FragmentStatePagerAdapter(fm!!) {

        override fun getItem(i: Int): Fragment {
            return fragments.get(i)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        /**
         * Returning null hands no page state to the system, so on restore the pages come back from
         * the fragments list rather than from saved state.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }


    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val what = msg.what
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_order, container, false)
    }

    /**
     * onStart can run many times for one view, so everything initView does has to tolerate being
     * repeated.
     */
    override fun onStart() {
        super.onStart()
        initView()
        initData()
    }

    /**
     * Backs the adapter; it is filled once in initView and emptied in onDestroy.
     */
    var fragments2 = ArrayList<Fragment>()

    private fun initView() {
        // Without this guard each onStart would append both fragments again, giving four pages
        // after the second start.
        if (adapter == null){
            val bundle = Bundle()
            bundle.putString("id", "1")
            inspectionFragment.arguments = bundle
            fragments2.add(inspectionFragment)
            val bundle2 = Bundle()
            bundle2.putString("id", "2")
            repairFragment.arguments = bundle2
            fragments2.add(repairFragment)

            adapter =
                MyViewPagerAdapter(
                    fragments2,
                    childFragmentManager
                )
        }
        // The view can be recreated while the adapter survives, so the existing adapter is
        // attached to a new pager only when that pager has none.
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        if (viewPager.adapter == null) viewPager.adapter = adapter

        // setOnClickListener replaces any earlier listener, so repeated onStart calls do not stack
        // click handlers.
        requireView().findViewById<TextView>(R.id.order_text_inspection).setOnClickListener{
            requireView().findViewById<TextView>(R.id.order_text_inspection).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_text_color1))
            requireView().findViewById<TextView>(R.id.order_text_repair).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_color_hui_order_title))
            requireView().findViewById<RelativeLayout>(R.id.order_layout_inspection_view).visibility =View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.order_layout_repair_view).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.order_text_inspection).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.order_text_repair).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // If the page actually changes, this also fires onPageSelected, which applies the same
            // styling again.
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
        }

        requireView().findViewById<TextView>(R.id.order_text_repair).setOnClickListener{
            requireView().findViewById<TextView>(R.id.order_text_inspection).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_color_hui_order_title))
            requireView().findViewById<TextView>(R.id.order_text_repair).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_text_color1))
            requireView().findViewById<RelativeLayout>(R.id.order_layout_inspection_view).visibility=View.GONE
            requireView().findViewById<RelativeLayout>(R.id.order_layout_repair_view).visibility=View.VISIBLE
            requireView().findViewById<TextView>(R.id.order_text_inspection).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.order_text_repair).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1)
        }


        // addOnPageChangeListener accumulates, so listeners are cleared first; otherwise every
        // onStart would add one more.
        viewPager.clearOnPageChangeListeners()
        requireView().findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
                override fun onPageSelected(position: Int) {

                    // Any position other than 0 is treated as the repair page, and with two pages
                    // that is only 1.
                    if (position == 0) {
                        requireView().findViewById<TextView>(R.id.order_text_inspection).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_text_color1))
                        requireView().findViewById<TextView>(R.id.order_text_repair).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_color_hui_order_title))
                        requireView().findViewById<RelativeLayout>(R.id.order_layout_inspection_view).visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(R.id.order_layout_repair_view).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.order_text_inspection).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        requireView().findViewById<TextView>(R.id.order_text_repair).typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }else{
                        requireView().findViewById<TextView>(R.id.order_text_inspection).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_color_hui_order_title))
                        requireView().findViewById<TextView>(R.id.order_text_repair).setTextColor(ContextCompat.getColor(requireActivity(), R.color.lp_text_color1))
                        requireView().findViewById<RelativeLayout>(R.id.order_layout_inspection_view).visibility=View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.order_layout_repair_view).visibility=View.VISIBLE
                        requireView().findViewById<TextView>(R.id.order_text_inspection).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        requireView().findViewById<TextView>(R.id.order_text_repair).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }

                override fun onPageScrollStateChanged(i: Int) {

                }
            })

    }


    override fun onDestroy() {
        super.onDestroy()
        // Empties the list the adapter reads its pages and count from.
        fragments2.clear()
    }

    private fun initData() {

    }
}
