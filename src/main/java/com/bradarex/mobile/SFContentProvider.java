/*
 * Base ContentProvider whose framework callbacks each forward to a protected method. Those methods
 * return 0 or null, or do nothing, until a subclass overrides them.
 */
package com.bradarex.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bradarex.mvvm.app.AppViewModel;

import java.io.FileNotFoundException;

public abstract class SFContentProvider extends ContentProvider {

  public SFContentProvider() {

  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
    // Runs after the framework has attached the provider's context and info, so the subclass can
    // read both here.
    onAttachInfo(context, info);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return deleteRecords(uri, selection, selectionArgs);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return insertRecord(uri, values);
  }

  /**
   * Final so that no subclass can skip the AppViewModel initialisation, which uses the subclass's
   * simple name; it always reports a successful load.
   */
  @Override
  public final boolean onCreate() {
    AppViewModel.getInstance().init(getClass().getSimpleName());
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    return openFileDescriptor(uri, mode);
  }

  @Override
  public Cursor query(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return queryRecords(uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return updateRecords(uri, values, selection, selectionArgs);
  }

  /**
   * Default reports 0 rows updated.
   */
  protected int updateRecords(
      Uri uri, ContentValues values, String selection, String[] selectionArgs) {

    return 0;
  }

  /**
   * Default reports 0 rows deleted.
   */
  protected int deleteRecords(Uri uri, String selection, String[] selectionArgs) {

    return 0;
  }

  /**
   * Default returns no cursor.
   */
  protected Cursor queryRecords(
      Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

    return null;
  }

  protected Uri insertRecord(Uri uri, ContentValues values) {

    return null;
  }

  /**
   * Default returns no descriptor instead of throwing FileNotFoundException.
   */
  protected ParcelFileDescriptor openFileDescriptor(Uri uri, String mode)
      throws FileNotFoundException {

    return null;
  }

  protected void onAttachInfo(Context context, ProviderInfo info) {}
}
