/*
 * Describes the User entity to ObjectBox as static metadata: its names, entity id 4, its class,
 * each persisted property, and how to get an id and a cursor. Each interface getter returns one of
 * these static fields, so every call gets the same shared objects. The cursor factory builds a
 * UserCursor. When UserCursor puts a User, it reads the property ids declared here and uses this
 * file's id getter.
 */
package com.welrorel.ancel.mobile.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "User". Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

  public static final String __ENTITY_NAME = "User";

  public static final String __DB_NAME = "User";

  public static final int __ENTITY_ID = 4;

  public static final Class<User> __ENTITY_CLASS = User.class;

  public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

  static final UserIdGetter __ID_GETTER = new UserIdGetter();

  /**
   * This must be initialised before the Property fields below, because static initialisers run in
   * source order and each Property is given this instance.
   */
  public final static User_ __INSTANCE = new User_();

  /**
   * The first two numbers are the property's ordinal and its property id. The true flag marks it
   * as the id property, stored under the name "id".
   */
  public final static Property<User> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public final static Property<User> userid = new Property<>(__INSTANCE , 1 , 2 , long.class , "userid");

  public final static Property<User> username = new Property<>(__INSTANCE , 2 , 3 , String.class , "username");

  public final static Property<User> email = new Property<>(__INSTANCE , 3 , 4 , String.class , "email");

  /**
   * The properties are listed in ordinal order, 0 to 3. getAllProperties returns this same array
   * rather than a copy.
   */
  @SuppressWarnings("unchecked")
  public final static Property<User>[] __ALL_PROPERTIES = new Property[]{
      id,
      userid,
      username,
      email
  };


  public final static Property<User> __ID_PROPERTY = id;

  @Override
  public Property<User>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<User> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<User> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<User> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<User> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  static final class UserIdGetter implements IdGetter<User> {
    @Override
    public long getId(User object) {
      return object.getId();
    }
  }
}
