/*
 * Hosts the ad list: it attaches AdListAdapter to the adListView RecyclerView and owns the job and
 * scope that the adapter's countdown tasks run in. The scope is rebuilt on each attach, its child
 * tasks are cancelled on stop, and the job itself is cancelled on destroy. The divider is added
 * only for the List feed type and removed when the view is destroyed.
 */
package app.offerwall.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration

import app.dispatch2.OfferwallFragment

import co.vellezo.offerwall.R
import co.vellezo.offerwall.b_2

import app.offerwall.routing.FeedType

import compat.ContextResources

import coroutines.CompletableTask
import coroutines.ExecutorHelper

import dispatchers.FlowDispatchers

import scopes.TaskScope

internal class AdListFragment : OfferwallFragment() {

    var job: CompletableTask? = null
    var scope: TaskScope? = null

    /**
     * Lazy because requireContext needs an attached fragment; the same instance is added in
     * onViewCreated and removed in onDestroyView.
     */
    private val dividerDecoration by lazy {
        DividerItemDecoration(requireContext()).apply {
            val id = R.drawable.vellezo_ofw_list_item_divider
            ContextResources.getDrawable(requireContext(), id)?.let {
                divider = it
            }
        }
    }

    /**
     * Each attach creates a fresh job, so a fragment attached again after onDestroy does not reuse
     * a cancelled job. The scope runs on the main dispatcher under that job.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        job = null
        scope = null
        val newJob = ExecutorHelper.newJob()
        job = newJob
        scope = ExecutorHelper.newScope(FlowDispatchers.main + newJob)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        recyclerView = view.findViewById(R.id.adListView) as RecyclerView
        adapter = AdListAdapter(this)
        recyclerView.adapter = adapter
        return view
    }

    override fun onStop() {
        super.onStop()
        // Only the children are cancelled, so the job and scope stay usable when the fragment
        // starts again.
        job?.let { ExecutorHelper.cancelChildren(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView.removeItemDecoration(dividerDecoration)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (b_2.h.b) {
            FeedType.List -> {
                recyclerView.addItemDecoration(dividerDecoration)
            }
            else -> {
            }
        }
    }
}
