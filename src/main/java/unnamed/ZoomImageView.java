/*
 * Image view that draws its bitmap through a matrix so the image can be zoomed and panned, with
 * moves clamped to the scrollable range. onMeasure fits and centers the image and derives the
 * content size and scroll bounds that translateClamped, updateEdgeFlags and centerImage read
 * later. Fields are package-visible, and the constructor passes this view to a ZoomHandler and a
 * ZoomTouchListener. Edge flags mark sides within 10 pixels of the view border, and fling movement
 * is applied in onDraw, decaying friction each frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.FloatMath;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;

/**
 * 可缩放、拖动的图片控件
 */
public final class ZoomImageView extends ImageView {

	/**
	 * 缩放矩阵
	 */
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix;

	/**
	 * 0 is the idle value that isAtOriginalScale checks.
	 */
	int touchMode;

	PointF startPoint;
	PointF midPoint;
	PointF lastPoint;

	/**
	 * Set in onMeasure from the measure spec sizes.
	 */
	float viewWidth;
	float viewHeight;
	/**
	 * Taken from the last non-null bitmap; both stay zero until one is set.
	 */
	float imageWidth;
	float imageHeight;

	/**
	 * Zoom relative to the fitted size, reset to 1 on every measure; the constructor sets the
	 * minimum to 1 and the maximum to 3.
	 */
	float currentScale;
	float minScale;
	float maxScale;

	/**
	 * Half the empty margin left after fitting. For a 1080x1920 view and a 1000x500 image, offsetX
	 * is 0 and offsetY is 690.
	 */
	float offsetX;
	float offsetY;
	/**
	 * On-screen size of the fitted image at scale 1, which is the view size minus both margins.
	 */
	float contentWidth;
	float contentHeight;
	float baseScale;
	/**
	 * Largest negative translation allowed; the clamping keeps currentX in [-minTransX, 0] and
	 * currentY in [-minTransY, 0].
	 */
	float minTransX;
	float minTransY;

	PointF velocity;
	float friction;

	long lastTouchTime;
	long lastClickTime;

	boolean flinging;

	Handler handler;

	/**
	 * Translation parts of the matrix, refreshed only by readMatrixValues.
	 */
	float currentX;
	float currentY;

	float[] matrixValues;

	Timer timer;
	View.OnClickListener clickListener;
	Object tag;

	private boolean initialized = false;
	/**
	 * Written by updateEdgeFlags after each clamped move.
	 */
	public boolean atLeftEdge = false;
	public boolean atTopEdge = false;
	public boolean atRightEdge = false;
	public boolean atBottomEdge = false;

	private Context context;

	public ZoomImageView(Context ctx) {
		super(ctx);
		savedMatrix = new Matrix();
		touchMode = 0;
		startPoint = new PointF();
		midPoint = new PointF();
		lastPoint = new PointF();
		currentScale = 1.0F;
		minScale = 1.0F;
		maxScale = 3F;
		baseScale = 1.0F;
		velocity = new PointF(0.0F, 0.0F);
		friction = 0.0F;
		lastTouchTime = 0L;
		lastClickTime = 0L;
		flinging = false;
		handler = null;
		// Goes through super because setOnClickListener here only stores the listener.
		super.setClickable(true);
		context = ctx;
		handler = new ZoomHandler(this);
		// Overwritten once onMeasure calls setScale, which replaces the whole matrix.
		imageMatrix.setTranslate(1.0F, 1.0F);
		matrixValues = new float[9];
		setImageMatrix(imageMatrix);
		// MATRIX scale type is required for setImageMatrix to control drawing.
		setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(new ZoomTouchListener(this));
	}

	public final void loadImage(String imageUri) {
		// The bitmap arrives asynchronously through ZoomImageLoadListener, which calls
		// setImageBitmap.
		ImageLoader.getInstance().loadImage(imageUri, new ZoomImageLoadListener(this));
	}

	public final boolean isAtOriginalScale() {
		// True only when idle and at minimum zoom, as right after a measure resets the scale to 1.
		return touchMode == 0 && currentScale == minScale;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Each frame while flinging moves by velocity times friction and cuts friction by 10%, so
		// velocity 40 with friction 1 steps 40, then 36, then 32.4. A step above the view width or
		// height is skipped. Steps under 0.1 on both axes stop moving but leave flinging set.
		if (flinging) {
			float dx = velocity.x * friction;
			float dy = velocity.y * friction;
			if (dx > viewWidth || dy > viewHeight) {
			} else {
				friction *= 0.9F; // decelerate
				if (Math.abs(dx) < 0.1 && Math.abs(dy) < 0.1) {
				} else {
					translateClamped(dx, dy);
					setImageMatrix(imageMatrix);
				}
			}
		}
	}

	final void translateClamped(float dx, float dy) {
		float overallWidth = (float) Math.round(contentWidth * currentScale);
		float overallHeight = (float) Math.round(contentHeight * currentScale);

		// Refreshes currentX and currentY so the clamping uses the matrix as it stands now.
		readMatrixValues();
		// Content narrower than the view drops horizontal movement and clamps vertical movement.
		// For example, currentY -100, minTransY 300 and dy -250 give dy -200, landing at -300.
		if (overallWidth < viewWidth) {

			if (currentY + dy > 0) {
				dy = -currentY;
				dx = 0;
			} else if (currentY + dy < -minTransY) {
				dy = -(currentY + minTransY);
				dx = 0;
			} else {
				dx = 0;
			}
		} else if (overallHeight < viewHeight) {

			// Content at least as wide as the view but shorter than it drops vertical movement and
			// clamps horizontal movement to [-minTransX, 0].
			if (currentX + dx > 0.0F) {
				dx = -currentX;
				dy = 0;
			} else if (currentX + dx < -minTransX) {
				dx = -(currentX + minTransX);
				dy = 0;
			} else {
				dy = 0;
			}

		} else {

			// Content larger in both directions is clamped on each axis separately.
			if (currentX + dx > 0) {
				dx = -currentX;
			} else if (currentX + dx < -minTransX) {
				dx = -(currentX + minTransX);
			} else {
			}

			if (currentY + dy > 0) {
				dy = -currentY;
			} else if (currentY + dy < -minTransY) {
				dy = -(currentY + minTransY);
			} else {
			}
		}

		imageMatrix.postTranslate(dx, dy);

		updateEdgeFlags();
	}

