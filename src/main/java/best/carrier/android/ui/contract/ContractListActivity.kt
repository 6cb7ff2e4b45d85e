/*
 * Lists the user's contracts and opens one in ContractDetailActivity when it is tapped.
 * ContractListPresenter does the loading: onResume and swipe-to-refresh both call loadData, the
 * presenter drives the refresh spinner through showLoading and hideLoading, and loadSuccess hands
 * the fetched list to the adapter. Because onResume reloads, the list is refreshed whenever the
 * user comes back from the detail screen, for example after signing.
 */
package best.carrier.android.ui.contract

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.data.beans.contract.ContractListInfo
import best.carrier.android.data.beans.contract.ContractStatus
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.contract.presenter.ContractListPresenter
import best.carrier.android.ui.contract.view.ContractListView
import best.carrier.android.utils.TimeUtil
import com.ixvoro.android.kit.view.adapter.RecyclerViewAdapter

class ContractListActivity : BaseMvpActivity<ContractListPresenter>(), ContractListView {

    /**
     * Binds one item_contract row per contract: the title fills the text_file_name format string
     * with the file name, and the state text comes from the status's msg.
     */
    private val viewAdapter = object : RecyclerViewAdapter<ContractListInfo>(R.layout.item_contract) {
        override fun onBindView(viewHolder: ViewHolder, position: Int) {
            val item = getItem(position)
            viewHolder.itemView.findViewById<TextView>(R.id.tvTitle).text =
                String.format(getString(R.string.text_file_name), item.fileName)
            viewHolder.itemView.findViewById<TextView>(R.id.tvState).text = item.contractStatus.msg
            // Rows are recycled, so the date view's visibility is set on both branches; only DONE
            // contracts show contractStartTime, formatted by TimeUtil.formatTimeOfDay.
            if (item.contractStatus == ContractStatus.DONE) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE
                viewHolder.itemView.findViewById<TextView>(R.id.tvDate).text = TimeUtil.formatTimeOfDay(item.contractStartTime)
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.GONE
            }
        }

        override fun onItemClick(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            ContractDetailActivity.startActivity(this@ContractListActivity, item)
        }

    }

    private fun initView() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = viewAdapter

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // A pull starts a reload, and hideLoading stops the spinner when the presenter's request
        // finishes.
        refreshLayout.setOnRefreshListener { presenter.loadData() }
    }

    override fun initPresenter(): ContractListPresenter {
        return ContractListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_list)
        initView()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadData()
    }

    override fun showLoading() {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.isRefreshing = false
    }

    override fun showMessages(s: String?) {
        AppInfo.showToastWithContext(this, s)
    }

    /**
     * Replaces the adapter's rows with the new list; the presenter skips this call on a null or
     * empty result, so the previous rows stay on screen.
     */
    override fun loadSuccess(data: MutableList<ContractListInfo>) {
        viewAdapter.setDataList(data)
    }
}
