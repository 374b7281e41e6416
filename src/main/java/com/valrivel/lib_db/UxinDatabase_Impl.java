/*
 * Defines the app's Room database at schema version 16 with eleven tables: it creates, drops,
 * opens and checks those tables, and hands out one shared DAO object per table. createOpenHelper
 * wraps a RoomOpenHelper delegate in a SupportSQLiteOpenHelper built by the factory in
 * DatabaseConfiguration, and Room calls the delegate's methods as the file is opened, created or
 * migrated. The same list of eleven tables appears in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or renaming a table
 * means changing all five. The DAO getters share this object as their lock and build each DAO at
 * most once.
 */
package com.valrivel.lib_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valrivel.lib_db.dao.BusinessPopDao;
import com.valrivel.lib_db.dao.BusinessPopDao_Impl;
import com.valrivel.lib_db.dao.ChatSingleDaoImpl;
import com.valrivel.lib_db.dao.ContactDao;
import com.valrivel.lib_db.dao.ContactGroupDao;
import com.valrivel.lib_db.dao.ContactOrgDao;
import com.valrivel.lib_db.dao.ContactOrgDao_Impl;
import com.valrivel.lib_db.dao.ContactRecordDao;
import com.valrivel.lib_db.dao.ContactStudentDaoImpl;
import com.valrivel.lib_db.dao.ContactTeacherDao;
import com.valrivel.lib_db.dao.ContactUserDao;
import com.valrivel.lib_db.dao.ConversationDaoImpl;
import com.valrivel.lib_db.dao.MessageDao;
import com.valrivel.lib_db.dao.MessageDaoImpl;
import com.valrivel.lib_db.dao.OftenContacterDaoImpl;
import com.valrivel.lib_db.dao.ParentMsgDao;
import com.valrivel.lib_db.dao.ParentMsgDaoImpl;
import com.valrivel.lib_db.dao.ReceiptDao;
import com.valrivel.lib_db.dao.SearchHistoryDao;
import com.valrivel.lib_db.dao.SearchHistoryDaoImpl;
import com.valrivel.lib_db.dao.UserDao;
import com.valrivel.lib_db.dao.UserDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of UxinDatabase: it supplies the open helper, the invalidation tracker, the
 * table wipe and the eleven DAO getters that the abstract class declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UxinDatabase_Impl extends UxinDatabase {
  // Each DAO field starts null and is filled once by its getter; volatile lets the unlocked first
  // read in a getter see a fully built object that another thread published.
  private volatile UserDao _userDao;

  // Filled only by getEventDao; holds the ContactOrgDao_Impl built there.
  private volatile ContactOrgDao _contactOrgDao;

  private volatile ContactDao _contactTeacherDao;

  private volatile ContactGroupDao _contactStudentDao;

  private volatile ContactUserDao _chatSingleDao;

  private volatile ContactRecordDao _imConversationDao;

  private volatile ReceiptDao _oftenContacterDao;

  private volatile MessageDao _messageEntityDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile BusinessPopDao _businessPopDao;

  // Last of the eleven cached DAOs; filled only by getTokenDao.
  private volatile ParentMsgDao _parentMsgDao;

  // Builds the helper that opens the database file, with a delegate holding every schema step for
  // version 16.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 16 passed to Delegate is the schema version that RoomOpenHelper compares with the file's
    // stored version to decide whether migrations run. The first hash string after the delegate is
    // the same value that createAllTables writes into room_master_table. On open, RoomOpenHelper
    // checks the stored value against it, so changing a table here without changing both places
    // makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      // Runs for a new, empty file, and again after dropAllTables during a destructive migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a repeated run leave existing tables and rows alone. Every
        // primary-key column is declared NOT NULL, and so is every INTEGER column apart from those
        // in BusinessPop and ParentMsg. onValidateSchema expects exactly these flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`user_id` TEXT NOT NULL, `user_name` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactOrg` (`orgId` TEXT NOT NULL, `orgName` TEXT, `parentOrgId` TEXT, `orgType` TEXT, `orgTypeName` TEXT, `userType` TEXT, `userTypeName` TEXT, `userCount` INTEGER NOT NULL, `dataVersion` TEXT, PRIMARY KEY(`orgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactTeacher` (`username` TEXT NOT NULL, `orgId` TEXT, `telphone` TEXT, `quanpin` TEXT, `pinyin` TEXT, `firstChar` INTEGER NOT NULL, `realName` TEXT, `realNameStr` TEXT, `userType` TEXT, `userTypeName` TEXT, `headshipCode` TEXT, `headshipName` TEXT, PRIMARY KEY(`username`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ContactStudent` (`username` TEXT NOT NULL, `realName` TEXT, `realNameStr` TEXT, `pinyin` TEXT, `quanpin` TEXT, `phone` TEXT, `orgId` TEXT, `firstChar` INTEGER NOT NULL, `userType` TEXT, `userTypeName` TEXT, `parentOrgUserList` TEXT, PRIMARY KEY(`username`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatSingle` (`msg_id` TEXT NOT NULL, `sender_id` TEXT, `sender_realName` TEXT, `receiver_id` TEXT, `receiver_realName` TEXT, `school_id` TEXT, `content` TEXT, `isRead` INTEGER NOT NULL, `create_time_long` INTEGER NOT NULL, `create_time_str` TEXT, `conversation_id` TEXT, `sendState` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IMConversation` (`conversation_id` TEXT NOT NULL, `sender_id` TEXT, `sender_realName` TEXT, `text` TEXT, `tiem_stamp` INTEGER NOT NULL, `sender_phone` TEXT, `sendState` INTEGER NOT NULL, PRIMARY KEY(`conversation_id`))");
        // OftenContacter is the only table with an AUTOINCREMENT key. SQLite keeps the last used
        // value in sqlite_sequence, so new rows get rising index values even after all rows are
        // deleted, for example by clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OftenContacter` (`index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `realName` TEXT, `chatTime` INTEGER NOT NULL, `phone` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`msg_id` TEXT NOT NULL, `msg_type` TEXT, `sender_username` TEXT, `sender_realname` TEXT, `receiver_user_num` TEXT, `title` TEXT, `content` TEXT, `url` TEXT, `attachment` TEXT, `extra_data` TEXT, `send_at` TEXT, `read_user_num` TEXT, `read` TEXT, PRIMARY KEY(`msg_id`))");
        // keyword is the primary key, so a second row with the same keyword conflicts with the
        // first instead of adding a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistory` (`keyword` TEXT NOT NULL, `lastTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BusinessPop` (`pop_id` TEXT NOT NULL, `countTime` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, PRIMARY KEY(`pop_id`))");
        // msgId is an INTEGER primary key without AUTOINCREMENT, so callers supply its value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ParentMsg` (`msgId` INTEGER NOT NULL, `msgText` TEXT, `sendTime` INTEGER NOT NULL, `sendState` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
        // Room's own bookkeeping table; it is not in the entity list, the validation, the drops or
        // the deletes below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites the
        // stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7110f4e409ff12b744e6582d0ae6248b')");
      }

      // Removes all eleven entity tables, then lets every registered callback react to the
      // destructive migration. room_master_table is not dropped here.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactOrg`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactTeacher`");
        _db.execSQL("DROP TABLE IF EXISTS `ContactStudent`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatSingle`");
        _db.execSQL("DROP TABLE IF EXISTS `IMConversation`");
        _db.execSQL("DROP TABLE IF EXISTS `OftenContacter`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `BusinessPop`");
        _db.execSQL("DROP TABLE IF EXISTS `ParentMsg`");
        // mCallbacks is null when no callbacks were registered; the loop walks the list by index
        // in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Tables already exist at this point, so each registered callback's onCreate can read and
      // write them.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database before tracking starts and before callbacks run, so code they
        // trigger that goes through this database finds it set.
        mDatabase = _db;
        // Sets up the invalidation tracker on this connection; it must run on every open, because
        // the tracker watches the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration; DBUtil removes the FTS sync triggers from the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in turn and returns at the first mismatch, so one failed open reports
      // one table. The tables are checked in the order they are created.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map's size hint matches the column count of each table, here 2. Keys are column
        // names, so a duplicate name would keep only the last put.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, declared type, not-null flag, position in the primary key (1
        // for the first key column, 0 for a column outside the key), default value and where the
        // definition came from. For user_id that means TEXT, NOT NULL, key position 1 and no
        // default.
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This table has no foreign keys or indices, so both sets are empty; a file carrying an
        // extra index on User would fail the comparison below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's real shape from the opened file so it can be compared with the
        // expected one.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // TableInfo equality compares the columns, foreign keys and indices. For example, if
        // user_name were NOT NULL in the file, the flags would differ and this branch would
        // return.
        if (!_infoUser.equals(_existingUser)) {
          // A false result carries a message naming the table and entity class, followed by the
          // expected and found descriptions, so the log shows both shapes side by side.
          return new RoomOpenHelper.ValidationResult(false, "User(com.valrivel.lib_db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsContactOrg = new HashMap<String, TableInfo.Column>(9);
        _columnsContactOrg.put("orgId", new TableInfo.Column("orgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("orgName", new TableInfo.Column("orgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("parentOrgId", new TableInfo.Column("parentOrgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("orgType", new TableInfo.Column("orgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("orgTypeName", new TableInfo.Column("orgTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("userTypeName", new TableInfo.Column("userTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userCount is the only NOT NULL column in this table apart from the key, matching the
        // CREATE statement.
        _columnsContactOrg.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactOrg.put("dataVersion", new TableInfo.Column("dataVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactOrg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactOrg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactOrg = new TableInfo("ContactOrg", _columnsContactOrg, _foreignKeysContactOrg, _indicesContactOrg);
        final TableInfo _existingContactOrg = TableInfo.read(_db, "ContactOrg");
        if (!_infoContactOrg.equals(_existingContactOrg)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactOrg(com.valrivel.lib_db.entity.ContactOrg).\n"
                  + " Expected:\n" + _infoContactOrg + "\n"
                  + " Found:\n" + _existingContactOrg);
        }
        final HashMap<String, TableInfo.Column> _columnsContactTeacher = new HashMap<String, TableInfo.Column>(12);
        _columnsContactTeacher.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("telphone", new TableInfo.Column("telphone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("quanpin", new TableInfo.Column("quanpin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // firstChar is INTEGER NOT NULL here and in ContactStudent, while all other non-key
        // columns of both tables may be null.
        _columnsContactTeacher.put("firstChar", new TableInfo.Column("firstChar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("realNameStr", new TableInfo.Column("realNameStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("userTypeName", new TableInfo.Column("userTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("headshipCode", new TableInfo.Column("headshipCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactTeacher.put("headshipName", new TableInfo.Column("headshipName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTeacher = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTeacher = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactTeacher = new TableInfo("ContactTeacher", _columnsContactTeacher, _foreignKeysContactTeacher, _indicesContactTeacher);
        final TableInfo _existingContactTeacher = TableInfo.read(_db, "ContactTeacher");
        if (!_infoContactTeacher.equals(_existingContactTeacher)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactTeacher(com.valrivel.lib_db.entity.ContactTeacher).\n"
                  + " Expected:\n" + _infoContactTeacher + "\n"
                  + " Found:\n" + _existingContactTeacher);
        }
        final HashMap<String, TableInfo.Column> _columnsContactStudent = new HashMap<String, TableInfo.Column>(11);
        _columnsContactStudent.put("username", new TableInfo.Column("username", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("realNameStr", new TableInfo.Column("realNameStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("quanpin", new TableInfo.Column("quanpin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("orgId", new TableInfo.Column("orgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("firstChar", new TableInfo.Column("firstChar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("userType", new TableInfo.Column("userType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("userTypeName", new TableInfo.Column("userTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactStudent.put("parentOrgUserList", new TableInfo.Column("parentOrgUserList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactStudent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactStudent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactStudent = new TableInfo("ContactStudent", _columnsContactStudent, _foreignKeysContactStudent, _indicesContactStudent);
        final TableInfo _existingContactStudent = TableInfo.read(_db, "ContactStudent");
        if (!_infoContactStudent.equals(_existingContactStudent)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactStudent(com.valrivel.lib_db.entity.ContactStudent).\n"
                  + " Expected:\n" + _infoContactStudent + "\n"
                  + " Found:\n" + _existingContactStudent);
        }
        final HashMap<String, TableInfo.Column> _columnsChatSingle = new HashMap<String, TableInfo.Column>(12);
        _columnsChatSingle.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("sender_realName", new TableInfo.Column("sender_realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("receiver_id", new TableInfo.Column("receiver_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("receiver_realName", new TableInfo.Column("receiver_realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("school_id", new TableInfo.Column("school_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isRead, create_time_long and sendState are the NOT NULL INTEGER columns of ChatSingle;
        // any change to their nullability must be made in the CREATE statement too.
        _columnsChatSingle.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("create_time_long", new TableInfo.Column("create_time_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("create_time_str", new TableInfo.Column("create_time_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSingle.put("sendState", new TableInfo.Column("sendState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatSingle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatSingle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatSingle = new TableInfo("ChatSingle", _columnsChatSingle, _foreignKeysChatSingle, _indicesChatSingle);
        final TableInfo _existingChatSingle = TableInfo.read(_db, "ChatSingle");
        if (!_infoChatSingle.equals(_existingChatSingle)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatSingle(com.valrivel.lib_db.entity.ChatSingle).\n"
                  + " Expected:\n" + _infoChatSingle + "\n"
                  + " Found:\n" + _existingChatSingle);
        }
        final HashMap<String, TableInfo.Column> _columnsIMConversation = new HashMap<String, TableInfo.Column>(7);
        _columnsIMConversation.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("sender_realName", new TableInfo.Column("sender_realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name tiem_stamp must match the CREATE statement letter for letter, or the
        // lookup by name fails and the table does not validate.
        _columnsIMConversation.put("tiem_stamp", new TableInfo.Column("tiem_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("sender_phone", new TableInfo.Column("sender_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIMConversation.put("sendState", new TableInfo.Column("sendState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIMConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIMConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIMConversation = new TableInfo("IMConversation", _columnsIMConversation, _foreignKeysIMConversation, _indicesIMConversation);
        final TableInfo _existingIMConversation = TableInfo.read(_db, "IMConversation");
        if (!_infoIMConversation.equals(_existingIMConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "IMConversation(com.valrivel.lib_db.entity.IMConversation).\n"
                  + " Expected:\n" + _infoIMConversation + "\n"
                  + " Found:\n" + _existingIMConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsOftenContacter = new HashMap<String, TableInfo.Column>(5);
        // index has key position 1 and not-null true. AUTOINCREMENT is not part of this
        // description, so the comparison does not check it.
        _columnsOftenContacter.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOftenContacter.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOftenContacter.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOftenContacter.put("chatTime", new TableInfo.Column("chatTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOftenContacter.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOftenContacter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOftenContacter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOftenContacter = new TableInfo("OftenContacter", _columnsOftenContacter, _foreignKeysOftenContacter, _indicesOftenContacter);
        final TableInfo _existingOftenContacter = TableInfo.read(_db, "OftenContacter");
        if (!_infoOftenContacter.equals(_existingOftenContacter)) {
          return new RoomOpenHelper.ValidationResult(false, "OftenContacter(com.valrivel.lib_db.entity.OftenContacter).\n"
                  + " Expected:\n" + _infoOftenContacter + "\n"
                  + " Found:\n" + _existingOftenContacter);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsMessageEntity.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("msg_type", new TableInfo.Column("msg_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("sender_username", new TableInfo.Column("sender_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("sender_realname", new TableInfo.Column("sender_realname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("receiver_user_num", new TableInfo.Column("receiver_user_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("attachment", new TableInfo.Column("attachment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("extra_data", new TableInfo.Column("extra_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("send_at", new TableInfo.Column("send_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntity.put("read_user_num", new TableInfo.Column("read_user_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // read is stored as TEXT, unlike the INTEGER flags in ChatSingle.
        _columnsMessageEntity.put("read", new TableInfo.Column("read", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageEntity = new TableInfo("MessageEntity", _columnsMessageEntity, _foreignKeysMessageEntity, _indicesMessageEntity);
        final TableInfo _existingMessageEntity = TableInfo.read(_db, "MessageEntity");
        if (!_infoMessageEntity.equals(_existingMessageEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageEntity(com.valrivel.lib_db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageEntity + "\n"
                  + " Found:\n" + _existingMessageEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("SearchHistory", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "SearchHistory");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistory(com.valrivel.lib_db.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsBusinessPop = new HashMap<String, TableInfo.Column>(4);
        _columnsBusinessPop.put("pop_id", new TableInfo.Column("pop_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusinessPop.put("countTime", new TableInfo.Column("countTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // interval, like the other three BusinessPop columns, is NOT NULL.
        _columnsBusinessPop.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusinessPop.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusinessPop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBusinessPop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBusinessPop = new TableInfo("BusinessPop", _columnsBusinessPop, _foreignKeysBusinessPop, _indicesBusinessPop);
        final TableInfo _existingBusinessPop = TableInfo.read(_db, "BusinessPop");
        if (!_infoBusinessPop.equals(_existingBusinessPop)) {
          return new RoomOpenHelper.ValidationResult(false, "BusinessPop(com.valrivel.lib_db.entity.BusinessPop).\n"
                  + " Expected:\n" + _infoBusinessPop + "\n"
                  + " Found:\n" + _existingBusinessPop);
        }
        final HashMap<String, TableInfo.Column> _columnsParentMsg = new HashMap<String, TableInfo.Column>(4);
        // msgId is INTEGER here, while most other tables use a TEXT key; changing its type needs a
        // migration, because the stored table would no longer match.
        _columnsParentMsg.put("msgId", new TableInfo.Column("msgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentMsg.put("msgText", new TableInfo.Column("msgText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentMsg.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParentMsg.put("sendState", new TableInfo.Column("sendState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParentMsg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParentMsg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParentMsg = new TableInfo("ParentMsg", _columnsParentMsg, _foreignKeysParentMsg, _indicesParentMsg);
        final TableInfo _existingParentMsg = TableInfo.read(_db, "ParentMsg");
        if (!_infoParentMsg.equals(_existingParentMsg)) {
          return new RoomOpenHelper.ValidationResult(false, "ParentMsg(com.valrivel.lib_db.entity.ParentMsg).\n"
                  + " Expected:\n" + _infoParentMsg + "\n"
                  + " Found:\n" + _existingParentMsg);
        }
        // Reached only when all eleven tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7110f4e409ff12b744e6582d0ae6248b", "7228780365902161e9d0af0efea3c725");
    // Passes the database name and the RoomOpenHelper callback; a null name gives a database held
    // in memory instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, so the SQLite layer in use is
    // chosen by whoever built the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch, so that queries observing those tables learn when their rows
  // change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly. A table left out here would still work,
    // but observers would never learn of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","ContactOrg","ContactTeacher","ContactStudent","ChatSingle","IMConversation","OftenContacter","MessageEntity","SearchHistory","BusinessPop","ParentMsg");
  }

  // Deletes every row from all eleven tables in one transaction, then shrinks the file. The table
  // structures stay in place.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM all do disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If any DELETE throws, setTransactionSuccessful is skipped, so endTransaction rolls back and
    // all tables keep their rows.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `ContactOrg`");
      _db.execSQL("DELETE FROM `ContactTeacher`");
      _db.execSQL("DELETE FROM `ContactStudent`");
      _db.execSQL("DELETE FROM `ChatSingle`");
      _db.execSQL("DELETE FROM `IMConversation`");
      _db.execSQL("DELETE FROM `OftenContacter`");
      _db.execSQL("DELETE FROM `MessageEntity`");
      _db.execSQL("DELETE FROM `SearchHistory`");
      _db.execSQL("DELETE FROM `BusinessPop`");
      _db.execSQL("DELETE FROM `ParentMsg`");
      // Marks the transaction for commit only after all eleven deletes have succeeded.
      super.setTransactionSuccessful();
    } finally {
      // The finally block also runs after a failed delete, so the checkpoint and VACUUM below are
      // tried in that case too.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file, so the VACUUM that
      // follows works on the current data; the cursor is closed at once because no rows are
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // When clearAllTables was called inside an outer transaction, endTransaction did not end it,
      // so VACUUM is skipped, because SQLite refuses VACUUM inside a transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the common path returns the cached DAO without locking, and only
  // the first calls take the lock on this database object. Every later call returns the same
  // UserDaoImpl.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on this database object; the other ten getters use the same lock, so building one
      // DAO briefly blocks threads building any other.
      synchronized(this) {
        // Checks again inside the lock, because another thread may have built the DAO between the
        // unlocked check and taking the lock; without this check two instances could exist.
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Same pattern as getUserDao, returning the one ContactOrgDao_Impl stored in _contactOrgDao.
  @Override
  public ContactOrgDao getEventDao() {
    if (_contactOrgDao != null) {
      return _contactOrgDao;
    } else {
      synchronized(this) {
        if(_contactOrgDao == null) {
          _contactOrgDao = new ContactOrgDao_Impl(this);
        }
        return _contactOrgDao;
      }
    }
  }

  // Same pattern; the ContactDao returned is a ContactTeacherDao bound to this database.
  @Override
  public ContactDao getAppDao() {
    if (_contactTeacherDao != null) {
      return _contactTeacherDao;
    } else {
      synchronized(this) {
        if(_contactTeacherDao == null) {
          _contactTeacherDao = new ContactTeacherDao(this);
        }
        return _contactTeacherDao;
      }
    }
  }

  // Same pattern; the ContactGroupDao returned is a ContactStudentDaoImpl.
  @Override
  public ContactGroupDao getLogDao() {
    if (_contactStudentDao != null) {
      return _contactStudentDao;
    } else {
      synchronized(this) {
        if(_contactStudentDao == null) {
          _contactStudentDao = new ContactStudentDaoImpl(this);
        }
        return _contactStudentDao;
      }
    }
  }

  // Same pattern; the ContactUserDao returned is a ChatSingleDaoImpl.
  @Override
  public ContactUserDao getCacheDao() {
    if (_chatSingleDao != null) {
      return _chatSingleDao;
    } else {
      synchronized(this) {
        if(_chatSingleDao == null) {
          _chatSingleDao = new ChatSingleDaoImpl(this);
        }
        return _chatSingleDao;
      }
    }
  }

  // Same pattern; the ContactRecordDao returned is a ConversationDaoImpl.
  @Override
  public ContactRecordDao getDeviceDao() {
    if (_imConversationDao != null) {
      return _imConversationDao;
    } else {
      synchronized(this) {
        if(_imConversationDao == null) {
          _imConversationDao = new ConversationDaoImpl(this);
        }
        return _imConversationDao;
      }
    }
  }

  // Same pattern; the ReceiptDao returned is an OftenContacterDaoImpl.
  @Override
  public ReceiptDao getDeviceDataDao() {
    if (_oftenContacterDao != null) {
      return _oftenContacterDao;
    } else {
      synchronized(this) {
        if(_oftenContacterDao == null) {
          _oftenContacterDao = new OftenContacterDaoImpl(this);
        }
        return _oftenContacterDao;
      }
    }
  }

  // Same pattern; the MessageDao returned is a MessageDaoImpl.
  @Override
  public MessageDao getTaskDao() {
    if (_messageEntityDao != null) {
      return _messageEntityDao;
    } else {
      synchronized(this) {
        if(_messageEntityDao == null) {
          _messageEntityDao = new MessageDaoImpl(this);
        }
        return _messageEntityDao;
      }
    }
  }

  // Same pattern; the SearchHistoryDao returned is a SearchHistoryDaoImpl.
  @Override
  public SearchHistoryDao getSettingDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  // Same pattern; the BusinessPopDao returned is a BusinessPopDao_Impl.
  @Override
  public BusinessPopDao getTemStatDao() {
    if (_businessPopDao != null) {
      return _businessPopDao;
    } else {
      synchronized(this) {
        if(_businessPopDao == null) {
          _businessPopDao = new BusinessPopDao_Impl(this);
        }
        return _businessPopDao;
      }
    }
  }

  // Same pattern as the getters above; the ParentMsgDao returned is a ParentMsgDaoImpl, built once
  // and then shared by all callers.
  @Override
  public ParentMsgDao getTokenDao() {
    if (_parentMsgDao != null) {
      return _parentMsgDao;
    } else {
      synchronized(this) {
        if(_parentMsgDao == null) {
          _parentMsgDao = new ParentMsgDaoImpl(this);
        }
        // Returned while still holding the lock, so the caller gets the instance that this check
        // saw or created.
        return _parentMsgDao;
      }
    }
  }
}
