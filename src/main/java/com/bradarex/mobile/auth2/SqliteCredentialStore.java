/*
 * Persists encrypted credentials in the credentials SQLite table, keyed by user id and host.
 * Saving has two steps. saveAccount stages an entry in a static pending list under an int version
 * taken from the clock. setStatus with that version then encrypts the entry through
 * CryptoKeyManager, using the user id as the key alias, and inserts or updates the row.
 * findSession reads and decrypts a row by the URL's host. setToken and setCredentials delete rows.
 */
package com.bradarex.mobile.auth2;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvaro.sharefile.api.i.InvalidStateException;
import com.bradarex.mobile.e0.account.AccountStore;
import com.bradarex.mobile.e0.session.SessionInfo;
import com.bradarex.mobile.crypto.CryptoException;
import com.bradarex.mobile.crypto.CryptoKeyManager;
import com.bradarex.mobile.data.access.SFSyncMapDatabase;
import com.bradarex.mobile.data.access.SfDatabaseHelper;
import com.bradarex.mobile.session.SessionManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import app.log.core.Log2;

public class SqliteCredentialStore implements AccountStore
{
	/**
	 * Shared by every instance. Entries stay here until setStatus writes them or drops them.
	 */
	private static ArrayList<SessionInfo> pendingCredentials = new ArrayList<SessionInfo>();
	private SQLiteOpenHelper dbHelper;

	public SqliteCredentialStore(Application context)
	{
		this.dbHelper = SfDatabaseHelper.getInstance(context);
	}
	
