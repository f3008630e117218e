/*
 * Base class for document action bars. Subclasses supply the title, height, visibility test and
 * event handling, while this class holds the bound AppBarLayout, its toolbar, the listener and the
 * orientation. attach must run before getHeight, because getHeight reads appBarLayout without a
 * null check. hide, show and applyBackgroundColor return early when nothing is attached.
 * inflateMenu fills the menu from a fixed resource and asks menus that are MenuBuilder instances
 * to show item icons.
 */
package actionbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import app.doctype.ThemeUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.privenex.polarisoffice.R;
import com.privenex.util.CMLog;
import com.privenex.util.Utils;

public abstract class BaseActionBar {
    protected ActionBarListener actionBarListener;
    protected int docFormat;
    protected int docType;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected ToolbarMenuController presenter;
    protected String title;
    /**
     * This class only sets this to true, in attach, and never back to false, so it reflects the
     * orientation when attach ran.
     */
    protected boolean landscape = false;
    protected Context context;

    BaseActionBar(Context context) {
        this.context = context;
    }

    /**
     * Requires a prior attach call, since appBarLayout is dereferenced directly here.
     */
    public int getHeight() {
        return appBarLayout.getHeight();
    }

    public abstract void setTitleRes(int resId);

    public void hide() {
        if (appBarLayout == null) {
            return;
        }
        // Visibility changes only when the subclass's isShown disagrees, so a wrong isShown leaves
        // the bar unchanged.
        if (isShown()) {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    public abstract void setHeight(int size);

    public abstract boolean isShown();

    public void onConfigChanged() {
    }

    public void show() {
        if (appBarLayout == null) {
            return;
        }
        if (!isShown()) {
            appBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Deprecated
    public void setFullscreen(boolean isFullscreen) {
    }

    public void setupMenu(Menu menu) {
        // Please override if you need setup Options menu.
    }

    @SuppressLint("RestrictedApi")
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.view_toolbar_option, menu);

        // setOptionalIconsVisible is a restricted API on MenuBuilder, hence the lint suppression.
        // A failure is only traced, and the menu keeps working without icons.
        if (menu instanceof MenuBuilder) {
            try {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            } catch (Exception e) {
                CMLog.trace(e.getStackTrace());
            }
        }
    }

    /**
     * The defaults report no menu resource and every item disabled until a subclass overrides
     * them.
     */
    public int getMenuResId() {
        return 0;
    }

    public boolean isMenuItemEnabled(int itemId) {
        return false;
    }

    public void attach(AppBarLayout appBarLayout, ActionBarListener listener) {
        this.appBarLayout = appBarLayout;
        // The toolbar is looked up inside the given layout, so it is null if that layout lacks the
        // id.
        toolbar = appBarLayout.findViewById(R.id.main_toolbar);
        actionBarListener = listener;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }
    }

    public abstract void handleEvent(ActionBarEvent eID, Object... params);

    protected void applyBackgroundColor(Context context, ThemeUtil.DocumentType type) {
        if (appBarLayout == null) {
            return;
        }

        // Lollipop and later tint with ThemeUtil's color state list. Older releases use fixed
        // colors, with eCOMMON taking the word color, and any type not in the switch leaves the
        // background untouched.
        if (Utils.isAboveLOLLIPOP()) {
            final int resId = ThemeUtil.getActionBarColor(type);
            ColorStateList colorStateList = context.getResources().getColorStateList(resId);
            appBarLayout.setBackgroundTintList(colorStateList);
        } else {
            switch (type) {
                case eCOMMON:
                    appBarLayout.setBackgroundColor(context.getResources().getColor(R.color.word_actionbar_color));
                    break;
                case ePDF:
                    appBarLayout.setBackgroundColor(context.getResources().getColor(R.color.pdf_actionbar_color));
                    break;
                case eSlide:
                    appBarLayout.setBackgroundColor(context.getResources().getColor(R.color.slide_actionbar_color));
                    break;
                case eSheet:
                    appBarLayout.setBackgroundColor(context.getResources().getColor(R.color.sheet_actionbar_color));
                    break;
                case eImage:
                    appBarLayout.setBackgroundColor(context.getResources().getColor(R.color.image_actionbar_color));
                    break;
            }

        }
    }

    public interface ActionBarListener {
        void onActionBarEvent(int mainEvent, Object... params);
    }
}
