/*
 * Holds resource ids as public static int fields; none is final, so readers get whatever value was
 * last assigned.
 */
package app.res2;

/**
 * 这是一个代表了资源id的类
 */
public final class IdGroupA {
    public static int idAa= 0x7f06003f;
    public static int idAb= 0x7f06004e;
    public static int idAc= 0x7f060050;
    public static int idAd= 0x7f060091;
    public static int idAe= 0x7f060092;
    public static int idAf= 0x7f060320;
    public static int idAg= 0x7f06034a;
    public static int idAh= 0x7f06034b;
    public static int idAi= 0x7f060378;
}
