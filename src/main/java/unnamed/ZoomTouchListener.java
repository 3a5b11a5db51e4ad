/*
 * Turns touches on a ZoomImageView into changes of its imageMatrix. One finger drags, two fingers
 * pinch-scale, a quick second tap toggles between maxScale and minScale, and a lone tap schedules
 * a ZoomResetTask that later reports a click. touchMode is 1 while dragging, 2 while pinching and
 * 0 otherwise. Each event first calls readMatrixValues, then edits the matrix and the point, scale
 * and time fields it shares with the view; finally the matrix is applied and the view invalidated.
 * Returning false leaves the event unconsumed, so the view's own touch handling still runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class ZoomTouchListener implements View.OnTouchListener {

    final ZoomImageView target;

    ZoomTouchListener(ZoomImageView zoomImageView) {
        target = zoomImageView;
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = TouchEvent.wrap(event);
        target.readMatrixValues();
        PointF point = new PointF(touchEvent.getX(), touchEvent.getY());
        // Masking with 0xff drops the pointer-index bits, so a second finger's down and up match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch(touchEvent.getAction() & 0xff) {
            default:
                break;

            case MotionEvent.ACTION_DOWN:
                target.flinging = false;
                target.savedMatrix.set(target.imageMatrix);
                target.startPoint.set(touchEvent.getX(), touchEvent.getY());
                // lastPoint keeps the down position for the tap test on ACTION_UP, while
                // startPoint moves with each drag step.
                target.lastPoint.set(target.startPoint);
                target.touchMode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                target.flinging = false;
                if (target.touchMode == 1) {
                    // dx and dy are measured from the previous move, not from the down point,
                    // because startPoint is reset at the end of every step.
                    float dx = point.x - target.startPoint.x;
                    float dy = point.y - target.startPoint.y;
                    long now = System.currentTimeMillis();
                    // The distance value is divided by the elapsed milliseconds and scaled by
                    // 0.9. For example, 45 over 10 ms gives 4.05. A zero interval gives an
                    // infinite or NaN float, not an exception.
                    target.friction = (float)ZoomImageView.distance(point, target.startPoint) / (now - target.lastClickTime) * 0.9F;
                    target.lastClickTime = now;
                    target.translateClamped(dx, dy);
                    target.velocity.set(dx, dy);
                    target.startPoint.set(point.x, point.y);
                } else
                if (!(target.tag != null) && target.touchMode == 2) {
                    float distance = ZoomImageView.spacing(touchEvent);
                    // The spacing value is used only while at least two pointers are down.
                    if (event.getPointerCount() >= 2) {
                        // The factor is the spacing ratio between moves. For example, 100 to 120
                        // gives 1.2, and baseScale becomes 120 for the next step. If currentScale
                        // was 2.0 and maxScale 2.2, the product 2.4 is clamped to 2.2 and the
                        // factor is recomputed as 1.1, so the matrix lands exactly on the limit.
                        float scaleFactor = distance / target.baseScale;
                        target.baseScale = distance;
                        float previousScale = target.currentScale;
                        target.currentScale = target.currentScale * scaleFactor;
                        if (target.currentScale > target.maxScale) {
                            target.currentScale = target.maxScale;
                            scaleFactor = target.maxScale / previousScale;
                        } else
                        if (target.currentScale < target.minScale) {
                            target.currentScale = target.minScale;
                            scaleFactor = target.minScale / previousScale;
                        }
                        target.computeScrollBounds();
                        // When the scaled content fits the view in either dimension, scaling is
                        // about the view centre and a shrink recentres the image; otherwise it
                        // follows the pinch midpoint.
                        if (target.contentWidth * target.currentScale <= target.viewWidth || target.contentHeight * target.currentScale <= target.viewHeight) {
                            target.imageMatrix.postScale(scaleFactor, scaleFactor, target.viewWidth / 2.0F, target.viewHeight / 2.0F);
                            if (scaleFactor < 1.0F) {
                                target.readMatrixValues();
                                if (scaleFactor < 1.0F) {
                                    ZoomImageView.centerImage(target);
                                }
                            }
                        } else {
                            PointF pinchCenter = ZoomImageView.midPointOf(touchEvent);
                            target.imageMatrix.postScale(scaleFactor, scaleFactor, pinchCenter.x, pinchCenter.y);
                            target.readMatrixValues();
                            if (scaleFactor < 1.0F) {
                                // A shrink about the pinch point can pull an edge inward; these
                                // steps move currentX back into the range -minTransX to 0. For
                                // example, currentX 20 gives postTranslate(-20), and currentX of
                                // -(minTransX + 15) gives +15; Y is handled the same way.
                                if (target.currentX < -target.minTransX)
                                    target.imageMatrix.postTranslate(-(target.currentX + target.minTransX), 0.0F);
                                else
                                if (target.currentX > 0.0F)
                                    target.imageMatrix.postTranslate(-target.currentX, 0.0F);
                                if (target.currentY < -target.minTransY)
                                    target.imageMatrix.postTranslate(0.0F, -(target.currentY + target.minTransY));
                                else
                                if (target.currentY > 0.0F)
                                    target.imageMatrix.postTranslate(0.0F, -target.currentY);
                            }
                        }
                        target.updateEdgeFlags();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                target.flinging = true;
                target.touchMode = 0;
                // Movement is measured from the down point; less than 10 px on both axes counts as
                // a tap.
                int moveX = (int)Math.abs(touchEvent.getX() - target.lastPoint.x);
                int moveY = (int)Math.abs(touchEvent.getY() - target.lastPoint.y);
                if (moveX < 10 && moveY < 10) {
                    // a second tap within 600 ms toggles the zoom, a single tap is reported after 300 ms
                    long now = System.currentTimeMillis();
                    if (now - target.lastTouchTime <= 600L) {
                        // Cancelling the timer drops the single-tap click scheduled by the first
                        // tap.
                        if (target.timer != null)
                            target.timer.cancel();
                        // A scale of exactly 1.0 zooms in about the tap point (with maxScale 3 the
                        // factor is 3). Any other scale shrinks to minScale about the view centre:
                        // 2.5 with minScale 1 gives a factor of 0.4.
                        if (target.currentScale == 1.0F) {
                            float scale = target.maxScale / target.currentScale;
                            target.imageMatrix.postScale(scale, scale, target.lastPoint.x, target.lastPoint.y);
                            target.currentScale = target.maxScale;
                        } else {
                            target.imageMatrix.postScale(target.minScale / target.currentScale, target.minScale / target.currentScale, target.viewWidth / 2.0F, target.viewHeight / 2.0F);
                            target.currentScale = target.minScale;
                        }
                        target.computeScrollBounds();
                        target.translateClamped(0.0F, 0.0F);
                        // Resetting the time to 0 makes a third tap start a new pair instead of
                        // toggling again.
                        target.lastTouchTime = 0L;
                    } else {
                        target.lastTouchTime = now;
                        target.timer = new Timer();
                        target.timer.schedule(new ZoomResetTask(target), 300L);
                    }
                    if (target.currentScale == target.minScale)
                        ZoomImageView.centerImage(target);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The spacing stored here is the reference for the first pinch ratio on
                // ACTION_MOVE.
                target.baseScale = ZoomImageView.spacing(touchEvent);
                // pinching starts only when the fingers are more than 10 px apart
                if (target.baseScale > 10F) {
                    target.savedMatrix.set(target.imageMatrix);
                    ZoomImageView.computeMidPoint(target.midPoint, touchEvent);
                    target.touchMode = 2;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Mode 0 stops the remaining finger from dragging until a new ACTION_DOWN, and
                // friction is cleared.
                target.touchMode = 0;
                target.friction = 0.0F;
                target.savedMatrix.set(target.imageMatrix);
                target.baseScale = ZoomImageView.spacing(touchEvent);
                break;
        }
        // The matrix is applied and the view redrawn for every action, including ones no case
        // handles.
        target.setImageMatrix(target.imageMatrix);
        target.invalidate();
        return false;
    }
}
