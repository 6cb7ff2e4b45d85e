/*
 * A horizontally swipeable row that keeps its second child to the right of its first and reveals
 * it by scrolling its own content. Touch handling decides when a horizontal drag belongs to this
 * view and turns finger movement into manual scrolling in the Drag state. On release, fling speed
 * or scroll position chooses Open or Close, which a Scroller animates and computeScroll advances
 * frame by frame. A shared cache in the companion holds the one open row, so opening or touching
 * another row closes the previous one.
 */
package best.carrier.android.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.Scroller
import kotlin.math.absoluteValue

class SwipeLayout @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mConfig: ViewConfiguration = ViewConfiguration.get(context)
    /**
     * Obtained once and reused for every gesture; release clears it after each drag so velocities
     * do not carry over.
     */
    private val mVelocityTracker: VelocityTracker = VelocityTracker.obtain()
    private val mTouchSlop: Int = mConfig.scaledTouchSlop
    private val mMinVelocity = mConfig.scaledMinimumFlingVelocity
    private val mMaxVelocity = mConfig.scaledMaximumFlingVelocity
    private val mScroller = Scroller(context)

    private var mState = State.Close
    val state get() = mState

    var mListener: StateChangeListener? = null
        private set

    private var mLastX = 0f
    private var mLastY = 0f
    private var mDownX = 0f
    private var mDownY = 0f

    /**
     * Width of the second child, set in onSizeChanged; scrollX is kept between 0 (closed) and this
     * value (open).
     */
    private var mHiddenSize = 0

    // 同一时间只缓存一个处于打开状态的item
    private fun initCache() {
        if (mState == State.Open) {
            if (mCache != null) {
                if (mCache != this) {
                    // Closing the old item runs its own initCache, which nulls mCache, so this
                    // item must be stored afterwards.
                    mCache?.setState(State.Close)
                    mCache = this
                }
            } else {
                mCache = this
            }
        }

        if (mState == State.Close) {
            // Any item that reaches Close clears the shared cache, whether or not it was the
            // cached one.
            mCache = null
        }
    }

    private fun recycleCache() {
        // Closing through setState also runs initCache, which empties the cache when an open item
        // is detached.
        if (mCache == this) {
            mCache?.setState(State.Close)
        }
    }

    enum class State {
        Open, Close, Drag
    }

    private fun release() {
        if (mState != State.Drag) return
        // Velocity in pixels per second, capped at the fling maximum.
        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity.toFloat())
        val xVelocity = mVelocityTracker.xVelocity.toInt()
        println("swipe xV: $xVelocity，min：$mMinVelocity，max:$mMaxVelocity")
        // Example with a minimum of 50: a release at -800 px/s flings, while at 30 px/s the scroll
        // position decides instead.
        if (mMinVelocity <= xVelocity.absoluteValue && mMaxVelocity >= xVelocity.absoluteValue) {
            releaseFling(xVelocity)
        } else {
            releaseScroll()
        }
        mVelocityTracker.clear()
    }

    private fun releaseFling(xVelocity: Int) {
        // A negative velocity means the finger moved left, which opens the row.
        setState(if (xVelocity < 0) {
            State.Open
        } else {
            State.Close
        })
    }

    private fun releaseScroll() {
        // Example with mHiddenSize 200: scrollX 100 opens, 99 closes.
        setState(if (this.scrollX >= mHiddenSize / 2) {
            State.Open
        } else {
            State.Close
        })
    }

    private fun scrollByHand(delta: Int) {
        val x = this.scrollX.plus(delta)
        // Clamps to the range 0 to mHiddenSize; with mHiddenSize 200, scrollX 180 and delta 40, x
        // is 220 and the view stops at 200.
        when {
            x >= mHiddenSize -> this.scrollTo(mHiddenSize, 0)
            x <= 0 -> this.scrollTo(0, 0)
            else -> this.scrollTo(x, 0)
        }
    }

    private fun setState(newState: State, delta: Int = 0) {
        // Drag must pass every time because each move carries a new delta; a repeated Open or
        // Close is ignored.
        if (mState == newState && newState != State.Drag) {
            return
        }
        when (newState) {
            State.Close -> smoothScroll(-scrollX)
            State.Open -> smoothScroll(mHiddenSize - scrollX)
            State.Drag -> scrollByHand(delta)
        }
        mState = newState
        // The listener is also called on every drag move, not only on open or close.
        mListener?.onStateChange(newState)
        initCache()
    }

    private fun smoothScroll(finalX: Int) {
        // The argument is used as a distance from the current scrollX, which is why callers pass
        // the target minus scrollX.
        mScroller.startScroll(scrollX, 0, finalX, 0)
        postInvalidate()
    }

    fun setListener(listener: StateChangeListener?) {
        mListener = listener
    }

    fun close() {
        setState(State.Close)
    }

    interface StateChangeListener {
        fun onStateChange(state: State)
    }

    override fun computeScroll() {
        super.computeScroll()
        // Runs each frame while the scroller is active; postInvalidate asks for the next frame
        // until it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, 0)
            postInvalidate()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val x = it.x
            val y = it.y
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    mDownX = x
                    mDownY = y
                    // 分发down事件之前，如果别的item处于打开状态，先把那个item关闭
                    // 当缓存不为空，而且不是当前正在操作的item时才执行关闭操作
                    if (mCache != null && mCache != this) {
                        mCache?.setState(State.Close)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // 水平滑动超过阈值或存在打开的缓存时，禁止父布局拦截事件
                    val dx = (x - mDownX).absoluteValue
                    val dy = (y - mDownY).absoluteValue
                    val can = dx > dy && dx > mTouchSlop
                    // An open cached row also blocks parent interception, even for vertical moves.
                    if (can || mCache != null) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        println("swipe dispatchTouchEvent ACTION_MOVE :$can")
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recycleCache()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            val x = it.x
            val y = it.y
            when (it.action) {

                MotionEvent.ACTION_DOWN -> {
                    if (!mScroller.isFinished) {
                        println("swipe intercept ACTION_DOWN，mScroller 未结束，拦截")
                        // 快速滑动时，在滚动结束之前down事件会到这里，需要处理
                        mScroller.abortAnimation()
                        // Returning true routes the rest of this gesture to onTouchEvent after the
                        // animation is stopped midway.
                        return true
                    }

                    mDownX = x
                    mDownY = y
                    mLastX = x
                    mLastY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    // 水平滑动超过阈值时拦截事件
                    val dx = (x - mDownX).absoluteValue
                    val dy = (y - mDownY).absoluteValue
                    val can = dx > dy && dx > mTouchSlop
                    println("swipe intercept ACTION_MOVE :$can")
                    // mLastX stays at the down position, so the first Drag delta in onTouchEvent
                    // includes the distance moved before interception.
                    return dx > dy && dx > mTouchSlop
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Fewer than two children throws; any children after the second are not laid out.
        if (childCount < 2) throw IllegalArgumentException("SwipeLayout must have Two child!")
        val left0 = getChildAt(0)
        val right0 = getChildAt(1)
        left0.layout(0, 0, left0.measuredWidth, left0.measuredHeight)
        // The second child starts at the first child's right edge, so scrolling right by its width
        // brings it into view.
        right0.layout(left0.measuredWidth, 0,
                left0.measuredWidth + right0.measuredWidth, right0.measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (childCount < 2) throw IllegalArgumentException("SwipeLayout must have Two child!")
        mHiddenSize = getChildAt(1).measuredWidth
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val x = it.x
            val y = it.y
            mVelocityTracker.addMovement(it)
            when (it.action) {

                MotionEvent.ACTION_DOWN -> {
                    println("swipe ACTION_DOWN")
                    mDownX = x
                    mDownY = y
                    mLastX = x
                    mLastY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    // A finger moving left makes dx positive, which increases scrollX toward Open;
                    // toInt truncates fractions, so 2.7 becomes 2.
                    val dx = mLastX - x
                    val canScroll = dx.toInt()
                    println("swipe can scroll x : $dx，int: $canScroll")
                    setState(State.Drag, canScroll)
                    mLastX = x
                    mLastY = y
                }

                MotionEvent.ACTION_CANCEL -> {
                    println("swipe ACTION_CANCEL")
                    release()
                }

                MotionEvent.ACTION_UP -> {
                    println("swipe ACTION_UP")
                    release()
                }
            }
        }
        // Always consuming keeps MOVE and UP events coming to this view for the whole gesture.
        return true
    }

    companion object {
        /**
         * Shared by all instances; holds the single row currently open, or null.
         */
        @JvmField
        var mCache: SwipeLayout? = null
    }
}
