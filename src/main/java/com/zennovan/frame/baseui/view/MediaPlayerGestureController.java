/*
 * Turns touches on a player's root view into playback gestures: taps become single or double tap
 * callbacks, horizontal drags seek, and vertical drags change screen brightness on the left half
 * or music-stream volume on the right half. The constructor installs a touch listener that sends
 * every event to handleTouchEvent. That method snapshots volume and brightness on ACTION_DOWN,
 * feeds the GestureDetector, and ends a seek on ACTION_UP or ACTION_CANCEL. Volume and brightness
 * changes are offsets from that snapshot, shown in an AdjustPanel that exists only after
 * setBrightnessAdjustPanelContainer is called. Seeking is left to a GestureOperationHelper.
 */
package com.zennovan.frame.baseui.view;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 辅助处理手势的类
 * 
 */
public class MediaPlayerGestureController {

	/**
	 * Sentinel meaning no seek drag has begun; adjustProgress replaces it with the helper's
	 * current position on the first horizontal scroll.
	 */
	private static final int INVALID_DRAG_PROGRESS = -1;
	private Context mContext;
	private View mPlayerRootView;
	private GestureOperationHelper mOperationHelper;
	private GestureDetector mGestureDetector;
	private FrameLayout mBrightnessAdjustPanelContainer;
	private AdjustPanel mBrightnessAdjustPanel;

	/**
	 * Set by the first onScroll of a gesture and reset to None on ACTION_UP or ACTION_CANCEL, so
	 * one drag cannot switch from volume to brightness halfway.
	 */
	private AdjustType mAdjustType = AdjustType.None;

	/**
	 * Brightness fraction captured at ACTION_DOWN; vertical drags add their offset to this value,
	 * not to the last value applied.
	 */
	private float mCurrentBrightness = 0;

	/**
	 * Music-stream volume in stream steps, read at ACTION_DOWN; the base that adjustVolume and
	 * setFullVolume add to.
	 */
	private int mCurrentVolume = 0;

	/**
	 * Once a brightness change has been applied, updateCurrentInfo reads getBrightnessPercent
	 * instead of getSystemBrightnessPercent.
	 */
	private boolean mIsBrightnessUsed = false;

	private float mStartDragX = 0;

	/** 开始拖拽时的视频进度，为 INVALID_DRAG_PROGRESS 时，不处理拖拽 */
	private int mStartDragProgressPosition = INVALID_DRAG_PROGRESS;
	/** 拖拽后的视频进度 */
	private int mDragProgressPosition = 0;

    // 点击-起始时间
    private long lastClickTime = 0L;

