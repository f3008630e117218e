/*
 * A page surface view that routes key, IME and generic motion input to a gesture processor and
 * input handlers. It relays surface size changes to listeners and paints overlays over the
 * rendered page: header/footer boundaries with labels, the gesture overlay, a vertical ruler
 * guide, and table row and column guides. setGesture has to run before input arrives. It connects
 * the IME processor to the gesture and installs it as the input listener, which onKeyDown, onKeyUp
 * and input connection creation use. Pre-IME key dispatch picks the key handler or the gesture
 * processor by editor mode. release drops the gesture and IME objects.
 */
package com.privenex.office.docview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.bitmap.ThemeBitmapManager;

import command.ActivityEvent;
import command.ActivityEventListener;
import command.EditorMode;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

import app.ime.ImeInputHandler;
import app.ime.InputHost;
import app.ime.InputImeProc;
import app.ime.InputOnKeyHandler;

import util.InputMethodUtils;

import java.util.ArrayList;

import app.ribbon.ShortcutListener;

import app.editor.shape.ObjectInfo;

import app.editor.touch.GestureProc;
import app.editor.touch.GestureProvider;
import app.editor.touch.PageTouchHandler;

import app.docview.widget.PageSurfaceView;
import app.docview.widget.SizeCallback;

/**
 * <li> 문서와 관련된 키입력, IME처리, 화면회전 이벤트, widget 그리기등을 담당하는 class.
 */
public class EvBaseView extends PageSurfaceView implements InputHost, GestureProvider
{
    /**
     * Set by setGesture and cleared by release. Most callers check it for null first.
     */
    protected GestureProc gestureProc = null;

    private InputOnKeyHandler inputOnKeyProc = null;

    /**
     * Receives Alt presses and ribbon shortcut keys on key up.
     */
    private ShortcutListener altKeyListener;

    /**
     * A single size callback, notified before the listener list below on each resize.
     */
    private SizeCallback surfaceChangedListener;

    private InputImeProc imeProc;

    private ImeInputHandler inputListener;

    private boolean tableGuidesVisible;

    /**
     * Listeners told about orientation and size on each resize. Duplicates are refused when
     * adding.
     */
    private final ArrayList<SurfaceChangedListener> surfaceChangedListeners = new ArrayList<SurfaceChangedListener>();

    /**
     * @brief header, footer 편집 모드
     */
    private int headerFooterEditMode = 0;

    /**
     * @brief header/footer 상,하단 경계선 그리기
     */
    private void drawHeaderFooterBoxes(Canvas canvas) {
        EvInterface evInterface = EvInterface.getInterface();
        if (evInterface == null || getContext() == null)
            return;

        EV.PAGE_DISPLAY_INFO[] pageDisplayInfos = evInterface.IGetPageDisplayInfo();
        if (pageDisplayInfos == null)
            return;

        // The divider bitmap is decoded on every draw and recycled once all pages are done.
        Bitmap boundaryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_header_footer_divider);
        int boundaryWidth = boundaryBitmap.getWidth();
        int boundaryHeight = boundaryBitmap.getHeight();

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setTextSize(Utils.dipToPixel(getContext(), 12));

