/*
 * Caches users, universities and per-item like, comment and RSVP state for feed posts, events and
 * fundraisers in one SQLite file. Insert methods add whole rows, update methods overwrite columns
 * of every row with a matching item id, and the single-column getters return an empty string when
 * no row matches. User queries turn cursor rows into UserGetSet objects, ordered by numeric
 * distance in SQL or by the inner comparators in memory. Calls share the lazy singleton, the
 * static db handle that deleteAll sets and createUserTable needs, and id fields that several
 * inserts write. Some calls open the file through the Context, and three of them act only inside
 * one named process.
 */
package userdatabase;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import models.UnivGetSet;
import models.UserGetSet;

/**
 * As a SQLiteOpenHelper, the framework calls onCreate the first time a database is requested for a
 * missing file, and onUpgrade when DATABASE_VERSION is higher than the stored version. Methods
 * that go through getReadableDatabase or getWritableDatabase therefore find the schema in place
 * before their query runs.
 */
public class UserDb extends SQLiteOpenHelper {

    /**
     * Context used for Context.openOrCreateDatabase, getDatabasePath and the process-name lookup.
     * getInstance passes the application context, while the public constructor stores whatever
     * context it is given.
     */
    private Context mContext;
    /**
     * Shared helper built lazily by getInstance. The constructor is public, so other instances can
     * still exist, and each of them keeps its own database handle.
     */
    private static UserDb sInstance;
    // Database Version
    public static final int DATABASE_VERSION =1;

    // Database Name
    public static final String DATABASE_NAME = "userdata.db";

    // Table names
    public static final String USER_DATABASE_TABLE_NAME = "userFieldsTable";
    public static final String FUNDRAISER_TABLE_NAME = "fundRaiserTable";
    public static final String UNIV_DATABASE_TABLE_NAME = "univFieldsTable";
    public static final String FEED_LIKE_TABLE_NAME = "feedLikesTable";
    public static final String EVENT_LIKE_TABLE_NAME = "eventLikesTable";
    public static final String UNIV_ASSOCIATION_TABLE_NAME = "univAssociateTable";

    private static String DB_PATH = "/data/data/com.quotes/databases";
    private static Cursor mCursor;
    /**
     * Static handle assigned only by deleteAll, and createUserTable runs its statements on it, so
     * it stays null until deleteAll has run in this process. Methods that declare a local variable
     * named db hide this field and do not touch it.
     */
    public static SQLiteDatabase db;

    // Column names
    public static final String KEY_ID = "id";

    /**
     * User id column name, used by both the user table and the association table;
     * fetchAdvanceSearchusers joins the two tables on it.
     */
    public static final String COL_USER_ID = "userid";
    public static final String COL_USER_FIRST_NAME = "userfirstname";
    public static final String COL_USER_BATCH = "userbatch";
    public static final String COL_USER_IMAGE = "userimage";
    public static final String COL_USER_CITY = "usercity";
    public static final String COL_USER_INDUSTRY = "userindustry";
    public static final String COL_USER_LOCATION = "userlocation";
    public static final String COL_USER_LAT = "userlatitude";
    public static final String COL_USER_LONG = "userlongitude";
    public static final String COL_USER_COMPANY = "usercompany";
    public static final String COL_USER_DESIGNATION = "userdesignation";
    /**
     * Distance is stored as TEXT, so queries multiply it by 1 in ORDER BY to sort rows by number
     * rather than by characters.
     */
    public static final String COL_DISTANCE = "distance";
    public static final String COL_USER_PROFILE_DESCRIPTION = "userprofiledescription";

    /**
     * University id column of the association table. insertUserUnivData stores a long here, and
     * fetchAdvanceSearchusers filters on it with quoted literals.
     */
    public static final String COL_UNIVERSITY_ID = "univid";
    /**
     * University name column. It exists in the user table and is also the only data column of the
     * university table that getUserUniv searches.
     */
    public static final String COL_USER_UNIVERSITY = "useruniversity";

    // fundraiser table columns
    public static final String COL_FUNDRAISER_ID = "fundraiserid";
    /**
     * Fundraiser counts and flags are all TEXT columns, so callers pass and receive them as
     * strings and no arithmetic happens in the database.
     */
    public static final String COL_FUNDRAISER_TOTAL_COMMENTS = "fundraisertotalcomments";
    public static final String COL_FUNDRAISER_TOTAL_LIKES = "fundraisertotallikes";
    public static final String COL_FUNDRAISER_IS_LIKED = "fundraiserisliked";
    public static final String COL_FUNDRAISER_IS_COMMENTED = "fundraiseriscommented";

    //feed table Columns
    public static final String COL_FEED_ID = "feedid";
    public static final String COL_FEED_TOTAL_COMMENTS = "feedtotalcomments";
    public static final String COL_FEED_TOTAL_LIKES = "feedtotallikes";
    public static final String COL_FEED_IS_LIKED = "feedisliked";
    public static final String COL_FEED_IS_COMMENTED = "feediscommented";
    public static final String COL_FEED_DESCRIPTION = "feeddescription";
    public static final String COL_FEED_HASHTAGS="feedhashtag";


    //event table Columns
    public static final String COL_EVENT_ID = "eventid";
    public static final String COL_EVENT_TOTAL_COMMENTS = "eventtotalcomments";
    public static final String COL_EVENT_TOTAL_LIKES = "eventtotallikes";
    public static final String COL_EVENT_IS_LIKED = "eventisliked";
    public static final String COL_EVENT_IS_COMMENTED = "eventiscommented";
    /**
     * Going, not-going and interested RSVP columns are filled by insertEventData. Of the three,
     * only the going column also has a dedicated single-column updater, updateEventGoingRSVP.
     */
    public static final String COL_EVENT_GOING = "eventgoingrsvp";
    public static final String COL_EVENT_NOT_GOING = "eventnotgoingrsvp";
    public static final String COL_EVENT_INTERESTED = "eventinterestedrsvp";
    public static final String COL_EVENT_DESCRIPTION = "eventdescription";

    /**
     * These is-going, is-not-going and is-interested columns are separate from the RSVP columns
     * above. They are written by updateEventGoing, updateEventNotGoing and updateEventInterested
     * and read by the matching getEventIs methods.
     */
    public static final String COL_EVENT_IS_GOING = "eventisgoing";
    public static final String COL_EVENT_IS_NOT_GOING = "eventisnotgoing";
    public static final String COL_EVENT_IS_INTERESTED = "eventisinterested";

    /**
     * Results of the last insert. dbId is shared by insertUserUnivData, insertUserUniv and
     * insertUserData, while eventDbId and feedDbId belong to the event and feed inserts; each
     * method returns its field as it stands after its own attempt.
     */
    private long dbId,eventDbId,feedDbId;

    /**
     * Feed table with an autoincrement row id and TEXT columns. The feed id has no uniqueness
     * constraint, so inserting the same feed twice leaves two rows, and later updates keyed by
     * that id change both.
     */
    public final String FEEDLIKEQUERY = "CREATE TABLE "+FEED_LIKE_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "
            +COL_FEED_ID+" TEXT , "
            +COL_FEED_IS_LIKED+" TEXT, "
            +COL_FEED_TOTAL_LIKES+" TEXT, "
            +COL_FEED_TOTAL_COMMENTS+" TEXT, "
            +COL_FEED_IS_COMMENTED+" TEXT, "
            +COL_FEED_DESCRIPTION+" TEXT, "
            +COL_FEED_HASHTAGS+" TEXT);";

    /**
     * Event table in the same style. Every value is TEXT, counts included, and the event id is not
     * unique.
     */
    public final String EVENTLIKEQUERY = "CREATE TABLE "+EVENT_LIKE_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "
            +COL_EVENT_ID+" TEXT , "
            +COL_EVENT_IS_LIKED+" TEXT, "
            +COL_EVENT_TOTAL_LIKES+" TEXT, "
            +COL_EVENT_TOTAL_COMMENTS+" TEXT, "
            +COL_EVENT_GOING+" TEXT, "
            +COL_EVENT_NOT_GOING+" TEXT, "
            +COL_EVENT_INTERESTED+" TEXT, "
            +COL_EVENT_DESCRIPTION+" TEXT, "
            +COL_EVENT_IS_GOING+" TEXT, "
            +COL_EVENT_IS_NOT_GOING+" TEXT, "
            +COL_EVENT_IS_INTERESTED+" TEXT, "
            +COL_EVENT_IS_COMMENTED+" TEXT);";

