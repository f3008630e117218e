/*
 * Adapts the inherited FinishOnSaveFunction to the save menu. It rewrites each incoming save event
 * before passing it up, turns the engine's save result code into a toast, and limits custom save
 * to document states 0 and 4. It also builds the save-as intent. docInfo, fragment and saveMode
 * are inherited fields, and the two extra cases in shouldUseCustomSave defer to the superclass.
 */
package com.privenex.document.function.save;

import android.content.Intent;

import app.docext.DocumentShareHelper;
import app.toast.ToastHelper;

import command.ActivityEvent;
import command.TemplateDocInfo;

import com.privenex.common.dialog.DialogType;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.CMLog;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

public class SaveMenuCommand extends FinishOnSaveFunction {

    private static final String TAG = "c";

    public SaveMenuCommand(DocumentFragment fragment) {
        super(fragment);
    }

    @Override
    public void onSaveEvent(ActivityEvent event, Object... params) {

        boolean containsMultiInstance = (event == ActivityEvent.ON_SAVE_MULTIINSTANCE);
        boolean isTemplateFile = ((TemplateDocInfo) docInfo).isTemplate();

        int state = docInfo.getState();

        // 복사본 혹은 템플릿문서인 경우 다른 이름으로 저장
        boolean isfromExternalApp = (state == 1 || state == 2 || state == 3 || state == 4)
                && FeatureConfig.isNotMobilityLab() && fragment.getMainActionBar().isMenuItemVisible(1282);

        // A plain ON_SAVE becomes ON_SAVE_BACK when saving is supported. Otherwise, any
        // non-multi-instance event on a template, or on an external copy (state 1 to 4 with menu
        // item 1282 visible), becomes ON_SAVEAS. For example, state 2 with ON_SAVE, no save
        // support and the item visible gives ON_SAVEAS.
        if (event == ActivityEvent.ON_SAVE && FeatureConfig.isSaveSupported()) {
            event = ActivityEvent.ON_SAVE_BACK;
        } else {
            if (!containsMultiInstance) {
                if (isfromExternalApp || isTemplateFile)
                    event = ActivityEvent.ON_SAVEAS;
            }
        }

        // Only the event is forwarded, and params are dropped.
        super.onSaveEvent(event);
    }

    @Override
    public void onSaveResult(DocumentShareHelper share, Object... params) {
        // The superclass handles the result before the template status is detected again.
        super.onSaveResult(share, params);

        ((TemplateDocInfo) docInfo).detectTemplate();

        int resId = 0;
        // params[0] must be an Integer result code; a missing or non-Integer value throws here.
        int result = (Integer) params[0];

        // Codes 1 and -19 show nothing, 48 is only logged, and any unlisted code shows the
        // unknown-error text. For example, -18 shows the insufficient-memory text.
        switch (result) {
            case 48:
                CMLog.d(TAG, "kPoRepairedPage = ");
                break;
            case -1:
                CMLog.d(TAG, "kPoErrMemory = ");
                resId = R.string.cm_not_enough_memory;
                break;
            case -17:
                CMLog.d(TAG, "kPoErrFileWrite = ");
                resId = R.string.cm_err_file_write;
                break;
            case 32:
                CMLog.d(TAG, "kPoDocumentTruncated = ");
                resId = R.string.dm_open_document_truncated;
                break;
            case -16:
                CMLog.d(TAG, "kPoErrFileCreate = ");
                resId = R.string.fm_err_insufficient_memory;
                break;
            case -18:
                CMLog.d(TAG, "kPoErrFileStorage = ");
                resId = R.string.fm_err_insufficient_memory;
                break;
            case 1:
            case -19:
                // 알림 없음
                break;
            default:
                CMLog.d(TAG, "kPoErrInternal = ");
                resId = R.string.fm_err_unknown;
                break;
        }
        // resId stays 0 for the cases that show no message.
        if(resId > 0)
            ToastHelper.instance.showFragmentToast(fragment, resId);
    }

    @Override
    protected Intent createCustomIntent() {
        return new Intent(fragment.getActivity(), SaveAsEditActivity.class);
    }

    @Override
    protected boolean shouldUseCustomSave() {
        // Any state other than 0 or 4 never uses custom save.
        switch(docInfo.getState()) {
            case 0:
            case 4:
                break;
            default:
                return false;
        }
        return super.shouldUseCustomSave();
    }

    @Override
    protected void launchSaveAs() {

        int contentmode = docInfo.getIconType();

        // Icon type 7 cannot be saved while reflow text is showing, and no intent is built.
        if (contentmode == 7 && fragment.isReflowText()) {
            ToastHelper.instance.showBottomToast(fragment.getActivity(), fragment.getString(R.string.pdf_can_not_save_in_reflowtext));
            return;
        }

        if (docInfo.getState() == 0) {
            // For state 0 in a savable directory, 65536 is added as a flag. For example, type 3
            // becomes 65539.
            if (FileUtils.isSavableDirectory(docInfo.getPath()))
                contentmode += 65536;
        }

        Intent intent = null;

        // An SDK save activity is used when saveMode is 1. Otherwise the SDK save-as activity is
        // used if one is configured. If either returns null, SaveAsEditActivity is used.
        if (FeatureConfig.hasSaveActivity() && saveMode == 1) {
            intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVE);
        } else if (FeatureConfig.hasSaveAsActivity()) {
            intent = InterfaceManager.getInstance().getSdkInterface().mIUserCustomActivity.getCustomActivity(IUserCustomActivity.CUSTOM_TYPE.SAVEAS);
        }

        if (intent == null) {
            intent = createCustomIntent();
        }

        // key_filename carries the document format, not its name.
        intent.putExtra("key_filename", docInfo.getFormat());
        intent.putExtra("key_current_file", docInfo.getPath());
        intent.putExtra("key_content_mode", contentmode);
        intent.putExtra("key_save_menu", saveMode);
        intent.putExtra("doc-type", docInfo.getDocType());

        // 태블릿 단말인 경우 다이얼로그로 표시
        boolean hasCustomActivity = FeatureConfig.hasSaveActivity() || FeatureConfig.hasSaveAsActivity();
        boolean isPhone = Utils.isPhone(fragment.getApplicationContext());

        // Phones and custom activities start a full activity. Otherwise the same intent opens in a
        // dialog. Both paths use request code 12.
        if (isPhone || hasCustomActivity)
            fragment.startActivityForResult(intent, 12);
        else
            fragment.onDialogWithIntent(DialogType.SAVE_AS_EDIT, intent, 12, "save_as_edit");
    }
}
