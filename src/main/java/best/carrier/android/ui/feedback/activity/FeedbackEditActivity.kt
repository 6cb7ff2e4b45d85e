/*
 * Lets a carrier send feedback: pick a problem type from a list the presenter loads, write a
 * description of at most 500 characters with emoji filtered out, attach photos, and confirm or
 * replace the contact phone before submitting. Each picked photo is added to the photo adapter at
 * once and uploaded through the presenter, which reports progress, success or failure back by file
 * path so the adapter can update that tile. The activity is also the photo adapter's listener for
 * delete, preview and retry. On submit, check() validates the form, only photos that got an id are
 * sent, and whether the phone was edited decides which presenter call is made.
 */
package best.carrier.android.ui.feedback.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import best.carrier.android.R
import best.carrier.android.app.AppInfo
import best.carrier.android.app.AppManager
import best.carrier.android.data.beans.feedback.FeedbackPhotoBean
import best.carrier.android.data.beans.feedback.FeedbackProblemList
import best.carrier.android.ui.base.BaseActivity
import best.carrier.android.ui.base.mvp.BaseMvpActivity
import best.carrier.android.ui.capture.ImagePickFragment
import best.carrier.android.ui.feedback.adapter.FeedbackEditPhotoAdapter
import best.carrier.android.ui.feedback.adapter.FeedbackEditProblemAdapter
import best.carrier.android.ui.feedback.presenter.FeedbackEditPresenter
import best.carrier.android.ui.feedback.view.FeedbackEditView
import best.carrier.android.ui.register.activity.EditDialog
import best.carrier.android.widgets.EmojiFilter
import best.carrier.android.widgets.PhotoGridView

import com.ixvoro.android.kit.view.BestFragment

import java.io.File

