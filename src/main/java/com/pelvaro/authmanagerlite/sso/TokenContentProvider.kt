/*
 * Runs a content provider over one SQLite database that holds auth tokens, OIDC data, URL
 * challenges, per-store user info and user/auth-domain rows. Every query, insert, update and
 * delete first asks TrustedAppChecker about the caller, then opens the database lazily through
 * getDatabase and picks a table from the code the shared uriMatcher returns. UserDomainData rows
 * are parents: the token, OIDC and user info tables point at them with cascading deletes, so
 * removing one domain row clears its children. Token and OIDC payloads are encrypted on insert and
 * decrypted on query. onCreate must start Koin, load dependencies and fill the URIs before any
 * other call, because the URIs and dependencies are lateinit.
 */
package com.pelvaro.authmanagerlite.sso

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Binder

import com.pelvaro.authmanagerlite.AMLKoinComponent
import com.pelvaro.authmanagerlite.AMLKoinProvider
import com.pelvaro.authmanagerlite.IAMLClientDependency
import com.pelvaro.authmanagerlite.crypto.CryptoProvider
import com.pelvaro.authmanagerlite.common.PlaceholderBuilder
import com.pelvaro.authmanagerlite.common.contracts.ILogger
import org.koin.core.qualifier.named

/**
 * One instance serves all callers, but the URIs, authority and uriMatcher live in the companion,
 * so they are shared by every instance in the process.
 */
class TokenContentProvider:ContentProvider(), AMLKoinComponent {

    /**
     * Assigned only inside getDatabase, together with the first open of the database.
     */
    private lateinit var tokenDbHelper: TokenDBHelper
    /**
     * Stays null until the first getDatabase call; after that the same writable connection is
     * reused for every request.
     */
    private var database: SQLiteDatabase? = null
    /**
     * The lateinit dependencies are filled by initDependencies from onCreate; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dbUtils: DbUtils
    private lateinit var logger: ILogger
    private lateinit var cryptoProvider: CryptoProvider
    private lateinit var trustedAppsProvider : TrustedAppChecker
    private lateinit var tokenProviderUtils: PlaceholderBuilder

    /**
     * Used for storing the auth_tokens issued by token providers.
     */

    class TokenDBHelper(context: Context?, name: String?, version: Int) : SQLiteOpenHelper(context, name, null, version) {
        /**
         * Runs the statement as given, with no IF NOT EXISTS, so it must only be called for a
         * table that does not exist yet.
         */
        private fun createTable(database: SQLiteDatabase, sql: String) {
            database.execSQL(sql)
        }

        /**
         * SQLite keeps foreign keys off on each new connection, so this switch is what makes the
         * ON DELETE CASCADE clauses in the create statements take effect.
         */
        override fun onConfigure(db: SQLiteDatabase?) {
            super.onConfigure(db)
            db?.setForeignKeyConstraintsEnabled(true)
        }

        /**
         * Creates all five tables for a fresh database. UserDomainData is created last, which
         * SQLite allows because a foreign key target is only checked when rows change.
         */
        override fun onCreate(db: SQLiteDatabase) {
            createTable(db, CREATE_DSAUTH_TOKEN_TABLE)

            createTable(db, CREATE_OIDC_TOKEN_TABLE)

            createTable(db, CREATE_URL_CHALLENGE_TABLE)

            createTable(db, CREATE_USER_INFO_TABLE)

            createTable(db, CREATE_USER_AUTH_INFO_TABLE)
        }

        /**
         * Only one step exists: a database older than version 2 gains UrlChallengeData. For
         * example old=1, new=2 creates that table; old=2, new=2 does nothing, and the other tables
         * are never altered here.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            if (oldVersion < newVersion){
                if(oldVersion < 2) {
                    createTable(db, CREATE_URL_CHALLENGE_TABLE)
                }
            }
        }
    }

    //token table columns
    object TokensColumn {
        const val ID = "_id"
        /**
         * Declared TEXT in the schema but filled with the integer _id of a UserDomainData row.
         */
        const val  USER_AUTH_ID = "userAuthId"
        const val REALM = "realm"
        const val SERVICE_HINT_URL = "service"
        const val CHALLENGE = "challenge"
        /**
         * Holds the encrypted token. Its name "data" is the same string as
         * OIDCTokenColumn.OIDC_DATA, so one name check in isEncryptedColumn covers both tables.
         */
        const val TOKEN = "data"
        /**
         * Compared against TOKEN_TYPE_PRIMARY ("0") and TOKEN_TYPE_SECONDARY ("1"); only "0" rows
         * are returned by the SSO join.
         */
        const val TOKEN_TYPE = "tokenType"
        const val EXTRA1 = "extra1"
        const val EXTRA2 = "extra2"
        const val EXTRA3 = "extra3"
    }

    //OidcData table columns
    object OIDCTokenColumn {
        const val ID = "_id"
        const val USER_AUTH_ID = "userAuthId"
        const val OIDC_CLIENT_ID = "clientId"
        const val OIDC_SCOPE = "scope"
        /**
         * Encrypted on insert and decrypted on query, like the token column.
         */
        const val OIDC_DATA = "data"
        const val EXTRA1 = "extra1"
        const val EXTRA2 = "extra2"
    }

    //UrlChallengeData table columns
    object UrlChallengeColumn {
        const val ID = "_id"
        /**
         * Unique, so inserting a challenge for a service URL that already exists replaces the old
         * row.
         */
        const val SERVICE_URL = "serviceUrl"
        const val CHALLENGE = "challenge"

    }

    //UserInfoData table columns
    object UserInfoColumn {
        const val  ID = "_id"
        const val USER_AUTH_ID = "userAuthId"
        const val DISPLAY_NAME = "displayName"
        /**
         * Same string as STORE_URL_VALUE, which insert uses both as a ContentValues key and as the
         * column name.
         */
        const val STORE_URL = "storeUrl"
        /**
         * Stores ACTIVE_USER or INACTIVE_USER as text; the active-store column likewise uses
         * ACTIVE_STORE or INACTIVE_STORE.
         */
        const val IS_ACTIVE_USER = "isActiveUser"
        const val IS_ACTIVE_STORE = "isActiveStore"
        const val EXTRA1 = "extra1"
        const val EXTRA2 = "extra2"
        const val EXTRA3 ="extra3"
    }

    //UserDomainData table columns
    object UserAuthDomainColumn {
        const val ID = "_id"
        /**
         * Holds the caller's user id text, or DUMMY_USER_ID when insert receives none; it is not a
         * row reference.
         */
        const val USER_INFO = "userId"
        /**
         * Same string as the AUTH_DOMAIN key, so insert reads the new domain under either name.
         */
        const val AUTH_DOMAIN_URL = "authDomain"
    }


