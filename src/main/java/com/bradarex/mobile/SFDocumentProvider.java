/*
 * DocumentsProvider whose framework callbacks each forward to a protected method. Creation,
 * opening, queries and search all return null until overridden, and onCreate returns whatever
 * initProvider returns.
 */
package com.bradarex.mobile;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsProvider;

import java.io.FileNotFoundException;

public class SFDocumentProvider extends DocumentsProvider {

  @Override
  public String createDocument(String documentId, String mimeType, String childName)
      throws FileNotFoundException {

    return makeDocument(documentId, mimeType, childName);
  }

  @Override
  public boolean onCreate() {
    // The framework treats the returned value as whether the provider loaded successfully.
    return initProvider();
  }

  @Override
  public ParcelFileDescriptor openDocument(
      String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {

    // The cancellation signal is passed through unchanged, so openDoc can stop long opens.
    return openDoc(documentId, mode, signal);
  }

  @Override
  public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
      throws FileNotFoundException {

    return listChildren(parentDocumentId, projection, sortOrder);
  }

  @Override
  public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {

    return findDocument(documentId, projection);
  }

  @Override
  public Cursor queryRoots(String[] projection) throws FileNotFoundException {

    // Roots are what the system picker lists first, so with the default null no root is offered.
    return listRoots(projection);
  }

  @Override
  public Cursor querySearchDocuments(String rootId, String query, String[] projection)
      throws FileNotFoundException {

    // Search is forwarded with the root id and query text unchanged.
    return searchDocs(rootId, query, projection);
  }

  protected Cursor searchDocs(String rootId, String query, String[] projection)
      throws FileNotFoundException {

    return null;
  }

  protected Cursor findDocument(String documentId, String[] projection)
      throws FileNotFoundException {

    return null;
  }

  protected Cursor listChildren(String parentDocumentId, String[] projection, String sortOrder)
      throws FileNotFoundException {

    return null;
  }

  protected Cursor listRoots(String[] projection) throws FileNotFoundException {

    return null;
  }

  protected ParcelFileDescriptor openDoc(String documentId, String mode, CancellationSignal signal)
      throws FileNotFoundException {

    return null;
  }

  /**
   * Default returns null instead of a new document id.
   */
  protected String makeDocument(String documentId, String mimeType, String childName)
      throws FileNotFoundException {

    return null;
  }

  /**
   * Returns false by default, so a subclass must override this to report a successful load.
   */
  protected boolean initProvider() {
    return false;
  }
}
