/*
 * Holds two resource ids as public static int fields that any code can reassign.
 */
package app.res2;

/**
 * 这是一个代表了资源id的类
 */
public final class IdGroupB {
    public static int idBa= 0x7f080188;
    public static int idBb= 0x7f08018e;
}