    /**
     * Fundraiser table. The column order here has no effect on insertFundRaiserData, because
     * ContentValues binds each value by column name.
     */
    public final String FUNDRAISERQUERY = "CREATE TABLE "+FUNDRAISER_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "
            +COL_FUNDRAISER_ID+" TEXT , "
            +COL_FUNDRAISER_IS_LIKED+" TEXT, "

            +COL_FUNDRAISER_IS_COMMENTED+" TEXT, "

            +COL_FUNDRAISER_TOTAL_LIKES+" TEXT, "
            +COL_FUNDRAISER_TOTAL_COMMENTS+" TEXT);";

    /**
     * University lookup table. Its autoincrement id starts at 1, which lets getUserUniv use 0 to
     * mean that no name matched.
     */
    public final String UNIVQUERY = "CREATE TABLE "+UNIV_DATABASE_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COL_USER_UNIVERSITY+" TEXT); "
            +"ALTER TABLE "+UNIV_DATABASE_TABLE_NAME+" AUTO_INCREMENT = 1;";

    /**
     * Join table linking user ids to university ids, both stored as TEXT. Nothing prevents
     * duplicate pairs, and one user may have several rows, which is why the advanced search groups
     * by user id.
     */
    public final String UNIVASSOCIATEQUERY = "CREATE TABLE "+UNIV_ASSOCIATION_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COL_UNIVERSITY_ID+" TEXT, "+COL_USER_ID+" TEXT);"
            +"ALTER TABLE "+UNIV_ASSOCIATION_TABLE_NAME+" AUTO_INCREMENT = 1;";

    /**
     * User table with a UNIQUE user id, so a second insert of the same id is rejected and insert
     * returns -1.
     */
    public final String USERDBQUERY = "CREATE TABLE "+USER_DATABASE_TABLE_NAME+"("
            +KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
            +COL_USER_ID+" TEXT UNIQUE ,"
            +COL_USER_FIRST_NAME+" TEXT, "
            +COL_USER_BATCH+" TEXT, "
            +COL_USER_IMAGE+" TEXT, "
            +COL_USER_CITY+" TEXT, "
            +COL_USER_INDUSTRY+" TEXT, "
            +COL_USER_LOCATION+" TEXT, "
            +COL_USER_LAT+" TEXT, "
            +COL_USER_LONG+" TEXT, "
            +COL_USER_COMPANY+" TEXT, "
            +COL_USER_DESIGNATION+" TEXT, "
            +COL_DISTANCE+" TEXT, "
            +COL_USER_PROFILE_DESCRIPTION+" TEXT , "
            +COL_USER_UNIVERSITY+" TEXT)";

    /**
     * Synchronized so that two threads cannot both see a null instance and build two helpers. The
     * application context is stored so the singleton does not keep an Activity alive.
     */
    public static synchronized UserDb getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDb(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Registers the file name and version with SQLiteOpenHelper. No database is opened until the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public UserDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext=context;
    }

