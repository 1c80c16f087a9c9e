/*
 * A wheel picker that draws its items on a vertical drum: rows lie along a half circle and are
 * squashed by the sine of their angle. The centre band is drawn in a darker paint, and rows
 * outside it use a lighter paint. Touch moves scrollOffset directly. On release, scheduleScroll
 * runs a SmoothScrollTask on a single-thread scheduler, and scheduleFling runs a FlingTask the
 * same way. onDraw turns scrollOffset into currentIndex and the visible rows. It also records
 * selectedPosition as a side effect of drawing.
 */
package com.peldetia.meitu.wheelviewdemo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.LogUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView<T> extends View {

    Handler handler;

    private GestureDetector gestureDetector;
    /**
     * The one scroll task that may be running. Both schedule methods cancel it before starting a
     * new one.
     */
    private ScheduledFuture<?> scheduledTask;

    /**
     * CLICK keeps the fixOffset that onTouchEvent computed from the tap position. FLING and DAGGLE
     * recompute fixOffset to snap to the nearest item.
     */
    public enum ActionType{
        CLICK,
        FLING,
        DAGGLE;
    }

    LoopListener listener;

    Context context;

    /**
     * The last width spec from onMeasure. updateSize reads its size as viewWidth, so viewWidth is
     * 0 before the first measure.
     */
    private int widthSpec;

    // Text size
    int textSize;
    // Text paints
    Paint lightPaint;
    // Horizontal paddings
    int paddingLeft, paddingRight;
    int totalHeight, viewWidth;
    /**
     * arcLength is half the drum's circumference, covering visibleItems - 1 row heights. radius
     * and totalHeight (the diameter) are derived from it.
     */
    int arcLength, radius, textWidth, textHeight;
    float lineSpacing;
    // Number of three-dimensional display items
    int visibleItems;
    // Item data collection
    List<T> items;
    /**
     * When true, indexes wrap around the list. When false, dragging is clamped at both ends.
     */
    boolean cyclic;
    Paint backgroundPaint;
    int backgroundColor;
    // Text color
    int lightGrayColor;
    int darkGrayColor;

    // Initialize position
    int initPosition;
    // Current location
    int currentIndex;
    /**
     * Written by onDraw as the list index of the row lying wholly inside the centre band. It keeps
     * its last value until such a row is drawn.
     */
    private int selectedPosition;
    /**
     * The number of whole row heights in scrollOffset, truncated toward zero.
     */
    int scrolledItems;
    // Item distance to center position
    int scrollOffset;
    // Seleced interval
    int selectedTop, selectedBottom;

    /**
     * The background thread for the scroll tasks. onDetachedFromWindow shuts it down and
     * onAttachedToWindow replaces it.
     */
    ScheduledExecutorService scheduler = Executors
            .newSingleThreadScheduledExecutor();

    private float lastTouchY;
    /**
     * Pixels still to move to land on an item: negative moves back and positive moves forward. It
     * is handed to SmoothScrollTask.
     */
    private int fixOffset = 0;
    Paint darkPaint;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // Initialize
    private void init(Context context) {
        this.context = context;
        handler = new LoopHandler(this);
        gestureDetector = new GestureDetector(context, new LoopGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        // Initialize variable
        lineSpacing = 2.0f;
        cyclic = false;
        visibleItems = 9;
        textSize = 0;
        lightGrayColor = getResources().getColor(R.color.text_light_gray);
        darkGrayColor = getResources().getColor(R.color.text_dark_gray);
        backgroundColor = getResources().getColor(R.color.background);
        scrollOffset = 0;
        // -1 means no initial position has been chosen, so updateSize picks one.
        initPosition = -1;

        initPaints();

        // Must follow initPaints, because setTextSize writes to both text paints. 16 is in dp and
        // is scaled by the screen density.
        setTextSize(16);
    }

    private void initPaints() {
        lightPaint = new Paint();
        lightPaint.setColor(lightGrayColor);
        lightPaint.setAntiAlias(true);
        lightPaint.setTypeface(Typeface.MONOSPACE);
        lightPaint.setTextSize(textSize);
        lightPaint.setTextAlign(Paint.Align.CENTER);

        darkPaint = new Paint();
        darkPaint.setColor(darkGrayColor);
        darkPaint.setAntiAlias(true);
        darkPaint.setTextScaleX(1.05f);
        darkPaint.setTypeface(Typeface.MONOSPACE);
        darkPaint.setTextSize(textSize);
        darkPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        // From API 11 the whole view, not just these paints, is switched to a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Recomputes the geometry from the text bounds. With textHeight 20, lineSpacing 2 and 9 rows:
     * arcLength 320, totalHeight (int)(640/π) = 203, radius (int)(320/π) = 101, and the band runs
     * from (203-40)/2 = 81 to (203+40)/2 = 121. Without items it returns early and the sizes keep
     * their previous values, which are 0 before any items.
     */
    private void updateSize() {
        if (items == null)
            return;
        // Calculated size
        measureTextBounds();

        arcLength = (int) (textHeight * lineSpacing * (visibleItems - 1));
        totalHeight = (int) ((arcLength * 2) / Math.PI);
        radius = (int) (arcLength / Math.PI);

        // paddingRight is raised to at least 5% of the widest text plus 1 and is never lowered.
        // textWidth 100 gives 6.
        int defaultPadding = (int) (textWidth * 0.05) + 1;
        if (paddingRight <= defaultPadding) {
            paddingRight = defaultPadding;
        }
        viewWidth = MeasureSpec.getSize(widthSpec);

        selectedTop = (int) ((totalHeight - lineSpacing * textHeight) / 2);
        selectedBottom = (int) ((totalHeight + lineSpacing * textHeight) / 2);

        // Only fills in a default when none was set: (size+1)/2 for cyclic lists (3 for 6 items),
        // otherwise 0. currentIndex is reset to initPosition on every call.
        if (initPosition == -1) {
            if (cyclic) {
                initPosition = (items.size() + 1) / 2;
            } else {
                initPosition = 0;
            }
        }
        currentIndex = initPosition;
    }

    /**
     * textWidth and textHeight are only ever raised, so they hold the largest bounds seen across
     * all item lists. Width comes from each item's string form. Height comes from a fixed
     * two-character sample measured on each pass, not from the items.
     */
    private void measureTextBounds() {
        Rect rect = new Rect();
        for (int i = 0; i < items.size(); i++) {
            String s1 = "" + items.get(i);
            darkPaint.getTextBounds(s1, 0, s1.length(), rect);
            int w = rect.width();
            if (w > textWidth) {
                textWidth = w;
            }
            darkPaint.getTextBounds("星期", 0, 2, rect);
            int h = rect.height();
            if (h > textHeight) {
                textHeight = h;
            }
        }

    }

    /**
     * The remainder of scrollOffset within one row is made positive, then fixOffset moves to the
     * nearer row boundary. With itemHeight 40 and scrollOffset -50: (-50 % 40 + 40) % 40 = 30,
     * which is over 20, so fixOffset = 10 and the offset lands at -40. A remainder of 15 gives
     * -15. The task starts at once and repeats every 10 ms.
     */
    void scheduleScroll(ActionType type) {

            cancelScroll();
            if (type == ActionType.FLING || type == ActionType.DAGGLE) {
                float itemHeight = lineSpacing * textHeight;
                fixOffset = (int) ((scrollOffset % itemHeight + itemHeight) % itemHeight);
                if (fixOffset > itemHeight / 2) {
                    fixOffset = (int) (itemHeight - fixOffset);
                } else {
                    fixOffset = -fixOffset;
                }
            }
            scheduledTask = scheduler.scheduleWithFixedDelay(
                    new SmoothScrollTask(this, fixOffset), 0, 10, TimeUnit.MILLISECONDS);

    }

    /**
     * Replaces any running task with a FlingTask for this velocity, repeated every 20 ms.
     */
    protected final void scheduleFling(float velocityY) {
        cancelScroll();
        scheduledTask = scheduler.scheduleWithFixedDelay(
                new FlingTask(this, velocityY), 0, 20,
                TimeUnit.MILLISECONDS);
    }

    /**
     * A task that is already cancelled is left in the field. cancel(true) interrupts the task if
     * it is mid-run.
     */
    public void cancelScroll() {
        if (scheduledTask != null && !scheduledTask.isCancelled()) {
            scheduledTask.cancel(true);
            scheduledTask = null;
        }
    }

    /**
     * Set text size
     */
    public final void setTextSize(float size) {
        // Sizes of 0 or less are ignored. On a density-2 screen, 16 gives 32 px. The text bounds
        // are only remeasured at the next updateSize.
        if (size > 0.0f) {
            textSize = (int) (context.getResources().getDisplayMetrics().density * size);
            lightPaint.setTextSize(textSize);
            darkPaint.setTextSize(textSize);
        }
    }

    /**
     * Set the initial position
     */
    public final void setInitPosition(int initPosition) {
        // scrollOffset is cleared so that onDraw centres exactly this index. No redraw is
        // requested here.
        this.initPosition = initPosition;
        this.scrollOffset = 0;
    }

    /**
     * Set initial position by value
     */
    public final void setInitPosition(String initPositionLabel) {
        // Needs items set first. indexOf compares the label with equals, so it only matches items
        // that are equal Strings. An unknown label or a null list leaves the position unchanged.
        int position = -1;
        if (this.items != null) {
            position = this.items.indexOf(initPositionLabel);
        }
        if (position >= 0) {
            setInitPosition(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view shown again after it was detached gets a new thread.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the thread, which would otherwise outlive the view.
        scheduler.shutdownNow();
        super.onDetachedFromWindow();
    }

    /**
     * Set listener
     */
    public final void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /**
     * Set item
     */
    public final void setItems(List<T> items) {
        // Sizes are recomputed at once, so currentIndex is already reset before the next measure.
        this.items = items;
        updateSize();
        // The size may have changed, so the view is measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Get items
     */
    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    /**
     * Get seleced position
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Get seleced item
     */
    public final T getSelectedItem() {
        // Throws if items is null. Otherwise it returns the item at the index onDraw last
        // recorded.
        return items.get(selectedPosition);
    }

    protected final void notifyListenerDelayed() {
        if (listener != null) {
           // Runs on the view's UI-thread queue 200 ms later, and only when a listener is set.
           postDelayed(new SelectedNotifyTask(this), 200);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null) {
            return;
        }

        // Fills the background above and below the centre band and leaves the band itself
        // unfilled.
        canvas.drawRect(0, 0, viewWidth, selectedTop, backgroundPaint);
        canvas.drawRect(0, selectedBottom, viewWidth, totalHeight,
                backgroundPaint);

        // Array item to display
        Object visibleItemsArray[] = new Object[visibleItems];

        // With itemHeight 40, scrollOffset 130 gives 3 scrolled rows, and yOffset below is 10.
        // Only scrolledItems is reduced modulo size before initPosition is added, so the sum may
        // fall outside the list and is adjusted next. For 10 items, 13 wraps to 3 when cyclic and
        // is clamped to 9 when not.
        scrolledItems = (int) (scrollOffset / (lineSpacing * textHeight));
        currentIndex = initPosition + scrolledItems % items.size();

        if (!cyclic) {
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex > items.size() - 1) {
                currentIndex = items.size() - 1;
            }
        } else {
            if (currentIndex < 0) {
                currentIndex = items.size() + currentIndex;
            }

            if (currentIndex > items.size() - 1) {
                currentIndex = currentIndex - items.size();
            }
        }

        // Distance plotted text
        int yOffset = (int) (scrollOffset % (lineSpacing * textHeight));

        // Draw list elements

        for (int i = 0; i < visibleItems; i++) {
            // Slot i is centred on currentIndex: with 9 slots, slot 4 is currentIndex and slot 0
            // is currentIndex - 4. Non-cyclic slots past either end show an empty string, and
            // cyclic ones wrap using a positive modulo.
            int itemIndex = currentIndex - ((visibleItems / 2) - i);

            LogUtils.debug("debug", itemIndex);

            if (cyclic) {
                int itemIndexLength = itemIndex % items.size();
                if (itemIndexLength < 0) {
                    itemIndexLength = items.size() + itemIndexLength;
                }
                visibleItemsArray[i] = items.get(itemIndexLength);
            } else if (itemIndex < 0) {
                visibleItemsArray[i] = "";
            } else if (itemIndex > items.size() - 1) {
                visibleItemsArray[i] = "";
            } else {
                visibleItemsArray[i] = items.get(itemIndex);
            }
        }

        // Draw all child elements
        int x1 = paddingLeft;
        int x2 = viewWidth / 2 + x1;

        for (int i = 0; i < visibleItems; i++) {
            canvas.save();

            // Slot i sits at arc distance i*itemHeight - yOffset, and dividing by arcLength maps
            // the slots onto 0..π. With arcLength 320 and yOffset 0, slot 0 is at 0 rad (angle 90,
            // skipped), slot 4 at π/2 (angle 0) and slot 8 at π (skipped).
            float itemHeight = textHeight * lineSpacing;
            // Arc Angle
            double radian = ((i * itemHeight - yOffset) * Math.PI)
                    / arcLength;
            // Angle
            float angle = (float) (90D - (radian / Math.PI) * 180D);

            // Angle >= 90 The body will not draw
            if (angle >= 90F || angle <= -90F) {
                // Slots at either end of the drum are not drawn. restore only balances the save
                // above.
                canvas.restore();
            } else {
                // If the angle is not 90 or -90
                int offsetY = (int) (radius - Math.cos(radian) * radius - (Math
                        .sin(radian) * textHeight) / 2D);
                // Y axis offset of canvas
                canvas.translate(0.0F, offsetY);
                // The zoom ratio of canvas is in the Y direction.
                // This zooms out and zooms in the drawing content.
                canvas.scale(1.0F, (float) Math.sin(radian) * 1.0F);
                // offsetY places the slot's top on the drum at radius(1 - cos) minus half the text
                // height scaled by sin. For radius 101, slot 4 at π/2 and textHeight 20, this is
                // 101 - 0 - 10 = 91.
                if (offsetY <= selectedTop
                        && textHeight + offsetY >= selectedTop) {
                    // Item crossing the top edge of the selected band
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, selectedTop - offsetY);
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, lightPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, selectedTop - offsetY, viewWidth,
                            (int) (itemHeight));
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, darkPaint);
                    canvas.restore();

                } else if (offsetY <= selectedBottom
                        && textHeight + offsetY >= selectedBottom) {
                    // Item crossing the bottom edge of the selected band
                    canvas.save();
                    canvas.clipRect(0, 0, viewWidth, selectedBottom - offsetY);
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, darkPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, selectedBottom - offsetY, viewWidth,
                            (int) (itemHeight));
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, lightPaint);
                    canvas.restore();
                } else if (offsetY >= selectedTop
                        && offsetY + textHeight <= selectedBottom) {
                    // Reached when the row fits inside the band: with the numbers above, 91 and 91
                    // + 20 = 111 both lie between 81 and 121. Only this branch sets
                    // selectedPosition, and indexOf means duplicate items resolve to the first
                    // match.
                    canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, darkPaint);
                    // Items closest to the center of the output canvas
                    selectedPosition = items.indexOf(visibleItemsArray[i]);
                } else {
                    canvas.clipRect(0, 0, viewWidth, (int) (itemHeight));
                    canvas.drawText("" + visibleItemsArray[i],
                            x2, textHeight, lightPaint);
                }

                canvas.restore();
            }

        }

    }

    /**
     * Set measurement boundaries
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec and the width mode are ignored. The view reports the spec's width and
        // the drum diameter, and updateSize here also resets currentIndex.
        widthSpec = widthMeasureSpec;
        updateSize();
        setMeasuredDimension(viewWidth, totalHeight);
    }

    /**
     * The time of the last ACTION_DOWN. A release within 120 ms of it counts as a click.
     */
    long downTime = 0 ;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees every event first. Its result only matters on release, where a
        // consumed event skips the snap. The method returns true so the view keeps receiving the
        // gesture.
        boolean eventConsumed = gestureDetector.onTouchEvent(ev);

        float itemHeight = lineSpacing * textHeight;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
              downTime = System.currentTimeMillis();
                cancelScroll();
                lastTouchY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises scrollOffset by the same number of pixels.
                // Non-cyclic lists are clamped to keep the centre on a real item: with
                // initPosition 2, 10 items and itemHeight 40, the range is -80 to 280.
                float currentMoveY = lastTouchY - ev.getRawY();
                lastTouchY = ev.getRawY();
                scrollOffset = (int) (currentMoveY + scrollOffset);
                if (!cyclic) {
                    float top = -initPosition * itemHeight;
                    float bottom = (items.size() - 1 - initPosition)
                            * itemHeight;
                    if (scrollOffset < top) {
                        scrollOffset = (int) top;
                    } else if (scrollOffset > bottom) {
                        scrollOffset = (int) bottom;
                    }
                }
                break;

            // Handles ACTION_UP and every other action, including cancel.
            default:
                if (!eventConsumed) {

                    float y = ev.getY();
                    // Maps the touch y onto the drum: acos((radius - y)/radius) * radius is the
                    // arc length to the touched point, rounded to a slot. With radius 101, y = 101
                    // gives about 158.7, slot (158.7 + 20)/40 = 4, and with no leftover offset
                    // fixOffset = (4 - 4)*40 = 0.
                    double L = Math.acos((radius - y) / (float) radius)
                            * radius;
                    int circlePosition = (int) ((L + itemHeight / 2) / itemHeight);
                    float extraOffset = (scrollOffset % itemHeight + itemHeight)
                            % itemHeight;
                    fixOffset = (int) ((circlePosition - visibleItems / 2)
                            * itemHeight - extraOffset);
                    // A press held over 120 ms counts as a drag. scheduleScroll then replaces this
                    // tap target with a snap to the nearest item, while shorter presses keep the
                    // target.
                    if ((System.currentTimeMillis() - downTime) > 120) {
                        scheduleScroll(ActionType.DAGGLE);
                    } else {
                        scheduleScroll(ActionType.CLICK);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

}
