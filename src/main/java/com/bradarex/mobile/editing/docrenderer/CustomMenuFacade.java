/*
 * Builds the custom overflow menu items handed to the document renderer, filtered by boolean flags
 * in an arguments Bundle. A lazily built static list of MenuItemSpec entries pairs each item's
 * title source, menu id, enabling flag key and icon. buildMenuItems walks that list in order,
 * skips specs whose flag is absent or false, and wraps each remaining one in a CustomMenuItem.
 * Each item's listener forwards that spec's menu id to the renderer callback's
 * onDocOptionsItemSelected, so the list order is also the order of the returned items.
 */
package com.bradarex.mobile.editing.docrenderer;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.documentrenderer.api.IDocumentRendererCallback;
import com.pelvaro.sharefile.documentrenderer.polaris.CustomMenuItem;
import com.bradarex.mvvm.app.AppViewModel;

import java.util.ArrayList;

import app.log.core.Log2;
import app.editor.match.Matcher2;
import app.editor.match.PathMatchHandler;

public class CustomMenuFacade {

   /**
    * Built on the first getItems call and then reused for every later call in the process.
    */
   private static ArrayList<MenuItemSpec> cachedItems;

   /**
    * A spec takes its title either from a string resource or from a string extra in the args
    * bundle; a non-null titleKey selects the bundle.
    */
   private static class MenuItemSpec {
      private final int titleResId;
      private final String titleKey;
      private final int idResId;
      private final String extraKey;
      private final int iconResId;

      private MenuItemSpec(int titleResId, int idResId, String extraKey, int iconResId) {
         this.titleResId = titleResId;
         this.idResId = idResId;
         this.extraKey = extraKey;
         this.iconResId = iconResId;
         this.titleKey = null;
      }

      private MenuItemSpec(String titleKey, int idResId, String extraKey, int iconResId) {
         // -1 marks that there is no resource title; getTitle never reads it because titleKey is
         // set for this constructor.
         this.titleResId = -1;
         this.idResId = idResId;
         this.extraKey = extraKey;
         this.iconResId = iconResId;
         this.titleKey = titleKey;
      }

      public boolean isEnabled(Bundle args) {
         // A missing key counts as disabled, so a caller must set each flag to true for its item
         // to appear.
         return args.getBoolean(extraKey, false);
      }

      public Matcher2 createMenuItem(final Context context, final Bundle args, final PathMatchHandler.Listener listener) {
         String title = getTitle(context, args);
         // idResId is not passed to the item; clicks reach the right id only through the listener
         // built in buildMenuItems.
         return new CustomMenuItem(PathMatchHandler.EditMode.ANY, title, iconResId, listener);
      }

      public String getTitle(final Context context, final Bundle args) {
         if (titleKey != null) {
            Log2.debug("CustomMenuFacade", "args.getString: " + titleKey);
            // Bundle.getString returns null when the item's flag is enabled but its title extra
            // was not supplied.
            return args.getString(titleKey);
         }
         else {
            Log2.debug("CustomMenuFacade", "context.getString: " + titleResId);
            return context.getString(titleResId);
         }
      }
   }

   private static ArrayList<MenuItemSpec> getItems() {
      if (cachedItems == null) {
         cachedItems = createDefaultItems();
      }
      return cachedItems;
   }

   private static ArrayList<MenuItemSpec> createDefaultItems() {
      ArrayList<MenuItemSpec> defaultMenuItems = new ArrayList<>();
      defaultMenuItems.add(new MenuItemSpec(R.string.strViewDetails, R.id.file_overflow_details, "com.bradarex.mobile.editing.CanViewDetails", R.drawable.info));
      defaultMenuItems.add(new MenuItemSpec(R.string.strShare, R.id.file_overflow_share, "com.bradarex.mobile.editing.CanShare", R.drawable.sharepoint_directlink));
      defaultMenuItems.add(new MenuItemSpec(R.string.strOpenIn, R.id.file_overflow_openin, "com.bradarex.mobile.editing.CanOpenIn", R.drawable.openin));
      defaultMenuItems.add(new MenuItemSpec(R.string.strCopy, R.id.file_overflow_copy, "com.bradarex.mobile.editing.CanCopy", R.drawable.copy));
      defaultMenuItems.add(new MenuItemSpec(R.string.strMove, R.id.file_overflow_move, "com.bradarex.mobile.editing.CanMove", R.drawable.move));
      // This and the next three items read their title text from the args bundle under these keys,
      // so a caller enabling them must also supply the title strings.
      defaultMenuItems.add(new MenuItemSpec("com.bradarex.mobile.editing.CheckoutTitle", R.id.file_overflow_checkinout, "com.bradarex.mobile.editing.CanCheckOut", R.drawable.checkin));
      defaultMenuItems.add(new MenuItemSpec("com.bradarex.mobile.editing.SyncTitle", R.id.file_overflow_sync, "com.bradarex.mobile.editing.CanSync", R.drawable.makeoffline));
      defaultMenuItems.add(new MenuItemSpec("com.bradarex.mobile.editing.FavoriteTitle", R.id.file_overflow_favorite, "com.bradarex.mobile.editing.CanFavorite", R.drawable.favorites_polaris));
      defaultMenuItems.add(new MenuItemSpec("com.bradarex.mobile.editing.DeleteTitle", R.id.file_overflow_delete, "com.bradarex.mobile.editing.CanDelete", R.drawable.delete));
      return defaultMenuItems;
   }

   public static ArrayList<Matcher2> buildMenuItems(final Bundle args, final IDocumentRendererCallback callback) {
      ArrayList<Matcher2> polarisMenuItems = new ArrayList<>();
      Application context = AppViewModel.getInstance().getApplication();
      for (final MenuItemSpec itemSpec : getItems()) {
         if (!itemSpec.isEnabled(args)) {
            continue;
         }

         // The anonymous listener captures this loop's itemSpec, so each item reports its own id;
         // callback is invoked only when the item is matched, not while the list is built.
         Matcher2 menuItem = itemSpec.createMenuItem(context, args, new PathMatchHandler.Listener() {
                  @Override
                  public void onMatch() {
                     callback.onDocOptionsItemSelected(itemSpec.idResId);
                  }
               });
         Log2.debug("CustomMenuFacade", "Adding polaris custom menu: " + itemSpec.getTitle(context, args));
         polarisMenuItems.add(menuItem);
      }
      return polarisMenuItems;
   }
}
