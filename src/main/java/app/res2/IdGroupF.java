package app.res2;

import com.welrorel.ancel.mobile.R;

/**
 * 这是一个代表了资源id的类
 */
public final class IdGroupF {
    /**
     * Every field here shares the upper half 0x7f12, and all are non-final, so none can be a
     * switch case label. Ordered by suffix (none, 0, 1) and then by letter (a to z before A to Z),
     * the values rise strictly.
     */
    public static int idFA= 0x7f1200c7;
    public static int idFA0= 0x7f120221;
    public static int idFA1= 0x7f1202d1;
    public static int idFB= 0x7f1200cd;
    public static int idFB0= 0x7f120223;
    public static int idFB1= 0x7f1202d5;
    public static int idFC= 0x7f1200ce;
    public static int idFC0= 0x7f120229;
    public static int idFC1= 0x7f1202d9;
    public static int idFD= 0x7f1200d2;
    public static int idFD0= 0x7f12022a;
    public static int idFD1= 0x7f1202da;
    public static int idFE= 0x7f1200d8;
    public static int idFE0= 0x7f120230;
    public static int idFE1= 0x7f1202dd;
    public static int idFF= 0x7f1200d9;
    public static int idFF0= 0x7f120232;
    public static int idFF1= 0x7f1202de;
    public static int idFG= 0x7f1200db;
    public static int idFG0= 0x7f12023c;
    public static int idFG1= 0x7f1202df;
    public static int idFH= 0x7f1200dd;
    public static int idFH0= 0x7f12023d;
    public static int idFH1= 0x7f1202e8;
    public static int idFI= 0x7f1200ee;
    public static int idFI0= 0x7f12023e;
    public static int idFI1= 0x7f1202ec;
    public static int idFJ= 0x7f1200f0;
    public static int idFJ0= 0x7f12023f;
    public static int idFJ1= 0x7f1202f0;
    public static int idFK= 0x7f1200f1;
    public static int idFK0= 0x7f120240;
    public static int idFK1= 0x7f1202f1;
    public static int idFL= 0x7f1200f3;
    public static int idFL0= 0x7f120241;
    public static int idFM= 0x7f1200f7;
    public static int idFM0= 0x7f120250;
    public static int idFN= 0x7f1200f8;
    public static int idFN0= 0x7f120252;
    public static int idFO= 0x7f1200f9;
    public static int idFO0= 0x7f120253;
    public static int idFP= 0x7f1200fa;
    public static int idFP0= 0x7f120257;
    public static int idFQ= 0x7f12012a;
    public static int idFQ0= 0x7f12025b;
    public static int idFR= 0x7f12012b;
    public static int idFR0= 0x7f120271;
    public static int idFS= 0x7f12012c;
    public static int idFS0= 0x7f120290;
    public static int idFT= 0x7f12012d;
    public static int idFT0= 0x7f12029b;
    public static int idFU= 0x7f12012e;
    public static int idFU0= 0x7f12029c;
    public static int idFV= 0x7f120131;
    public static int idFV0= 0x7f12029d;
    public static int idFW= 0x7f120132;
    public static int idFW0= 0x7f12029e;
    public static int idFX= 0x7f120133;
    public static int idFX0= 0x7f12029f;
    public static int idFY= 0x7f120134;
    public static int idFY0= 0x7f1202a2;
    public static int idFZ= 0x7f120135;
    public static int idFZ0= 0x7f1202a4;
    /**
     * The series boundaries meet directly. idFZ is 0x7f120135 and idFa0 is 0x7f120136, and idFZ0
     * is 0x7f1202a4 and idFa1 is 0x7f1202a5.
     */
    public static int idFa= 0x7f12001b;
    public static int idFa0= 0x7f120136;
    public static int idFa1= 0x7f1202a5;
    public static int idFb= 0x7f12001d;
    public static int idFb0= 0x7f120137;
    public static int idFb1= 0x7f1202a6;
    public static int idFc= 0x7f120023;
    public static int idFc0= 0x7f120139;
    public static int idFc1= 0x7f1202a7;
    public static int idFd= 0x7f120024;
    public static int idFd0= 0x7f12013a;
    public static int idFd1= 0x7f1202a9;
    public static int idFe= 0x7f120042;
    public static int idFe0= 0x7f12013c;
    public static int idFe1= 0x7f1202aa;
    public static int idFf= 0x7f120045;
    public static int idFf0= 0x7f120147;
    public static int idFf1= 0x7f1202ab;
    public static int idFg= 0x7f120058;
    public static int idFg0= 0x7f120154;
    public static int idFg1= 0x7f1202ac;
    public static int idFh= 0x7f120059;
    public static int idFh0= 0x7f120168;
    public static int idFh1= 0x7f1202ad;
    public static int idFi= 0x7f12005a;
    public static int idFi0= 0x7f120180;
    public static int idFi1= 0x7f1202ae;
    public static int idFj= 0x7f12005b;
    public static int idFj0= 0x7f1201b3;
    public static int idFj1= 0x7f1202af;
    public static int idFk= 0x7f12005c;
    public static int idFk0= 0x7f1201f7;
    public static int idFk1= 0x7f1202b0;
    public static int idFl= 0x7f12006c;
    public static int idFl0= 0x7f1201f8;
    public static int idFl1= 0x7f1202b1;
    public static int idFm= 0x7f12006f;
    public static int idFm0= 0x7f1201fc;
    public static int idFm1= 0x7f1202b2;
    public static int idFn= 0x7f120072;
    public static int idFn0= 0x7f1201fd;
    public static int idFn1= 0x7f1202b3;
    public static int idFo= 0x7f120089;
    public static int idFo0= 0x7f1201fe;
    public static int idFo1= 0x7f1202b4;
    public static int idFp= 0x7f12008d;
    public static int idFp0= 0x7f120205;
    public static int idFp1= 0x7f1202b5;
    public static int idFq= 0x7f12008e;
    public static int idFq0= 0x7f120206;
    public static int idFq1= 0x7f1202b6;
    public static int idFr= 0x7f12008f;
    public static int idFr0= 0x7f120218;
    public static int idFr1= 0x7f1202b9;
    public static int idFs= 0x7f120090;
    public static int idFs0= 0x7f120219;
    public static int idFs1= 0x7f1202ba;
    public static int idFt= 0x7f120092;
    public static int idFt0= 0x7f12021a;
    public static int idFt1= 0x7f1202bc;
    public static int idFu= 0x7f120093;
    public static int idFu0= 0x7f12021b;
    public static int idFu1= 0x7f1202c0;
    public static int idFv= 0x7f12009c;
    public static int idFv0= 0x7f12021c;
    public static int idFv1= 0x7f1202cb;
    public static int idFw= 0x7f12009f;
    public static int idFw0= 0x7f12021d;
    public static int idFw1= 0x7f1202cd;
    public static int idFx= 0x7f1200aa;
    public static int idFx0= 0x7f12021e;
    public static int idFx1= 0x7f1202ce;
    public static int idFy= 0x7f1200b5;
    public static int idFy0= 0x7f12021f;
    public static int idFy1= 0x7f1202cf;
    public static int idFz= 0x7f1200b8;
    public static int idFz0= 0x7f120220;
    public static int idFz1= 0x7f1202d0;
    public static final int userNameEmptyTip = R.string.user_name_empty_tip;
    public static final int emailEmptyTip = R.string.email_empty_tip;
    public static final int emailInvalidTip = R.string.email_invalid_tip;
    public static final int agreementRequiredTip = R.string.agreement_required_tip;
    public static final int newEmailEmptyTip = R.string.new_email_empty_tip;
    public static final int emailUnchangedTip = R.string.email_unchanged_tip;
    public static final int newNameEmptyTip = R.string.new_name_empty_tip;
    public static final int nameUnchangedTip = R.string.name_unchanged_tip;
}