class FeedbackEditActivity : BaseMvpActivity<FeedbackEditPresenter>(), FeedbackEditView,
    FeedbackEditPhotoAdapter.EditPhotoListener {

  companion object {
    /**
     * Used both by the input length filter and by the counter text, so the counter reads, for
     * example, "120/500".
     */
    private const val MAX_LENGTH = 500

    @JvmStatic
    fun startActivity(act: BaseActivity) {
      act.startActivity(Intent(act, FeedbackEditActivity::class.java))
    }
  }

  /**
   * Starts empty and is filled by setData once the problem list requested in init() comes back.
   */
  private val mProblemAdapter = FeedbackEditProblemAdapter(ArrayList<FeedbackProblemList.Problem>())

  private val mPhotoAdapter = FeedbackEditPhotoAdapter(ArrayList<FeedbackPhotoBean>())

  /**
   * Stays null until a problem row is tapped; check() blocks submit while it is null or its type
   * is empty, which is why submit can use !! on it.
   */
  private var mSelectedProblemType: FeedbackProblemList.Problem? = null

  /**
   * Set only when the edit dialog returns a new number; it decides whether submit also sends the
   * stored encrypted phone data.
   */
  private var hasModifyPhone: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_feedback_edit)
    init()
  }

  override fun initPresenter() = FeedbackEditPresenter()

  override fun showMessages(msg: String?) {
    AppInfo.showToast(msg)
  }

  override fun showLoading() {
    showWaiting()
  }

  override fun hideLoading() {
    hideWaiting()
  }

  override fun setData(data: FeedbackProblemList?) {
    // A null response leaves the current list unchanged.
    data?.let { mProblemAdapter.replaceData(it.list) }
  }

  override fun add(maxNum: Int) {
    // maxNum is not used here; each pick gives one path. The tile is appended before the upload
    // starts, so the progress, success and failure callbacks, which carry the same path, have a
    // tile to update.
    ImagePickFragment()
        .setPictureCallback(object : BestFragment.ViewCallback<String> {
          override fun onViewCallback(data: String) {
            mPhotoAdapter.appendData(listOf(FeedbackPhotoBean(data)))
            presenter.doUploadImg(File(data))
          }
        })
        .showAsDialog(this)
  }

  override fun progress(percent: Float, path: String) {
    mPhotoAdapter.progress(percent, path)
  }

  override fun success(id: String, path: String) {
    mPhotoAdapter.success(id, path)
  }

  override fun failure(path: String) {
    mPhotoAdapter.failure(path)
  }

  override fun delete(pos: Int) {
    mPhotoAdapter.deleteItem(pos)
  }

  override fun show(pos: Int, images: List<FeedbackPhotoBean>?) {
    // Example: images [A with id, B without id, C with id] and pos 2; take(2) holds one item with
    // an id, so the index is 1 into [A, C], which is C. If images is null, pos is passed unchanged
    // with an empty list.
    FeedbackPhotoActivity.startActivity(this, images?.take(pos)?.count { it.id != null } ?: pos, ArrayList<String>().apply {
      // The photo viewer gets only uploaded images, so the adapter position is shifted back past
      // earlier photos that have no id to index this filtered list.
      addAll(images?.filterNot { it.id == null }?.map { it.id!! }.orEmpty())
    })
  }

  /**
   * A null path is ignored. Unlike add, no new tile is appended here; the file at that path is
   * only uploaded again.
   */
  override fun reUpload(path: String?) {
    path?.let {
      presenter.doUploadImg(File(it))
    }
  }

  override fun toFeedbackActivity() {
    finish()
  }

  private fun init() {
    presenter.doGetFeedbackProblemList()
    findViewById<ListView>(R.id.lvProblemType).adapter = mProblemAdapter
    findViewById<ListView>(R.id.lvProblemType).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
      if (isFastDoubleClick()) {
        return@OnItemClickListener
      }
      mProblemAdapter.selectItem(position)
      mSelectedProblemType = mProblemAdapter.getItem(position) as FeedbackProblemList.Problem?
    }
    findViewById<EditText>(R.id.etFeedback).filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH), EmojiFilter())
    findViewById<EditText>(R.id.etFeedback).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
        // Recomputed after every edit, so 37 characters shows "37/500"; the length filter keeps
        // the count from passing 500.
        val content = s.length.toString() + "/" + MAX_LENGTH
        findViewById<TextView>(R.id.tvCounter).text = content
      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }
    })
    findViewById<PhotoGridView>(R.id.gvUploadPhoto).setRemeasure(false)
    findViewById<PhotoGridView>(R.id.gvUploadPhoto).adapter = mPhotoAdapter
    mPhotoAdapter.listener = this
    findViewById<View>(R.id.btnBack).setOnClickListener { onBack() }
    // Whatever text this view holds when submit is pressed is sent as the contact number.
    findViewById<TextView>(R.id.tvContactPhone).text = AppManager.getInstance().getCarrierInfo().carrierPhone
    findViewById<TextView>(R.id.tvContactPhone).setOnClickListener {
      AppManager.getInstance().decryptIntoTextAndToggle(this, AppManager.getInstance().getCarrierInfo().carrierPhoneEncryptData, findViewById<TextView>(R.id.tvContactPhone), false)
    }
    findViewById<ImageView>(R.id.ivContactPhone).setOnClickListener {
      EditDialog().setFragmentResult(object : BestFragment.ViewCallback<Any?> {
        override fun onViewCallback(data: Any?) { //输入新联系电话后的回调
          // Only a String result counts. Disabling the view stops its click listener above from
          // firing, so the new number cannot be replaced by the stored phone again.
          if (data is String) {
            hasModifyPhone = true
            findViewById<TextView>(R.id.tvContactPhone).text = data
            findViewById<TextView>(R.id.tvContactPhone).isEnabled = false
          }
        }
      }).showAsDialog(activity)
    }
    findViewById<Button>(R.id.btnSubmit).setOnClickListener {
      if (check()) {
        // Photos that are still uploading or whose upload failed have no id and are left out.
        val imgIds = mPhotoAdapter.getData().filterNot { it.id == null }.map { it.id!! }
        // With an edited phone only the shown text is sent; otherwise the stored encrypted phone
        // data goes along with it.
        if(hasModifyPhone) {
          presenter.doFeedbackCreate(mSelectedProblemType!!.type!!, findViewById<EditText>(R.id.etFeedback).text.toString(), imgIds, findViewById<TextView>(R.id.tvContactPhone).text.toString())
        }else{
          presenter.doFeedbackCreate(mSelectedProblemType!!.type!!, findViewById<EditText>(R.id.etFeedback).text.toString(), imgIds, findViewById<TextView>(R.id.tvContactPhone).text.toString(), AppManager.getInstance().getCarrierInfo().carrierPhoneEncryptData)
        }
      }
    }
  }

  private fun check(): Boolean {
    // Rules are checked in order: problem type, then description, then contact phone. The first
    // one that fails shows its message as a toast and makes check() return false.
    when {
      mSelectedProblemType == null || mSelectedProblemType?.type.isNullOrEmpty() -> "请选择问题类型"
      findViewById<EditText>(R.id.etFeedback).text.isNullOrEmpty() -> "请描述问题或意见"
      findViewById<TextView>(R.id.tvContactPhone).text.isNullOrEmpty() -> "请输入您的联系方式"
      else -> null
    }?.let {
      AppInfo.showToast(it)
      return false
    }
    return true
  }
}