	/**
	 * Returns null when the database cannot be opened, the cursor is null, no row matches, or
	 * decryption fails. Otherwise it returns the first matching row with its username and password
	 * decrypted.
	 */
	private synchronized SessionInfo queryCredential(String host, String userId) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
		} catch (SQLException e) {
			Log2.error("CredentialsImplementation", e);
			return null;
		}
		// COLLATE NOCASE makes the host comparison ignore letter case. The user id must still
		// match exactly.
		String selection = "sf_userid = ? AND host = ? COLLATE NOCASE";
		String[] selectionArgs = { userId, host };
		
		/* Construct the query. */
		Cursor query = db.query("credentials", SFSyncMapDatabase.Columns.names, selection,
				selectionArgs, null, null, null, null);
		if (query == null)
			return null;

		SessionInfo record = null;
		/*
		 * If the query returned at least one row, the first row is read
		 * and its credentials are decrypted.
		 */
		if (query.getCount() > 0) {
			query.moveToFirst();

			record = new SessionInfo();

			record.setHost(readColumn("host", query));
			record.setSfId(readColumn("sf_userid", query));
			
			try {
				String usernameEnc = readColumn("username", query);
				// Both columns are decrypted with the row's user id as the key alias. If that key
				// cannot be loaded or decryption fails, the CryptoException turns the whole record
				// into null.
				record.setUserName(CryptoKeyManager.getInstance().decrypt(usernameEnc, record.getSfId()));
				
				String   passwordEnc = readColumn("password", query);
				record.setDomain(CryptoKeyManager.getInstance().decrypt(passwordEnc, record.getSfId()));
			} catch (CryptoException e) {
				Log2.error("Crypto", e);
				record = null;
			} 
		}
		query.close();
		return record;
	}
	
	@Override
	public int saveAccount(String url, String userName, String domain, String sfUserId)
	{
		// The cast keeps only the low 32 bits of the millisecond clock, so the version can be
		// negative. It only has to match the value later passed to setStatus.
		int timestamp = (int)System.currentTimeMillis();
		SessionInfo session = new SessionInfo();
		session.setUserName(userName);
		session.setDomain(domain);
		session.setSfId(sfUserId);
		session.setUrl(url);
		session.setVersion(timestamp);
		// Nothing reaches the database here. The returned version is what setStatus looks for.
		pendingCredentials.add(session);
		return timestamp;
	}

	@Override
	public SessionInfo findSession(String accountUri, String sfUserId)
	{
		try
		{
			// Only the URL's host is used for the lookup. A malformed URL is logged and yields
			// null.
			return queryCredential(new URL(accountUri).getHost() ,sfUserId);
		}
		catch (MalformedURLException e)
		{
			Log2.error("Credential: " ,e);
		}
		
		return null;
	}

	@Override
	public void setToken(String sfUserId)
	{
        try
        {
            // A failure to clear cookies is logged, and the row deletion below still runs.
            SessionManager.clearSessionCookies(sfUserId);
        }
        catch (InvalidStateException e)
        {
            Log2.error("Credentials", "exception removing cookies. might be harmless", e);
        }
        
		try
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Matches on user id alone, so the user's rows for every host are removed.
			db.delete("credentials", 
					"sf_userid = ?", 
					new String[] {sfUserId});	
		}
		catch (SQLException e)
		{
			Log2.error("CredentialsImplementation" , e);
		}
	}

	@Override
	public void setCredentials(String sfUserId, String host)
	{
		try
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("credentials",
					"sf_userid = ? AND host = ? ",
					new String[]{sfUserId, host});
		}
		catch (SQLException e)
		{
			Log2.error("CredentialsImplementation", e);
		}
	}


	@Override
	public void setStatus(int status)
	{
		Iterator<SessionInfo> iterator = pendingCredentials.iterator();
		while(iterator.hasNext())
		{
			SessionInfo cred = iterator.next();
			// Only pending entries with this exact version are processed. All others stay in the
			// list for later calls.
			if(cred.getVersion() == status)
			{
				try
				{
					URL url = new URL(cred.getUrl());
					String host = url.getHost();
					SessionInfo session = queryCredential(host, cred.getSfId());
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					// With no stored row, the staged entry itself is encrypted, given its host and
					// inserted. Otherwise the existing row takes the newly encrypted values and is
					// updated in place.
					if(session == null)
					{
						cred.setUserName(CryptoKeyManager.getInstance().encrypt(cred.getUserName(), cred.getSfId()));
						cred.setDomain(CryptoKeyManager.getInstance().encrypt(cred.getDomain(), cred.getSfId()));
						cred.setHost(host);
						db.insert("credentials", null, toContentValues(cred, status));
					}
					else
					{
						session.setUserName(CryptoKeyManager.getInstance().encrypt(cred.getUserName(), cred.getSfId()));
						session.setDomain(CryptoKeyManager.getInstance().encrypt(cred.getDomain(), cred.getSfId()));
						db.update("credentials", toContentValues(session, status), "sf_userid = ? AND host = ?", new String[]{session.getSfId(), session.getHost()});
					}
					// Removal follows a successful write. An SQLException skips it, so the entry
					// stays pending. URL and crypto errors drop the entry.
					iterator.remove();
				}
				catch (SQLException e)
				{
					Log2.error("CredentialsImplementation" , e);
				}
				catch (MalformedURLException e)
				{
					Log2.error("Credentials" , "URL is not correct", e);
					iterator.remove();
				} catch (CryptoException e) {
					Log2.error("Crypto:", "Could not decrypt or encrypt credentials", e);
					iterator.remove();
				}
			}
		}
	}
    
	private String readColumn(String column, Cursor query) {
		// A column missing from the cursor yields an empty value instead of an exception.
		String value = "";
		int columnIndex = query.getColumnIndex(column);
		if (columnIndex != -1)
			value = query.getString(columnIndex);
		return value;
	}
	
	/**
	 * The domain field is written to the password column, and lastmodified becomes the timestamp
	 * column.
	 */
	public static ContentValues toContentValues(SessionInfo credential, int lastmodified) {
		ContentValues values = new ContentValues();

		values.put("host", credential.getHost());
		values.put("username", credential.getUserName());
		values.put("password", credential.getDomain());
		values.put("sf_userid", credential.getSfId());
		values.put("timestamp", lastmodified);

		return values;
	}

}
