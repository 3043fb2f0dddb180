package res;

/**
 * Fields are not final, so callers read them at run time; all ten values are distinct.
 */
public final class DrawableIds {
    public static int DRAWABLE_0 = 2131165403;
    public static int DRAWABLE_1 = 2131165414;
    public static int DRAWABLE_2 = 2131165417;
    public static int DRAWABLE_3 = 2131165429;
    public static int DRAWABLE_4 = 2131165464;
    public static int DRAWABLE_5 = 2131165465;
    public static int DRAWABLE_6 = 2131165498;
    public static int DRAWABLE_7 = 2131165508;
    public static int DRAWABLE_8 = 2131165520;
    public static int DRAWABLE_9 = 2131165542;
}
