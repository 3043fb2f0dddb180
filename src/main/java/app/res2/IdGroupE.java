/*
 * Holds resource ids as public static int fields that any code can reassign, each literal
 * beginning with 0x7f0f; every read returns the current value rather than an inlined constant.
 */
package app.res2;

/**
 * 这是一个代表了资源id的类
 */
public final class IdGroupE {
    /**
     * idEA and idEB are larger than idEz (0x7f0f0061 and 0x7f0f0071 against 0x7f0f0055), so
     * alphabetical field order is not ascending id order.
     */
    public static int idEA= 0x7f0f0061;
    public static int idEB= 0x7f0f0071;
    /**
     * idEa to idEz ascend from 0x7f0f000b to 0x7f0f0055 but not one apart; for example idEf is
     * 0x7f0f0012 and idEg is 0x7f0f0015.
     */
    public static int idEa= 0x7f0f000b;
    public static int idEb= 0x7f0f000e;
    public static int idEc= 0x7f0f000f;
    public static int idEd= 0x7f0f0010;
    public static int idEe= 0x7f0f0011;
    public static int idEf= 0x7f0f0012;
    public static int idEg= 0x7f0f0015;
    public static int idEh= 0x7f0f0017;
    public static int idEi= 0x7f0f0018;
    public static int idEj= 0x7f0f0019;
    public static int idEk= 0x7f0f001b;
    public static int idEl= 0x7f0f001c;
    public static int idEm= 0x7f0f001e;
    public static int idEn= 0x7f0f0020;
    public static int idEo= 0x7f0f0021;
    public static int idEp= 0x7f0f0026;
    public static int idEq= 0x7f0f002c;
    public static int idEr= 0x7f0f002e;
    public static int idEs= 0x7f0f003e;
    public static int idEt= 0x7f0f003f;
    public static int idEu= 0x7f0f0040;
    public static int idEv= 0x7f0f0046;
    public static int idEw= 0x7f0f0047;
    public static int idEx= 0x7f0f004d;
    public static int idEy= 0x7f0f0054;
    public static int idEz= 0x7f0f0055;
}
