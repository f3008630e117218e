/*
 * Shows a short-lived Snackbar over the document, holding either the page position "cur / total"
 * or the zoom percentage. A resolver chosen at construction maps engine command codes to an info
 * type. setInfoType records which one to show, and updateInfoTag reads the engine config, then
 * lays out and shows or hides the snackbar. Once dismiss has run, activity is null and
 * updateInfoTag returns at once.
 */
package com.privenex.office.docview.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice.R;
import com.privenex.util.Utils;

public class InfoTagManager {

    private Activity activity;
    private Snackbar snackbar;
    private Snackbar.SnackbarLayout snackbarLayout;
    private CoordinatorLayout.LayoutParams layoutParams;

    private InfoTypeResolver resolver;

    enum InfoType {
        INFO_NONE,
        INFO_NUMBER,
        INFO_ZOOM
    }
    private InfoType infoType = InfoType.INFO_NONE;
    private boolean pendingRefresh;


    public InfoTagManager(Activity activity, int type) {
        this.activity = activity;
        // Anchored to the info_tag view with an indefinite duration; setInfoType and updateInfoTag
        // later switch it to LENGTH_SHORT.
        snackbar = Snackbar.make(activity.findViewById(R.id.info_tag), "", Snackbar.LENGTH_INDEFINITE);
        snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The cast requires the snackbar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException here.
        layoutParams = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();

        // Document type 2 gets the zoom-only resolver, and every other type gets the page-number
        // resolver.
        resolver = type == 2 ? new ZoomTypeResolver() : new NumberTypeResolver();
    }

    private interface InfoTypeResolver {
        InfoType resolveType(int cmd);
    }

    /**
     * Only zoom-related commands (14, 16 to 19 and 887) map to INFO_ZOOM; this resolver never
     * yields INFO_NUMBER.
     */
    private class ZoomTypeResolver implements InfoTypeResolver {
        @Override
        public InfoType resolveType(int cmd) {
            switch (cmd) {
                case 14:
                case 16:
                case 17:
                case 18:
                case 19:
                case 887:
                    return InfoType.INFO_ZOOM;
            }

            return InfoType.INFO_NONE;
        }
    }

    /**
     * Page commands map to INFO_NUMBER and zoom commands to INFO_ZOOM; 887 is not listed, so here
     * it resolves to INFO_NONE.
     */
    private class NumberTypeResolver implements InfoTypeResolver {
        @Override
        public InfoType resolveType(int cmd) {
            switch (cmd) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
					return InfoType.INFO_NUMBER;
                case 27:
                case 61:
                    return InfoType.INFO_NUMBER;
                case 14:
                case 16:
                case 17:
                case 18:
                case 19:
                    return InfoType.INFO_ZOOM;
            }

            return InfoType.INFO_NONE;
        }
    }

    public InfoType resolveInfoType(int cmd) {
        return resolver.resolveType(cmd);
    }

    public void dismiss() {
        snackbar.dismiss();
        // Clearing activity makes every later updateInfoTag return early.
        activity = null;
    }

    public void setInfoType(InfoType t) {
        this.infoType = t;
        // A switch to none, or any switch while a refresh is pending, sets LENGTH_SHORT and consumes the
        // pending flag.
        if (t == InfoType.INFO_NONE || pendingRefresh) {
            snackbar.setDuration(Snackbar.LENGTH_SHORT);
            pendingRefresh = false;
        }
    }

    public void setPendingRefresh(boolean b) {
        pendingRefresh = b;
    }

    public void updateInfoTag() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        if (infoType == InfoType.INFO_NONE) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            return;
        }

        EV.CONFIG_INFO configInfo = EvInterface.getInterface().IGetConfig();
        final int curPage = configInfo.nCurPage;
        final int totalPage = configInfo.nTotalPages;

        // When the engine reports no valid page, the snackbar is left as it is.
        if (curPage <= 0 || totalPage <= 0) {
            return;
        }

        // The same layoutParams object is reused on every call, and the two branches set different
        // margins, so all margins are reset first.
        layoutParams.setMargins(0, 0, 0, 0);

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        snackbarLayout.setMinimumWidth(0);
        if (infoType == InfoType.INFO_NUMBER) {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = Utils.dipToPixel(activity, 30);

            StringBuilder sb = new StringBuilder();
            sb.append(curPage).append(" / ").append(totalPage);
            snackbar.setText(sb.toString());
        } else {
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.topMargin = Utils.dipToPixel(activity, 20);
            layoutParams.leftMargin = Utils.dipToPixel(activity, 25);

            // Integer division, so a ratio of 15000 shows as "150%".
            snackbar.setText(configInfo.nZoomRatio / 100 + "%");
        }
        // Every show uses the short duration, so the tag fades unless it is shown again.
        snackbar.setDuration(Snackbar.LENGTH_SHORT);
        snackbarLayout.setLayoutParams(layoutParams);
        snackbar.show();
    }
}