        for (EV.PAGE_DISPLAY_INFO pageDisplayInfo : pageDisplayInfos) {
            // Pages the engine reports as invalid get no boundaries.
            if (pageDisplayInfo.isValidInfo() == false)
                continue;

            // header
            if (pageDisplayInfo.nPageHeaderBoundaryHeight > 0) {
                int boundaryX = pageDisplayInfo.nScreenPagePosX;
                int boundaryY = pageDisplayInfo.nScreenPagePosY + pageDisplayInfo.nPageHeaderBoundaryHeight;

                // Tiles the divider from the page's left edge, so the last tile may run past the
                // right edge. With a page width of 1000 and a tile 64 wide, tiles start at 0, 64,
                // … 960, and the last one ends at 1024.
                for (int i = boundaryX; i < pageDisplayInfo.nScreenPagePosX + pageDisplayInfo.nPageWidth; i += boundaryWidth)
                    canvas.drawBitmap(boundaryBitmap, i, boundaryY, null);

                String str = getSectionHeaderFooterText(pageDisplayInfo.nPageNum, true);
                Rect boundRect = new Rect();
                p.getTextBounds(str, 0, str.length(), boundRect);
                int headerTextWidth = Math.abs(boundRect.right - boundRect.left);
                int headerTextHeight = Math.abs(boundRect.bottom - boundRect.top);
                int rectPadding = Utils.dipToPixel(getContext(), 6.5f);
                int pagePadding = Utils.dipToPixel(getContext(), 10f);
                int textPadding = Utils.dipToPixel(getContext(), 22);
                int x = boundaryX + rectPadding;
                int y = boundaryY + boundaryHeight / 2;

                // The label box starts 6.5dp inside the page and hangs from the divider's middle.
                // It is 20dp wider than the text and 22.5dp tall.
                Rect rect = new Rect(x, y, x + headerTextWidth + Utils.dipToPixel(getContext(), 20), y + Utils.dipToPixel(getContext(), 22.5f));
                Paint p_rect = new Paint(Paint.ANTI_ALIAS_FLAG);
                p_rect.setColor(getResources().getColor(R.color.word, getContext().getTheme()));
                canvas.drawRect(rect, p_rect);
                // The baseline centres the text in a 22dp band. For a text height of 30px and a
                // 66px band, the baseline is y + 30 + 18 = y + 48.
                canvas.drawText(str, x + pagePadding, y + headerTextHeight + (textPadding - headerTextHeight) / 2, p);
            }
            // footer
            if (pageDisplayInfo.nPageFooterBoundaryHeight > 0) {
                int boundaryX = pageDisplayInfo.nScreenPagePosX;
                // The footer divider sits just above the footer area: page top + page height −
                // footer height − divider height.
                int boundaryY = pageDisplayInfo.nScreenPagePosY + pageDisplayInfo.nPageHeight - pageDisplayInfo.nPageFooterBoundaryHeight - boundaryBitmap.getHeight();

                for (int i = boundaryX; i < pageDisplayInfo.nScreenPagePosX + pageDisplayInfo.nPageWidth; i += boundaryWidth)
                    canvas.drawBitmap(boundaryBitmap, i, boundaryY, null);

                String str = getSectionHeaderFooterText(pageDisplayInfo.nPageNum, false);
                Rect boundRect = new Rect();
                p.getTextBounds(str, 0, str.length(), boundRect);
                int footerTextWidth = Math.abs(boundRect.right - boundRect.left);
                int footerTextHeight = Math.abs(boundRect.bottom - boundRect.top);
                int rectPadding = Utils.dipToPixel(getContext(), 6.5f);
                int pagePadding = Utils.dipToPixel(getContext(), 10f);
                int textPadding = Utils.dipToPixel(getContext(), 22);
                int x = boundaryX + rectPadding;
                // The footer box is shifted up by its own height, so it sits above the divider's
                // middle instead of hanging below it like the header box.
                int y = boundaryY + (boundaryHeight / 2) - Utils.dipToPixel(getContext(), 22.5f);

                Rect rect = new Rect(x, y, x + footerTextWidth + Utils.dipToPixel(getContext(), 20), y + Utils.dipToPixel(getContext(), 22.5f));
                Paint p_rect = new Paint(Paint.ANTI_ALIAS_FLAG);
                p_rect.setColor(getResources().getColor(R.color.word, getContext().getTheme()));
                canvas.drawRect(rect, p_rect);
                canvas.drawText(str, x + pagePadding, y + footerTextHeight + (textPadding - footerTextHeight) / 2, p);
            }
        }