	public MediaPlayerGestureController(Context mContext, View mPlayerRootView, GestureOperationHelper helper) {
		super();
		this.mContext = mContext;
		this.mPlayerRootView = mPlayerRootView;
		this.mOperationHelper = helper;
		initGestureDetector();
		mCurrentBrightness = MediaPlayerUtils.getSystemBrightnessPercent(mContext);
		// Returning true marks every event as consumed, so the root view's own onTouchEvent is not
		// called.
		mPlayerRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handleTouchEvent(event);
				return true;
			}
		});
	}

    public interface OnChangeTvVolListener{
        void onChangeTvVol(float vol);
    }

    private  OnChangeTvVolListener onChangeTvVolListener;

    public void setOnChangeTvVolListener(OnChangeTvVolListener onChangeTvVolListener){
        this.onChangeTvVolListener = onChangeTvVolListener;
    }

	public void handleTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// 记录下开始的 X 坐标
			mStartDragX = event.getRawX();
			// The snapshot is taken before the detector sees the event, so each scroll in this
			// gesture measures from these values.
			updateCurrentInfo();
		}
		mGestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mAdjustType == AdjustType.FastBackwardOrForward) {
				// 这时候需要结束拖动进度条
				mOperationHelper.onEndDragProgress(mDragProgressPosition, event.getRawX() - mStartDragX);
				// Resetting to the sentinel makes the next horizontal drag read a fresh starting
				// position.
				mStartDragProgressPosition = INVALID_DRAG_PROGRESS;
				mDragProgressPosition = 0;
				mStartDragX = 0;
			}
			// Reset for every gesture type so the next gesture picks its direction again.
			mAdjustType = AdjustType.None;
		}
	}

	private void updateCurrentInfo() {
		AudioManager am;
		try {
			am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mIsBrightnessUsed) {
			mCurrentBrightness = MediaPlayerUtils.getBrightnessPercent(mContext);
		} else {
			mCurrentBrightness = MediaPlayerUtils.getSystemBrightnessPercent(mContext);
		}
	}

    /**
     * Posted 200 ms after a tap ends; onDoubleTap removes it, so a second tap landing within that
     * delay reports only the double tap.
     */
    private Runnable mDoubleTapRunnable = new Runnable() {
        @Override
        public void run() {
            mOperationHelper.onSingleTap();
        }
    };

    private void initGestureDetector() {
        mGestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mPlayerRootView.postDelayed(mDoubleTapRunnable, 200);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mPlayerRootView.removeCallbacks(mDoubleTapRunnable);
                mOperationHelper.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 为 Action_Down 的事件，e2 为当前事件
                if (e1 == null || e2 == null) {
                    return true;
                }
                if (mAdjustType == AdjustType.None) {
                    // The direction comes from the first scroll step: distanceX 12 and distanceY 5
                    // picks seeking, while a mostly vertical step starting at x 100 on a
                    // 400-pixel-wide view picks brightness.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        // 水平，调节进度
                        mAdjustType = AdjustType.FastBackwardOrForward;
                    } else if (e1.getX() < mPlayerRootView.getMeasuredWidth() / 2) {
                        // 左边上下，调节亮度
                        mAdjustType = AdjustType.Brightness;
                    } else {
                        // 右边上下，调节音量
                        mAdjustType = AdjustType.Volume;
                    }
                }

                // 使用相对于按下位置的移动距离进行调节
                float moveX = e2.getX() - e1.getX();
                float moveY = e2.getY() - e1.getY();
                // Total offsets from the down point are passed, not per-step distances, which is
                // why each adjustment adds to the ACTION_DOWN snapshot instead of accumulating.
                return adjustInternal(e1, e2, moveX, moveY);
            }
        });
    }

	/**
	 * Dispatches on mAdjustType; every branch returns true, and None changes nothing.
	 */
	private boolean adjustInternal(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (mAdjustType == AdjustType.FastBackwardOrForward) {
			return adjustProgress(distanceX);
		} else if (mAdjustType == AdjustType.Brightness) {
			return adjustBrightness(distanceY);
		} else if (mAdjustType == AdjustType.Volume) {
			return adjustVolume(distanceY);
		}
		return true;

	}

	/**
	 * 尝试调节亮度和音量的布局
	 * 
	 * @param rootView
     */
	public void setBrightnessAdjustPanelContainer(FrameLayout rootView) {
		mBrightnessAdjustPanelContainer = rootView;
		// A new panel replaces every child of the container; volume and brightness gestures do
		// nothing until this has run.
		mBrightnessAdjustPanel = new AdjustPanel(mContext);
		mBrightnessAdjustPanelContainer.removeAllViews();
		mBrightnessAdjustPanelContainer.addView(mBrightnessAdjustPanel, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private boolean adjustVolume(float delta) {
		if (mBrightnessAdjustPanelContainer == null) {
			return true;
		}
		// 上下滑动导致delta有负值，认为滑动顶部为负也代表增加音量，所以delta * -1
		delta = delta * -1;

		// Example: dragging up 500 px on a 1000 px view gives delta 500 after negation and value
		// 0.6; with maxV 15, diff is 9.0, so volume becomes the snapshot plus 9, clamped to 15.
		float value = 1.2f * delta / mPlayerRootView.getMeasuredHeight();
		AudioManager am;
		am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxV = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float diff = maxV * value;
		int diffValue = (int) diff;
		// Small drags still move one step: with maxV 15, delta 20 on 1000 px gives diff 0.36,
		// truncated to 0 but above 0.2, so one step. Below 0.2 nothing changes.
		if (diffValue == 0 && Math.abs(diff) > 0.2f) {
			if (delta > 0) {
				diffValue = 1;
			} else if (delta < 0) {
				diffValue = -1;
			}
		}
		int volume = diffValue + mCurrentVolume;
		if (volume < 0) {
			volume = 0;
		} else if (volume >= maxV) {
			volume = maxV;
		} // 此处volume获得的数值是整数，需要转换成小数，此处也是恢复音量大小的数值判定
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0); // 设置音量
		mBrightnessAdjustPanel.adjustVolume((float) volume / (float) maxV);
		// The listener gets a percentage, for example 9 of 15 gives 60. It is skipped at volume 0
		// and limited by checkClick to once per 500 ms.
		if (onChangeTvVolListener != null && volume >0) {
            if (checkClick()) {
                onChangeTvVolListener.onChangeTvVol((float) volume *1f /(float) maxV *100f);
            }
        }
		return true;
	}


    //防500 毫秒内再次点击
    public boolean checkClick(){
        // Only a true result updates lastClickTime, so calls during a burst are dropped, not
        // deferred.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500){
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

	private boolean adjustBrightness(float distanceY) {

		if (mBrightnessAdjustPanel == null) {
			return true;
		}
		// 上下滑动导致delta有负值，认为滑动顶部为负也代表增加亮度，所以delta * -1
		distanceY = distanceY * -1;

		// Example: dragging up 250 px on a 1000 px view adds 0.3, so a snapshot of 0.5 becomes
		// 0.8; results clamp to the range 0 to 1.
		float valueY = 1.2f * distanceY / mPlayerRootView.getMeasuredHeight();

		float brightnessValue = mCurrentBrightness + valueY;

		if (brightnessValue < 0) {
			brightnessValue = 0;
		} else if (brightnessValue > 1) {
			brightnessValue = 1;
		}
		MediaPlayerUtils.setBrightness(mContext, brightnessValue);
		mBrightnessAdjustPanel.adjustBrightness(brightnessValue);

		mIsBrightnessUsed = true;
		return true;
	}

	public void setFullBrightness() {

		if (mBrightnessAdjustPanel == null) {
			return;
		}

		// For any snapshot of 0 or more, adding 1.2 and clamping gives exactly 1.
		float brightnessValue = mCurrentBrightness + 1.2f;

		if (brightnessValue < 0) {
			brightnessValue = 0;
		} else if (brightnessValue > 1) {
			brightnessValue = 1;
		}
		MediaPlayerUtils.setBrightness(mContext, brightnessValue);
		mBrightnessAdjustPanel.adjustBrightness(brightnessValue);

		mIsBrightnessUsed = true;
	}

	public void setFullVolume() {
		if (mBrightnessAdjustPanelContainer == null) {
			return;
		}
		AudioManager am;
		float value = 1.2f;
		am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int maxV = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// diff is 1.2 times maxV, for example 18 for maxV 15, so from any non-negative current
		// volume the clamp gives maxV.
		float diff = maxV * value;
		int diffValue = (int) diff;

		int volume = diffValue + mCurrentVolume;
		if (volume < 0) {
			volume = 0;
		} else if (volume >= maxV) {
			volume = maxV;
		}
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0); // 设置音量
		mBrightnessAdjustPanel.adjustVolume((float) volume / (float) maxV);
	}

	public void prepareForPlay() {
		// Clears seek state so the first drag after a new start reads a fresh position from the
		// helper.
		mStartDragProgressPosition = INVALID_DRAG_PROGRESS;
		mDragProgressPosition = 0;
		mStartDragX = 0;
	}

	/** 最后返回值是否成功调节进度 */
	private boolean adjustProgress(float distanceX) {
		// Called on every horizontal scroll event, while the start position is captured only once
		// per drag.
		mOperationHelper.onStartDragProgress();
		if (mStartDragProgressPosition == INVALID_DRAG_PROGRESS) {
			// 开始调整进度
			mStartDragProgressPosition = mOperationHelper.getCurrentPosition();
			mDragProgressPosition = mStartDragProgressPosition;
		}
		// The helper gets the fixed start position and the total X offset since ACTION_DOWN.
		mOperationHelper.onDragProgress(mStartDragProgressPosition, distanceX);
		return true;
	}

	/**
	 * 根据硬件音量更新音量显示
	 * 
	 * @param volume
	 * @param maxV
     * @return 始终为 true
     */
	public boolean adjustVolumeByHardWare(int volume, int maxV) {
		float hardPercent = 0;
		// A maxV of 0 or less shows 0 percent instead of dividing by zero; the panel must already
		// exist through setBrightnessAdjustPanelContainer, as it is used without a null check.
		if (maxV > 0) {
			hardPercent = (float) volume / maxV;
		} // 此处volume获得的数值是整数，需要转换成小数，此处也是恢复音量大小的数值判定
		mBrightnessAdjustPanel.adjustVolume(hardPercent);
		return true;
	}

	public void hideView() {
	}

	/**
	 * 当前能调节的事情
	 * 
	 */
	private enum AdjustType {
		None, // 没有任何调节
		Volume, // 调节音量
		Brightness, // 调节亮度
		FastBackwardOrForward, // 快进或者快退；水平移动 MotionEvent 事件，左右调节当前播放进度
	}

	/**
	 * No-op helper: reports that it cannot handle gestures, position 0, and ignores every
	 * callback.
	 */
	public static class BlankGestureOperationHelper implements GestureOperationHelper {

		@Override
		public boolean onCanHandleGesture() {
			return false;
		}

		@Override
		public void onStartDragProgress() {

		}

		@Override
		public void onDragProgress(int startDragProgressPosition, float distanceX) {

		}

		@Override
		public void onEndDragProgress(int endDragProgressPostion, float distanceX) {

		}

		@Override
		public void onSingleTap() {

		}

		@Override
		public void onDoubleTap() {

		}

		@Override
		public int getCurrentPosition() {
			return 0;
		}
	}

	/**
	 * 手势操作回调接口
	 * 
	 */
	public interface GestureOperationHelper {
		/**
		 * @return 是否可以动态调整进度、亮度、音量
		 */
		boolean onCanHandleGesture();

		/**
		 * 开始手动调节进度
		 */
		void onStartDragProgress();

		/**
		 * 正在手动调节时进度
		 * 
		 * @param startDragProgressPosition
		 *            进入不再自动调节的原进度
		 * @param distanceX
		 *            偏移值
		 */
		void onDragProgress(int startDragProgressPosition, float distanceX);

		/**
		 * 手动调节进度结束，跳到进度条调整后的进度
		 * 
		 * @param endDragProgressPostion
		 * @param distanceX
		 */
		void onEndDragProgress(int endDragProgressPostion, float distanceX);

		/**
		 * 单击的时候调用
		 */
		void onSingleTap();

		/**
		 * 双击的时候调用
		 */
		void onDoubleTap();

		/**
		 * @return 当前播放进度
		 */
		int getCurrentPosition();
	}

	/**
	 * 简单实现手势操作回调接口的类
	 * 
	 */
	public static abstract class SimpleHelper extends BlankGestureOperationHelper {

		/**
		 * Routes the tap callbacks to onSimpleTap and onSimpleDoubleTap, which subclasses override
		 * as needed; the drag callbacks stay empty.
		 */
		@Override
		public void onSingleTap() {
			onSimpleTap();
		}

		@Override
		public void onDoubleTap() {
			onSimpleDoubleTap();
		}

		public void onSimpleTap() {
		}

		public void onSimpleDoubleTap() {
		}
	}
}