	final void updateEdgeFlags() {
		readMatrixValues();
		float f1 = (float) Math.round(contentWidth * currentScale);
		float f2 = (float) Math.round(contentHeight * currentScale);

		atBottomEdge = false;
		atTopEdge = false;
		atRightEdge = false;
		atLeftEdge = false;

		// A 10-pixel tolerance applies to every edge.
		if (-currentX < 10.0F) {
			atLeftEdge = true;
		}
		// For wide content, the right side must sit within 10 pixels of the view's right border:
		// width 2000, view 1080 and currentX -915 give 5. For content no wider than the view, the
		// flag is set when the right side lies inside the view.
		if ((f1 >= viewWidth
				&& (currentX + f1) - viewWidth < 10.0F)
				|| (f1 <= viewWidth && f1 + -currentX <= viewWidth)) {
			atRightEdge = true;
		}
		if (-currentY < 10.0F) {
			atTopEdge = true;
		}
		if (Math.abs(-currentY + viewHeight - f2) < 10.0F) {
			atBottomEdge = true;
		}
	}

	/**
	 * Equals the zoomed content width minus the view width: view 1080, offsetX 0 and scale 2 give
	 * 1080. It reads currentScale, so it must be recalled after any scale change.
	 */
	final void computeScrollBounds() {
		minTransX = viewWidth * currentScale - viewWidth - 2.0F * offsetX
				* currentScale;
		minTransY = viewHeight * currentScale - viewHeight - 2.0F * offsetY
				* currentScale;
	}

	final void readMatrixValues() {
		// Indexes 2 and 5 of the row-major 3x3 values are the X and Y translations.
		imageMatrix.getValues(matrixValues);
		currentX = matrixValues[2];
		currentY = matrixValues[5];
	}

	// 将图片平移回可滚动范围的中间
	static void centerImage(ZoomImageView view) {
		// Aims for -minTrans/2, the middle of the allowed range, moving only when off by more than
		// half a pixel. For example, currentX -200 with minTransX 1080 moves by -340 to -540. It
		// uses currentX and currentY as last read and does not apply the matrix to the view.
		if (Math.abs(view.currentX + view.minTransX / 2.0F) > 0.5F) {
			view.imageMatrix.postTranslate(-(view.currentX + view.minTransX / 2.0F), 0.0F);
		}
		if (Math.abs(view.currentY + view.minTransY / 2.0F) > 0.5F) {
			view.imageMatrix.postTranslate(0.0F, -(view.currentY + view.minTransY / 2.0F));
		}
	}

	@Override
	public final void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null bitmap keeps the previous dimensions.
		if (bm != null) {
			imageWidth = bm.getWidth();
			imageHeight = bm.getHeight();
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The smaller ratio keeps the whole image inside the view: a 1080x1920 view with a
		// 1000x500 image gives min(1.08, 3.84) = 1.08.
		float scaleX = viewWidth / imageWidth;
		float scaleY = viewHeight / imageHeight;
		float scale = Math.min(scaleX, scaleY);
		imageMatrix.setScale(scale, scale);
		setImageMatrix(imageMatrix);
		// Every measure resets the zoom to 1, so re-layout discards any zoom and pan.
		currentScale = 1.0F;
		// The margins split evenly; in that example offsetY = (1920 - 540) / 2 = 690 and offsetX =
		// 0.
		offsetY = viewHeight - imageHeight * scale;
		offsetX = viewWidth - scale * imageWidth;
		offsetY /= 2.0F;
		offsetX /= 2.0F;
		imageMatrix.postTranslate(offsetX, offsetY);
		// That example gives content of 1080x540, and computeScrollBounds then yields minTransX 0
		// at scale 1.
		contentWidth = viewWidth - 2.0F * offsetX;
		contentHeight = viewHeight - 2.0F * offsetY;
		computeScrollBounds();
		setImageMatrix(imageMatrix);
	}

	// 两点之间的距离
	static double distance(PointF first, PointF second) {
		return Math.sqrt(Math.pow(first.x - second.x, 2.0) + Math.pow(first.y - second.y, 2.0));
	}

	// 两个触点之间的距离
	static float spacing(TouchEvent event) {
		float dx = event.getPointerX(0) - event.getPointerX(1);
		float dy = event.getPointerY(0) - event.getPointerY(1);
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	// 把两个触点的中点写入 point
	static void computeMidPoint(PointF point, TouchEvent event) {
		// Fills the caller's point, so no object is allocated.
		point.set((event.getPointerX(0) + event.getPointerX(1)) / 2.0F, (event.getPointerY(0) + event.getPointerY(1)) / 2.0F);
	}

	/**
	 * Gives the same midpoint as computeMidPoint but returns a new PointF.
	 */
	static PointF midPointOf(TouchEvent event) {
		float sumX = event.getPointerX(0) + event.getPointerX(1);
		float sumY = event.getPointerY(0) + event.getPointerY(1);
		return new PointF(sumX / 2.0F, sumY / 2.0F);
	}

	@Override
	public final void setOnClickListener(OnClickListener l) {
		// The listener is kept in clickListener and not passed to super, so View itself does not
		// register it.
		clickListener = l;
	}
}