    companion object {
        /**
         * Set once by initUris; reading it before then throws.
         */
        lateinit var AUTHORITY:   String
        /**
         * For a package "com.example.app" this gives the authority
         * "com.example.app.tokenprovider".
         */
        private const val TOKEN_AUTHORITY_FORMAT = "%s.tokenprovider"
        /**
         * Passed through dbUtils.getDatabaseName before opening, so the file on disk may have a
         * different name.
         */
        const val DATABASE_NAME = "aml.db"
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases.
         */
        const val DATABASE_VERSION = 2

        internal const val TOKEN_TABLE = "AmlData"
        internal const val OIDC_TABLE = "OidcData"
        internal const val URL_CHALLENGE_TABLE = "UrlChallengeData"
        internal const val USER_INFO_TABLE = "UserInfoData"
        internal const val USER_AUTH_DOMAIN_TABLE = "UserDomainData"
        /**
         * Equals UriMatcher.NO_MATCH (-1), and is also the "not found" result of fetchUserAuthInfo
         * and the check insert makes on that result.
         */
        private const val NO_MATCH = -1

        //Paths for the Uris, to match with the Urimatcher
        internal const val TOKEN_PATH =  "v1/token"
        internal const val OIDC_PATH = "v1/oidc"
        internal const val URL_CHALLENGE_PATH = "v1/urlChallenge"
        internal const val USER_PATH = "v1/userdetail"
        internal const val USER_AUTH_DOMAIN_PATH = "v1/userauthdomain"
        /**
         * UriMatcher matches whole paths, so this and the other nested paths get their own codes
         * and are not treated as children of "v1/userauthdomain".
         */
        internal const val USER_AUTH_DOMAIN_NO_USER_PATH = "v1/userauthdomain/nouserinfo"
        internal const val UPDATE_AUTH_DOMAIN_PATH = "v1/userauthdomain/updatedomain"
        internal const val UPDATE_USER_PATH = "v1/userauthdomain/updateuserid"
        internal const val USER_INFO_GET_ACTIVE_USER_PATH = "v1/userdetail/activeUser"
        internal const val USER_INFO_GET_ACTIVE_STORE_PATH = "v1/userdetail/activeStore"
        internal const val USER_INFO_UPDATE_ACTIVE_STORE_PATH = "v1/userdetail/updateActiveStore"

        //Uris for logout functionality
        internal const val LOGOUT_PATH = "v1/logout"
        internal const val AUTH_DOMAIN_CHANGED_PATH = "v1/authDomainChanged"
        internal const val CLEAN_DATABASE_PATH = "v1/cleanDatabase"
        private const val V1_PATH_PREFIX = "v1"
        internal const val SSO_TOKENS_PATH = "v1/ssoTokens"
        var TAG = "TokenContentProvider"
            private set


        private const val CONTENT_PROVIDER_PREFIX = "content://%s/"


        private const val TOKEN_URI_FORMAT = CONTENT_PROVIDER_PREFIX + TOKEN_PATH
        /**
         * This and the other URI fields are lateinit and exist only after initUris has run.
         */
        lateinit var TOKENS_URI :Uri
        private const val OIDC_URI_FORMAT = CONTENT_PROVIDER_PREFIX + OIDC_PATH
        lateinit var OIDC_URI:Uri
        private const val URL_CHALLENGE_URI_FORMAT = CONTENT_PROVIDER_PREFIX + URL_CHALLENGE_PATH
        lateinit var URL_CHALLENGE_URI:Uri
        private const val USER_ACCOUNT_FORMAT = CONTENT_PROVIDER_PREFIX + USER_PATH
        lateinit var USER_INFO_URI:Uri
        private const val USER_AUTH_DOMAIN_FORMAT = CONTENT_PROVIDER_PREFIX + USER_AUTH_DOMAIN_PATH
        lateinit var USER_AUTH_DOMAIN_URI:Uri
        private const val USER_AUTH_DOMAIN_NO_USER_FORMAT = CONTENT_PROVIDER_PREFIX + USER_AUTH_DOMAIN_NO_USER_PATH
        lateinit var USER_AUTH_DOMAIN_NO_USER_URI:Uri
        private const val USER_INFO_GET_ACTIVE_USER_FORMAT = CONTENT_PROVIDER_PREFIX + USER_INFO_GET_ACTIVE_USER_PATH
        lateinit var USER_INFO_GET_ACTIVE_USER_URI:Uri
        private const val USER_INFO_GET_ACTIVE_STORE_FORMAT = CONTENT_PROVIDER_PREFIX + USER_INFO_GET_ACTIVE_STORE_PATH
        lateinit var USER_INFO_GET_ACTIVE_STORE_URI:Uri
        private const val USER_INFO_UPDATE_ACTIVE_STORE_FORMAT = CONTENT_PROVIDER_PREFIX + USER_INFO_UPDATE_ACTIVE_STORE_PATH
        lateinit var USER_INFO_UPDATE_ACTIVE_STORE_URI:Uri
        private const val LOGOUT_URI_FORMAT = CONTENT_PROVIDER_PREFIX + LOGOUT_PATH
        lateinit var LOGOUT_URI:Uri
        private const val AUTH_DOMAIN_CHANGED_URI_FORMAT = CONTENT_PROVIDER_PREFIX + AUTH_DOMAIN_CHANGED_PATH
        lateinit var AUTH_DOMAIN_CHANGED_URI:Uri
        private const val CLEAN_DATABASE_URI_FORMAT = CONTENT_PROVIDER_PREFIX + CLEAN_DATABASE_PATH
        lateinit var CLEAN_DATABASE_URI:Uri
        private const val USER_AUTH_DOMAIN_UPDATE_AUTH_DOMAIN_FORMAT = CONTENT_PROVIDER_PREFIX + UPDATE_AUTH_DOMAIN_PATH
        lateinit var USER_AUTH_DOMAIN_UPDATE_DOMAIN_URI:Uri
        private const val USER_AUTH_DOMAIN_UPDATE_USER_ID_FORMAT = CONTENT_PROVIDER_PREFIX + UPDATE_USER_PATH
        lateinit var USER_AUTH_DOMAIN_UPDATE_USER_URI:Uri
        private const val SSO_TOKENS_URI_FORMAT = CONTENT_PROVIDER_PREFIX + SSO_TOKENS_PATH
        lateinit var SSO_TOKENS_URI:Uri

        /**
         * Shared by all instances and filled once by initUris; every CRUD method dispatches on the
         * code it returns.
         */
        private var uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * The match codes only need to differ from each other and from -1; delete, insert, query
         * and update all switch on them.
         */
        private const val TOKEN_TYPE = 1
        private const val OIDC_TYPE = 2
        private const val LOGOUT_TYPE = 3
        private const val URL_CHALLENGE_TYPE = 12
        private const val USER_INFO_TYPE = 4
        private const val USER_AUTH_DOMAIN_TYPE = 5
        private const val USER_AUTH_DOMAIN_NO_USER_TYPE  = 6
        private const val USER_AUTH_DOMAIN_UPDATE_AUTH_DOMAIN_TYPE = 7
        private const val USER_AUTH_DOMAIN_UPDATE_USER_ID_TYPE = 8
        private const val USER_INFO_GET_ACTIVE_USER_TYPE = 9
        private const val USER_INFO_GET_ACTIVE_STORE_TYPE = 10
        private const val USER_INFO_UPDATE_ACTIVE_STORE_TYPE = 11
        private const val AUTH_DOMAIN_CHANGED_TYPE = 13
        private const val CLEAN_DATABASE_TYPE = 14
        private const val SSO_TOKENS_TYPE = 15

        //Create statements
        const val CREATE_DSAUTH_TOKEN_TABLE = " CREATE TABLE " + TOKEN_TABLE + " (" +
                TokensColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                TokensColumn.REALM + " TEXT, " +
                TokensColumn.USER_AUTH_ID + " TEXT, " +
                TokensColumn.SERVICE_HINT_URL + " TEXT, " +
                TokensColumn.CHALLENGE + " TEXT, " +
                TokensColumn.TOKEN + " TEXT, " +
                TokensColumn.TOKEN_TYPE + " TEXT, " +
                TokensColumn.EXTRA1 + " TEXT, " +
                TokensColumn.EXTRA2 + " TEXT, " +
                TokensColumn.EXTRA3 + " TEXT, " +
                "UNIQUE(" + TokensColumn.REALM + "," + TokensColumn.USER_AUTH_ID + "," + TokensColumn.SERVICE_HINT_URL + ")" + " ON CONFLICT REPLACE, " +
                "FOREIGN KEY (" + TokensColumn.USER_AUTH_ID + ") " +
                " REFERENCES " + USER_AUTH_DOMAIN_TABLE + "(" + UserAuthDomainColumn.ID + ") ON DELETE CASCADE " +
                ");"

        /**
         * Like the token table, each row belongs to a UserDomainData row and is removed with it.
         * Inserting an existing (clientId, scope, userAuthId) triple replaces the old row, so it
         * gets a fresh _id.
         */
        const val CREATE_OIDC_TOKEN_TABLE = " CREATE TABLE " + OIDC_TABLE + " (" +
                OIDCTokenColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                OIDCTokenColumn.OIDC_CLIENT_ID + " TEXT, " +
                OIDCTokenColumn.OIDC_SCOPE + " TEXT, " +
                OIDCTokenColumn.USER_AUTH_ID + " TEXT, " +
                OIDCTokenColumn.OIDC_DATA + " TEXT, " +
                OIDCTokenColumn.EXTRA1 + " TEXT, " +
                OIDCTokenColumn.EXTRA2 + " TEXT, " +
                "UNIQUE(" + OIDCTokenColumn.OIDC_CLIENT_ID + ", " + OIDCTokenColumn.OIDC_SCOPE + "," + OIDCTokenColumn.USER_AUTH_ID + ")" + " ON CONFLICT REPLACE, " +
                "FOREIGN KEY(" + OIDCTokenColumn.USER_AUTH_ID + ") " +
                " REFERENCES " + USER_AUTH_DOMAIN_TABLE + "(" + UserAuthDomainColumn.ID + ") ON DELETE CASCADE " +
                ");"

        /**
         * Has no foreign key, so cascades never clear it; the logout, domain-changed and
         * clean-database deletes empty it explicitly.
         */
        const val CREATE_URL_CHALLENGE_TABLE = " CREATE TABLE " + URL_CHALLENGE_TABLE + " (" +
                UrlChallengeColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                UrlChallengeColumn.SERVICE_URL + " TEXT, " +
                UrlChallengeColumn.CHALLENGE + " TEXT, " +
                "UNIQUE(" + UrlChallengeColumn.SERVICE_URL + ")" + " ON CONFLICT REPLACE" +
                ");"
        /**
         * One row per (userAuthId, storeUrl); a repeated insert of that pair replaces the earlier
         * row, including its active flags.
         */
        const val CREATE_USER_INFO_TABLE = " CREATE TABLE " + USER_INFO_TABLE + " (" +
                UserInfoColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                UserInfoColumn.STORE_URL + " TEXT, " +
                UserInfoColumn.DISPLAY_NAME + " TEXT, " +
                UserInfoColumn.USER_AUTH_ID + " TEXT, " +
                UserInfoColumn.IS_ACTIVE_USER + " TEXT, " +
                UserInfoColumn.IS_ACTIVE_STORE + " TEXT, " +
                UserInfoColumn.EXTRA1 + " TEXT, " +
                UserInfoColumn.EXTRA2 + " TEXT, " +
                UserInfoColumn.EXTRA3 + " TEXT, " +
                "UNIQUE(" + UserInfoColumn.USER_AUTH_ID + ", " + UserInfoColumn.STORE_URL + ")" + " ON CONFLICT REPLACE, " +
                "FOREIGN KEY (" + UserInfoColumn.USER_AUTH_ID + ") " +
                " REFERENCES " + USER_AUTH_DOMAIN_TABLE + "(" + UserAuthDomainColumn.ID + ") ON DELETE CASCADE " +
                "); "

        /**
         * The unique pair has no ON CONFLICT clause, so inserting an existing (authDomain, userId)
         * fails. insert therefore looks the pair up with fetchUserAuthInfo first and only inserts
         * when nothing is found.
         */
        const val CREATE_USER_AUTH_INFO_TABLE = " CREATE TABLE " + USER_AUTH_DOMAIN_TABLE + " (" +
                UserAuthDomainColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                UserAuthDomainColumn.AUTH_DOMAIN_URL + " TEXT, " +
                UserAuthDomainColumn.USER_INFO + " TEXT, " +
                "UNIQUE(" + UserAuthDomainColumn.AUTH_DOMAIN_URL + ", " + UserAuthDomainColumn.USER_INFO + ")" +
                ");"

        /**
         * The flags and token types are stored as text, which matches the TEXT columns they are
         * written to.
         */
        const val ACTIVE_USER = "1"
        const val INACTIVE_USER = "0"
        const val ACTIVE_STORE = "1"
        const val INACTIVE_STORE = "0"
        const val TOKEN_TYPE_PRIMARY = "0"
        const val TOKEN_TYPE_SECONDARY = "1"
        /**
         * Stands in for the user id when insert receives an empty or missing userId, so domain
         * rows still get a non-empty owner.
         */
        const val DUMMY_USER_ID = "dummyuserid"
        /**
         * Read as a ContentValues key by insert and removed before the row is written; no table
         * has this column.
         */
        const val OLD_AUTH_DOMAIN = "oldAuthDomain"
        const val AUTH_DOMAIN = "authDomain"
        const val STORE_URL_VALUE = "storeUrl"

        /**
         * Default projections used by query. For several URIs the caller's projection is replaced
         * by these fixed arrays.
         */
        private val TOKEN_QUERY_PROJECTION = arrayOf(TokensColumn.TOKEN)

        private val OIDC_QUERY_PROJECTION = arrayOf(OIDCTokenColumn.OIDC_DATA)

        private val URL_CHALLENGE_QUERY_PROJECTION = arrayOf(UrlChallengeColumn.CHALLENGE)

        //projection list for getting the userinfo.
        private val USER_INFO_QUERY_PROJECTION = arrayOf(UserInfoColumn.USER_AUTH_ID, UserInfoColumn.STORE_URL, UserInfoColumn.DISPLAY_NAME,
                UserInfoColumn.IS_ACTIVE_STORE, UserInfoColumn.IS_ACTIVE_USER, UserInfoColumn.ID)

        private val USER_INFO_STORE_URL_QUERY_PROJECTION = arrayOf(UserInfoColumn.STORE_URL)

        /**
         * Column order here is the order getDecryptedDataInMatrixCursor copies from, so it must
         * match the cursor.
         */
        private val USER_AUTH_DOMAIN_QUERY_PROJECTION = arrayOf(UserAuthDomainColumn.ID, UserAuthDomainColumn.USER_INFO, UserAuthDomainColumn.AUTH_DOMAIN_URL)

        //projection list for getting the user dsauth tokens from prmary web store.
        private val SSO_TOKENS_QUERY_PROJECTION = arrayOf(UserAuthDomainColumn.AUTH_DOMAIN_URL, UserAuthDomainColumn.USER_INFO,
                UserInfoColumn.STORE_URL, UserInfoColumn.DISPLAY_NAME, TokensColumn.REALM, TokensColumn.SERVICE_HINT_URL, TokensColumn.CHALLENGE, TokensColumn.TOKEN,
                OIDCTokenColumn.OIDC_CLIENT_ID, OIDCTokenColumn.OIDC_SCOPE, OIDCTokenColumn.OIDC_DATA)

        /**
         * Returns one row per pairing of a primary token and an OIDC row for each user with info
         * in the given store. For example a domain with 2 primary tokens and 3 OIDC rows yields 6
         * rows; with no OIDC rows it yields 2 rows with null OIDC columns. The unquoted 0 is
         * compared against a TEXT column, and SQLite's affinity rules turn it into the text "0".
         * The single ? is bound to the store URL.
         */
        const val GET_SSO_TOKENS = " Select UserDomainData.authDomain, UserDomainData.userId, UserInfoData.storeUrl, UserInfoData.displayName, AmlData.realm, AmlData.service, AmlData.challenge, AmlData.data, OidcData.clientId, OidcData.scope, OidcData.data" +
                " FROM UserDomainData " +
                "INNER JOIN AmlData ON UserDomainData._id = AmlData.userAuthId " +
                "INNER JOIN UserInfoData ON UserDomainData._id = UserInfoData.userAuthId " +
                "LEFT JOIN OidcData ON UserDomainData._id = OidcData.userAuthId " +
                "WHERE AmlData.tokenType = $TOKEN_TYPE_PRIMARY AND UserInfoData.storeUrl = ?"

        /**
         * Volatile so a thread calling initUris sees the flag set by another thread.
         */
        @Volatile
        var areUrisInitialized = false

        /**
         * Logs the process name through a logger taken from Koin, so Koin must already be started
         * (the !! throws otherwise), then registers the URIs for the context's package.
         */
        @Synchronized
        fun initUris(context: Context) {
            val koin = AMLKoinProvider.INSTANCE.koin
            koin!!.get<ILogger>(ILogger::class,null,null).run {
                info(TAG, "!@ initUris for process : " +
                        ProcessNameResolver.getProcessName(context.applicationContext))
            }
            initUris(context.packageName)
        }

        /**
         * Only the first call does any work. A later call with a different package name changes
         * nothing, and repeating the addURI registrations is avoided.
         */
        @Synchronized
        fun initUris(packageName: String) {
            if (!areUrisInitialized) {
                AUTHORITY = String.format(TOKEN_AUTHORITY_FORMAT, packageName)
                TOKENS_URI = Uri.parse(String.format(TOKEN_URI_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, TOKEN_PATH, TOKEN_TYPE)
                OIDC_URI = Uri.parse(String.format(OIDC_URI_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, OIDC_PATH, OIDC_TYPE)
                URL_CHALLENGE_URI = Uri.parse(String.format(URL_CHALLENGE_URI_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, URL_CHALLENGE_PATH, URL_CHALLENGE_TYPE)
                LOGOUT_URI = Uri.parse(String.format(LOGOUT_URI_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, LOGOUT_PATH, LOGOUT_TYPE)
                AUTH_DOMAIN_CHANGED_URI = Uri.parse(String.format(AUTH_DOMAIN_CHANGED_URI_FORMAT,AUTHORITY))
                uriMatcher.addURI(AUTHORITY, AUTH_DOMAIN_CHANGED_PATH, AUTH_DOMAIN_CHANGED_TYPE)
                CLEAN_DATABASE_URI = Uri.parse(String.format(CLEAN_DATABASE_URI_FORMAT,AUTHORITY))
                uriMatcher.addURI(AUTHORITY, CLEAN_DATABASE_PATH, CLEAN_DATABASE_TYPE)
                SSO_TOKENS_URI = Uri.parse(String.format(SSO_TOKENS_URI_FORMAT,AUTHORITY))
                uriMatcher.addURI(AUTHORITY, SSO_TOKENS_PATH, SSO_TOKENS_TYPE)
                USER_INFO_URI = Uri.parse(String.format(USER_ACCOUNT_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_PATH, USER_INFO_TYPE)
                USER_AUTH_DOMAIN_URI = Uri.parse(String.format(USER_AUTH_DOMAIN_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_AUTH_DOMAIN_PATH, USER_AUTH_DOMAIN_TYPE)
                USER_AUTH_DOMAIN_UPDATE_DOMAIN_URI = Uri.parse(String.format(USER_AUTH_DOMAIN_UPDATE_AUTH_DOMAIN_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, UPDATE_AUTH_DOMAIN_PATH, USER_AUTH_DOMAIN_UPDATE_AUTH_DOMAIN_TYPE)
                USER_AUTH_DOMAIN_UPDATE_USER_URI = Uri.parse(String.format(USER_AUTH_DOMAIN_UPDATE_USER_ID_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, UPDATE_USER_PATH, USER_AUTH_DOMAIN_UPDATE_USER_ID_TYPE)
                USER_AUTH_DOMAIN_NO_USER_URI = Uri.parse(String.format(USER_AUTH_DOMAIN_NO_USER_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_AUTH_DOMAIN_NO_USER_PATH, USER_AUTH_DOMAIN_NO_USER_TYPE)
                USER_INFO_GET_ACTIVE_USER_URI = Uri.parse(String.format(USER_INFO_GET_ACTIVE_USER_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_INFO_GET_ACTIVE_USER_PATH, USER_INFO_GET_ACTIVE_USER_TYPE)
                USER_INFO_GET_ACTIVE_STORE_URI = Uri.parse(String.format(USER_INFO_GET_ACTIVE_STORE_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_INFO_GET_ACTIVE_STORE_PATH, USER_INFO_GET_ACTIVE_STORE_TYPE)
                USER_INFO_UPDATE_ACTIVE_STORE_URI = Uri.parse(String.format(USER_INFO_UPDATE_ACTIVE_STORE_FORMAT, AUTHORITY))
                uriMatcher.addURI(AUTHORITY, USER_INFO_UPDATE_ACTIVE_STORE_PATH, USER_INFO_UPDATE_ACTIVE_STORE_TYPE)
                // Set last, after every URI and matcher entry exists, so a thread that sees true
                // never meets an unset lateinit URI.
                areUrisInitialized = true
            }
        }

    }

    /**
     * Returns the number of rows removed from the named tables. An untrusted caller or an unknown
     * URI gets 0. The logout, domain-changed and clean-database URIs ignore the caller's selection
     * and use only selectionArgs[0] or nothing.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        val isCallerTrusted = isCallerTrusted(uri)
        if(isCallerTrusted){
            logger.info(TAG, "!@ caller trusted to delete..")
            var deletedCount = 0
            val database = getDatabase()

            when (uriMatcher.match(uri)) {
                TOKEN_TYPE -> {
                    deletedCount = database.delete(TOKEN_TABLE, selection, selectionArgs)
                }
                OIDC_TYPE -> {
                    deletedCount = database.delete(OIDC_TABLE, selection, selectionArgs)
                }
                // Case : Used for logging out of all the domains in a particular store.
                LOGOUT_TYPE -> {
                    //Get the userAuthIds of all the users in that particular store.
                    val storeUrl = arrayOf(selectionArgs?.get(0))
                    // Filled from the store's user info rows with the userAuthIds whose domain
                    // rows are deleted next.
                    val userAuthIdList = ArrayList<String>()
                    val qb = SQLiteQueryBuilder()
                    qb.tables = USER_INFO_TABLE
                    // Selects by the first selection argument as the store URL.
                    qb.query(database, arrayOf(UserInfoColumn.USER_AUTH_ID), UserInfoColumn.STORE_URL + " =? ", storeUrl, null, null, null)?.use { cursor ->
                        while (cursor.moveToNext()) {
                            // The id is read as an int and turned back to text, for example "7"
                            // becomes 7 and then "7", to bind it as an argument.
                            userAuthIdList.add(cursor.getInt(0).toString())
                        }
                    }
                    //First delete the url challenge table.
                    deletedCount = database.delete(URL_CHALLENGE_TABLE, null, null)
                    //Then delete the user auth domain info using the userAuthIdList.Please keep note that deleting the userdomain info
                    //takes care of deleting the userinfo and dsauth, oidc tokens in 'on delete cascade'
                    if (userAuthIdList.size > 0) {
                        // The number of placeholders requested equals the number of bound ids.
                        // Deleting these domain rows cascades to their tokens, OIDC data and every
                        // user info row of those domains, including rows for other stores.
                        deletedCount += database.delete(USER_AUTH_DOMAIN_TABLE, "${UserAuthDomainColumn.ID} IN (${tokenProviderUtils.buildPlaceholders(userAuthIdList.size)})", userAuthIdList.toTypedArray())
                        // Runs only when at least one user was found, and receives the store URL
                        // from selectionArgs[0].
                        onAppLoggedOut(selectionArgs?.get(0))
                    }
                }
                // These pass-through cases apply the caller's selection directly to one table.
                USER_INFO_TYPE -> {
                    deletedCount = database.delete(USER_INFO_TABLE, selection, selectionArgs)
                }
                USER_AUTH_DOMAIN_TYPE -> {
                    deletedCount = database.delete(USER_AUTH_DOMAIN_TABLE, selection, selectionArgs)
                }
                URL_CHALLENGE_TYPE -> {
                    deletedCount = database.delete(URL_CHALLENGE_TABLE, selection, selectionArgs)
                }
                //Used for deleting url challenge and all the data associated with user, when authDomain changes.
                AUTH_DOMAIN_CHANGED_TYPE -> {
                    //Delete the user domain info using authdomain.
                    deletedCount = database.delete(USER_AUTH_DOMAIN_TABLE, "${UserAuthDomainColumn.AUTH_DOMAIN_URL} =? ", arrayOf(selectionArgs?.get(0)))
                    //Delete url challenge table.
                    deletedCount += database.delete(URL_CHALLENGE_TABLE, null, null)
                }
                //Used for cleaning the database.
                CLEAN_DATABASE_TYPE -> {
                    //Delete all the user domain info.
                    deletedCount = database.delete(USER_AUTH_DOMAIN_TABLE, null, null)
                    //Delete url challenge table.
                    deletedCount += database.delete(URL_CHALLENGE_TABLE, null, null)
                }
                else -> logger.error(TAG, "!@ unexpected uri ${uriMatcher.match(uri)} " + " \n $uri...")
            }
            // Cascaded child rows are not counted by SQLite. For example clearing 3 challenges and
            // 2 domain rows returns 5, even if 10 tokens went with those domains.
            return deletedCount
        } else {
            logger.error(TAG, "!@ caller not trusted to delete...")
            // Untrusted callers receive 0, which looks the same as a delete that matched nothing.
            return 0
        }
    }

    //Used for encrypting the data while inserting into the database.
    private fun encryptColumnData(columnName: String, values: ContentValues?) {
        // The value must be present as a String; a missing key or another type makes this cast
        // throw.
        val columnData = values?.get(columnName) as String
        // Replaces the plaintext in the caller's ContentValues, so the later insert writes
        // ciphertext.
        values.put(columnName, cryptoProvider.encrypt(columnData))
    }

    //Used for decrypting the data.
    private fun getDecryptedDataInMatrixCursor(cursor: Cursor, projection: Array<out String>?): Cursor {
        // Converts a result into a MatrixCursor with decrypted token and OIDC columns, but copies
        // only the first row. An empty cursor is returned unchanged and is left open.
        val normalCursor: MatrixCursor
        if (cursor.moveToFirst()) {
            // Uses the projection as column names; query passes the same array it used to select,
            // so the positions match.
            normalCursor = MatrixCursor(projection)
            var array = emptyArray<String>()
            if (projection != null) {
                for (i in projection.indices) {
                    val columnName = projection[i]
                    // Reads column i by position, which relies on the cursor's column order
                    // matching the projection.
                    var data = cursor.getString(i)
                    if (isEncryptedColumn(columnName)) {
                        data?.let {
                            data = cryptoProvider.decrypt(it)
                        }
                    }
                    // A null value, such as OIDC columns from the LEFT JOIN with no match, is
                    // stored as an empty string rather than null.
                    array += data ?: ""
                }
            } else {
                // Used only when no projection is given; then only column 0 is decrypted. query
                // always passes a non-null array.
                val data = cursor.getString(0)
                array += cryptoProvider.decrypt(data)
            }
            normalCursor.addRow(array)
            // The source cursor is closed here, so the caller only owns the MatrixCursor.
            cursor.close()
        } else {
            return cursor
        }
        return normalCursor
    }

    //Method to check if the column is encrypted
    private fun isEncryptedColumn(columnName: String): Boolean {
        // Matches by column name only. Because both payload columns are called "data", any
        // projected column with that name is decrypted.
        return when (columnName) {
            TokensColumn.TOKEN -> {
                true
            }
            OIDCTokenColumn.OIDC_DATA -> {
                true
            }
            else -> false
        }
    }

    //Methods to check whether the data that is queried need to decrypted
    private fun isDecryptedData(uriMatch: Int): Boolean {
        // A true result means query returns the cursor as read. Only the token, OIDC and SSO-token
        // URIs return false, so only those results go through decryption.
        return when (uriMatch) {
            USER_INFO_GET_ACTIVE_STORE_TYPE -> {
                true
            }
            USER_AUTH_DOMAIN_TYPE -> {
                true
            }
            USER_AUTH_DOMAIN_NO_USER_TYPE -> {
                true
            }
            USER_INFO_TYPE -> {
                true
            }
            URL_CHALLENGE_TYPE -> {
                true
            }
            else -> false
        }
    }

    /**
     * Resolves every dependency from Koin; it must run after initKoinWithContext, as onCreate
     * does.
     */
    private fun initDependencies(){
        dbUtils = getKoin().get(DbUtils::class, null, null)
        logger = getKoin().get(ILogger::class, null, null)
        cryptoProvider = getKoin().get(CryptoProvider::class, null, null)
        trustedAppsProvider = getKoin().get(TrustedAppChecker::class, null, null)
        tokenProviderUtils = getKoin().get(PlaceholderBuilder::class, null, null)
    }

    /**
     * Reports no MIME type for any URI.
     */
    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Returns the given URI with the new row id appended, or null when the caller is untrusted or
     * the URI is unknown. For tokens and OIDC data it may first create or rename the owning
     * UserDomainData row and add a user info row.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        var result: Uri? = null
        val isCallerTrusted = isCallerTrusted(uri)
        if(isCallerTrusted){
            logger.info(TAG, "!@ caller  trusted to insert...")
            val database = getDatabase()
            // Codes that pass this check but are not listed below, such as logout, return null
            // from the else branch.
            if (uriMatcher.match(uri) != NO_MATCH) {
                var encryptColumn: String? = null
                val userInfoCheck: Boolean
                val isStore: Boolean
                // userInfoCheck says whether the row needs a userAuthId; isStore says whether the
                // values may also carry user info for a store.
                val tableName = when (uriMatcher.match(uri)) {
                    TOKEN_TYPE -> {
                        encryptColumn = TokensColumn.TOKEN
                        userInfoCheck = true
                        isStore = true
                        TOKEN_TABLE
                    }
                    OIDC_TYPE -> {
                        encryptColumn = OIDCTokenColumn.OIDC_DATA
                        userInfoCheck = true
                        isStore = true
                        OIDC_TABLE
                    }
                    USER_AUTH_DOMAIN_TYPE -> {
                        userInfoCheck = false
                        isStore = false
                        USER_AUTH_DOMAIN_TABLE
                    }
                    USER_INFO_TYPE -> {
                        userInfoCheck = true
                        isStore= false
                        USER_INFO_TABLE
                    }
                    URL_CHALLENGE_TYPE -> {
                        userInfoCheck = false
                        isStore = false
                        URL_CHALLENGE_TABLE
                    }
                    else -> return null
                }
                // Get the userId from the values.
                var userId = values?.getAsString(UserAuthDomainColumn.USER_INFO)
                // An empty or missing userId becomes DUMMY_USER_ID, so those rows share one domain
                // entry per auth domain.
                if (userId.isNullOrEmpty()) {
                    userId = DUMMY_USER_ID
                }
                // check whether userAuthId needs to retrieved or updated.
                if (userInfoCheck) {
                    // A userAuthId supplied by the caller is used as given; the lookup below runs
                    // only when it is missing and an auth domain is present.
                    val userAuthId = values?.getAsString(UserInfoColumn.USER_AUTH_ID)
                    if (userAuthId.isNullOrEmpty()) {
                        //Check whether the auth domain is present.
                        val authDomain = values?.getAsString(UserAuthDomainColumn.AUTH_DOMAIN_URL)
                        if (!authDomain.isNullOrEmpty()) {
                            //fetch userAuthId from the database and update auth domain if necessary.
                            val values1 = ContentValues()
                            // The new domain is read under the AUTH_DOMAIN key, which is the same
                            // string as the AUTH_DOMAIN_URL key checked above.
                            val oldAuthDomain = values?.getAsString(OLD_AUTH_DOMAIN)
                            val newAuthDomain = values?.getAsString(AUTH_DOMAIN)
                            values1.put(UserAuthDomainColumn.AUTH_DOMAIN_URL, newAuthDomain)
                            // With an old domain, the (userId, oldDomain) row is renamed to the
                            // new domain and keeps its _id, so linked tokens and user info stay
                            // attached. If no such row exists, the new domain's row is used, or
                            // one is inserted below.
                            var userAuthDomainId = if (!oldAuthDomain.isNullOrEmpty()) {
                                // For example userId "u1" moving from domain "old" to "new": if
                                // ("old", "u1") exists with _id 4, that row is renamed and 4 is
                                // kept.
                                val oldUserAuthDomainId = fetchUserAuthInfo(userId, oldAuthDomain)
                                // Move the existing entry over to the new auth domain.
                                if (oldUserAuthDomainId != NO_MATCH) {
                                    // Renaming in place keeps the _id, so tokens, OIDC data and
                                    // user info linked to it survive the domain change.
                                    database.update(USER_AUTH_DOMAIN_TABLE, values1, "${UserAuthDomainColumn.ID} =?", arrayOf(oldUserAuthDomainId.toString()))
                                    oldUserAuthDomainId
                                } else {
                                    // With no row for the old domain, the new domain's row is
                                    // looked up instead; -1 means one is created below.
                                    fetchUserAuthInfo(userId, newAuthDomain)
                                }
                            } else {
                                fetchUserAuthInfo(userId, newAuthDomain!!)
                            }
                            // The values are removed so that it can be inserted into UserDomainData table.
                            values?.remove(UserAuthDomainColumn.AUTH_DOMAIN_URL)
                            // These keys are not columns of the token, OIDC or user info tables,
                            // so they are removed before the final insert.
                            values?.remove(UserAuthDomainColumn.USER_INFO)
                            values?.remove(OLD_AUTH_DOMAIN)
                            // No existing row: inserts (newDomain, userId). insert returns the new
                            // _id, or -1 if the insert fails.
                            if (userAuthDomainId == NO_MATCH) {
                                values1.put(UserAuthDomainColumn.USER_INFO, userId)
                                userAuthDomainId = database.insert(USER_AUTH_DOMAIN_TABLE, null, values1).toInt()
                            }
                            // The resolved id goes into the values, so the final row is linked to
                            // the domain row.
                            values?.put(UserInfoColumn.USER_AUTH_ID, userAuthDomainId)
                        }
                    }
                }
                // When this is true, it update the userinfo table.
                if(isStore && !values?.getAsString(STORE_URL_VALUE).isNullOrEmpty()) {
                    // Runs only for token and OIDC inserts that carry a store URL; it writes a
                    // separate user info row for the same userAuthId.
                    val userInfoValues = ContentValues()
                    val userInfoStoreUrl = values?.getAsString(STORE_URL_VALUE)
                    val userInfoUserFlag = values?.getAsString(UserInfoColumn.IS_ACTIVE_USER)
                    val userInfoStoreFlag = values?.getAsString(UserInfoColumn.IS_ACTIVE_STORE)
                    // Read after the lookup above, so it holds the resolved domain id when one was
                    // found.
                    val userInfoUserAuthId = values?.getAsString(UserInfoColumn.USER_AUTH_ID)
                    userInfoValues.put(STORE_URL_VALUE, userInfoStoreUrl)
                    userInfoValues.put(UserInfoColumn.IS_ACTIVE_STORE, userInfoStoreFlag)
                    userInfoValues.put(UserInfoColumn.IS_ACTIVE_USER, userInfoUserFlag)
                    userInfoValues.put(UserInfoColumn.USER_AUTH_ID, userInfoUserAuthId)
                    // The display name is not copied, so this row has none. An existing
                    // (userAuthId, storeUrl) row is replaced.
                    database.insert(USER_INFO_TABLE, null, userInfoValues)
                    // The store and flag keys are dropped because the token and OIDC tables have
                    // no such columns.
                    values?.remove(STORE_URL_VALUE)
                    values?.remove(UserInfoColumn.IS_ACTIVE_USER)
                    values?.remove(UserInfoColumn.IS_ACTIVE_STORE)
                    // Order matters: mark the user's rows active, mark this store active, then set
                    // every other store inactive. For stores A and B, inserting for A leaves A's
                    // rows at "1" and B's at "0".
                    updateActiveUser(userId)
                    updateActiveStore(userInfoStoreUrl)
                    updateInActiveStore(userInfoStoreUrl)
                } else if (tableName != USER_INFO_TABLE) {
                    // For every other insert except user info, the store key and both flags are stripped.
                    values?.remove(STORE_URL_VALUE)
                    // User info inserts keep these keys because they are real columns there.
                    values?.remove(UserInfoColumn.IS_ACTIVE_USER)
                    values?.remove(UserInfoColumn.IS_ACTIVE_STORE)
                }
                // Encrypts last, after all key handling, so only the payload column is changed.
                if(!encryptColumn.isNullOrEmpty()) {
                    encryptColumnData(encryptColumn, values)
                }
                // SQLiteDatabase.insert returns -1 on failure, which is then appended to the URI
                // as the id.
                result = ContentUris.withAppendedId(uri, database.insert(tableName, null, values))
            } else {
                logger.error(TAG, "!@ unexpected uri ${uriMatcher.match(uri)}...")
            }
        } else {
            logger.error(TAG, "!@ caller not trusted to insert...")
        }
        return result
    }

    /**
     * Order is required: Koin first, then dependencies, then the authority from dbUtils, then
     * URIs. Every later call relies on all of them.
     */
    override fun onCreate(): Boolean {
        // Init Koin
        AMLKoinProvider.INSTANCE.initKoinWithContext(context!!.applicationContext)
        initDependencies()
        val authority = dbUtils.getAuthorityPackageName(context)
        // The authority comes from dbUtils, not from the context's package name, and it fixes the
        // URIs for the whole process.
        initUris(authority!!)
        logger.info(TAG, "!@ provider oncreate for process : " +
                ProcessNameResolver.getProcessName(context!!.applicationContext))
        return false
    }

    /**
     * Returns null for untrusted callers and unknown URIs. The token and user info URIs honour the
     * caller's projection; the others use fixed projections.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val isCallerTrusted = isCallerTrusted(uri)
        if(isCallerTrusted){
            logger.info(TAG, "!@ caller trusted to query..")
            val database = getDatabase()
            var query = false
            val qb = SQLiteQueryBuilder()
            // Despite its name, this value is the projection array; qb.tables is set alongside it.
            val tableName = when (uriMatcher.match(uri)) {
                TOKEN_TYPE -> {
                    qb.tables = TOKEN_TABLE
                    projection ?: TOKEN_QUERY_PROJECTION
                }
                OIDC_TYPE -> {
                    qb.tables = OIDC_TABLE
                    OIDC_QUERY_PROJECTION
                }
                URL_CHALLENGE_TYPE -> {
                    qb.tables = URL_CHALLENGE_TABLE
                    URL_CHALLENGE_QUERY_PROJECTION
                }
                USER_INFO_TYPE -> {
                    qb.tables = USER_INFO_TABLE
                    projection ?: USER_INFO_QUERY_PROJECTION
                }
                USER_AUTH_DOMAIN_TYPE, USER_AUTH_DOMAIN_NO_USER_TYPE -> {
                    qb.tables = USER_AUTH_DOMAIN_TABLE
                    USER_AUTH_DOMAIN_QUERY_PROJECTION
                }
                USER_INFO_GET_ACTIVE_STORE_TYPE -> {
                    qb.tables = USER_INFO_TABLE
                    USER_INFO_STORE_URL_QUERY_PROJECTION
                }
                SSO_TOKENS_TYPE -> {
                    // The SSO query ignores the caller's selection and sortOrder; selectionArgs
                    // must hold exactly the store URL.
                    query = true
                    SSO_TOKENS_QUERY_PROJECTION
                }
                // An unmatched URI yields null here, which leads to the error log below.
                NO_MATCH -> null
                else -> return null
            }
            if (tableName != null) {
                val cursor = if (!query) {
                    qb.query(database, tableName, selection, selectionArgs, null, null, sortOrder)
                } else {
                    // Runs the fixed join with the caller's arguments bound to its single
                    // placeholder.
                    database.rawQuery(GET_SSO_TOKENS, selectionArgs)
                }
                if (!isDecryptedData(uriMatcher.match(uri))) {
                    // Token, OIDC and SSO results come back as a one-row decrypted MatrixCursor.
                    return getDecryptedDataInMatrixCursor(cursor, tableName)
                }
                return cursor
            } else {
                logger.error(TAG, "!@ unexpected uri ${uriMatcher.match(uri)}...")
            }
            return null
        } else {
            logger.error(TAG, "!@ caller not trusted to query...")
            return null
        }
    }

    /**
     * Returns the row count, -1 for an untrusted caller, and throws UnsupportedOperationException
     * for any URI not listed.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        var updatedCount = 0
        val isCallerTrusted = isCallerTrusted(uri)
        if(isCallerTrusted) {
            logger.info(TAG, "!@ caller trusted to update..")
            val database = getDatabase()
            updatedCount = when(uriMatcher.match(uri)) {
                USER_INFO_UPDATE_ACTIVE_STORE_TYPE -> {
                    val storeUrl = selectionArgs?.get(0)
                    // Before the update, every store other than selectionArgs[0] is set inactive;
                    // the caller's values and selection then apply to the matching rows.
                    if(!storeUrl.isNullOrEmpty()) {
                        updateInActiveStore(storeUrl)
                    }
                    database.update(USER_INFO_TABLE, values, selection, selectionArgs)
                }
                USER_AUTH_DOMAIN_UPDATE_AUTH_DOMAIN_TYPE -> {
                    // Removing the userId key means this URI can change only the domain, never the
                    // owning user.
                    values?.remove(UserAuthDomainColumn.USER_INFO)
                    database.update(USER_AUTH_DOMAIN_TABLE, values, selection, selectionArgs)
                }
                // Passes values through unchanged, so both userId and domain may change here.
                USER_AUTH_DOMAIN_UPDATE_USER_ID_TYPE -> {
                    database.update(USER_AUTH_DOMAIN_TABLE, values, selection, selectionArgs)
                }
                else -> throw UnsupportedOperationException()
            }
        } else {
            logger.error(TAG, "!@ caller not trusted to update...")
            updatedCount = -1
        }
        return updatedCount
    }

    /**
     * Returns the _id of the UserDomainData row for this (authDomain, userId) pair, or -1 when
     * none exists. The unique pair allows at most one row.
     */
    private fun fetchUserAuthInfo(userId: String?, authDomain: String?): Int {
        val userAuthId = NO_MATCH
        // Argument order matches the two placeholders in the selection: domain first, then user.
        val selectionArgs = arrayOf(authDomain, userId)
        val selection = ("${UserAuthDomainColumn.AUTH_DOMAIN_URL} =? AND "
                + UserAuthDomainColumn.USER_INFO + " =?")
        var qb: SQLiteQueryBuilder? = null
        var cursor: Cursor? = null
        var authId = userAuthId
        try {
            qb = SQLiteQueryBuilder()
            qb.tables = USER_AUTH_DOMAIN_TABLE
            val projection = arrayOf(UserAuthDomainColumn.ID)
            cursor = qb.query(getDatabase(), projection, selection, selectionArgs, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                authId = cursor.getInt(0)
            }
        }finally {
            // Closed in finally, so the cursor is released even when the query throws.
            cursor?.close()
        }
        return authId
    }

    /**
     * Returns every domain row id owned by this user as text, ready to bind as IN arguments; the
     * list is empty when the user has none.
     */
    private fun fetchAuthIdList(userId: String?) : ArrayList<String> {
        val qb : SQLiteQueryBuilder?
        var cursor : Cursor? = null
        val userAuthIdList = ArrayList<String>()
        var authId : Int?
        val selectionArgs = arrayOf(userId)
        val selection = "${UserAuthDomainColumn.USER_INFO} =?"
        try {
            qb = SQLiteQueryBuilder()
            qb.tables = USER_AUTH_DOMAIN_TABLE
            val projection = arrayOf(UserAuthDomainColumn.ID)
            cursor = qb.query(getDatabase(), projection, selection, selectionArgs, null, null, null)
            while (cursor != null && cursor.moveToNext()) {
                authId = cursor.getInt(0)
                userAuthIdList.add(authId.toString())
            }
        }finally {
            cursor?.close()
        }
        return userAuthIdList
    }

    //Update the userinfo table.
    private fun updateActiveUser(userId: String?) {
        //Get the userAuthIds of all the entries of that user.
        val userAuthIdList = fetchAuthIdList(userId)
        //Set the 'isActiveUser' field for all the userAuthIds in userinfo table to 1.
        if (userAuthIdList.size > 0) {
            val updateValues = ContentValues()
            updateValues.put(UserInfoColumn.IS_ACTIVE_USER, ACTIVE_USER)
            // Sets only this user's rows to active; other users' flags stay as they were.
            getDatabase().update( USER_INFO_TABLE, updateValues, UserInfoColumn.USER_AUTH_ID + " IN ( ${tokenProviderUtils.buildPlaceholders(userAuthIdList.size)} )", userAuthIdList.toTypedArray())
        }
    }

    //update user info table.
    private fun updateActiveStore(storeUrl: String?) {
        //Set the 'isActiveStore' field for that store in userinfo table to 1.
        val updateValues = ContentValues()
        updateValues.put(UserInfoColumn.IS_ACTIVE_STORE, ACTIVE_STORE)
        val selectionArgs = arrayOf(storeUrl)
        // Marks every user info row of this store active, for all users.
        getDatabase().update( USER_INFO_TABLE, updateValues, STORE_URL_VALUE + " =?", selectionArgs)
    }

    //update user info table.
    private fun updateInActiveStore(storeUrl: String?) {
        //Set the 'isActiveStore' field for all the other stores in userinfo table to 0.
        val updateValues = ContentValues()
        updateValues.put(UserInfoColumn.IS_ACTIVE_STORE, INACTIVE_STORE)
        val selectionArgs = arrayOf(storeUrl)
        // Rows with a null storeUrl are not matched by != and keep their flag.
        getDatabase().update( USER_INFO_TABLE, updateValues, STORE_URL_VALUE + " !=?", selectionArgs)
    }

    /**
     * Opens the database on first use under a lock and checks again inside it, so concurrent first
     * calls create only one helper.
     */
    private fun getDatabase(): SQLiteDatabase {
        if (database == null) {
            synchronized(this) {
                if (database == null) {
                    // The file name comes from dbUtils, so it can differ from DATABASE_NAME.
                    val name = dbUtils.getDatabaseName(DATABASE_NAME)
                    tokenDbHelper = TokenDBHelper(context, name, DATABASE_VERSION)
                    database = tokenDbHelper.writableDatabase
                }
            }
        }
        return database!!
    }

    /**
     * Falls back to the name for the binder calling uid when callingPackage throws
     * SecurityException; that lookup may return null.
     */
    private val callingPackageLocal: String?
        get() = try {
            callingPackage
        }catch (e : SecurityException) {
            context!!.packageManager.getNameForUid(Binder.getCallingUid())
        }

    //checks whether the calling package is trusted
    private fun isCallerTrusted(uri: Uri): Boolean {
        // Defaults to false, so any path that fails to decide denies the request.
        var isCallerTrusted = false
        try {
            // callingPackage throws SecurityException when the reported package does not belong to
            // the calling uid; that case moves to the uid lookup.
            val callingPackage = callingPackage
            logger.info(TAG, "!@ callingPackage isCallerTrusted $callingPackage")
            isCallerTrusted = trustedAppsProvider.isTrustedCaller(context, uri, callingPackage)
        }catch (e: SecurityException) {
            logger.error(TAG,"!@@ SecurityException in callingPackage... $e")
            isCallerTrusted = isCallerTrustedUsingUid(uri)
        }
        return isCallerTrusted
    }

    /**
     * Resolves the caller from the binder uid and applies the same trust check. A second
     * SecurityException leaves the result false.
     */
    private fun isCallerTrustedUsingUid(uri: Uri) : Boolean {
        var isCallerTrusted = false
        try {
            val callingPackage = context!!.packageManager.getNameForUid(Binder.getCallingUid())
            logger.info(TAG, "!@ callingPackage isCallerTrustedUsingUid $callingPackage")
            isCallerTrusted = trustedAppsProvider.isTrustedCaller(context, uri, callingPackage)
        }catch (e: SecurityException) {
            logger.error(TAG, "!@ SecurityException in callingPackage... $e")
        }
        return isCallerTrusted
    }

    /**
     * Notifies the client dependency of a logout, unless the caller is this app's own package. Any
     * exception is logged and never reaches delete.
     */
    private fun onAppLoggedOut(userId: String?) {
        try{
            if(!trustedAppsProvider.isOwnPackage(context, callingPackageLocal)){
                    // Blocks the calling binder thread for 500 ms before the notification.
                    Thread.sleep(500)
                    // Looked up under the "amlClientDependencyWrapper" qualifier from Koin's root
                    // scope at each call.
                    val iamlClientDependency: IAMLClientDependency = getKoin().rootScope.get(IAMLClientDependency::class, named("amlClientDependencyWrapper"), null)
                    iamlClientDependency.onLoggedOut(userId)
            }

        }catch (e: Exception) {
            logger.error(TAG, "!@ exception while calling onAppLoggedOut... $e")
        }

    }

}
