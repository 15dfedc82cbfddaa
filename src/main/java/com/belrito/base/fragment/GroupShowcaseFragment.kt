/*
 * Pages through the showcases that belong to one showcase group. It looks up the group by the
 * "showcaseId" argument and copies the group's elements into showcaseItems. It then drops any
 * element whose showcase is missing or outside its date range, and attaches an adapter that builds
 * one CommonShowcaseFragment per remaining element. The visible page is kept in currentPosition
 * across pause and view restoration.
 */
package com.belrito.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belrito.base.R
import model.Showcase
import model.ShowcaseGroupElementModel
import io.realm.RealmList
import io.realm.Realm
import analytics.ShopUtils
import analytics.ProductUtils

class GroupShowcaseFragment : BaseFragment() {
    lateinit var groupVp: ViewPager2
    /**
     * Read by GroupPagerAdapter for both its count and its pages, so the list order is the page
     * order.
     */
    var showcaseItems = RealmList<ShowcaseGroupElementModel>()
    /**
     * Written in onPause and applied in onViewStateRestored; at 0 the first page shows.
     */
    var currentPosition = 0
    lateinit var showcaseId: String

    companion object {
        const val INITIAL_VALUE = 0
    }

    inner class GroupPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            var showcaseItem = showcaseItems[position]
            // The pager asks only for positions below getItemCount, so the index stays inside
            // showcaseItems.
            return CommonShowcaseFragment.newInstance(showcaseItem!!.getShowcaseId(), "groupShowcase")
        }

        override fun getItemCount(): Int = showcaseItems.size
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_group_showcase, container, false)
        groupVp = view.findViewById(R.id.viewPager)
        groupVp.setOffscreenPageLimit(5)
        groupVp.setSaveEnabled(false);
        groupVp.setNestedScrollingEnabled(true)

        // A missing argument gives an empty id.
        showcaseId = arguments?.getString("showcaseId", "") ?: ""

        // The field outlives the view, so without clearing, a re-created view would append the
        // elements a second time.
        showcaseItems.clear()

        var showcaseGroup: Showcase = analytics.LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), showcaseId)

        showcaseItems.addAll(showcaseGroup.getGroupElements()!!)

        // Remove items whose showcase is missing or not within its date range
        var removeItems: RealmList<ShowcaseGroupElementModel> = RealmList()
        // For example, four elements where one showcase is not found and one has ended leave two
        // pages.
        for (item in showcaseGroup.getGroupElements()!!) {
            var showcase = analytics.LocalDataStore.findShowcaseById(Realm.getDefaultInstance(), item.getShowcaseId())
            if (showcase == null || !ShopUtils.isDateInRange(showcase.getStartDate(), showcase.getEndDate())) {
                removeItems.add(item)
            }
        }

        if (removeItems.isNotEmpty()) {
            showcaseItems.removeAll(removeItems)
        }

        // The adapter is attached about 10 ms after the view is returned, so the pager starts
        // without one.
        Handler(Looper.getMainLooper()).postDelayed({
            groupVp.setAdapter(GroupPagerAdapter(requireActivity()))
        }, 10)

        return view
    }

    override fun onDestroy() {
        Handler(Looper.getMainLooper()).postDelayed({
        }, 100)
        super.onDestroy()
    }

    override fun onPause() {
        currentPosition = groupVp.currentItem
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("groupPosition", groupVp.currentItem)
    }

    override fun onStop() {
        super.onStop()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Handler(Looper.getMainLooper()).postDelayed({
            // Posted 50 ms after onCreateView's 10 ms post, so the adapter is in place before the
            // page is selected.
            groupVp.currentItem = currentPosition
        }, 50)
    }
}
