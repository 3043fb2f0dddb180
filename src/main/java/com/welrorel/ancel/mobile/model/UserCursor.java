package com.welrorel.ancel.mobile.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes and binds values to properties in {@link User}, and provides access to ID and Property
 * values.
 *
 * @see Cursor
 */
public final class UserCursor extends Cursor<User> {
  /**
   * Reads an entity's ID through the same getter that User_ exposes, so cursor and entity info
   * agree on which field is the ID.
   */
  private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;
  private static final int __ID_userid = User_.userid.id;
  private static final int __ID_username = User_.username.id;
  private static final int __ID_email = User_.email.id;

  public UserCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
    super(tx, rawCursor, User_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(User entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(User entity) {
    String username = entity.getUsername();
    // A null string is passed with property id 0, which tells the native put to skip that slot
    // instead of writing the property.
    int __id3 = username != null ? __ID_username : 0;
    String email = entity.getEmail();
    int __id4 = email != null ? __ID_email : 0;

    // Flag 3 marks this as the first and only collect call for the object; unused slots get id 0.
    long __assignedId = collect313311(cursor, entity.getId(), 3,
        __id3, username, __id4, email,
        0, null, 0, null,
        __ID_userid, entity.getUserid(),
        0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
    // The ID is written back so a new entity ends up holding the ID it was stored under.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<User> {
    @Override
    public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new UserCursor(tx, cursor, boxStore);
    }
  }
}
