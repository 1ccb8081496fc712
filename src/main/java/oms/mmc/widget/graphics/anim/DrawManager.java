/*
 * Runs a frame loop for a list of drawable elements on a Handler, using either a private
 * HandlerThread or the main looper. Messages drive the loop. START marks the manager created once
 * a positive width and height are set. GUIDE advances the guide tree. DRAW and DRAW_DRAW call
 * onUpdateDraw between the guide's prepare and finish hooks, and DRAW_DRAW re-schedules itself
 * every drawDelay milliseconds. The lifecycle methods pause, resume and stop that loop, while
 * draw(Canvas) paints the elements in list order, and a string-keyed map holds data shared with
 * guides and subclasses.
 */
package oms.mmc.widget.graphics.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrawManager implements Handler.Callback {
    private static final int GUIDE = 1000;
    private static final int DRAW_DRAW = 1001;
    private static final int START = 1002;
    private static final int DRAW = 1003;
    private Context mContext;
    private Handler guideHandler;
    private ManagerDrawGuide mainDrawGuide;
    private List<ElementDraw> drawList;
    private int localWidth;
    private int localHeight;
    private HashMap<String, Object> dataMap;
    /**
     * Sentinel for drawDelay: any value above it makes DRAW_DRAW repeat at that period, while this
     * value means drawing happens only on request.
     */
    public static final int DELAY_WAIT = -1;
    /**
     * Set once, on the handler thread, when START finds a positive size; it gates both guide
     * creation and message dispatch.
     */
    private boolean isCreated = false;
    private int drawDelay = DELAY_WAIT;
    /**
     * Fixed at construction; the only public constructor passes false, so outside code always gets
     * a background HandlerThread.
     */
    private boolean isInMainThread = false;

    private DrawManager(boolean isInMainThread) {
        this.isInMainThread = isInMainThread;
        init();
    }

    public DrawManager() {
        this(false);
    }

    private void init() {
        mainDrawGuide = new ManagerDrawGuide();
        drawList = new ArrayList<ElementDraw>();
        if (isInMainThread) {
            guideHandler = new Handler(Looper.getMainLooper(), this);
        } else {
            // Each manager owns its own thread, which onDestroy stops by quitting its looper.
            HandlerThread handlerThread = new HandlerThread("guideThread");
            handlerThread.start();
            guideHandler = new Handler(handlerThread.getLooper(), this) {

                @Override
                public void dispatchMessage(Message msg) {
                    // Until created, only START is handled; other messages are re-queued
                    if (isCreated || START == msg.what) {
                        super.dispatchMessage(msg);
                    } else {
                        // The first deferral stores the message's due time minus one, and every
                        // later re-queue reuses that stored time, so a held message keeps its
                        // place instead of drifting later. It keeps cycling until START sets
                        // isCreated. Posted runnables are held the same way, while the main-looper
                        // handler has no such gate.
                        long time = msg.getData().getLong("atTime",
                                msg.getWhen() - 1);
                        Message message = Message.obtain(msg);
                        message.getData().putLong("atTime", time);
                        sendMessageAtTime(message, time);
                    }
                }
            };

        }
    }

    /* 安卓生命周期 */
    protected void onCreate() {
        // Uptime 0 is already past, so START goes ahead of other pending messages. If width or
        // height is still 0 when it runs, it does nothing and is not retried, so the size setters
        // must be called before this.
        guideHandler.sendEmptyMessageAtTime(START, 0);
    }

    public boolean isCreated() {
        return isCreated;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GUIDE:
                mainDrawGuide.onGuide();
                break;
            case DRAW_DRAW:
                // Re-arms the next tick before drawing; e.g. with drawDelay 16 this queues a GUIDE
                // now and the next DRAW_DRAW 16 ms later. With DELAY_WAIT the chain ends after
                // this frame. No break follows, so this case continues into the DRAW steps.
                if (getDrawDelay() > DELAY_WAIT) {
                    updateDrawWithGuide(getDrawDelay(), DRAW_DRAW);
                }
            case DRAW:
                mainDrawGuide.onDrawPrepare();
                this.onUpdateDraw(); // 更新绘画
                mainDrawGuide.onDrawFinish();
                break;
            case START:
                // Locks the guide so creation cannot overlap other code synchronizing on it, and
                // the isCreated check makes a second START a no-op.
                synchronized (mainDrawGuide) {
                    if (!isCreated && getLocalWidth() > 0
                            && getLocalHeight() > 0) {
                        isCreated = true;
                        mainDrawGuide.setDrawManager(this);
                        mainDrawGuide.onCreate();
                    }

                    break;
                }
        }
        return true;
    }

    private void updateDrawWithGuide(int delayMillis) {
        updateDrawWithGuide(delayMillis, DRAW);
    }

    /**
     * GUIDE is sent with no delay and the draw message after delayMillis, so the guide steps
     * before the frame that uses it.
     */
    private void updateDrawWithGuide(int delayMillis, int what) {
        gotoGuide(0);
        updateDraw(delayMillis, what);
    }

    private void gotoGuide(int delayMillis) {
        Message msg = new Message();
        msg.what = GUIDE;
        guideHandler.sendMessageDelayed(msg, delayMillis);
    }

    public void updateDraw(int delayMillis) {
        updateDraw(delayMillis, DRAW);
    }

    private void updateDraw(int delayMillis, int what) {
        Message msg = new Message();
        msg.what = what;
        guideHandler.sendMessageDelayed(msg, delayMillis);
    }

    protected void onPause() {
        // Runs on the handler thread, so the removal and the guide's onPause happen after messages
        // already queued there.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                guideHandler.removeMessages(DRAW_DRAW);
                mainDrawGuide.onPause();
            }
        }, 0);

    }

    protected void onResume() {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                // Restarts only when no tick or guide step is pending, so resuming while a loop
                // runs does not start a second chain. If drawDelay is DELAY_WAIT, this DRAW_DRAW
                // draws once and does not repeat.
                if (!guideHandler.hasMessages(DRAW_DRAW)
                        && !guideHandler.hasMessages(GUIDE)) {
                    updateDraw(0, DRAW_DRAW);
                    mainDrawGuide.onResume();
                }
            }
        }, 0);

    }

    /**
     * Only DRAW_DRAW is removed, so on the main looper other queued messages remain; quitting the
     * private looper drops everything left on it.
     */
    protected void onDestroy() {
        guideHandler.removeMessages(DRAW_DRAW);
        if (!isInMainThread) {
            guideHandler.getLooper().quit();
        }
    }

    /**
     * Clears guides, elements and data, then stops the tick chain, all on the calling thread at
     * once rather than posted like startDrawGuide.
     */
    public void reset() {
        mainDrawGuide.removeAllChildGuide();
        removeAllDraw();
        clearData();
        guideHandler.removeMessages(DRAW_DRAW);
    }

    /**
     * Hook run on the handler thread for every DRAW and DRAW_DRAW, between the guide's
     * onDrawPrepare and onDrawFinish.
     */
    protected void onUpdateDraw() {
    }

    public Context getContext() {
        return mContext;
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return guideHandler.postDelayed(r, delayMillis);
    }

    public boolean postAtTime(Runnable r, long delayMillis) {
        return guideHandler.postAtTime(r, delayMillis);
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return mainDrawGuide.onTouchEvent(event);
    }

    public void addDraw(ElementDraw drawElement) {
        drawList.add(drawElement);
    }

    public void addDraw(int index, ElementDraw drawElement) {
        drawList.add(index, drawElement);
    }

    public void removeDraw(int index) {
        drawList.remove(index);
    }

    public void removeDraw(ElementDraw drawElement) {
        drawList.remove(drawElement);
    }

    public void removeAllDraw() {
        drawList.clear();
    }

    public int getDrawCount() {
        return drawList.size();
    }

    @SuppressWarnings("unchecked")
    public <D extends ElementDraw> D getDraw(int index) {
        return (D) drawList.get(index);
    }

    public int getDrawIndex(ElementDraw elementDraw) {
        return drawList.indexOf(elementDraw);
    }

    @SuppressWarnings("unchecked")
    public <D extends ElementDraw> D getDraw(String id) {
        for (ElementDraw ed : drawList) {
            if (id.equals(ed.getId())) {
                return (D) ed;
            }
        }
        return null;
    }

    public int getDrawDelay() {
        return drawDelay;
    }

    public boolean hasDrawing() {
        return guideHandler.hasMessages(DRAW_DRAW);
    }

    /**
     * 启动主子引导
     */

    public void startDrawGuide(int delayMillis, final DrawGuide drawGuide) {
        // Replaces the main guide's child at index 0 on the handler thread after delayMillis.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                mainDrawGuide.setChildGuide(0, drawGuide);
            }
        }, delayMillis);
    }

    public void startDrawGuide(DrawGuide drawGuide) {
        startDrawGuide(0, drawGuide);
    }

    public void addDrawGuide(final DrawGuide drawGuide) {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                mainDrawGuide.addChildGuide(drawGuide);
            }
        }, 0);

    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key) {
        return (T) getDataMap().get(key);
    }

    public void clearData() {
        if (dataMap != null) {
            dataMap.clear();
        }
    }

    /**
     * A key stored with a null value falls back to defaultValue, the same as a missing key.
     */
    public <T> T getData(String key, T defaultValue) {
        return getData(key) != null ? getData(key) : defaultValue;
    }

    public void putData(String key, Object value) {
        getDataMap().put(key, value);
    }

    /**
     * Created lazily, so clearData on a manager that never stored data has nothing to clear.
     */
    private HashMap<String, Object> getDataMap() {
        if (dataMap == null) {
            dataMap = new HashMap<String, Object>();
        }
        return dataMap;
    }

    /**
     * Elements paint in list order, so later ones land on top.
     */
    protected void draw(Canvas canvas) {
        for (int i = 0; i < drawList.size(); i++) {
            drawList.get(i).draw(canvas);
        }
    }

    private class ManagerDrawGuide extends ParentDrawGuide {

        /**
         * Guides added before creation are activated here once START runs.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            for (int i = 0; i < getGuideList().size(); i++) {
                DrawGuide guider = getGuideList().get(i);
                activateChildGuide(guider);
            }
        }
    }

    public int getLocalWidth() {
        return localWidth;
    }

    protected void setLocalWidth(int localWidth) {
        this.localWidth = localWidth;
    }

    public int getLocalHeight() {
        return localHeight;
    }

    protected void setLocalHeight(int localHeight) {
        this.localHeight = localHeight;
    }

    /**
     * Starts a loop only when none is running and the manager is created. A delay above DELAY_WAIT
     * starts the repeating chain; otherwise one guide step and one draw are queued with no delay.
     * The field is stored after scheduling, but the queued DRAW_DRAW reads it when handled, so it
     * sees the new value. If a loop is already running, only its period changes.
     */
    public void setDrawDelay(int drawDelay) {
        if (!hasDrawing() && isCreated) {
            if (drawDelay > DELAY_WAIT) {
                updateDrawWithGuide(drawDelay, DRAW_DRAW);
            } else {
                updateDrawWithGuide(0);
            }
        }
        this.drawDelay = drawDelay;
    }

    protected void setContext(Context context) {
        this.mContext = context;
    }
}