        boundaryBitmap.recycle();
    }

    /**
     * @brief header/footer 경계에 표시할 문자열을 만든다.
     * @return 표시할 문자열
     */
    private String getSectionHeaderFooterText(int nPageNum, boolean bHeader) {
        EvInterface evInterface = EvInterface.getInterface();
        if (evInterface == null || getContext() == null)
            return "";

        EV.SECTION_INFO sectionInfo = evInterface.IGetSectionInfo(nPageNum);
        EV.HEADER_FOOTER_OPTION headerOption = evInterface.IGetHeaderFooterOption(nPageNum);

        String headerTitle = "";
        // At most one page-kind prefix is added. First page takes precedence over odd, and odd
        // over even. Each applies only when the matching header/footer option is on.
        if (sectionInfo.bSectionFirstPage == true && headerOption.bOptionDifferentFirstPage == true)
            headerTitle += (getContext().getString(R.string.dm_first_page) + " ");
        else if (sectionInfo.bSectionOddPage == true && headerOption.bOptionDifferentOddEvenPage == true)
            headerTitle += (getContext().getString(R.string.dm_odd_page) + " ");
        else if (sectionInfo.bSectionEvenPage == true && headerOption.bOptionDifferentOddEvenPage == true)
            headerTitle += (getContext().getString(R.string.dm_even_page) + " ");

        if (bHeader)
            headerTitle += getContext().getString(R.string.ribbon_word_header);
        else
            headerTitle += getContext().getString(R.string.ribbon_word_footer);

        // The section number is added only when the document has more than one section.
        if (sectionInfo.nTotalSectionNum > 1) {
            headerTitle += " " + getContext().getString(R.string.dm_hyphen)
                         + " " + getContext().getString(R.string.dm_section)
                         + " " + sectionInfo.nSectionNum;
        }

        // link
        if (bHeader == true && headerOption.bHeaderLinkedToPreviousSection == true)
            headerTitle += (" " + getContext().getString(R.string.dm_hyphen) + " " + getContext().getString(R.string.dm_link_to_pre_header_footer));
        else if (bHeader == false && headerOption.bFooterLinkedToPreviousSection == true)
            headerTitle += (" " + getContext().getString(R.string.dm_hyphen) + " " + getContext().getString(R.string.dm_link_to_pre_header_footer));

        return headerTitle;
    }

    /**
     * @brief ruler 가이드 선 위치
     */
    private int rulerGuidePosition = -1;

    /**
     * @brief ruler 가이드 선을 세로로 반복해서 그려준다.
     * @param canvas
     */
    private void drawRulerGuide(Canvas canvas) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p7_ed_ruler_guide);
        int height = getHeight();
        int bitmapHeight = bitmap.getHeight();
        // Centres the guide bitmap on the position: for position 200 and a bitmap 10 wide, x =
        // 195. It is then tiled from the top down to the view height.
        int x = rulerGuidePosition - (bitmap.getWidth() / 2);

        for (int i = 0; i < height; i += bitmapHeight)
            canvas.drawBitmap(bitmap, x, i, null);

        bitmap.recycle();
    }

    private void drawTableGuides(final Canvas canvas) {
        final EvInterface evInterface = EvInterface.getInterface();
        if (evInterface == null || getContext() == null) {
            return;
        }
        final EV.TABLE_GUIDES tableGuides = evInterface.IGetTableGuides();
        // Draws nothing unless both the row and the column guide have a non-zero left or right
        // edge.
        if ((tableGuides.a_row_left == 0 && tableGuides.a_row_right == 0) || (tableGuides.a_col_left == 0 && tableGuides.a_col_right == 0)) {
            return;
        }
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(0xFF, 0xFF, 0x71, 0x49);
        paint.setStrokeWidth(5);
        canvas.drawRect(tableGuides.a_row_left, tableGuides.a_row_top, tableGuides.a_row_right, tableGuides.a_row_bottom, paint);
        canvas.drawRect(tableGuides.a_col_left, tableGuides.a_col_top, tableGuides.a_col_right, tableGuides.a_col_bottom, paint);
    }

    @Override
    protected void onBitmapResized(int x, int y, int width, int height)
    {
        // Order on resize: the gesture processor scrolls first, then the single callback, then
        // each listed listener. The listeners get a landscape flag read from the current
        // configuration.
        if(gestureProc != null) {
            gestureProc.onPageScroll(x, y, width, height);
        }

        if(surfaceChangedListener!= null) {
            surfaceChangedListener.update(x ,y ,width ,height);
        }
        
        for (int i = 0; i < surfaceChangedListeners.size(); i++) {
            surfaceChangedListeners.get(i).onSurfaceChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, width, height);
        }
    }
    
    public void forwardGestureStart(int type, int[] point, int[] meta) {
        if (gestureProc != null) {
            // Gesture start is forwarded as onPointsChanged and gesture end as onPointsMoved.
            gestureProc.onPointsChanged(type, point, meta);
        }
    }

    public void forwardGestureEnd(int type, int[] point, int[] meta) {
        if (gestureProc != null) {
            gestureProc.onPointsMoved(type, point, meta);
        }
    }

    /**
     * InputMethodUtils를 초기화 한다.
     */
    {
        // 인풋 매니저 유틸리티 클래스를 초기화 합니다.
        InputMethodUtils.setInputMethodManager(null);
        // Runs on every construction, after the superclass constructor. imeProc therefore already
        // exists when setGesture links it.
        tableGuidesVisible = false;
        imeProc = new InputImeProc(this);
    }

    public EvBaseView(Context context) {
        this(context, null);
    }

    public EvBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        switch (event.getAction()) {

        case KeyEvent.ACTION_DOWN:
            // A positive editor mode sends keys to the key handler. Otherwise they go to the
            // gesture processor. A missing handler lets the event fall through to super.
            if (EvInterface.getInterface().IGetEditorMode() > 0) {
                if (getInputOnKeyProc() == null) {
                    break;
                }
                if (getInputOnKeyProc().handleKeyDown(event.getKeyCode(), event) == true) {
                    return true; // consumed
                }
            } else {
                if (gestureProc  != null) {
                    if (gestureProc.onKeyDown(event.getKeyCode(), event) == true) {
                        return true;    // consumed
                    }
                }
            }
            break;
        case KeyEvent.ACTION_UP:
            // Shortcut handling applies to document type 12, or whenever the editor mode is
            // positive, and only if an Alt listener is set. Left Alt without Ctrl only notifies
            // the listener, and the event continues to the checks below. Any other key without
            // Meta that the ribbon accepts finishes IME composition and is consumed.
            if ((EvInterface.getInterface().IGetDocType() == 12 || EvInterface.getInterface().IGetEditorMode() > 0)
                    && altKeyListener != null) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT && !event.isCtrlPressed()) {
                    altKeyListener.onAltKeyPressed();
                } else if (!event.isMetaPressed() && altKeyListener.onProcessRibbonShortcut(event.getKeyCode())) {
                    getIMEProc().finishComposing();
                    return true; // consumed
                }
            }
            if (EvInterface.getInterface().IGetEditorMode() > 0) {
                if (getInputOnKeyProc() != null && getInputOnKeyProc().handleKeyUp(event.getKeyCode(), event) == true) {
                    return true; // consumed
                }
            } else {
                if (gestureProc  != null) {
                    if (gestureProc.onKeyUp(event.getKeyCode(), event) == true) {
                        return true;    // consumed
                    }
                }
            }
            break;
        }
        // Keys nobody consumed take the normal pre-IME path.
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public GestureProc getGestureProc()
    {
        return gestureProc;
    }

    @Override
    public InputImeProc getIMEProc()
    {
        return  imeProc;
    }

    @Override
    public InputOnKeyHandler getInputOnKeyProc()
    {
        return inputOnKeyProc;
    }
    
    public void notifyInitialized()
    {
        // When openInfo is set, it is notified with ON_INITIALIZED and zero arguments.
        ActivityEventListener listener = openInfo;
        if(listener != null)
            listener.onActivityEvent(ActivityEvent.ON_INITIALIZED, 0, 0, 0, 0);
    }

    /**
     * <li> 종료되는 시점에 gesture, IME 처리 객체를 NULL로 만듬.
     */
    @Override
    public void release()
    {
        // The superclass releases first. After this, getIMEProc returns null, and setGesture would
        // then fail on imeProc.
        super.release();

        if(gestureProc!= null) {
            gestureProc.release();
            gestureProc = null;
        }

        if(imeProc != null) {
            imeProc = null;
        }

        ThemeBitmapManager.getInstance().release();
    }

    public void setActionModeDeprecated(EditorMode type)
    {
        if(gestureProc != null) {
            gestureProc.setActionMode(type);
        }
    }
    public void setAltKeyListener(ShortcutListener l)
    {
        altKeyListener = l;
    }

    public void setDocViewSurfaceChangedListener(SizeCallback listener)
    {
        surfaceChangedListener = listener;
    }

    public void setGesture(PageTouchHandler touch)
    {
        // The handler must really be a GestureProc, or the cast throws. It is wired as the IME
        // listener, and imeProc becomes the input listener.
        gestureProc = (GestureProc) touch;
        imeProc.setImeListener(gestureProc);
        setInputListener(imeProc);
    }
    public void setHeaderFooterEditMode(int headerFooterEditMode) {
        this.headerFooterEditMode = headerFooterEditMode;
    }
    public int getHeaderFooterEditMode() {
        return headerFooterEditMode;
    }

    public void setInputListener(ImeInputHandler l)
    {
        inputListener = l;
    }
    
    public void setInputOnKeyProc(InputOnKeyHandler inputOnKeyProc)
    {
        this.inputOnKeyProc = inputOnKeyProc;
    }
    
    /**
     * OnSurfaceChangedListener 등록.
     */
    public void setOnSurfaceChangedListener(SurfaceChangedListener l)
    {
        // A listener already in the list is not added again.
        if (!surfaceChangedListeners.contains(l))
            surfaceChangedListeners.add(l);
    }

    public void setRulerGuideLinePosition(int position) {
        rulerGuidePosition = position;
    }

    public void setTableGuides(boolean show) {
        tableGuidesVisible = show;
        // Redraws right away so the change shows without waiting for engine output.
        drawFrame();
    }
    
    public ObjectInfo getRenderContext()
    {
        // Relies on setGesture having run. With no gesture processor this throws.
        return gestureProc.getDocumentModel();
    }

    @Override
	public boolean onCheckIsTextEditor()
    {
        // The view acts as a text editor only when the input listener allows input. Without a
        // listener, the default answer applies.
        if(inputListener != null) {
           return inputListener.isInputEnabled();
        }
        return super.onCheckIsTextEditor();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        if (inputListener == null)
            return super.onCreateInputConnection(outAttrs);

        return inputListener.createInputConnection(outAttrs);
    }

    /**
     * <li> header/footer 경계, gesture overlay, ruler 가이드, table 가이드를 그린다.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // A NullPointerException from any overlay is caught and its stack trace logged. The
        // overlays after it are skipped for that frame, and drawing does not crash.
        try {
			super.onDraw(canvas);
			// Header/footer boundaries are drawn only while the header/footer edit mode is
			// non-zero.
			if (this.headerFooterEditMode != 0)
				drawHeaderFooterBoxes(canvas);
			
			if (gestureProc != null)
				gestureProc.drawOverlay(canvas, this);

            // The -1 default hides the ruler guide, and so does position 0, because the check is
            // strictly greater than 0.
            if (rulerGuidePosition > 0) {
                drawRulerGuide(canvas);
            }
            if (tableGuidesVisible) {
                drawTableGuides(canvas);
            }

        } catch (NullPointerException e) {
            CMLog.trace(e.getStackTrace());
        }
    }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent e)
    {
        // Generic motion events are passed to the gesture processor and still reach the default
        // handling afterwards.
        if (gestureProc!= null)
            gestureProc.sendTouchEvent(e);

        return super.onGenericMotionEvent(e);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A disabled view skips the input listener entirely.
        if(!isEnabled())
            return super.onKeyDown(keyCode, event);

        CMLog.i("EvBaseView", "=============================================");
        CMLog.e("EvBaseView", "onKeyDown keyCode: " + keyCode);
        // inputs processing..
        Boolean bResult = inputListener.onKeyDown(keyCode, event);
        if(bResult)
            return true;

        return super.onKeyDown(keyCode, event);
        
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if(!isEnabled())
            return super.onKeyUp(keyCode, event);

        CMLog.i("EvBaseView", "=============================================");
        CMLog.e("EvBaseView", "onKeyUp keyCode: " + keyCode);


        // The listener's result is ignored, and the default key-up handling always runs.
        inputListener.onKeyUp(keyCode, event);

        return super.onKeyUp(keyCode, event);
    }

    /**
     * removeSurfaceChangedListener
     * @param l
     */
    public void removeSurfaceChangedListener(SurfaceChangedListener l) {
        int idx = surfaceChangedListeners.indexOf(l);
        // Removes the listener only if it is registered. An unknown listener is ignored.
        if (idx >= 0 && idx < surfaceChangedListeners.size())
            surfaceChangedListeners.remove(idx);
    }
    
    /**
     * <li> surface 크기 변경을 전달받는 listener
     */
    public interface SurfaceChangedListener {
        public void onSurfaceChanged(boolean landscape, int width, int height);
    }
}
