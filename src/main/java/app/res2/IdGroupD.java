/*
 * Holds integer resource ids as public static fields for other code to read, plus one layout id
 * taken from the imported R class. Every field except item_dpf lacks final, so those values are
 * not compile-time constants. The compiler does not copy them into callers, each read fetches the
 * current value, and they cannot serve as switch case labels. Each literal begins with 0x7f0c.
 */
package app.res2;

import com.welrorel.ancel.mobile.R;

/**
 * 这是一个代表了资源id的类
 */
public final class IdGroupD {
    /**
     * idDA and idDB continue straight after idDz: idDa to idDz run one apart from 0x7f0c001e to
     * 0x7f0c0037, then idDA is 0x7f0c0038 and idDB is 0x7f0c0039.
     */
    public static int idDA= 0x7f0c0038;
    public static int idDA0= 0x7f0c00bf;
    public static int idDB= 0x7f0c0039;
    public static int idDB0= 0x7f0c00c0;
    /**
     * idDC to idDS run one apart from 0x7f0c006b to 0x7f0c007b, and idDT to idDZ run one apart
     * from 0x7f0c0087 to 0x7f0c008d.
     */
    public static int idDC= 0x7f0c006b;
    public static int idDC0= 0x7f0c00c1;
    public static int idDD= 0x7f0c006c;
    public static int idDD0= 0x7f0c00c2;
    public static int idDE= 0x7f0c006d;
    public static int idDE0= 0x7f0c00c3;
    public static int idDF= 0x7f0c006e;
    public static int idDF0= 0x7f0c00c4;
    public static int idDG= 0x7f0c006f;
    public static int idDG0= 0x7f0c00c5;
    public static int idDH= 0x7f0c0070;
    public static int idDH0= 0x7f0c00c9;
    public static int idDI= 0x7f0c0071;
    public static int idDI0= 0x7f0c0156;
    public static int idDJ= 0x7f0c0072;
    public static int idDK= 0x7f0c0073;
    public static int idDL= 0x7f0c0074;
    public static int idDM= 0x7f0c0075;
    public static int idDN= 0x7f0c0076;
    public static int idDO= 0x7f0c0077;
    public static int idDP= 0x7f0c0078;
    public static int idDQ= 0x7f0c0079;
    public static int idDR= 0x7f0c007a;
    public static int idDS= 0x7f0c007b;
    public static int idDT= 0x7f0c0087;
    public static int idDU= 0x7f0c0088;
    public static int idDV= 0x7f0c0089;
    public static int idDW= 0x7f0c008a;
    public static int idDX= 0x7f0c008b;
    public static int idDY= 0x7f0c008c;
    public static int idDZ= 0x7f0c008d;
    public static int idDa= 0x7f0c001e;
    /**
     * The 0-suffixed fields sit higher: idDa0 to idDj0 are 0x7f0c008e to 0x7f0c0097, right after
     * idDZ, while idDn0 to idDz0 and then idDA0 to idDG0 run one apart from 0x7f0c00b2 to
     * 0x7f0c00c5.
     */
    public static int idDa0= 0x7f0c008e;
    public static int idDb= 0x7f0c001f;
    public static int idDb0= 0x7f0c008f;
    public static int idDc= 0x7f0c0020;
    public static int idDc0= 0x7f0c0090;
    public static int idDd= 0x7f0c0021;
    public static int idDd0= 0x7f0c0091;
    public static int idDe= 0x7f0c0022;
    public static int idDe0= 0x7f0c0092;
    public static int idDf= 0x7f0c0023;
    public static int idDf0= 0x7f0c0093;
    public static int idDg= 0x7f0c0024;
    public static int idDg0= 0x7f0c0094;
    public static int idDh= 0x7f0c0025;
    public static int idDh0= 0x7f0c0095;
    public static int idDi= 0x7f0c0026;
    public static int idDi0= 0x7f0c0096;
    public static int idDj= 0x7f0c0027;
    public static int idDj0= 0x7f0c0097;
    public static int idDk= 0x7f0c0028;
    public static int idDk0= 0x7f0c009c;
    public static int idDl= 0x7f0c0029;
    public static int idDl0= 0x7f0c009d;
    public static int idDm= 0x7f0c002a;
    public static int idDm0= 0x7f0c009f;
    public static int idDn= 0x7f0c002b;
    public static int idDn0= 0x7f0c00b2;
    public static int idDo= 0x7f0c002c;
    public static int idDo0= 0x7f0c00b3;
    public static int idDp= 0x7f0c002d;
    public static int idDp0= 0x7f0c00b4;
    public static int idDq= 0x7f0c002e;
    public static int idDq0= 0x7f0c00b5;
    public static int idDr= 0x7f0c002f;
    public static int idDr0= 0x7f0c00b6;
    public static int idDs= 0x7f0c0030;
    public static int idDs0= 0x7f0c00b7;
    public static int idDt= 0x7f0c0031;
    public static int idDt0= 0x7f0c00b8;
    public static int idDu= 0x7f0c0032;
    public static int idDu0= 0x7f0c00b9;
    public static int idDv= 0x7f0c0033;
    public static int idDv0= 0x7f0c00ba;
    public static int idDw= 0x7f0c0034;
    public static int idDw0= 0x7f0c00bb;
    public static int idDx= 0x7f0c0035;
    public static int idDx0= 0x7f0c00bc;
    public static int idDy= 0x7f0c0036;
    public static int idDy0= 0x7f0c00bd;
    public static int idDz= 0x7f0c0037;
    public static int idDz0= 0x7f0c00be;
    /**
     * Unlike the literal fields, this one is final and takes its value from
     * R.layout.item_dpf_info, so it follows R's id for that layout and cannot be reassigned.
     */
    public static final int item_dpf = R.layout.item_dpf_info;
}