    /**
     * Runs once for a new database file. The six CREATE statements have no foreign keys between
     * them, so their order has no effect on the result.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FEEDLIKEQUERY);
        db.execSQL(EVENTLIKEQUERY);
        db.execSQL(FUNDRAISERQUERY);
        db.execSQL(UNIVASSOCIATEQUERY);
        db.execSQL(USERDBQUERY);
        db.execSQL(UNIVQUERY);
    }
    /**
     * Drops all six tables and recreates them, so raising DATABASE_VERSION discards every cached
     * row. The old and new version numbers passed in are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + USER_DATABASE_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+FEED_LIKE_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+EVENT_LIKE_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+FUNDRAISER_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+UNIV_DATABASE_TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+UNIV_ASSOCIATION_TABLE_NAME);
        onCreate(sqLiteDatabase);
    }
    /**
     * Counts user-table rows with DatabaseUtils.queryNumEntries, then closes the helper's
     * database. The next helper call opens it again.
     */
    public long getUserCount()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, USER_DATABASE_TABLE_NAME);
        db.close();
        return count;
    }

    /**
     * Adds one event row built from twelve string values and returns the new row id, or -1 when
     * SQLite rejects the row.
     */
    public long insertEventData(String eventId,String eventIsLiked,String eventTotalLikes,String eventTotalComments,String eventGoing,
                                String eventNotGoing,String eventInterested,String eventDescription,String eventIsGoing,
                                String eventIsNotGoing,String eventIsInterested,String eventIsCommented) {
        Log.e("eventId::"+eventId," ::::eventTotalComments"+eventTotalComments);
        Log.e("insertEventData:::::","insertEventData:::::");
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            // The transaction wraps a single insert. endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached first.
            db.beginTransaction();
        values.put(COL_EVENT_ID, eventId);
        values.put(COL_EVENT_IS_LIKED, eventIsLiked);
        values.put(COL_EVENT_TOTAL_LIKES, eventTotalLikes);
        values.put(COL_EVENT_TOTAL_COMMENTS, eventTotalComments);
        values.put(COL_EVENT_GOING, eventGoing);
        values.put(COL_EVENT_NOT_GOING, eventNotGoing);
        values.put(COL_EVENT_INTERESTED, eventInterested);
        values.put(COL_EVENT_DESCRIPTION, eventDescription);

        values.put(COL_EVENT_IS_GOING, eventIsGoing);
        values.put(COL_EVENT_IS_NOT_GOING, eventIsNotGoing);
        values.put(COL_EVENT_IS_INTERESTED, eventIsInterested);
        values.put(COL_EVENT_IS_COMMENTED, eventIsCommented);

        // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, so the
        // catch block only sees other exceptions.
        eventDbId  = db.insert(EVENT_LIKE_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
         }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // If setTransactionSuccessful was not reached, for example after an exception,
            // endTransaction rolls the insert back. The helper's database is then closed until the
            // next helper call reopens it.
            db.endTransaction();
            db.close();
        }
        return eventDbId;
    }

    /**
     * Adds one fundraiser row inside a transaction and returns the row id that insert produced.
     */
    public long insertFundRaiserData(String fundraiserId,String fundraiserIsLiked,String fundraiserIsCommented,String fundraiserTotalLikes,String fundraiserTotalComments) {
        // This local dbId hides the field of the same name, so the shared field keeps whatever
        // other inserts last stored in it.
        Long dbId = null;
        Log.e("fundraiserId:::::","fundraiserId:::::"+fundraiserId);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
            values.put(COL_FUNDRAISER_ID, fundraiserId);
            values.put(COL_FUNDRAISER_IS_LIKED, fundraiserIsLiked);
            values.put(COL_FUNDRAISER_IS_COMMENTED, fundraiserIsCommented);
            values.put(COL_FUNDRAISER_TOTAL_LIKES, fundraiserTotalLikes);
            values.put(COL_FUNDRAISER_TOTAL_COMMENTS, fundraiserTotalComments);
            // Inserting Row
            dbId = db.insert(FUNDRAISER_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }
        return dbId;
    }

    /**
     * Adds one feed row through a database opened directly by the Context rather than by the
     * helper, and returns feedDbId.
     */
    public long insertFeedData(String orgFeedId,String isLiked,String totalLikes,String totalComments,String isCommented,String description,String feedHashTag) {
        SQLiteDatabase db = null;
        String processName= (String) getCurProcessName(mContext.getApplicationContext());
        // Only a process whose name equals this literal opens the database. In any other process
        // db stays null, the first call on it throws inside the try, the exception is caught, no
        // row is written, and feedDbId keeps its previous value.
        if (processName.equals("com.GARVIRIO")) {
            try {
                // openOrCreateDatabase uses the same file name as the helper, but opening the file
                // this way never runs onCreate, so the feed table must already exist.
                db = mContext.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
            values.put(COL_FEED_ID, orgFeedId);
            values.put(COL_FEED_IS_LIKED, isLiked);
            values.put(COL_FEED_TOTAL_LIKES, totalLikes);
            values.put(COL_FEED_TOTAL_COMMENTS, totalComments);
            values.put(COL_FEED_IS_COMMENTED, isCommented);
            values.put(COL_FEED_DESCRIPTION, description);
            values.put(COL_FEED_HASHTAGS,feedHashTag);

            // Inserting Row
            feedDbId = db.insert(FEED_LIKE_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            Log.e("finalllyyyyyyy11111111","finalllyyyyyyy11111111");
            // Both calls are guarded because db is still null when the process check failed or
            // opening the file threw.
            if (db != null) db.endTransaction();
            if(db != null && db.isOpen()){
                Log.e("finalllyyyyyyy222222","finalllyyyyyyy222222");
                db.close();
            }
        }
        return feedDbId;
    }

    /**
     * Finds the current process name by comparing this process's pid with each entry
     * ActivityManager reports as a running app process. It returns an empty string when no entry
     * matches, which fails the process-name checks, and callers cast the Object result to String.
     */
    private Object getCurProcessName(Context applicationContext) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Sets the liked flag and the like total on every event row with this id. It returns true no
     * matter how many rows changed, including none.
     */
    public boolean updateEventLikeValue(String feedId,String likeValue,String totalLikes)
    {
        Log.e("eventId:::","eventId:::"+feedId);
        Log.e("likeValue:::","likeValue:::"+likeValue);
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
            values.put(UserDb.COL_EVENT_IS_LIKED, likeValue);
            values.put(UserDb.COL_EVENT_TOTAL_LIKES, totalLikes);
            mydatabase.update(UserDb.EVENT_LIKE_TABLE_NAME, values, UserDb.COL_EVENT_ID + "=?", new String[]{feedId});
        return true;
    }

    /**
     * Writes the second argument into the is-going column of matching event rows, not into the
     * going RSVP column. It returns true even when no row matched.
     */
    public boolean updateEventGoing(String feedId,String totalLikes)
    {
        Log.e("feedId:::","feedId:::"+feedId);
        Log.e("getEventGoing:::","getEventGoing:::"+totalLikes);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_EVENT_IS_GOING, totalLikes);
        mydatabase.update(UserDb.EVENT_LIKE_TABLE_NAME, values, UserDb.COL_EVENT_ID + "=?", new String[]{feedId});
        return true;
    }

    /**
     * Same pattern as updateEventGoing, applied to the is-not-going column of every event row with
     * this id.
     */
    public boolean updateEventNotGoing(String feedId,String totalLikes)
    {
        Log.e("feedId:::","feedId:::"+feedId);
        Log.e("getEventNotGoing:::","getEventNotGoing:::"+totalLikes);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_EVENT_IS_NOT_GOING, totalLikes);
        mydatabase.update(UserDb.EVENT_LIKE_TABLE_NAME, values, UserDb.COL_EVENT_ID + "=?", new String[]{feedId});
        return true;
    }

    /**
     * Writes the is-interested flag of every matching event row and returns true regardless of the
     * row count.
     */
    public boolean updateEventInterested(String feedId,String likeValue)
    {
        Log.e("feedId:::","feedId:::"+feedId);
        Log.e("likeValue:::","likeValue:::"+likeValue);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_EVENT_IS_INTERESTED, likeValue);
        mydatabase.update(UserDb.EVENT_LIKE_TABLE_NAME, values, UserDb.COL_EVENT_ID + "=?", new String[]{feedId});
        return true;
    }

    /**
     * Replaces the description and hashtag of every feed row with this id. The middle argument is
     * the value stored as the description.
     */
    public boolean updateFeedDescription(String feedId,String totalLikes,String feedHashTag)
    {
        Log.e("feedId:::","feedId:::"+feedId);
        Log.e("feedDescription:::","feedDescription:::"+totalLikes);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_FEED_DESCRIPTION, totalLikes);
        values.put(UserDb.COL_FEED_HASHTAGS, feedHashTag);
        mydatabase.update(UserDb.FEED_LIKE_TABLE_NAME, values, UserDb.COL_FEED_ID + "=?", new String[]{feedId});
        return true;
    }

    /**
     * Sets the liked flag and like total for matching fundraiser rows and returns true
     * unconditionally.
     */
    public boolean updateFundRaiserLikeValue(String fundRaiserId,String likeValue,String totalLikes)
    {
        Log.e("fundraiserId:::","fundraiserId:::"+fundRaiserId);
        Log.e("likeValue:::","likeValue:::"+likeValue);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_FUNDRAISER_IS_LIKED, likeValue);
        values.put(UserDb.COL_FUNDRAISER_TOTAL_LIKES, totalLikes);
        mydatabase.update(UserDb.FUNDRAISER_TABLE_NAME, values, UserDb.COL_FUNDRAISER_ID + "=?", new String[]{fundRaiserId});
        return true;
    }

    /**
     * Feed version of updateEventLikeValue, keyed by the feed id column and writing the same two
     * kinds of value.
     */
    public boolean updateFeedLikeValue(String feedId,String likeValue,String totalLikes)
    {
        Log.e("feedId:::","feedId:::"+feedId);
        Log.e("likeValue:::","likeValue:::"+likeValue);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_FEED_IS_LIKED, likeValue);
        values.put(UserDb.COL_FEED_TOTAL_LIKES, totalLikes);
        mydatabase.update(UserDb.FEED_LIKE_TABLE_NAME, values, UserDb.COL_FEED_ID + "=?", new String[]{feedId});
        return true;
    }
    /**
     * Reads the is-going flag of an event. It returns an empty string when no row has this id, and
     * null when the row exists but the column holds NULL.
     */
    public String getEventIsGoing(String eventId)
    {
        String myQuery = "SELECT "+ COL_EVENT_IS_GOING+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventIsLiked= null;
        // moveToFirst returns false for an empty result, which leads to the else branch. If
        // several rows share the id, only the first one is read.
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_IS_GOING);
            eventIsLiked = cursor.getString(idx);
        }
        else{
            eventIsLiked= "";
        }
        cursor.close();
        return eventIsLiked;
    }
    /**
     * Writes the going RSVP column of every event row with this id and returns true regardless of
     * the outcome.
     */
    public boolean updateEventGoingRSVP(String feedId,String totalLikes)
    {
        Log.e("eventId:::","eventId:::"+feedId);
        Log.e("goingRSVP:::","goingRSVP:::"+totalLikes);
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(UserDb.COL_EVENT_GOING, totalLikes);
        mydatabase.update(UserDb.EVENT_LIKE_TABLE_NAME, values, UserDb.COL_EVENT_ID + "=?", new String[]{feedId});
        return true;
    }
    /**
     * Returns the going RSVP value of the first matching event row, or an empty string when the id
     * has no row. The row count and query are logged along the way.
     */
    public String getEventGoingRsvp(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_GOING+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String eventIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {

            int idx = cursor.getColumnIndex(COL_EVENT_GOING);
            eventIsLiked = cursor.getString(idx);
        }
        Log.e("eventisGoing:::>>>","eventisGoing:::>>>"+eventIsLiked);

        cursor.close();
        return eventIsLiked;
    }
    /**
     * Returns the not-going RSVP value of the first matching event row, or an empty string when
     * the id has no row.
     */
    public String getEventNotGoingRsvp(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_NOT_GOING+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String eventIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {

            int idx = cursor.getColumnIndex(COL_EVENT_NOT_GOING);
            eventIsLiked = cursor.getString(idx);
        }
        Log.e("eventisNotGoing:::>>>","eventisNotGoing:::>>>"+eventIsLiked);

        cursor.close();
        return eventIsLiked;
    }
    /**
     * Reads the is-not-going flag, with the same empty-string and first-row rules as
     * getEventIsGoing.
     */
    public String getEventIsNotGoing(String eventId)
    {
        String myQuery = "SELECT "+ COL_EVENT_IS_NOT_GOING+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventIsLiked= null;
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_IS_NOT_GOING);
            eventIsLiked = cursor.getString(idx);
        }
        else{
            eventIsLiked= "";
        }
        cursor.close();
        return eventIsLiked;
    }
    /**
     * Returns the interested RSVP value of the first matching event row, or an empty string when
     * none exists.
     */
    public String getEventInterestedRsvp(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_INTERESTED+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String eventIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {

            int idx = cursor.getColumnIndex(COL_EVENT_INTERESTED);
            eventIsLiked = cursor.getString(idx);
        }
        Log.e("eventisInterested:::>>>","eventisInterested:::>>>"+eventIsLiked);

        cursor.close();
        return eventIsLiked;
    }

    /**
     * Reads the same going RSVP column as getEventGoingRsvp and gives the same result for every
     * input; only the logging differs.
     */
    public String getEventGoingRSVP(String eventId)
    {
        String myQuery = "SELECT "+ COL_EVENT_GOING+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventIsLiked= null;
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_GOING);
            eventIsLiked = cursor.getString(idx);
        }
        else{
            eventIsLiked= "";
        }
        cursor.close();
        return eventIsLiked;
    }
    /**
     * Reads the is-interested flag of the first matching event row, or an empty string when the id
     * is absent.
     */
    public String getEventIsInterested(String eventId)
    {
        String myQuery = "SELECT "+ COL_EVENT_IS_INTERESTED+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventIsLiked= null;
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_IS_INTERESTED);
            eventIsLiked = cursor.getString(idx);
        }
        else{
            eventIsLiked= "";
        }
        cursor.close();
        return eventIsLiked;
    }
    /**
     * Returns the liked flag stored for an event, or empty when the id is absent. The value is
     * whatever string the insert or updateEventLikeValue last wrote.
     */
    public String getEventIsLiked(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_IS_LIKED+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);

        String eventIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_IS_LIKED);
            eventIsLiked = cursor.getString(idx);
        }
        Log.e("dbeventisLiked:::>>>","dbeventisLiked:::>>>"+eventIsLiked);

        cursor.close();
        return eventIsLiked;
    }
    /**
     * Returns the description column of the first event row with this id. This class has no
     * dedicated updater for that column.
     */
    public String getEventDescription(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_DESCRIPTION+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String eventIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_DESCRIPTION);
            eventIsLiked = cursor.getString(idx);
        }
        Log.e("eventDescription:::>>>","eventDescription:::>>>"+eventIsLiked);

        cursor.close();
        return eventIsLiked;
    }

    /**
     * Reads the commented flag from the feed table. The argument is matched against the feed id
     * column.
     */
    public String getFeedIsCommented(String eventId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_FEED_IS_COMMENTED+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String feedIsCommented= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_IS_COMMENTED);
            feedIsCommented = cursor.getString(idx);
        }
        Log.e("dbfeedisCommented:::>>>","dbfeedisCommented:::>>>"+feedIsCommented);

        cursor.close();
        return feedIsCommented;
    }
    /**
     * Reads the commented flag of an event. With no dedicated updater in this class, the flag
     * changes only through insertEventData or eventCommentUpdate.
     */
    public String getEventIsCommented(String eventId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_IS_COMMENTED+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String feedIsCommented= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_IS_COMMENTED);
            feedIsCommented = cursor.getString(idx);
        }
        Log.e("dbeventisCommented:::>>>","dbeventisCommented:::>>>"+feedIsCommented);

        cursor.close();
        return feedIsCommented;
    }

    /**
     * Reads the liked flag of the first fundraiser row with this id, or an empty string when none
     * exists.
     */
    public String getFundraiserIsLiked(String fundraiserId)
    {
        Log.e("fundraiserId>>>>","fundraiserId>>>>"+fundraiserId);
        String myQuery = "SELECT "+ COL_FUNDRAISER_IS_LIKED+" from "+FUNDRAISER_TABLE_NAME+" where "+COL_FUNDRAISER_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{fundraiserId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String feedIsCommented= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FUNDRAISER_IS_LIKED);
            feedIsCommented = cursor.getString(idx);
        }
        Log.e("fundraiserisLiked:::>>>","fundraiserisLiked:::>>>"+feedIsCommented);

        cursor.close();
        return feedIsCommented;
    }
    /**
     * Reads the liked flag of a feed post, as written by insertFeedData and updateFeedLikeValue.
     */
    public String getFeedIsLiked(String feedId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+feedId);
        String myQuery = "SELECT "+ COL_FEED_IS_LIKED+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{feedId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String feedIsLiked= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_IS_LIKED);
            feedIsLiked = cursor.getString(idx);
        }
        Log.e("dbfeedisLiked:::>>>","dbfeedisLiked:::>>>"+feedIsLiked);

        cursor.close();
        return feedIsLiked;
    }

    /**
     * Returns the hashtag text of a feed post, as set by insertFeedData or updateFeedDescription.
     */
    public String getFeedHashTag(String feedId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+feedId);
        String myQuery = "SELECT "+ COL_FEED_HASHTAGS+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{feedId});
        Log.e("cursorCount::::","cursorCount::::"+cursor.getCount());
        Log.e("queryyyyIs::::","queryyyyIs::::"+myQuery);
        String feedIHashTag= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_HASHTAGS);
            feedIHashTag = cursor.getString(idx);
        }
        Log.e("feediHashTag:::>>>","feediHashTag:::>>>"+feedIHashTag);

        cursor.close();
        return feedIHashTag;
    }

    /**
     * Returns the total-comments string of an event without parsing it, so callers get exactly the
     * text that was stored.
     */
    public String getTotalEventComments(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_TOTAL_COMMENTS+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventTotalComments= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_TOTAL_COMMENTS);
            eventTotalComments = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getComments:::","getComments:::"+eventTotalComments);

        return eventTotalComments;
    }

    /**
     * Returns the stored total-comments text of a fundraiser, or an empty string when the id has
     * no row.
     */
    public String getTotalFundraiserComments(String fundraiserId)
    {
        Log.e("fundraiserId>>>>","fundraiserId>>>>"+fundraiserId);
        String myQuery = "SELECT "+ COL_FUNDRAISER_TOTAL_COMMENTS+" from "+FUNDRAISER_TABLE_NAME+" where "+COL_FUNDRAISER_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{fundraiserId});
        String fundraiserTotalComments= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FUNDRAISER_TOTAL_COMMENTS);
            fundraiserTotalComments = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getComments:::","getComments:::"+fundraiserTotalComments);

        return fundraiserTotalComments;
    }

    /**
     * Returns the stored comment total of a feed post as text, or empty when the feed id has no
     * row.
     */
    public String getTotalFeedComments(String feedId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+feedId);
        String myQuery = "SELECT "+ COL_FEED_TOTAL_COMMENTS+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{feedId});
        String feedTotalComments= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_TOTAL_COMMENTS);
            feedTotalComments = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getComments:::","getComments:::"+feedTotalComments);

        return feedTotalComments;
    }
    /**
     * Returns the feed description, which updateFeedDescription can overwrite after insertion.
     */
    public String getFeedDescription(String feedId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+feedId);
        String myQuery = "SELECT "+ COL_FEED_DESCRIPTION+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{feedId});
        String feedDescription= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_DESCRIPTION);
            feedDescription = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getFeedDescription:::","getFeedDescription:::"+feedDescription);

        return feedDescription;
    }
    /**
     * Returns the event like total as stored text, which insertEventData and updateEventLikeValue
     * write.
     */
    public String getTotalEventLikes(String eventId)
    {
        Log.e("dbHelper_eventId>>>>","dbHelper_eventId>>>>"+eventId);
        String myQuery = "SELECT "+ COL_EVENT_TOTAL_LIKES+" from "+EVENT_LIKE_TABLE_NAME+" where "+COL_EVENT_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{eventId});
        String eventTotalLike= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_EVENT_TOTAL_LIKES);
            eventTotalLike = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getLikes:::","getLikes:::"+eventTotalLike);

        return eventTotalLike;
    }

    /**
     * Returns the fundraiser like total, written by insertFundRaiserData or
     * updateFundRaiserLikeValue.
     */
    public String getTotalFundraiserLikes(String fundraiserId)
    {
        Log.e("fundraiserId>>>>","fundraiserId>>>>"+fundraiserId);
        String myQuery = "SELECT "+ COL_FUNDRAISER_TOTAL_LIKES+" from "+FUNDRAISER_TABLE_NAME+" where "+COL_FUNDRAISER_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{fundraiserId});
        String fundraiserTotalLike= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FUNDRAISER_TOTAL_LIKES);
            fundraiserTotalLike = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getLikes:::","getLikes:::"+fundraiserTotalLike);

        return fundraiserTotalLike;
    }

    /**
     * Returns the feed like total, or an empty string when no row matches the feed id.
     */
    public String getTotalFeedLikes(String feedId)
    {
        Log.e("dbHelper_feedId>>>>","dbHelper_feedId>>>>"+feedId);
        String myQuery = "SELECT "+ COL_FEED_TOTAL_LIKES+" from "+FEED_LIKE_TABLE_NAME+" where "+COL_FEED_ID+" = ?";
        SQLiteDatabase mydatabase = this.getReadableDatabase();
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{feedId});
        String totalLikes= "";
        cursor.moveToFirst();
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(COL_FEED_TOTAL_LIKES);
            totalLikes = cursor.getString(idx);
        }
        cursor.close();
        Log.e("getLikes:::","getLikes:::"+totalLikes);
        return totalLikes;
    }
    /**
     * Looks up the feed table by its literal name in sqlite_master. Opening through
     * getWritableDatabase first runs onCreate on a new file, so the table normally exists by the
     * time this query runs.
     */
    public boolean isFeedTableExists() {
        boolean result=false;
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cur = mydatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'feedLikesTable'", null);
        if(cur!=null){
            // returning TRUE if feedLikesTable table exists
            if(cur.getCount()>0){
                result = true;
                cur.close();
                return result;
            }
        }
        if(cur!=null){
            cur.close();
        }
        return result;
    }
    /**
     * Deletes every row of the feed table but keeps the table, so later inserts need no
     * re-creation.
     */
    public void dropFeedTable()
    {
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        mydatabase.delete(FEED_LIKE_TABLE_NAME, null, null);
    }
    /**
     * Empties the event table the same way, keeping its definition.
     */
    public void dropEventTable()
    {
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        mydatabase.delete(EVENT_LIKE_TABLE_NAME, null, null);
    }
    /**
     * Looks up a university id by exact name. It returns 0 when no row matches, and also when the
     * current process is not the named one, because no database is opened then.
     */
    public long getUserUniv(String userUniversity)
    {
        long univId = 0;
        // Doubling single quotes keeps the name a valid SQL string literal: an input a'b becomes
        // a''b inside the quotes.
        userUniversity = userUniversity.replaceAll("'", "''");
        Cursor cursor = null;
        SQLiteDatabase dbMain = null;
        String processName= (String) getCurProcessName(mContext);
        if (processName.equals("com.GARVIRIO")) {
            dbMain = mContext.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,
                    null);
        }
        // 0 can never be a real id here, because autoincrement ids in the university table start
        // at 1.
        if (dbMain == null) { return univId; }
        String myQuery = "SELECT "+ KEY_ID+" from "+UNIV_DATABASE_TABLE_NAME+" where "+COL_USER_UNIVERSITY+" = '"+userUniversity+"'";
        Log.e("getQueryUniv:::","::::"+myQuery);
        // Runs SELECT * with the same filter as the logged query. The id is then read by column
        // name, so the extra columns do not matter.
        cursor = dbMain.rawQuery("SELECT * from "+UNIV_DATABASE_TABLE_NAME+" where "+COL_USER_UNIVERSITY+" = '"+userUniversity+"'", null);
        cursor.moveToFirst();

        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex(KEY_ID);
            univId = cursor.getLong(idx);
        }
        cursor.close();
        dbMain.close();
        return univId;
    }
    /**
     * Links a user to a university by inserting an association row through a database opened by
     * the Context. It returns the new row id, kept in the shared dbId field.
     */
    public long insertUserUnivData(long univId,String userId)
    {
        SQLiteDatabase db = mContext.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,
                null);

        ContentValues values = new ContentValues();

        try {
            db.beginTransaction();
        values.put(COL_USER_ID, userId);
        // The long id goes into a TEXT column, so 5 is stored as the text 5. That text matches the
        // quoted literals fetchAdvanceSearchusers builds, such as '5'.
        values.put(COL_UNIVERSITY_ID, univId);
        dbId = db.insert(UNIV_ASSOCIATION_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }
        return dbId;
    }
    /**
     * Adds a university name and returns its new autoincrement id, which can then be passed to
     * insertUserUnivData. No existing-name check happens here; getUserUniv is the lookup.
     */
    public long insertUserUniv(String struserUniv)
    {
        Log.e("struserUniv:::","::::"+struserUniv);

        SQLiteDatabase db = mContext.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,
                null);
        ContentValues values = new ContentValues();
        try {
            db.beginTransaction();
        values.put(COL_USER_UNIVERSITY, struserUniv);
        dbId = db.insert(UNIV_DATABASE_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }
        Log.e("dbId>>>>>",">>>>>"+dbId);
        return dbId;
    }
    /**
     * Adds one user profile through a database opened by the Context, only in the named process,
     * and returns dbId.
     */
    public long insertUserData(String userId,String userName,String batch,String image,String city,String industry,String location,
                               String userLat,String userLong,String company,String designation,String distance,
                               String userDescription,String userUniv) {

        SQLiteDatabase db = null;
        String processName= (String) getCurProcessName(mContext);
        if (processName.equals("com.GARVIRIO")) {
            db = mContext.openOrCreateDatabase(DATABASE_NAME, SQLiteDatabase.OPEN_READWRITE,
                    null);
        }
        ContentValues values = new ContentValues();
        try {
        db.beginTransaction();
            values.put(COL_USER_ID, userId);
            values.put(COL_USER_FIRST_NAME, userName);
            values.put(COL_USER_BATCH, batch);
            values.put(COL_USER_IMAGE, image);
            values.put(COL_USER_CITY, city);
            values.put(COL_USER_INDUSTRY, industry);
            values.put(COL_USER_LOCATION, location);
            values.put(COL_USER_LAT, userLat);
            values.put(COL_USER_LONG, userLong);
            values.put(COL_USER_COMPANY, company);
            values.put(COL_USER_DESIGNATION, designation);
            values.put(COL_DISTANCE, distance);
            values.put(COL_USER_PROFILE_DESCRIPTION, userDescription);
            values.put(COL_USER_UNIVERSITY, userUniv);
            // Because the user id is UNIQUE, repeating an id makes insert return -1, and that is
            // the value this method returns.
            dbId = db.insert(UserDb.USER_DATABASE_TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            // The null check covers other processes, where the database is never opened and the
            // try block fails before anything is inserted.
            if (db != null) {
                db.endTransaction();
                db.close(); // Closing database
            }
        }
        return dbId;
    }

    /**
     * Clears the user, university and association tables and leaves the feed, event and fundraiser
     * tables untouched. Any exception is printed and swallowed.
     */
    public void deleteAll()
    {
        try {
            // Assigns the static db field, which createUserTable relies on later.
            db = this.getWritableDatabase();
            db.delete(UserDb.USER_DATABASE_TABLE_NAME, null, null);
            db.delete(UserDb.UNIV_DATABASE_TABLE_NAME, null, null);
            db.delete(UserDb.UNIV_ASSOCIATION_TABLE_NAME, null, null);
        }
        catch (Exception e)
        {e.printStackTrace();}
    }

    /**
     * Reports whether the database file exists at the path the Context gives for this name,
     * without opening it.
     */
    public boolean checkDataBase() {
        File databaseFile = mContext.getDatabasePath(DATABASE_NAME);
        return databaseFile.exists();
    }

    /**
     * Same sqlite_master check as isFeedTableExists, applied to the user table.
     */
    public boolean isUserTableExists() {
        boolean result=false;
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cur = mydatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'userFieldsTable'", null);
        if(cur!=null){
            // returning TRUE if userFieldsTable table exists
            if(cur.getCount()>0){
                result = true;
                cur.close();
                return result;
            }
        }
        if(cur!=null){
            cur.close();
        }
        return result;
    }

    /**
     * Deletes all rows of the user, university and association tables while keeping the tables.
     * Unlike deleteAll, it uses a local handle and lets exceptions propagate.
     */
    public void dropUserTable()
    {
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        mydatabase.delete(USER_DATABASE_TABLE_NAME, null, null);
        mydatabase.delete(UNIV_DATABASE_TABLE_NAME, null, null);
        mydatabase.delete(UNIV_ASSOCIATION_TABLE_NAME, null, null);
    }
    /**
     * Creates the association, user and university tables on the static db handle. Two conditions
     * must hold first: deleteAll has assigned that handle in this process, and none of the three
     * tables exists, since CREATE TABLE without IF NOT EXISTS throws otherwise.
     */
    public void createUserTable()
    {
        String createUsers = "CREATE TABLE univAssociateTable("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "+COL_UNIVERSITY_ID+" TEXT, "+COL_USER_ID+" TEXT);";

        // This user schema differs from USERDBQUERY: the user id is the primary key, and id is a
        // plain integer with no autoincrement.
        String createData = "CREATE TABLE "+USER_DATABASE_TABLE_NAME+"("+KEY_ID+" INTEGER ,"+COL_USER_ID+" TEXT PRIMARY KEY ,"+COL_USER_FIRST_NAME+" TEXT, "
                +COL_USER_BATCH+" TEXT, "+COL_USER_IMAGE+" TEXT, "+COL_USER_CITY+" TEXT, "+COL_USER_INDUSTRY+" TEXT, "
                +COL_USER_LOCATION+" TEXT, "+COL_USER_LAT+" TEXT, "+COL_USER_LONG+" TEXT, "+COL_USER_COMPANY+" TEXT, "
                +COL_USER_DESIGNATION+" TEXT, "+COL_DISTANCE+" TEXT, "+COL_USER_PROFILE_DESCRIPTION+" TEXT , "+COL_USER_UNIVERSITY+" TEXT);";

        String createUniv = "CREATE TABLE "+UNIV_DATABASE_TABLE_NAME+"("+KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT , "
                +COL_USER_UNIVERSITY+" TEXT);";

        // The statements run one at a time, so if a later one throws, the tables created before it
        // remain.
        db.execSQL(createUsers);
        db.execSQL(createData);
        db.execSQL(createUniv);
    }
    /**
     * Loads every user, ordered by numeric distance, and maps each row to a UserGetSet that
     * includes coordinates and distance.
     */
    public ArrayList<UserGetSet> fetchUsers() {
        ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        // Multiplying by 1 turns the TEXT distance into a number, so 9 sorts before 10, while
        // plain text order would put 10 first. Text that is not numeric counts as 0.
        Cursor cursor = mydatabase.rawQuery("select * from "+USER_DATABASE_TABLE_NAME+" ORDER BY (distance * 1)", null);

        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();

                String userName=cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME));
                // The batch field of each result is filled from the profile description column,
                // not from the batch column.
                String userBatch=cursor.getString(cursor.getColumnIndex(COL_USER_PROFILE_DESCRIPTION));
                String userId=cursor.getString(cursor.getColumnIndex(COL_USER_ID));
                String userImg=cursor.getString(cursor.getColumnIndex(COL_USER_IMAGE));
                String userCity=cursor.getString(cursor.getColumnIndex(COL_USER_CITY));
                String userIndustry=cursor.getString(cursor.getColumnIndex(COL_USER_INDUSTRY));
                String userLocation = cursor.getString(cursor.getColumnIndex(COL_USER_LOCATION));
                String userLat=cursor.getString(cursor.getColumnIndex(COL_USER_LAT));
                String userLong=cursor.getString(cursor.getColumnIndex(COL_USER_LONG));
                String userDesignation=cursor.getString(cursor.getColumnIndex(COL_USER_DESIGNATION));
                String userDistance = cursor.getString(cursor.getColumnIndex(COL_DISTANCE));


                userInfo.setUserFname(userName);
                userInfo.setUserBatch(userBatch);
                userInfo.setUserId(userId);
                userInfo.setUserImg(userImg);
                userInfo.setUserCity(userCity);
                userInfo.setUserIndustry(userIndustry);
                userInfo.setUserLocation(userLocation);
                userInfo.setUserLatitude(userLat);
                userInfo.setUserLongitude(userLong);
                userInfo.setDesignation(userDesignation);
                userInfo.setDistance(userDistance);

                userList.add(userInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        return userList;
    }

    /**
     * Finds users whose first name starts with the search text. As in fetchUsers, the profile
     * description fills each result's batch field.
     */
    public ArrayList<UserGetSet> fetchSearchusers(String searchText) {
        ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        // the search text is bound as an argument, not spliced into the SQL
        String myQuery = "select * from "+USER_DATABASE_TABLE_NAME+" where "+COL_USER_FIRST_NAME+" LIKE ?";
        // The trailing percent sign makes this a prefix match: input an matches Ana and andrew,
        // since SQLite LIKE ignores case for ASCII letters.
        Cursor cursor = mydatabase.rawQuery(myQuery, new String[]{searchText+"%"});

        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();

                String userName=cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME));
                Log.e("userName::::","userName::::"+userName);
                String userBatch=cursor.getString(cursor.getColumnIndex(COL_USER_PROFILE_DESCRIPTION));
                Log.e("userBatch::::","userBatch::::"+userBatch);
                String userId=cursor.getString(cursor.getColumnIndex(COL_USER_ID));
                Log.e("userId::::","userId::::"+userId);
                String userImg=cursor.getString(cursor.getColumnIndex(COL_USER_IMAGE));
                String userCity=cursor.getString(cursor.getColumnIndex(COL_USER_CITY));
                String userIndustry=cursor.getString(cursor.getColumnIndex(COL_USER_INDUSTRY));
                String userDesignation=cursor.getString(cursor.getColumnIndex(COL_USER_DESIGNATION));
                String userLocation = cursor.getString(cursor.getColumnIndex(COL_USER_LOCATION));



                userInfo.setUserFname(userName);
                userInfo.setUserBatch(userBatch);
                userInfo.setUserId(userId);
                userInfo.setUserImg(userImg);
                userInfo.setUserCity(userCity);
                userInfo.setUserIndustry(userIndustry);
                userInfo.setDesignation(userDesignation);
                userInfo.setUserLocation(userLocation);

                userList.add(userInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        Log.e("dbUserListSize::::","dbUserListSize::::"+userList.size());
        Collections.sort(userList, new CustomComparator());
        return userList;
    }

    /**
     * Builds a filtered user query from up to five lists of exact values plus optional free text.
     * The lists are combined with AND, and the values within one list with IN.
     */
    public ArrayList<UserGetSet> fetchAdvanceSearchusers(List<String> userIndList, List<String> userLocList, List<String> userBatList, List<String> userOrgList, List<String> userUnivList ,String searchText) {

        // When every list is empty the method returns fetchUsers, so the search text is ignored in
        // that case. This also guarantees that the WHERE below always gets at least one list
        // condition.
        if (userIndList.size() == 0 && userLocList.size() == 0 && userBatList.size() == 0 && userOrgList.size() == 0 && userUnivList.size() == 0) {
            return fetchUsers();
        }
        ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();

        SQLiteDatabase mydatabase = this.getWritableDatabase();
         // The LEFT JOIN keeps users who have no association row. The user-table id column is
         // appended to the star selection.
         String query1 = "SELECT *, "+USER_DATABASE_TABLE_NAME+"."+COL_USER_ID +" FROM "+USER_DATABASE_TABLE_NAME
                 + " LEFT JOIN "+UNIV_ASSOCIATION_TABLE_NAME+" UAT ON " +"UAT."+COL_USER_ID+"="+USER_DATABASE_TABLE_NAME+"."+COL_USER_ID;
        query1 = query1+" WHERE ";
        int count;
        if(userIndList.size() !=0){
            count = 1;
            String join = "";
            // Each value has its single quotes doubled, is wrapped in quotes, and is followed by a
            // comma unless it is last. IT and Law give 'IT','Law', producing userindustry in
            // ('IT','Law').
            for (String each : userIndList) {
                each = each.replaceAll("'", "''");
                join += "'"+each+"'";
                int size = userIndList.size();
                if (size != count)
                    join = join + "," ;
                count++;
            }

            query1 = query1 +""+COL_USER_INDUSTRY+" in ("+join+") ";
        }
        if(userLocList.size() !=0){
            String join = "";
            count = 1;
            for (String each : userLocList) {
                each = each.replaceAll("'", "''");
                join += "'"+each+"'" ;
                int size = userLocList.size();
                if (size != count)
                    join = join +"," ;
                count++;
            }
            // AND is added only when an earlier list already contributed a condition, so
            // conditions appear in the order industry, location, batch, company, university.
            if (userIndList.size() !=0){
                query1 = query1+"AND ";
            }
            query1 = query1+COL_USER_LOCATION+" in ("+join+") ";
        }

        if(userBatList.size() !=0){
            String join = "";
            count = 1;
            for (String each : userBatList) {
                each = each.replaceAll("'", "''");
                join += "'"+each+"'" ;
                int size = userBatList.size();
                if (size != count)
                    join = join + "," ;
                count++;
            }
            if (userIndList.size() !=0 || userLocList.size() !=0){
                query1 = query1+"AND ";
            }
            query1 = query1+COL_USER_BATCH+" in ("+join+") ";
        }

        if(userOrgList.size() !=0){
            count = 1;
            String join = "";
            for (String each : userOrgList) {
                each = each.replaceAll("'", "''");
               join += "'"+each+"'";
                int size = userOrgList.size();
               if (size != count)
                join = join + "," ;
                count++;
            }
            if (userIndList.size() !=0 || userLocList.size() !=0 || userBatList.size() !=0){
                query1 = query1+"AND ";
            }
            query1 = query1+COL_USER_COMPANY+" in ("+join+") ";

        }

        if(userUnivList.size() !=0){
            count = 1;
            String join = "";
            for (String each : userUnivList) {
                each = each.replaceAll("'", "''");
                join += "'"+each+"'";
                int size = userUnivList.size();
                if (size != count){
                    join = join + "," ;
                }
                count++;
            }
            if (userIndList.size() !=0 || userLocList.size() !=0 || userBatList.size() !=0 || userOrgList.size() !=0){
                query1 = query1+"AND ";
            }
            // univid exists only in the association table, so this condition keeps users with a
            // matching link. Users left without a link by the LEFT JOIN have NULL there, which
            // never matches IN.
            query1 = query1+"univid IN  ("+join+")";
            Log.e("joined::::",":::::"+join);
        }
        // the search text is bound as arguments, not spliced into the SQL
        String[] selectionArgs = null;
        // An empty string means no text filter. Otherwise an and-group is appended, and the early
        // return guarantees it follows an existing condition.
        if (!(searchText.equals(""))){
            query1 = query1+" and ("+COL_USER_FIRST_NAME+" LIKE ? or "+COL_USER_BATCH+" LIKE ? or "+
                    COL_USER_LOCATION+" LIKE ? or "+COL_USER_COMPANY+
                    " LIKE ?)";
            // The first name is matched anywhere in the value, while batch, location and company
            // are matched only as prefixes.
            selectionArgs = new String[]{"%"+searchText+"%", searchText+"%", searchText+"%", searchText+"%"};
        }
        // A user linked to several universities appears once per link after the join; grouping by
        // user id collapses those rows into one.
        query1 = query1+" GROUP BY "+USER_DATABASE_TABLE_NAME+"."+COL_USER_ID ;
        // The final order is by numeric distance, the same ordering fetchUsers uses.
        query1 = query1+" ORDER BY (distance * 1)";
        Log.e("query1::::","query1::::"+query1);

        Cursor cursor = mydatabase.rawQuery(query1, selectionArgs);
        Log.e("industryColumnCount:::","::::"+cursor.getCount());
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();

                String userName=cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME));
                Log.e("userName::::","userName::::"+userName);
                String userBatch=cursor.getString(cursor.getColumnIndex(COL_USER_PROFILE_DESCRIPTION));
                Log.e("userBatch::::","userBatch::::"+userBatch);
                String userId=cursor.getString(cursor.getColumnIndex(COL_USER_ID));
                Log.e("userId::::","userId::::"+userId);
                String userImg=cursor.getString(cursor.getColumnIndex(COL_USER_IMAGE));
                String userCity=cursor.getString(cursor.getColumnIndex(COL_USER_CITY));
                String userIndustry=cursor.getString(cursor.getColumnIndex(COL_USER_INDUSTRY));
                String userDesignation=cursor.getString(cursor.getColumnIndex(COL_USER_DESIGNATION));
                String userLocation = cursor.getString(cursor.getColumnIndex(COL_USER_LOCATION));



                userInfo.setUserFname(userName);
                userInfo.setUserBatch(userBatch);
                userInfo.setUserId(userId);
                userInfo.setUserImg(userImg);
                userInfo.setUserCity(userCity);
                userInfo.setUserIndustry(userIndustry);
                userInfo.setDesignation(userDesignation);
                userInfo.setUserLocation(userLocation);

                userList.add(userInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        Log.e("dbUserListSize::::","dbUserListSize::::"+userList.size());

        return userList;
    }

    /**
     * Collects the distinct batch values of all users, wraps each in its own UserGetSet, then
     * sorts them by batch string.
     */
    public ArrayList<UserGetSet> fetchUserBatch() {
        ArrayList<UserGetSet> batchList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cursor = mydatabase.rawQuery("select distinct "+COL_USER_BATCH+" from "+USER_DATABASE_TABLE_NAME+"" , null);

        Log.e("industryColumnCount:::","::::"+cursor.getColumnCount());
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet batchInfo = new UserGetSet();
                String qBatch = cursor.getString(cursor.getColumnIndex(COL_USER_BATCH));
                Log.e("userbatch:::","::::"+qBatch);
                batchInfo.setUserBatch(qBatch);
                batchList.add(batchInfo);
                cursor.moveToNext();
            }

        }
        cursor.close();
        // String.compareTo is case-sensitive and compares character codes, so uppercase comes
        // before lowercase and Zeta sorts ahead of alpha.
        Collections.sort(batchList, new CustomComparatorBatch());
        return batchList;
    }

    /**
     * Distinct locations, wrapped and sorted the same way by location string.
     */
    public ArrayList<UserGetSet> fetchUserLocation() {
        ArrayList<UserGetSet> locationList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cursor = mydatabase.rawQuery("select distinct "+COL_USER_LOCATION+" from "+USER_DATABASE_TABLE_NAME+"" , null);

        Log.e("industryColumnCount:::","::::"+cursor.getColumnCount());
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet locationInfo = new UserGetSet();
                String qLocation = cursor.getString(cursor.getColumnIndex(COL_USER_LOCATION));
                Log.e("userLocation:::","::::"+qLocation);
                locationInfo.setUserLocation(qLocation);
                locationList.add(locationInfo);
                cursor.moveToNext();
            }

        }
        cursor.close();
        Collections.sort(locationList, new CustomComparatorLocation());
        return locationList;
    }

    /**
     * Returns every university row with its name and its id read as a string, in the order SQLite
     * yields them, without sorting.
     */
    public ArrayList<UnivGetSet> fetchUserUniversity() {
        ArrayList<UnivGetSet> universityList = new ArrayList<UnivGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();

        Cursor cursor = mydatabase.rawQuery("select * from "+UNIV_DATABASE_TABLE_NAME+"" , null);

        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UnivGetSet univInfo = new UnivGetSet();
                String qUniv = cursor.getString(cursor.getColumnIndex(COL_USER_UNIVERSITY));
                String qId = cursor.getString(cursor.getColumnIndex(KEY_ID));
                Log.e("UniversityDb:::"+qUniv,"::::userUniversityId :::::"+qId);
                univInfo.setUserUniversity(qUniv);
                univInfo.setUserUniversityId(qId);
                universityList.add(univInfo);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return universityList;
    }

    /**
     * Distinct company values, each wrapped and then sorted with CustomComparatorOrganization.
     */
    public ArrayList<UserGetSet> fetchUserOrganization() {
        ArrayList<UserGetSet> organisationList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cursor = mydatabase.rawQuery("select distinct "+COL_USER_COMPANY+" from "+USER_DATABASE_TABLE_NAME+"" , null);

        Log.e("industryColumnCount:::","::::"+cursor.getColumnCount());
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet companyInfo = new UserGetSet();
                String qCompany = cursor.getString(cursor.getColumnIndex(COL_USER_COMPANY));
                Log.e("usercompany:::","::::"+qCompany);
                companyInfo.setUserCompany(qCompany);
                organisationList.add(companyInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        Collections.sort(organisationList, new CustomComparatorOrganization());
        return organisationList;
    }

    /**
     * Distinct industries, each wrapped and then sorted with CustomComparatorIndustry.
     */
    public ArrayList<UserGetSet> fetchUserIndustry() {
        ArrayList<UserGetSet> industryList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Cursor cursor = mydatabase.rawQuery("select distinct "+COL_USER_INDUSTRY+" from "+USER_DATABASE_TABLE_NAME+"" , null);

        Log.e("industryColumnCount:::","::::"+cursor.getColumnCount());
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();
                String qIndustry = cursor.getString(cursor.getColumnIndex(COL_USER_INDUSTRY));
                Log.e("userIndustry:::","::::"+qIndustry);
                userInfo.setUserIndustry(qIndustry);
                industryList.add(userInfo);
                cursor.moveToNext();
            }

        }
        cursor.close();
        Collections.sort(industryList, new CustomComparatorIndustry());
        return industryList;
    }

    /**
     * Matches the first name anywhere and batch, company and location by prefix, ordered by
     * numeric distance in SQL. Unlike fetchAdvanceSearchusers, it applies no list filters and does
     * not group rows.
     */
    public ArrayList<UserGetSet> fetchSearchedUsers(String searchText) {
        ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        // the search text is bound as arguments, not spliced into the SQL
        String myQuery = "select * from "+USER_DATABASE_TABLE_NAME+" where "+COL_USER_FIRST_NAME+" LIKE ? or "+COL_USER_BATCH+" LIKE ? or "+
                COL_USER_COMPANY+" LIKE ? or "+COL_USER_LOCATION+
                " LIKE ? ORDER BY (distance * 1)";
        Cursor cursor = mydatabase.rawQuery(myQuery,
                new String[]{"%"+searchText+"%", searchText+"%", searchText+"%", searchText+"%"});
        Log.e("query:::","::::"+myQuery);

        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();

                String userName=cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME));
                Log.e("userName:::","::::"+cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME)));
                Log.e("userId:::","::::"+cursor.getString(cursor.getColumnIndex(COL_USER_ID)));
                String userBatch=cursor.getString(cursor.getColumnIndex(COL_USER_PROFILE_DESCRIPTION));
                String userId=cursor.getString(cursor.getColumnIndex(COL_USER_ID));
                String userImg=cursor.getString(cursor.getColumnIndex(COL_USER_IMAGE));
                String userCity=cursor.getString(cursor.getColumnIndex(COL_USER_CITY));
                String userIndustry=cursor.getString(cursor.getColumnIndex(COL_USER_INDUSTRY));
                String userDesignation=cursor.getString(cursor.getColumnIndex(COL_USER_DESIGNATION));
                String userLocation = cursor.getString(cursor.getColumnIndex(COL_USER_LOCATION));



                userInfo.setUserFname(userName);
                userInfo.setUserBatch(userBatch);
                userInfo.setUserId(userId);
                userInfo.setUserImg(userImg);
                userInfo.setUserCity(userCity);
                userInfo.setUserIndustry(userIndustry);
                userInfo.setDesignation(userDesignation);
                userInfo.setUserLocation(userLocation);

                userList.add(userInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        return userList;
    }


    /**
     * Lists every user with only name, id, batch and image filled in, for use where users are
     * chosen by name.
     */
    public ArrayList<UserGetSet> fetchTagUsersName() {
        ArrayList<UserGetSet> userList = new ArrayList<UserGetSet>();
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        String myQuery = "select * from "+USER_DATABASE_TABLE_NAME;
        Cursor cursor = mydatabase.rawQuery(myQuery, null);
        if (cursor.moveToFirst()) {

            while (cursor.isAfterLast() == false) {
                UserGetSet userInfo = new UserGetSet();
                String userName=cursor.getString(cursor.getColumnIndex(COL_USER_FIRST_NAME));
                String userId=cursor.getString(cursor.getColumnIndex(COL_USER_ID));
                // Unlike the other user queries, this one fills the batch field from the batch
                // column.
                String userBatch=cursor.getString(cursor.getColumnIndex(COL_USER_BATCH));
                String userImg=cursor.getString(cursor.getColumnIndex(COL_USER_IMAGE));



                // Leading and trailing whitespace is removed from the stored first name before it
                // is set.
                userInfo.setUserFname(userName.trim());
                userInfo.setUserId(userId);
                userInfo.setUserBatch(userBatch);
                userInfo.setUserImg(userImg);
                userList.add(userInfo);

                cursor.moveToNext();
            }

        }
        cursor.close();
        Collections.sort(userList, new CustomComparator());
        return userList;
    }

    /**
     * Applies caller-built ContentValues to every feed row with this id. The keys must be feed
     * column names, and the method returns true whenever update returns.
     */
    public boolean commentUpdate(ContentValues values, String id) {
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Log.e("feedId",">><<>><< "+id);
        mydatabase.update(FEED_LIKE_TABLE_NAME, values, COL_FEED_ID + "=?", new String[]{id});
        return true;
    }
    /**
     * Same as commentUpdate, for fundraiser rows matched by the fundraiser id column.
     */
    public boolean fundraiserCommentUpdate(ContentValues values, String id) {
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Log.e("fundraiserId",">><<>><< "+id);
        mydatabase.update(FUNDRAISER_TABLE_NAME, values, COL_FUNDRAISER_ID + "=?", new String[]{id});
        return true;
    }
    /**
     * Same as commentUpdate, for event rows matched by the event id column.
     */
    public boolean eventCommentUpdate(ContentValues values, String id) {
        SQLiteDatabase mydatabase = this.getWritableDatabase();
        Log.e("eventId",">><<>><< "+id);
        mydatabase.update(EVENT_LIKE_TABLE_NAME, values, COL_EVENT_ID + "=?", new String[]{id});
        return true;
    }
    /**
     * Orders users by their distance string, so the comparison is textual: 10 sorts before 9
     * because the character 1 precedes 9. As a non-static inner class, it is created from instance
     * methods.
     */
    public class CustomComparator implements Comparator<UserGetSet> {

        @Override
        public int compare(UserGetSet o1, UserGetSet o2) {

            return o1.getDistance().compareTo(o2.getDistance());

        }
    }
    /**
     * Orders by industry string, using the same case-sensitive String ordering as the other
     * comparators.
     */
    public class CustomComparatorIndustry implements Comparator<UserGetSet> {

        @Override
        public int compare(UserGetSet o1, UserGetSet o2) {

            return o1.getUserIndustry().compareTo(o2.getUserIndustry());

        }
    }

    /**
     * Orders by company string, case-sensitively, for the organization filter list.
     */
    public class CustomComparatorOrganization implements Comparator<UserGetSet> {

        @Override
        public int compare(UserGetSet o1, UserGetSet o2) {

            return o1.getUserCompany().compareTo(o2.getUserCompany());

        }
    }

    /**
     * Orders by location string, case-sensitively, for the location filter list.
     */
    public class CustomComparatorLocation implements Comparator<UserGetSet> {

        @Override
        public int compare(UserGetSet o1, UserGetSet o2) {

            return o1.getUserLocation().compareTo(o2.getUserLocation());

        }
    }
    /**
     * Orders by batch string. Digit-only batches of equal length, such as 2009 and 2010, still
     * come out in numeric order.
     */
    public class CustomComparatorBatch implements Comparator<UserGetSet> {

        @Override
        public int compare(UserGetSet o1, UserGetSet o2) {

            return o1.getUserBatch().compareTo(o2.getUserBatch());

        }
    }

}
