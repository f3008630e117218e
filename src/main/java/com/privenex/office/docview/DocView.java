/*
 * Inflates the doc_view layout into itself and finds its EvBaseView. Around that view it builds
 * the document listener, the bitmap draw listener and a page gesture processor. It registers both
 * listeners with the engine, then hands the gesture processor to the base view. The shape editor
 * and the pen function object are created only when first requested and reused afterwards.
 * Activity events are accepted and ignored.
 */
package com.privenex.office.docview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import command.ActivityEvent;
import command.ActivityEventListener;
import command.TemplateDocInfo;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;

import app.editor.DocListener;
import app.editor.EvListenerBase;

import app.editor.shape.ShapeEditor;

import app.editor.touch.PageGestureProc;

/**
 * <li>문서 레이아웃(EvBaseView)을 inflate 하고 엔진 리스너와 제스처를 연결하는 클래스.
 */
public class DocView extends RelativeLayout implements ActivityEventListener {

    // About UI
    private View docLayout;
    private Context context;
    private DocViewListener docFileFunctionObj;   // editor와 연동되어지는 doc file Function 
    private BitmapDrawListener engineLisnterObj;
    private PageGestureProc gesture;
    private ShapeEditor baseObject;
    private EvInterfaceNoOpListener penFunctionObj;
    // About EV
    private EvInterface evInterface;
    private TemplateDocInfo docInfo; //template
    private EvBaseView baseView;

    public DocView(Context context) {
        super(context);
        init(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DocView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void initComponents() {
        // Everything built here wraps baseView, so this must run after init has looked it up.
        // registerEngineListener relies on the evInterface stored here.
        evInterface = EvInterface.getInterface(context);
        docFileFunctionObj = new DocViewListener(context, baseView, evInterface); // editor 와 doc file 과 연동되어지는 기능들을 포함. 
        engineLisnterObj = new BitmapDrawListener(context, baseView, evInterface);
        gesture = new PageGestureProc(baseView);
    }

    private void init(Context context) {
        this.context = context;
        if(docLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this view as root attaches the layout's children to this
            // RelativeLayout, so the findViewById call below searches them.
            docLayout = inflater.inflate(R.layout.doc_view, this);
        }
        baseView = (EvBaseView) docLayout.findViewById(R.id.EvBaseView);
        initComponents();
        // The listeners must exist before registration, which is why initComponents runs first.
        registerEngineListener();
        // setGesture also connects the base view's IME processor to this gesture object, so it
        // needs gesture to be non-null.
        baseView.setGesture(gesture);
    }
    
    private void registerEngineListener() {
        // The first slot is passed null. The engine receives the draw listener and the document
        // listener created above.
        evInterface.ISetEngineListener(null, engineLisnterObj, docFileFunctionObj);
    }

    /**
     * @brief  baseObject 를 처음 요청 시 생성하여 반환.
     */
    public ShapeEditor getBaseObject(){
        if(baseObject != null) {
            return baseObject;
        }
        
        // Built once with this layout and the base view. Later calls return the same instance.
        baseObject = new ShapeEditor(context, this, baseView);
        return baseObject;
    }
    
    /**
     * @brief  doc file function interface 
     */
    public DocActivityListener.DocFileFunction getDocFileFunction() {
        return docFileFunctionObj;
    }

    /**
     * @brief   template Doc Info (template 관리)
     */
    @Override
    public TemplateDocInfo getDocInfo() {
        return docInfo;
    }

    /**
     * @brief  editor와 연동되는 listener
     */
    public DocListener getEditFuction() {
        // Delegates to the document listener, which supplies the editor-facing DocListener.
        return docFileFunctionObj.getDocListener();
    }

    /**
     * @brief  pen function interface, 처음 요청 시 생성.
     */
    public EvListenerBase getPenFunction() {

        if(penFunctionObj == null) {
            // Created on first request and returned on every later call.
            penFunctionObj = new EvInterfaceNoOpListener(evInterface);
        }
        return penFunctionObj;
    }

    @Override
    public void onActivityEvent(ActivityEvent cmd, int type, int major, int minor, int value, Object... argv) {
    }
}
